/*
 * Automates one quest as a task: run() checks the configured quest and reads a varp, then sends
 * state 0 to talkToCook and state 1 to handleDialog. handleDialog advances any open dialog, then
 * fetches whichever of three inventory items is missing through gatherIngredients, pickUpFlour and
 * gatherSupplies, which call the shared useItemOnObject, interactWithTileObject and pickUpItem
 * helpers. Once hasAllIngredients holds, it walks back to the NPC. Every method reads item ids,
 * coordinates and text from the static constants and strings tables, which the static initializer
 * fills by index at class load. Each call performs at most one step of progress from the current
 * inventory and dialog state, so the task relies on run() being called repeatedly.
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

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.DialogOption;
import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Completing Cooks Assistant")
public class CooksAssistantTask extends Task {
    private final SquireQuesterConfig config;
    private final TaskManager taskManager;
    /**
     * Filled once by initStrings; any slot it does not assign stays null.
     */
    private static String[] strings;
    private final Client client;

    private final SquireQuester quester;

    static {
        // initConstants has to run first, because decodeXor reads constants[0] and decryptDes
        // reads constants[5] while initStrings runs.
        initConstants();
        initStrings();
    }

    /**
     * Guice supplies all four collaborators; the constructor only stores them.
     */
    @Inject
    public CooksAssistantTask(Client client, SquireQuesterConfig config, SquireQuester quester, TaskManager taskManager) {
        this.client = client;
        this.config = config;
        this.quester = quester;
        this.taskManager = taskManager;
    }

    /**
     * Computes every slot with integer arithmetic at class load. For example, constants[0] is (0 ^
     * 9) & ~(0x7f ^ 0x76), which is 9 & ~9 = 0; constants[3], constants[1] and constants[2] are
     * the lengths of one-, two- and three-space strings, so 1, 2 and 3. Comparisons such as
     * constants[0] != 0 therefore give false, and constants[3] != 0 gives true.
     */
    private static void initConstants() {
        constants = new int[53];
        constants[0] = (0 ^ 9) & ~(0x7f ^ 0x76);
        constants[1] = "  ".length();
        constants[2] = "   ".length();
        constants[3] = " ".length();
        constants[4] = 0xbb ^ 0xa6;
        constants[5] = 122 + 139 - 92 + 21 ^ 22 + 46 - 20 + 134;
        constants[6] = 0x83 ^ 0x87;
        constants[7] = 6 ^ 3;
        constants[8] = 0x35 ^ 0x33;
        constants[9] = 0x3a ^ 0x3d;
        constants[10] = ~0x2064 & 0x27ef;
        constants[11] = -(~0x6860 & 0x7873) & (~0x2040 & 0x37df);
        constants[12] = ~0x2028 & 0x27ad;
        constants[13] = ~0x6230 & 0x6ebc;
        constants[14] = ~0x52 & 0xcff;
        constants[15] = ~0x6046 & 0x67de;
        constants[16] = ~0x1058 & 0x17df;
        constants[17] = " ".length() ^ (0xab ^ 0xa0);
        constants[18] = ~0x2130 & 0x2db6;
        constants[19] = ~0x7030 & 0x7cbf;
        constants[20] = 0x15 ^ 0x1c;
        constants[21] = 0x71 ^ 0x7a ^ (0xea ^ 0xb1) & ~(0x77 ^ 0x2c);
        constants[22] = ~0x6068 & 0x6cef;
        constants[23] = ~0x7312 & 0x7f9f;
        constants[24] = ~0x391 & 0xff9;
        constants[25] = -(~0xc00 & 0x3d0f) & (~0x4201 & 0x7fff);
        constants[26] = 9 ^ 5;
        constants[27] = 4 ^ 0x2a ^ (0x77 ^ 0x54);
        constants[28] = -(~0x10c & 0x530f) & (~0x2008 & 0x7e7e);
        constants[29] = ~0x2000 & 0x2ccd;
        constants[30] = ~0x4206 & 0x4e8f;
        constants[31] = ~0x1060 & 0x17fb;
        constants[32] = -(~0xeba & 0x1fbf) & (~0x62a0 & 0x7ffd);
        constants[33] = ~0x5121 & 0x5dfd;
        constants[34] = 0x12 ^ 0x1c;
        constants[35] = 0x6b ^ 0x64;
        constants[36] = 78 + 86 - -9 + 7 ^ 155 + 85 - 213 + 137;
        constants[37] = 0x75 ^ 0x64;
        constants[38] = 32 + 14 - -64 + 100 ^ 115 + 15 - 123 + 185;
        constants[39] = -(~0x6810 & 0x7b11) & (~0x2083 & 0x3fdf);
        constants[40] = -(~0xa80 & 0x2b96) & (~0x5200 & 0x7fff);
        constants[41] = 137 + 105 - 221 + 118 ^ 42 + 4 - 26 + 132;
        constants[42] = 0x57 ^ 0x43;
        constants[43] = 0x95 ^ 0x80;
        constants[44] = 0x97 ^ 0x81;
        constants[45] = 0x9e ^ 0xaa ^ (0x65 ^ 0x46);
        constants[46] = 0x7f ^ 0x67;
        constants[47] = -(~0x1c44 & 0x3fe5) & (~1 & 0x2fff);
        constants[48] = ~0x7116 & 0x7dff;
        constants[49] = 0xb8 ^ 0xa1;
        constants[50] = 0xd ^ 0x17;
        constants[51] = 0x4b ^ 0x3c ^ (0xde ^ 0xb2);
        constants[52] = 97 + 57 - 38 + 20 ^ 62 + 15 - -22 + 49;
    }
    /**
     * These wrappers return the plain comparison unchanged. Boolean calls elsewhere are turned
     * into 1 or 0 before they are passed in.
     */
    private static boolean isLess(int left, int right) {
        return left < right;
    }

    private static boolean isGreaterOrEqual(int left, int right) {
        return left >= right;
    }

    private static boolean isZero(int left) {
        return left == 0;
    }

    private static boolean isNonZero(int left) {
        return left != 0;
    }

    private static boolean isNull(Object left) {
        return left == null;
    }

    private static boolean isNotNull(Object left) {
        return left != null;
    }

    /**
     * Base64-decodes the input into UTF-8 text, then XORs each character with the key character at
     * position j modulo the key length. The key therefore repeats: a 3-character key lines up with
     * input positions 0,1,2,0,1,2 and so on.
     */
    private static String decodeXor(String inputEncoded, String key) {
        byte[] decodedBytes = Base64.getDecoder().decode(inputEncoded.getBytes(StandardCharsets.UTF_8));
        String decoded = new String(decodedBytes, StandardCharsets.UTF_8);
        StringBuilder keyBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int j = constants[0];

        char[] charArray = decoded.toCharArray();
        int charLength = charArray.length;
        for (int index = constants[0]; isLess(index, charLength); index++) {
            char c = charArray[index];
            keyBuilder.append((char) (c ^ keyChars[j % keyChars.length]));
            j++;
        }
        return String.valueOf(keyBuilder);
    }

    /**
     * Hashes the key, keeps the first constants[5] bytes of the digest as a DES key, then
     * Base64-decodes and decrypts the input. Any exception is printed and null is returned, so a
     * failing entry leaves a null in strings.
     */
    private static String decryptDes(String inputEncoded, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] digestedKey = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            byte[] trimmed = Arrays.copyOf(digestedKey, constants[5]);
            SecretKeySpec secretKey = new SecretKeySpec(trimmed, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decodedBytes = Base64.getDecoder().decode(inputEncoded.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Like decryptDes, but the whole digest becomes the key and the algorithm names come from the
     * getInstance arguments. On any exception it also prints the trace and returns null.
     */
    private static String decryptString(String inputEncoded, String key) {
        try {
            byte[] digestedKey = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(digestedKey, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decodedBytes = Base64.getDecoder().decode(inputEncoded.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only 28 of the 52 slots are assigned. The calls do not depend on one another, so their order
     * does not matter. Reading an index that is never assigned gives null.
     */
    private static void initStrings() {
        strings = new String[52];
        strings[0] = decodeXor("", "");
        strings[3] = decryptString("", "");
        strings[1] = decryptDes("", "");
        strings[2] = decodeXor("", "");
        strings[6] = decryptString("", "");
        strings[7] = decryptDes("", "");
        strings[8] = decryptDes("", "");
        strings[9] = decryptDes("", "");
        strings[5] = decryptString("", "");
        strings[20] = decodeXor("", "");
        strings[17] = decryptDes("", "");
        strings[21] = decodeXor("", "");
        strings[26] = decryptString("", "");
        strings[27] = decryptDes("", "");
        strings[34] = decryptString("", "");
        strings[35] = decodeXor("", "");
        strings[36] = decryptString("", "");
        strings[37] = decryptDes("", "");
        strings[38] = decryptString("", "");
        strings[41] = decryptString("", "");
        strings[42] = decryptDes("", "");
        strings[43] = decodeXor("", "");
        strings[44] = decryptString("", "");
        strings[45] = decryptString("", "");
        strings[46] = decryptString("", "");
        strings[49] = decodeXor("", "");
        strings[50] = decryptString("", "");
        strings[51] = decryptDes("", "");
    }

    // True only when all three required items are in the inventory
    public boolean hasAllIngredients() {
        if (isZero(Inventory.contains(constants[16]) ? 1 : 0)) {
            // constants[0] is 0, so each early return gives false. The checks stop at the first
            // missing id.
            return constants[0] != 0;
        }
        if (isZero(Inventory.contains(constants[11]) ? 1 : 0)) {
            return constants[0] != 0;
        }
        if (isZero(Inventory.contains(constants[15]) ? 1 : 0)) {
            return constants[0] != 0;
        }
        return constants[3] != 0;
    }
    /**
     * The static block near the top can fill this field even though it is declared here, because a
     * static field with no initializer is not assigned again when its declaration is reached.
     */
    private static int[] constants;

    /**
     * Acts only while itemId is absent from the inventory. It interacts with the nearest object of
     * that name when it is reachable, walks to the object otherwise, and walks toward
     * targetLocation when no such object is found. Each getNearest call queries the scene again
     * rather than reusing the earlier result.
     */
    public void useItemOnObject(int itemId, WorldPoint targetLocation, String objectName, String actionName) {
        if (isZero(Inventory.contains(itemId) ? 1 : 0)) {
            if (isNotNull(TileObjects.getNearest(objectName))) {
                if (isNonZero(Reachable.isInteractable(TileObjects.getNearest(objectName)) ? 1 : 0)) {
                    TileObjects.getNearest(objectName).interact(actionName);
                } else {
                    Movement.walkTo(TileObjects.getNearest(objectName).getWorldLocation());
                }
            } else {
                System.out.println(strings[51]);
                Walker.walkTo(targetLocation);
            }
        }
    }

    /**
     * itemId is also used as the object id for the lookup. Nothing happens once the inventory
     * holds that id.
     */
    public void interactWithTileObject(int itemId, WorldPoint targetLocation) {
        if (isZero(Inventory.contains(itemId) ? 1 : 0)) {
            TileObject object = TileObjects.getNearest(itemId);
            if (isNull(object)) {
                Walker.walkTo(targetLocation);
            } else {
                object.interact(strings[50]);
            }
        }
    }

    /**
     * Both the unreachable case and the missing-item case fall back to walking to targetLocation.
     * Later calls pick the item up once it becomes interactable.
     */
    public void pickUpItem(int itemId, WorldPoint targetLocation) {
        if (isZero(Inventory.contains(itemId) ? 1 : 0)) {
            TileItem item = TileItems.getNearest(itemId);
            if (isNotNull(item)) {
                if (isNonZero(Reachable.isInteractable(item) ? 1 : 0)) {
                    item.interact(strings[49]);
                } else {
                    Walker.walkTo(targetLocation);
                }
            } else {
                Walker.walkTo(targetLocation);
            }
        }
    }

    /**
     * With no dialog showing, it starts a conversation with the named NPC, or walks to a fixed
     * point on plane constants[0] when the NPC is not nearby. While a dialog is showing, it
     * replays a fixed sequence of options.
     */
    private void talkToCook() {
        if (isZero(Dialog.canContinue() ? 1 : 0) && isZero(Dialog.isViewingOptions() ? 1 : 0)) {
            NPC npc = NPCs.getNearest(strings[20]);
            if (isNotNull(npc)) {
                npc.interact(strings[17]);
                // Waits while no dialog is open, using constants[17] as the first argument, so the
                // next call sees the dialog and takes the else branch.
                sleepWhile(constants[17], () -> isZero(Dialog.isOpen() ? 1 : 0));
            } else {
                Walker.walkTo(new WorldPoint(constants[18], constants[19], constants[0]));
            }
        } else {
            System.out.println(strings[21]);
            // The option order is fixed, so it must match the order in which the dialog shows its
            // screens.
            Dialog.invokeDialog(
                    DialogOption.NPC_CONTINUE,
                    DialogOption.CHAT_OPTION_TWO,
                    DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.CHAT_OPTION_ONE,
                    DialogOption.CHAT_OPTION_FOUR,
                    DialogOption.PLAYER_CONTINUE);
        }
    }

    /**
     * Delegates to pickUpItem, which does nothing once constants[15] is held.
     */
    private void pickUpFlour() {
        pickUpItem(constants[15], new WorldPoint(constants[28], constants[29], constants[0]));
    }

    /**
     * First obtains constants[12] from an object. Only after that id is held does it use the named
     * object to get constants[16].
     */
    private void gatherSupplies() {
        interactWithTileObject(constants[12], new WorldPoint(constants[22], constants[23], constants[0]));
        if (isNonZero(Inventory.contains(constants[12]) ? 1 : 0)) {
            useItemOnObject(constants[16], new WorldPoint(constants[24], constants[25], constants[0]), strings[26], strings[27]);
        }
    }

    /**
     * Drives the steps toward constants[11], choosing each step from which of constants[10] and
     * constants[31] are held and from quester.isActive().
     */
    private void gatherIngredients() {
        interactWithTileObject(constants[10], new WorldPoint(constants[30], constants[23], constants[0]));
        // useItemOnObject is only tried while the quester is inactive.
        if (isZero(quester.isActive() ? 1 : 0)) {
            useItemOnObject(constants[31], new WorldPoint(constants[32], constants[33], constants[0]), strings[34], strings[35]);
        }
        // Both items are held: it interacts with the nearby object, or walks to a point on plane
        // constants[1], which is 2, rather than constants[0].
        if (isNonZero(Inventory.contains(constants[10]) ? 1 : 0) && isNonZero(Inventory.contains(constants[31]) ? 1 : 0)) {
            if (isNotNull(TileObjects.getNearest(strings[36]))) {
                TileObjects.getNearest(strings[37]).interact(strings[38]);
            } else {
                Walker.walkTo(new WorldPoint(constants[39], constants[40], constants[1]));
            }
        }
        // constants[10] is held but constants[31] is not, and the quester is inactive: it
        // interacts with a second named object. There is no walking fallback here.
        if (isNonZero(Inventory.contains(constants[10]) ? 1 : 0) && isZero(Inventory.contains(constants[31]) ? 1 : 0)) {
            if (isNotNull(TileObjects.getNearest(strings[41])) && isZero(quester.isActive() ? 1 : 0)) {
                TileObjects.getNearest(strings[42]).interact(strings[43]);
            }
        }
        // Once the quester is active and constants[11] is still missing, it works the third
        // object, or walks to its fixed point.
        if (isNonZero(quester.isActive() ? 1 : 0) && isZero(Inventory.contains(constants[11]) ? 1 : 0)) {
            if (isNotNull(TileObjects.getNearest(strings[44]))) {
                TileObjects.getNearest(strings[45]).interact(strings[46]);
            } else {
                Walker.walkTo(new WorldPoint(constants[47], constants[48], constants[0]));
            }
        }
    }

    /**
     * Runs up to three phases in order: advance any open dialog, fetch missing items, then go to
     * the NPC once everything is held.
     */
    private void handleDialog() {
        // The option chosen is strings[3], but the presence check is on strings[0].
        if (!isZero(Dialog.canContinue() ? 1 : 0) || isNonZero(Dialog.isViewingOptions() ? 1 : 0)) {
            if (isNonZero(Dialog.hasOption(strings[0]) ? 1 : 0)) {
                Dialog.chooseOption(strings[3]);
            }

            Dialog.invokeDialog(
                    DialogOption.PLAYER_CONTINUE,
                    DialogOption.PLAYER_CONTINUE,
                    DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE);
        }

        if (isZero(hasAllIngredients() ? 1 : 0)) {

            // When both constants[10] and constants[11] are missing, it tries one ground-item
            // interaction, prints a message and returns early. That return also skips the final
            // sleep.
            if (isZero(Inventory.contains(constants[10]) ? 1 : 0)) {
                if (isZero(Inventory.contains(constants[11]) ? 1 : 0)) {
                    TileItem item = TileItems.getNearest(strings[1]);
                    if (isNotNull(item)) {
                        item.interact(strings[2]);
                    }
                    System.out.println(strings[6]);
                    return;
                }
            }

            // Buys one constants[12] when the shop is open, otherwise opens the shop through the
            // shopkeeper, otherwise walks to the shop point.
            if (isZero(Inventory.contains(constants[12]) ? 1 : 0)) {
                NPC shopkeeper = NPCs.getNearest(strings[7]);
                if (isNonZero(Shop.isOpen() ? 1 : 0)) {
                    Shop.buyOne(constants[12]);
                } else if (isNotNull(shopkeeper)) {
                    shopkeeper.interact(strings[8]);
                } else {
                    Walker.walkTo(new WorldPoint(constants[13], constants[14], constants[0]));
                }
            }

            // Each of these three fetch steps runs only with no dialog showing, so an open dialog
            // blocks fetching until a later call.
            if (isZero(Dialog.canContinue() ? 1 : 0) && isZero(Dialog.isViewingOptions() ? 1 : 0) && isZero(Inventory.contains(constants[11]) ? 1 : 0)) {
                gatherIngredients();
            }

            // Flour is fetched only after constants[11] is held, which keeps the order:
            // gatherIngredients first, then pickUpFlour.
            if (isZero(Dialog.canContinue() ? 1 : 0) && isZero(Dialog.isViewingOptions() ? 1 : 0) && isNonZero(Inventory.contains(constants[11]) ? 1 : 0) && isZero(Inventory.contains(constants[15]) ? 1 : 0)) {
                pickUpFlour();
            }

            // constants[16] comes last and needs both of the other items, since gatherSupplies is
            // reached only in that state.
            if (isZero(Dialog.canContinue() ? 1 : 0) && isZero(Dialog.isViewingOptions() ? 1 : 0) && isZero(Inventory.contains(constants[16]) ? 1 : 0)) {
                if (isNonZero(Inventory.contains(constants[11]) ? 1 : 0) && isNonZero(Inventory.contains(constants[15]) ? 1 : 0)) {
                    gatherSupplies();
                }
            }
        }

        // hasAllIngredients is checked again here, so items gained earlier in this same call can
        // lead straight to the NPC visit.
        if (isNonZero(hasAllIngredients() ? 1 : 0)) {
            NPC cook = NPCs.getNearest(strings[9]);
            if (isNotNull(cook)) {
                cook.interact(strings[5]);
                // Same wait as in talkToCook, so the next call starts in the dialog phase.
                sleepWhile(constants[17], () -> isZero(Dialog.isOpen() ? 1 : 0));
            } else {
                Walker.walkTo(new WorldPoint(constants[18], constants[19], constants[0]));
            }
        }

        // constants[3] is 1, so this is the shortest sleep in the class.
        sleep(constants[3]);
    }

    /**
     * Returns true only after one of the two quest states has been handled. Every other path
     * returns false.
     */
    @Override
    public boolean run() {
        // Returns false when the configured quest is not this one.
        if (isZero(config.quest().equals(Quest2.COOKS_ASSISTANT) ? 1 : 0)) {
            return constants[0] != 0;
        }

        // The quest state is read from varp constants[4].
        int questState = getQuestVarp();
        System.out.println("" + questState);
        // constants[1] is 2, so states of 2 and above return false here. The switch's default case
        // is therefore left for negative values only.
        if (isGreaterOrEqual(questState, constants[1])) {
            return constants[0] != 0;
        }

        switch (questState) {
            case 0:
                talkToCook();
                break;
            case 1:
                handleDialog();
                // Adds a sleep of constants[2], which is 3, after the sleep of 1 at the end of
                // handleDialog.
                sleep(constants[2]);
                break;
            default:
                return constants[0] != 0;
        }
        return constants[3] != 0;
    }


    /**
     * The value returned is the raw varp, with no mapping; run() compares it against 0, 1 and 2.
     */
    private int getQuestVarp() {
        return Vars.getVarp(constants[4]);
    }
}
