/*
 * Drives one step of a quest each time run is called. It reads the quest's progress varbit and
 * dispatches on its value to a helper, which loots an item, walks to one of four fixed tiles and
 * uses a held item there, advances dialog, or talks to an NPC with a scripted list of dialog
 * choices. Every number comes from the static constants table, and every NPC name, menu action and
 * log text comes from the strings table; the static initializer fills both once. The helpers keep
 * no state between calls: each acts on the current game state and relies on run being called again
 * to continue.
 */
package app.quest.dwarfcannon;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.quest.SquireQuesterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.DialogOption;
import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.client.Static;

@TaskDesc(name = "Completing X Marks The Spot")
public class CompleteXMarksTheSpot extends Task {

    /**
     * Injected plugin config; run acts only while its selected quest equals this quest.
     */
    private final SquireQuesterConfig config;
    /**
     * Filled only by the static initializer; every read indexes it through a constants entry, such
     * as strings[constants[9]], which is slot 5.
     */
    private static String[] strings;
    /**
     * Shared by every method, including the string decoders, so it must be filled before any
     * string is decoded.
     */
    private static int[] constants;

    // Numeric table: indices, item ids and tile coordinates.
    private static void initConstants() {
        // Length 28 covers indices 0 to 27. Slots 0 to 11 and 25 to 27 hold small values used as
        // array indices and sizes (constants[2] is 1, constants[1] is 8). Slots 3 and 14 are item
        // ids passed to inventory and ground lookups, and the rest are x and y tile coordinates
        // paired into WorldPoints.
        constants = new int[28];
        constants[0] = 0;
        constants[1] = 8;
        constants[2] = 1;
        constants[3] = 23071;
        constants[4] = 3054;
        constants[5] = 3246;
        constants[6] = 2;
        constants[7] = 3;
        constants[8] = 4;
        constants[9] = 5;
        constants[10] = 6;
        constants[11] = 7;
        constants[12] = 3078;
        constants[13] = 3259;
        constants[14] = 952;
        constants[15] = 3109;
        constants[16] = 3264;
        constants[17] = 3203;
        constants[18] = 3212;
        constants[19] = 3230;
        constants[20] = 3209;
        constants[21] = 3216;
        constants[22] = 3411;
        constants[23] = 3229;
        constants[24] = 3241;
        constants[25] = 10;
        constants[26] = 9;
        constants[27] = 11;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    /**
     * Hashes the key, keeps the first constants[1] = 8 bytes as a DES key, and decrypts the Base64
     * text; constants[6] is 2, the value of Cipher.DECRYPT_MODE. Any exception is printed and null
     * is returned, so a failed entry leaves null in its strings slot.
     */
    private static String decryptDes(String encoded, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] hash = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(hash, constants[1]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same flow as decryptDes, except the whole digest becomes the key; it also prints any
     * exception and returns null.
     */
    private static String decryptHashKey(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Loop bound test for xorDecode.
     */
    private static boolean isLess(int left, int right) {
        return left < right;
    }

    /**
     * Base64-decodes the input to UTF-8 text, then XORs each char with the key char at the same
     * position modulo the key length, so the key repeats. For example, with a two-char key, text
     * chars 0, 1 and 2 use key chars 0, 1 and 0.
     */
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        int keyIndex = 0;
        char[] keyChars = key.toCharArray();
        char[] chars = encoded.toCharArray();
        int length = chars.length;

        char decoded;
        for (int index = constants[0]; isLess(index, length); ++index) {
            char current = chars[index];
            char keyChar = keyChars[keyIndex % keyChars.length];
            decoded = (char) (current ^ keyChar);
            builder.append(decoded);
            ++keyIndex;
        }

        return String.valueOf(builder);
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    @Inject
    public CompleteXMarksTheSpot(SquireQuesterConfig config) {
        this.config = config;
    }

    /**
     * Returns false when another quest is selected, when the varbit is 8 or more, or for any value
     * outside the switch. Each handled stage from 0 to 7 makes one action attempt and returns
     * true.
     */
    public boolean run() {
        if (isZero(this.config.quest().equals(Quest2.X_MARKS_THE_SPOT) ? 1 : 0)) {
            return constants[0] != 0;
        } else {
            // Read fresh on every call, so progress made in game is seen on the next run.
            int stage = this.getQuestVarbit();
            if (stage >= constants[1]) {
                return constants[0] != 0;
            } else {
                // Logs the raw stage to standard output on every call.
                System.out.println(String.valueOf(stage));
                switch (stage) {
                    case 0:
                        // Loot comes first because talkToNpcWithOptions does nothing until item
                        // constants[14] is held.
                        this.lootNearestItem();
                        this.talkToNpcWithOptions();
                        return constants[2] != 0;
                    case 1:
                        this.talkToNpcWithOptions();
                        return constants[2] != 0;
                    case 2:
                        this.walkToSpotOne();
                        return constants[2] != 0;
                    case 3:
                        this.walkToSpotTwo();
                        return constants[2] != 0;
                    case 4:
                        this.walkToSpotThree();
                        return constants[2] != 0;
                    case 5:
                        this.walkToSpotFour();
                        return constants[2] != 0;
                    case 6:
                        // Clears any continue prompt before talkToFirstNpc, which acts only while
                        // item constants[3] is held.
                        this.continueDialog();
                        this.talkToFirstNpc();
                        return constants[2] != 0;
                    case 7:
                        this.continueDialog();
                        return constants[2] != 0;
                    default:
                        return constants[0] != 0;
                }
            }
        }
    }

    /**
     * Reads the varbit value from the client on every call; nothing is cached.
     */
    private int getQuestVarbit() {
        return Static.getClient().getVarbitValue(QuestVarbit.QUEST_X_MARKS_THE_SPOT.getId());
    }

    /**
     * With a dialog open, the scripted options are passed to Dialog.invokeDialog. Otherwise the
     * nearest NPC with this id gets action strings[7]. If no NPC is found or it cannot be
     * interacted with, strings[8] is logged and the player walks toward point, and the method
     * returns so a later call retries.
     */
    private void talkToNpcById(int id, WorldPoint point, DialogOption... dialog) {
        if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
            Dialog.invokeDialog(dialog);
        } else {
            int[] ids = new int[constants[2]];
            ids[constants[0]] = id;
            NPC npc = NPCs.getNearest(ids);
            if (!isNotNull(npc) || !isNonZero(Reachable.isInteractable(npc) ? 1 : 0)) {
                System.out.println(strings[constants[1]]);
                Walker.walkTo(point);
                return;
            }

            npc.interact(strings[constants[11]]);
        }

    }

    /**
     * Same flow as talkToNpcById but matches by name, logs strings[10] and uses action strings[9].
     */
    private void talkToNpcByName(String name, WorldPoint point, DialogOption... dialog) {
        if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
            Dialog.invokeDialog(dialog);
        } else {
            String[] names = new String[constants[2]];
            names[constants[0]] = name;
            NPC npc = NPCs.getNearest(names);
            if (!isNotNull(npc) || !isNonZero(Reachable.isInteractable(npc) ? 1 : 0)) {
                System.out.println(strings[constants[25]]);
                Walker.walkTo(point);
                return;
            }

            npc.interact(strings[constants[26]]);
        }

    }

    /**
     * No-op while item constants[14] is already held. Otherwise takes the nearest matching ground
     * item with action strings[5], or walks toward tile (3216, 3411) on plane 1 when none is
     * found.
     */
    private void lootNearestItem() {
        int[] ids = new int[constants[2]];
        ids[constants[0]] = constants[14];
        if (isNonZero(Inventory.contains(ids) ? 1 : 0)) {
        } else {
            int[] itemIds = new int[constants[2]];
            itemIds[constants[0]] = constants[14];
            TileItem item = TileItems.getNearest(itemIds);
            if (isNotNull(item)) {
                item.interact(strings[constants[9]]);
            } else {
                Walker.walkTo(new WorldPoint(constants[21], constants[22], constants[2]));
            }
        }

    }

    private void continueDialog() {
        // Presses continue only when the dialog offers it, so calling this with no dialog does
        // nothing.
        if (isNonZero(Dialog.canContinue() ? 1 : 0)) {
            Dialog.continueSpace();
        }

    }

    /**
     * Stage 4: walks until the distance to (3109, 3264) is 0, then uses item constants[14] with
     * action strings[2]. If the item is missing, nothing happens and the stage repeats.
     */
    private void walkToSpotThree() {
        if (isPositive(Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(constants[15], constants[16], constants[0])))) {
            Walker.walkTo(new WorldPoint(constants[15], constants[16], constants[0]));
        } else {
            int[] ids = new int[constants[2]];
            ids[constants[0]] = constants[14];
            if (isNonZero(Inventory.contains(ids) ? 1 : 0)) {
                Inventory.getFirst(ids).interact(strings[constants[6]]);
            }
        }

    }

