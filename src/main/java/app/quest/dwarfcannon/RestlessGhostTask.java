/*
 * Runs one quest step by step: each call to run reads the quest's stage from a varp and takes one
 * action for that stage. The actions are talking to NPCs and stepping through fixed dialog option
 * sequences, equipping an item, and interacting with objects, or walking to fixed world points
 * when a target is missing or not interactable. Every name, action text, coordinate and item id
 * comes from two static tables built once in the static initializer. The integer table is built
 * first, and the string table is then decoded from Base64 with XOR, AES or DES, using integers
 * from the first table as its slot indices.
 */
package app.quest.dwarfcannon;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.quest.SquireQuester;
import gg.normetro.quest.SquireQuesterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.DialogOption;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Completing Restless Ghost")
public class RestlessGhostTask extends Task
{

    private final Client client;
    private final SquireQuesterConfig config;
    private final SquireQuester quester;
    private final TaskManager taskManager;
    /**
     * Table of decoded names and action texts with 21 slots, filled once in the static initializer
     * and then only read by index.
     */
    private static String strings[];
    /**
     * Integer table built by initConstants; besides indices into strings it holds world
     * coordinates, an item id, a wait limit and a cipher mode. constants[0] is 0 and constants[2]
     * is 1, which the code uses as false and true when it turns a boolean into an int and back.
     */
    private static int constants[];

    /**
     * Paired with expressions like cond ? constants[2] : constants[0], which yield 1 or 0, so
     * isNonZero(...) means cond and isZero(...) means !cond.
     */
    private static boolean isNonZero(int i)
    {
        return i != 0;
    }