    /**
     * Stage 3: same pattern as walkToSpotThree, targeting (3203, 3212) with action strings[3].
     */
    private void walkToSpotTwo() {
        if (isPositive(Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(constants[17], constants[18], constants[0])))) {
            Walker.walkTo(new WorldPoint(constants[17], constants[18], constants[0]));
        } else {
            int[] ids = new int[constants[2]];
            ids[constants[0]] = constants[14];
            if (isNonZero(Inventory.contains(ids) ? 1 : 0)) {
                Inventory.getFirst(ids).interact(strings[constants[7]]);
            }
        }

    }

    /**
     * Stage 2: same pattern, targeting (3230, 3209) with action strings[4].
     */
    private void walkToSpotOne() {
        if (isPositive(Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(constants[19], constants[20], constants[0])))) {
            Walker.walkTo(new WorldPoint(constants[19], constants[20], constants[0]));
        } else {
            int[] ids = new int[constants[2]];
            ids[constants[0]] = constants[14];
            if (isNonZero(Inventory.contains(ids) ? 1 : 0)) {
                Inventory.getFirst(ids).interact(strings[constants[8]]);
            }
        }

    }

    /**
     * Stage 5: same pattern, targeting (3078, 3259) with action strings[1].
     */
    private void walkToSpotFour() {
        if (isPositive(Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(constants[12], constants[13], constants[0])))) {
            Walker.walkTo(new WorldPoint(constants[12], constants[13], constants[0]));
        } else {
            int[] ids = new int[constants[2]];
            ids[constants[0]] = constants[14];
            if (isNonZero(Inventory.contains(ids) ? 1 : 0)) {
                Inventory.getFirst(ids).interact(strings[constants[2]]);
            }
        }

    }

    /**
     * Acts only while item constants[3] is held. It talks to the NPC named strings[0], walking
     * toward (3054, 3246) if needed.
     */
    private void talkToFirstNpc() {
        int[] ids = new int[constants[2]];
        ids[constants[0]] = constants[3];
        if (isZero(Inventory.contains(ids) ? 1 : 0)) {
        } else {
            String name = strings[constants[0]];
            WorldPoint point = new WorldPoint(constants[4], constants[5], constants[0]);
            // Size constants[1] = 8, and indices 0 to 7 (constants 0, 2, 6 to 11) are each filled
            // once, so no slot is left null.
            DialogOption[] options = new DialogOption[constants[1]];
            options[constants[0]] = DialogOption.NPC_CONTINUE;
            options[constants[2]] = DialogOption.PLAYER_CONTINUE;
            options[constants[6]] = DialogOption.NPC_CONTINUE;
            options[constants[7]] = DialogOption.NPC_CONTINUE;
            options[constants[8]] = DialogOption.CHAT_OPTION_ONE;
            options[constants[9]] = DialogOption.PLAYER_CONTINUE;
            options[constants[10]] = DialogOption.NPC_CONTINUE;
            options[constants[11]] = DialogOption.CHAT_OPTION_ONE;
            this.talkToNpcByName(name, point, options);
        }

    }

    /**
     * Acts only while item constants[14] is held. It talks to the NPC named strings[6], walking
     * toward (3229, 3241) if needed.
     */
    private void talkToNpcWithOptions() {
        int[] ids = new int[constants[2]];
        ids[constants[0]] = constants[14];
        if (isZero(Inventory.contains(ids) ? 1 : 0)) {
        } else {
            String name = strings[constants[10]];
            WorldPoint point = new WorldPoint(constants[23], constants[24], constants[0]);
            // Size constants[25] = 10. Indices 0 to 7, then constants[1] = 8 and constants[26] =
            // 9, fill every slot.
            DialogOption[] options = new DialogOption[constants[25]];
            options[constants[0]] = DialogOption.NPC_CONTINUE;
            options[constants[2]] = DialogOption.CHAT_OPTION_TWO;
            options[constants[6]] = DialogOption.PLAYER_CONTINUE;
            options[constants[7]] = DialogOption.NPC_CONTINUE;
            options[constants[8]] = DialogOption.PLAYER_CONTINUE;
            options[constants[9]] = DialogOption.NPC_CONTINUE;
            options[constants[10]] = DialogOption.PLAYER_CONTINUE;
            options[constants[11]] = DialogOption.NPC_CONTINUE;
            options[constants[1]] = DialogOption.NPC_CONTINUE;
            options[constants[26]] = DialogOption.CHAT_OPTION_ONE;
            this.talkToNpcByName(name, point, options);
        }

    }

    static {
        // Must run first because every string index below is read from constants. The table length
        // is constants[27] = 11, and slots 0 to 10 each receive one decoded entry.
        initConstants();
        // String table: NPC names, menu actions and log messages.
        strings = new String[constants[27]];
        strings[constants[0]] = decryptDes("", "");
        strings[constants[2]] = xorDecode("", "");
        strings[constants[6]] = xorDecode("", "");
        strings[constants[7]] = decryptDes("", "");
        strings[constants[8]] = xorDecode("", "");
        strings[constants[9]] = decryptHashKey("", "");
        strings[constants[10]] = decryptDes("", "");
        strings[constants[11]] = decryptDes("", "");
        strings[constants[1]] = decryptHashKey("", "");
        strings[constants[26]] = xorDecode("", "");
        strings[constants[25]] = xorDecode("", "");
    }
}