    /**
     * Base64-decodes the input, reads the bytes as UTF-8 text, then XORs each char with the key
     * char at the same position modulo the key length. XOR undoes itself, so the result is the
     * text that was XORed with the same key.
     */
    private static String decodeXor(String ciphertext, String key)
    {
        ciphertext = new String(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder plaintext = new StringBuilder();
        char keyChars[] = key.toCharArray();
        int keyIndex = constants[0];
        char ciphertextBytes[] = ciphertext.toCharArray();
        int length = ciphertextBytes.length;
        for (int i = constants[0]; isBelow(i, length); i++)
        {
            char b = ciphertextBytes[i];
            // The modulo wraps the key: with a three-char key the fourth char (keyIndex 3) is
            // XORed with key[0] again.
            int x = b ^ keyChars[keyIndex % keyChars.length];
            plaintext.append((char)x);
            keyIndex++;
        }

        return String.valueOf(plaintext);
    }

    /**
     * Hashes the key with MessageDigest and uses the digest as the secret key, then decrypts the
     * Base64 input. Any exception is printed and the method returns null, so the matching strings
     * slot holds null.
     */
    private static String decodeAes(String ciphertext, String key)
    {
        try
        {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // constants[3] is "  ".length() = 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    private static String decodeDes(String ciphertext, String key)
    {
        try
        {
            // DES takes an 8-byte key, so the digest is cut to constants[13] = 0x13 ^ 0x1b = 8
            // bytes.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[13]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    private static boolean isZero(int i)
    {
        return i == 0;
    }

    private static boolean isNull(Object o)
    {
        return o == null;
    }

    @Inject
    public RestlessGhostTask(Client client, SquireQuesterConfig config, SquireQuester quester, TaskManager taskManager)
    {
        this.client = client;
        this.config = config;
        this.quester = quester;
        this.taskManager = taskManager;
    }

    /**
     * Takes at most one step per call. It returns false without acting when the configured quest
     * differs or the stage is outside 0–4. For stages 0–4 it calls that stage's helper and returns
     * true. For example, a varp value of 2 equips the item if needed and then works the coffin.
     */
    public boolean run()
    {
        // Stops unless the configured quest equals RESTLESS_GHOST.
        if (isZero(config.quest().equals(Quest2.RESTLESS_GHOST) ? constants[2] : constants[0]))
            return (constants[0] != 0);
        int stage = getQuestStage();
        // constants[1] is (0x8b ^ 0xa2) ^ (0x11 ^ 0x3d) = 0x29 ^ 0x2c = 5, so stage 5 or higher
        // ends here; negative stages fall to the default case.
        if (isAtLeast(stage, constants[1]))
            return (constants[0] != 0);
        System.out.println("" + stage);
        switch (stage)
        {
        case 0:
            talkToMaster();
            return (constants[2] != 0);

        case 1:
            talkToGhost();
            break;

        case 2:
            // Runs before the object step in the same call, so equipping and the coffin or NPC
            // action can happen together.
            ensureItem();
            interactWithObjects();
            break;

        case 3:
            interactAtPoint();
            break;

        case 4:
            useOnObject();
            break;

        default:
            return (constants[0] != 0);
        }
        return (constants[2] != 0);
    }

    /**
     * Outside a dialog, walks toward a fixed point until the NPC named strings[18] is found and
     * interactable, then uses action strings[19]. Inside a dialog it passes Dialog.invokeDialog a
     * fixed sequence of continue and chat-option picks, so the order of entries matters.
     */
    private void talkToMaster()
    {
        if (isZero(Dialog.canContinue() ? constants[2] : constants[0]) && isZero(Dialog.isViewingOptions() ? constants[2] : constants[0]))
        {
            NPC npc = NPCs.getNearest(new String[] {
                strings[constants[26]]
            });
            if (isNotNull(npc) && isNonZero(Reachable.isInteractable(npc) ? constants[2] : constants[0]))
            {
                npc.interact(strings[constants[27]]);
                // Waits up to constants[15] = 10 while no dialog is open, so the next call sees
                // the dialog rather than clicking the NPC again.
                sleepWhile(constants[15], () -> isZero(Dialog.isOpen() ? constants[2] : constants[0]));
            } else
            {
                // The plane is constants[0], which is 0.
                Walker.walkTo(new WorldPoint(constants[28], constants[29], constants[0]));
            }
            return;
        } else
        {
            System.out.println(strings[constants[30]]);
            Dialog.invokeDialog(new DialogOption[] {
                DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_THREE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAIN_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, 
                DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE
            });
            return;
        }
    }

    /**
     * Same shape as talkToMaster, with NPC strings[15], action strings[16] and its own walk point.
     * Its option list is identical to the one in interactWithObjects, so a dialog change must be
     * made in both.
     */
    private void talkToGhost()
    {
        if (isZero(Dialog.canContinue() ? constants[2] : constants[0]) && isZero(Dialog.isViewingOptions() ? constants[2] : constants[0]))
        {
            NPC ghost = NPCs.getNearest(new String[] {
                strings[constants[21]]
            });
            if (isNotNull(ghost) && isNonZero(Reachable.isInteractable(ghost) ? constants[2] : constants[0]))
            {
                ghost.interact(strings[constants[19]]);
                sleepWhile(constants[15], () -> isZero(Dialog.isOpen() ? constants[2] : constants[0]));
            } else
            {
                Walker.walkTo(new WorldPoint(constants[23], constants[24], constants[0]));
            }
            return;
        } else
        {
            System.out.println(strings[constants[25]]);
            Dialog.invokeDialog(new DialogOption[] {
                DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_TWO, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, 
                DialogOption.NPC_CONTINUE, DialogOption.PLAIN_CONTINUE_TWO, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE
            });
            return;
        }
    }

    /**
     * Does nothing if item constants[22] is already equipped. If it is in the inventory, applies
     * action strings[14] to the first instance. If it is in neither, does nothing, and the stage 2
     * step runs without it.
     */
    private void ensureItem()
    {
        if (isNonZero(Equipment.contains(new int[] {
            constants[22]
        }) ? constants[2] : constants[0]))
            return;
        if (isNonZero(Inventory.contains(new int[] {
            constants[22]
        }) ? constants[2] : constants[0]))
            Inventory.getFirst(new int[] {
                constants[22]
            }).interact(strings[constants[20]]);
    }

    /**
     * Stage 4 step. Walks to the fixed point also used by interactWithObjects until the object
     * named strings[0] is near and interactable. Then two independent checks follow: with action
     * strings[1] it interacts using strings[2], and with action strings[3] it uses the first
     * inventory item named strings[4] on the object. Both can fire in one call.
     */
    private void useOnObject()
    {
        TileObject holeInPipe = TileObjects.getNearest(new String[] {
            strings[constants[0]]
        });
        if (isNull(holeInPipe) || isZero(Reachable.isInteractable(holeInPipe) ? constants[2] : constants[0]))
        {
            Walker.walkTo(new WorldPoint(constants[6], constants[7], constants[0]));
            return;
        }
        if (isNonZero(Reachable.isInteractable(holeInPipe) ? constants[2] : constants[0]))
        {
            if (isNonZero(holeInPipe.hasAction(new String[] {
                strings[constants[2]]
            }) ? constants[2] : constants[0]))
                holeInPipe.interact(strings[constants[3]]);
            if (isNonZero(holeInPipe.hasAction(new String[] {
                strings[constants[4]]
            }) ? constants[2] : constants[0]))
                Inventory.getFirst(new String[] {
                    strings[constants[5]]
                }).useOn(holeInPipe);
            return;
        } else
        {
            Walker.walkTo(holeInPipe.getWorldLocation());
            return;
        }
    }

    /**
     * Stage 3 step. It looks only at one fixed tile for objects named strings[5]. If there are
     * none, it walks to a point with the same y but with x from constants[10]. Otherwise it uses
     * strings[6] on the first object when interactable, or walks to it.
     */
    private void interactAtPoint()
    {
        List<TileObject> objects = TileObjects.getAt(new WorldPoint(constants[8], constants[9], constants[0]), new String[] {
            strings[constants[1]]
        });
        if (isNonZero(objects.isEmpty() ? constants[2] : constants[0]))
        {
            Walker.walkTo(new WorldPoint(constants[10], constants[9], constants[0]));
            return;
        } else
        {
            if (isNonZero(Reachable.isInteractable(objects.get(constants[0])) ? constants[2] : constants[0]))
                objects.get(constants[0]).interact(strings[constants[11]]);
            else
                Walker.walkTo(objects.get(constants[0]).getWorldLocation());
            return;
        }
    }

    /**
     * Stage 2 step. Outside a dialog, the coffin gets one action per call, with strings[9] tried
     * before strings[11]. If it has neither, the call goes on to the NPC check. When the coffin is
     * missing or unreachable or the NPC is present, the method walks toward the fixed point and,
     * in the same call, uses strings[13] on the NPC or walks to it.
     */
    private void interactWithObjects()
    {
        TileObject coffin = TileObjects.getNearest(new String[] {
            strings[constants[12]]
        });
        NPC criminal = NPCs.getNearest(new String[] {
            strings[constants[13]]
        });
        if (isZero(Dialog.canContinue() ? constants[2] : constants[0]) && isZero(Dialog.isViewingOptions() ? constants[2] : constants[0]))
        {
            // The object is only used while the NPC is not around
            if (isNotNull(coffin) && isNull(criminal) && isNonZero(Reachable.isInteractable(coffin) ? constants[2] : constants[0]))
            {
                if (isNonZero(coffin.hasAction(new String[] {
                    strings[constants[14]]
                }) ? constants[2] : constants[0]))
                {
                    coffin.interact(strings[constants[15]]);
                    return;
                }
                if (isNonZero(coffin.hasAction(new String[] {
                    strings[constants[16]]
                }) ? constants[2] : constants[0]))
                {
                    coffin.interact(strings[constants[17]]);
                    return;
                }
            } else
            {
                Walker.walkTo(new WorldPoint(constants[6], constants[7], constants[0]));
            }
            if (isNotNull(criminal))
            {
                if (isNonZero(Reachable.isInteractable(criminal) ? constants[2] : constants[0]))
                    criminal.interact(strings[constants[18]]);
                else
                    Walker.walkTo(criminal.getWorldLocation());
            }
            return;
        }
        Dialog.invokeDialog(new DialogOption[] {
            DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_TWO, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, 
            DialogOption.NPC_CONTINUE, DialogOption.PLAIN_CONTINUE_TWO, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE
        });
        return;
    }

    /**
     * The raw varp value is the stage that run switches on; run handles only 0 to 4.
     */
    private int getQuestStage()
    {
        return Vars.getVarp(QuestVarp.QUEST_THE_RESTLESS_GHOST.getId());
    }

    private static boolean isBelow(int left, int right)
    {
        return left < right;
    }

    private static boolean isAtLeast(int left, int right)
    {
        return left >= right;
    }

    private static boolean isNotNull(Object o)
    {
        return o != null;
    }

    /**
     * Each entry is computed from bitwise expressions or string lengths when the class loads. For
     * example, constants[2] is " ".length() = 1, and constants[0] is ~0x11 & 0x11 = 0, since both
     * XOR pairs give 0x11. Changing an entry changes every index, coordinate or mode that reads
     * it.
     */
    private static void initConstants()
    {
        constants = new int[32];
        constants[0] = (0x75 ^ 0x64) & ~(0xb2 ^ 0xa3);
        constants[1] = 0x8b ^ 0xa2 ^ (0x11 ^ 0x3d);
        constants[2] = " ".length();
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 0x3f ^ 0x3b;
        constants[6] = -(~0x418 & 0x355f) & (~0 & 0x3df7);
        constants[7] = ~4 & 0xc7d;
        constants[8] = ~0x1003 & 0x1c33;
        constants[9] = ~0x5220 & 0x777e;
        constants[10] = ~0x4210 & 0x4e3f;
        constants[11] = 0x8d ^ 0x84 ^ (0xb3 ^ 0xbc);
        constants[12] = 9 ^ 0xe;
        constants[13] = 0x13 ^ 0x1b;
        constants[14] = 0x56 ^ 0x5f;
        constants[15] = 0x58 ^ 0x52;
        constants[16] = 3 ^ 0x56 ^ (0x75 ^ 0x2b);
        constants[17] = 0x6c ^ 0x73 ^ (1 ^ 0x12);
        constants[18] = 0x12 ^ 0x1f;
        constants[19] = 0x70 ^ 0x60;
        constants[20] = 0x6d ^ 0x63;
        constants[21] = 0x2b ^ 8 ^ (0x9f ^ 0xb3);
        constants[22] = ~0x9c7 & 0xbef;
        constants[23] = -(~0x4f8 & 0x16fd) & (~0x4010 & 0x5e5f);
        constants[24] = -(~0xc64 & 0x4ff5) & (~0 & 0x4ff7);
        constants[25] = 0xb7 ^ 0xa6;
        constants[26] = 0xf ^ 0x1d;
        constants[27] = "  ".length() ^ (0x21 ^ 0x30);
        constants[28] = ~0x4143 & 0x4def;
        constants[29] = -(~0x3a84 & 0x7bdd) & (~0x3200 & 0x7fde);
        constants[30] = 0x82 ^ 0x96;
        constants[31] = 0xa4 ^ 0xb1;
    }

    // Fills the string table from its encoded forms
    private static void initStrings()
    {
        // Sized by constants[31] = 0xa4 ^ 0xb1 = 21. The statements below fill slots 0 through 20
        // each exactly once, because the constants used as indices evaluate to those numbers in a
        // shuffled order.
        strings = new String[constants[31]];
        strings[constants[0]] = decodeDes("", "");
        strings[constants[2]] = decodeXor("", "");
        strings[constants[3]] = decodeAes("", "");
        strings[constants[4]] = decodeAes("", "");
        strings[constants[5]] = decodeAes("", "");
        strings[constants[1]] = decodeAes("", "");
        strings[constants[11]] = decodeAes("", "");
        strings[constants[12]] = decodeXor("", "");
        strings[constants[13]] = decodeAes("", "");
        strings[constants[14]] = decodeDes("", "");
        strings[constants[15]] = decodeXor("", "");
        strings[constants[16]] = decodeDes("", "");
        strings[constants[17]] = decodeDes("", "");
        strings[constants[18]] = decodeXor("", "");
        strings[constants[20]] = decodeDes("", "");
        strings[constants[21]] = decodeDes("", "");
        strings[constants[19]] = decodeXor("", "");
        strings[constants[25]] = decodeAes("", "");
        strings[constants[26]] = decodeXor("", "");
        strings[constants[27]] = decodeXor("", "");
        strings[constants[30]] = decodeAes("", "");
    }

    /**
     * initStrings reads constants for the table size, the slot indices and inside the decoders, so
     * initConstants must run first.
     */
    static 
    {
        initConstants();
        initStrings();
    }
}
