/*
 * Steps through a quest one action per call to run(), which reads the quest's progress varp and
 * dispatches on its value to helpers that talk to NPCs, pick up or use items, click objects and
 * widgets, bank, and teleport. run() returns false when the configured quest is another one, when
 * progress has reached intConstants[1], or for unhandled values, and true after stages 0 to 9.
 * Every id, coordinate, count, pause and action string comes from two static tables, intConstants
 * and stringTable, which the static initializer fills in that order. Most helpers first check
 * inventory, dialog, animation, region or nearby entities, then do one click or one walk, so
 * progress depends on run() being called again; talkOrWalkTo is the shared path for NPC
 * conversations.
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
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.DialogOption;
import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook.Standard;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Completing Dwarf Cannon")
public class DwarfCannonQuest extends Task {
    /**
     * Injected settings; run() reads quest() from it on every call and does nothing unless it
     * selects DWARF_CANNON.
     */
    private final SquireQuesterConfig config;
    /**
     * Shared lookup for every id, coordinate, count, pause length and table index used below;
     * initIntTable fills all 54 slots once, and the rest of the class only reads them.
     */
    private static int[] intConstants;
    /**
     * Action names and log texts, indexed through intConstants and sized to intConstants[43]; a
     * slot filled by one of the two DES decoders holds null if that decoder catches an exception.
     */
    private static String[] stringTable;

    static {
        initIntTable();
        initStringTable();
    }

    /**
     * One of several small comparison helpers; conditions elsewhere are turned into 1 or 0 and
     * passed here, which gives the same result as testing the boolean directly.
     */
    private static boolean isNonZero(int value) {
        return value != 0;
    }

    /**
     * Every exit returns intConstants[0] != 0, which is false because that slot is 0, except
     * leaving the switch after a break, which returns intConstants[2] != 0, true because that slot
     * is 1.
     */
    public boolean run() {
        // Leaves without acting when the configured quest is any other.
        if (isZero(config.quest().equals(Quest2.DWARF_CANNON) ? 1 : 0)) {
            return intConstants[0] != 0;
        }
        // Read once here; handleQuestStage reads the varp again, so its tests see the latest
        // value.
        int progress = getQuestProgress();
        // Any progress at or above intConstants[1] is past the handled stages and ends the call
        // with false.
        if (isAtLeast(progress, intConstants[1])) {
            return intConstants[0] != 0;
        }
        System.out.println("" + progress);

        switch (progress) {
            case 0:
                talkToGuideStart();
                break;

            case 1:
                // takeItem returns once item intConstants[42] is held, which is exactly when
                // interactWithNearestObject stops returning early, so the item is fetched before
                // the object step runs.
                takeItem(); interactWithNearestObject();
                // With progress 1 this matches intConstants[2], which is 1, inside
                // handleQuestStage and runs its first script.
                handleQuestStage();
                break;

            case 2:
                handleDialogOrTile();
                break;

            // handleDialogOrTile returns when item intConstants[0] is held and
            // handleDialogSequence returns when it is not, so for one inventory state only one of
            // them acts.
            case 3:
                handleDialogOrTile();
                handleDialogSequence();
                break;

            case 4:
                interactWithObject();
                break;

            case 5:
                interactWithObject();
                break;

            case 6:
                continueDialog();
                handleDialogChoice();
                break;

            case 7:
                // useItemOnObject stops once widget (intConstants[22], intConstants[21]) is loaded
                // and interactWithWidgets starts only then, so the item is used first and the six
                // widget clicks follow whenever that interface is up.
                useItemOnObject();
                interactWithWidgets();
                break;

            case 8:
                // Progress 8 matches intConstants[37]: 116+111-204+126 is 149, 59+90-23+31 is 157,
                // and 149 ^ 157 is 8, so the second script runs.
                handleQuestStage();
                break;

            case 9:
                homeTeleport();
                break;

            case 10:

                // No break follows, so after these three calls control falls into default and the
                // call returns false instead of true.
                bankItems();
                talkToGuide();
                // Reaches handleQuestStage only below region intConstants[3]; progress 10 then
                // matches intConstants[14] (0x2c ^ 0x26 = 10) and the third script runs.
                checkRegionAndAct();

            default:
                return intConstants[0] != 0;
        }
        return intConstants[2] != 0;
    }

    // Decodes an entry of the string table: Base64, then DES with a key derived from a digest of the key text
    private static String decryptDesKeyed(String encrypted, String key) {
        try {
            // The digest is cut to intConstants[37] bytes, which is 8, the key length DES
            // requires; decryptDesEmptyKey passes the full digest instead.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[37]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode intConstants[7] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[7], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure is printed and control falls through to return null, which leaves that
            // string table slot null.
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    /**
     * Slot indices come from intConstants rather than running in order, so a reader must look up
     * each index to know which text a caller gets.
     */
    private static void initStringTable() {
        // Length intConstants[43] is 3 ^ 0xc = 15; every index written below must stay under it.
        stringTable = new String[intConstants[43]];
        stringTable[intConstants[0]] = xorDecode("", "");
        stringTable[intConstants[2]] = decryptDesKeyed("", "");
        stringTable[intConstants[7]] = decryptDesKeyed("", "");
        stringTable[intConstants[8]] = xorDecode("", "");
        stringTable[intConstants[19]] = decryptDesEmptyKey("", "");
        stringTable[intConstants[20]] = decryptDesEmptyKey("", "");
        stringTable[intConstants[21]] = decryptDesEmptyKey("", "");
        stringTable[intConstants[18]] = decryptDesEmptyKey("", "");
        stringTable[intConstants[37]] = decryptDesKeyed("", "");
        stringTable[intConstants[36]] = decryptDesEmptyKey("", "");
        stringTable[intConstants[14]] = xorDecode("", "");
        stringTable[intConstants[41]] = decryptDesEmptyKey("", "");
        stringTable[intConstants[50]] = decryptDesEmptyKey("", "");
        stringTable[intConstants[51]] = decryptDesEmptyKey("", "");
        stringTable[intConstants[40]] = decryptDesEmptyKey("", "");
    }

    /**
     * Talks only above region intConstants[3]. At or below it, it logs and returns, mirroring
     * checkRegionAndAct, which talks only below that region, so at region exactly intConstants[3]
     * neither of them talks.
     */
    private void talkToGuide() {
        if (isAtMost(Players.getLocal().getWorldLocation().getRegionID(), intConstants[3])) {
            System.out.println(stringTable[intConstants[8]]);
            return;
        } else {
            int[] ids = new int[intConstants[2]];
            ids[intConstants[0]] = intConstants[4];
            // Holds back while item intConstants[4] is carried but with fewer than intConstants[1]
            // of it, counted with the flag true; with none of it, or at least that many, the
            // conversation goes ahead.
            if (isNonZero(Inventory.contains(ids) ? 1 : 0) &&
                    isLessThan(Inventory.getCount(intConstants[2] != 0, new int[]{intConstants[4]}), intConstants[1])) {
                return;
            }
        }
        int npcId = intConstants[9];
        WorldPoint point = new WorldPoint(intConstants[10], intConstants[11], intConstants[0]);
        DialogOption[] options = new DialogOption[]{
                DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_ONE,
                DialogOption.PLAYER_CONTINUE
        };
        talkOrWalkTo(npcId, point, options);
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * Does nothing while an NPC with id intConstants[33] is nearby; otherwise it walks to a fixed
     * tile when the named object is not found there, or interacts with the first match.
     */
    private void interactWithObject() {
        NPC nearest = NPCs.getNearest(intConstants[33]);
        WorldPoint point = new WorldPoint(intConstants[34], intConstants[35], intConstants[0]);
        // The lookup filters by tile and by the name in stringTable slot intConstants[20], so an
        // empty list means nothing with that name is seen on that tile.
        List<TileObject> objects = TileObjects.getAt(point, new String[]{stringTable[intConstants[20]]});
        if (isNull(nearest)) {
            if (isNonZero(objects.isEmpty() ? 1 : 0)) {
                Walker.walkTo(new WorldPoint(intConstants[34], intConstants[35], intConstants[0]));
                return;
            } else {
                objects.get(intConstants[0]).interact(stringTable[intConstants[21]]);
            }
        }
    }

    /**
     * Values come from bit operations on literals and from lengths of short string literals; for
     * example, slot 0 is 1 & ~1 = 0, slot 2 is 1, slot 7 is 2, slot 8 is 3 and slot 13 is -1.
     */
    private static void initIntTable() {
        intConstants = new int[54];
        intConstants[0] = " ".length() & ~" ".length();
        intConstants[1] = 0x86 ^ 0x98;
        intConstants[2] = " ".length();
        intConstants[3] = ~0x40c8 & 0x6dfa;
        intConstants[4] = -(~0x4b1a & 0x6f1b) & (~0x81c & 0x2fff);
        intConstants[5] = -(~0xfd4 & 0x7fff) & (~0x410 & 0x7fff);
        intConstants[6] = ~0x205 & 0xf1f;
        intConstants[7] = "  ".length();
        intConstants[8] = "   ".length();
        intConstants[9] = -(~0x1022 & 0x5c63) & (~0x100 & 0x6f7b);
        intConstants[10] = -(~0x1a38 & 0x3ebd) & (~0x10 & 0x2ff7);
        intConstants[11] = ~0x5024 & 0x5cbf;
        intConstants[12] = -(~0x3c1c & 0x7e1d) & (~0x1088 & 0x7fbe);
        // -1 is compared with the local player's animation, where it means no animation is
        // playing.
        intConstants[13] = -" ".length();
        intConstants[14] = 0x40 ^ 0x6c ^ (0x35 ^ 0x13);
        intConstants[15] = -(~0x2b10 & 0x3b16) & (~0x882 & 0x1dff);
        intConstants[16] = ~0x7418 & 0x7fda;
        intConstants[17] = -" ".length() & (~0x4080 & 0x4dfd);
        intConstants[18] = 0x50 ^ 0x60 ^ (0x98 ^ 0xaf);
        intConstants[19] = 0xd5 ^ 0xc0 ^ (0xac ^ 0xbd);
        intConstants[20] = 0xb1 ^ 0xb4;
        intConstants[21] = 0xa7 ^ 0xa1;
        intConstants[22] = ~0x3002 & 0x319b;
        intConstants[23] = ~0x1c00 & 0x1991c03;
        intConstants[24] = 0x7e ^ 0x62;
        intConstants[25] = -(~0x1a & 0x67fb) & (~0x816 & 0x1996ffe);
        intConstants[26] = -(~0 & 0x7ffd) & (~0 & 0x1997ffe);
        intConstants[27] = -(~0x50d4 & 0x5fd5) & (~0x4090 & 0x1994f97);
        intConstants[28] = ~0x411e & 0x199411f;
        intConstants[29] = -(~0x938 & 0x5ffd) & (~0x32 & 0x19956ff);
        intConstants[30] = -(~0x4484 & 0x66bd) & (~0x4900 & 0x7f7f);
        intConstants[31] = ~0x3568 & 0x3f6f;
        intConstants[32] = ~0x2058 & 0x2dda;
        intConstants[33] = -(~0x47a5 & 0x67b7) & (~0xba0 & 0x3ff7);
        intConstants[34] = -(~0x580a & 0x78cb) & (~0x5104 & 0x7bcf);
        intConstants[35] = -(~0x4711 & 0x5f93) & (~0x4000 & 0x7efb);
        intConstants[36] = 90 + 15 - 102 + 149 ^ 10 + 108 - 105 + 132;
        intConstants[37] = 116 + 111 - 204 + 126 ^ 59 + 90 - 23 + 31;
        intConstants[38] = -(~0x989 & 0x498d) & (~0x10 & 0x7cff);
        intConstants[39] = ~0x728c & 0x7fff;
        intConstants[40] = 0x3d ^ 0x33;
        intConstants[41] = 0x3d ^ 0x36;
        intConstants[42] = ~0x64d0 & 0x6dfb;
        intConstants[43] = 3 ^ 0xc;
        intConstants[44] = 0x1e ^ 0xe;
        intConstants[45] = 0xa0 ^ 0xb1;
        intConstants[46] = 63 + 77 - 94 + 98 ^ 61 + 50 - 103 + 122;
        intConstants[47] = 0xf9 ^ 0xc7 ^ (0xbf ^ 0x92);
        intConstants[48] = 169 + 138 - 217 + 80 ^ 131 + 184 - 160 + 35;
        intConstants[49] = ~0x7841 & 0x797b;
        intConstants[50] = 0xe0 ^ 0xc7 ^ (0x8a ^ 0xa1);
        intConstants[51] = 9 ^ 4;
        intConstants[52] = -" ".length() & (~0x6109 & 0x6da9);
        intConstants[53] = -(~0x2201 & 0x7213) & (~0x2108 & 0x7df9);
    }

    /**
     * Reaches the NPC only while holding item intConstants[0], the reverse of the guard in
     * handleDialogOrTile.
     */
    private void handleDialogSequence() {
        int[] ids = new int[intConstants[2]];
        ids[intConstants[0]] = intConstants[0];
        if (isZero(Inventory.contains(ids) ? 1 : 0)) return;
        int npcId = intConstants[30];
        WorldPoint point = new WorldPoint(intConstants[31], intConstants[32], intConstants[0]);
        DialogOption[] options = new DialogOption[]{
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.QUEST,
                DialogOption.PLAIN_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE
        };
        talkOrWalkTo(npcId, point, options);
    }

    /**
     * Picks up a ground item with id intConstants[42] when none is carried: it interacts if the
     * item is reachable, walks toward it if it is seen but not reachable, and does nothing if none
     * is visible.
     */
    private void takeItem() {
        int[] ids = new int[intConstants[2]];
        ids[intConstants[0]] = intConstants[42];
        if (isNonZero(Inventory.contains(ids) ? 1 : 0)) return;
        TileItem nearest = TileItems.getNearest(new int[]{intConstants[42]});
        if (isNotNull(nearest) && isNonZero(Reachable.isInteractable(nearest) ? 1 : 0)) {
            nearest.interact(stringTable[intConstants[14]]);
            return;
        } else if (isNotNull(nearest)) {
            Walker.walkTo(nearest.getWorldLocation());
        }
    }

    /**
     * Shared conversation path: with a dialog open it only feeds the options and returns.
     * Otherwise it clicks the nearest reachable NPC with that id, or logs, walks toward point and
     * pauses intConstants[7], which is 2.
     */
    private void talkOrWalkTo(int npcId, WorldPoint point, DialogOption... options) {
        if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
            Dialog.invokeDialog(options);
            return;
        }
        NPC nearest = NPCs.getNearest(npcId);
        if (isNotNull(nearest) && isNonZero(Reachable.isInteractable(nearest) ? 1 : 0)) {
            nearest.interact(stringTable[intConstants[40]]);
            return;
        } else {
            System.out.println("" + npcId + "" + point);
            Walker.walkTo(point);
            sleep(intConstants[7]);
        }
    }

    /**
     * Uses the first carried item with id intConstants[2] on the nearest object named in
     * stringTable slot intConstants[19], but only while widget (intConstants[22],
     * intConstants[21]) is absent.
     */
    private void useItemOnObject() {
        int[] ids = new int[intConstants[2]];
        ids[intConstants[0]] = intConstants[2];
        if (isZero(Inventory.contains(ids) ? 1 : 0)) return;
        if (isNotNull(Widgets.get(intConstants[22], intConstants[21]))) return;
        // The contains check above ensures getFirst finds the item here.
        Inventory.getFirst(new int[]{intConstants[2]}).useOn(TileObjects.getNearest(new String[]{stringTable[intConstants[19]]}));
    }

    /**
     * Does nothing during an animation. When idle, it first clears an open dialog with a space
     * press and a pause of intConstants[14]; then, while holding item intConstants[42], it
     * interacts with the nearest reachable object among seven ids.
     */
    private void interactWithNearestObject() {
        if (isNotEqual(Players.getLocal().getAnimation(), intConstants[13])) return;
        if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
            Dialog.continueSpace();
            sleep(intConstants[14]);
            return;
        }
        int[] ids = new int[intConstants[2]];
        ids[intConstants[0]] = intConstants[42];
        if (isZero(Inventory.contains(ids) ? 1 : 0)) return;
        TileObject nearest = TileObjects.getNearest(intConstants[40], intConstants[43], intConstants[44], intConstants[45], intConstants[46], intConstants[47], intConstants[48]);
        if (isNotNull(nearest) && isNonZero(Reachable.isInteractable(nearest) ? 1 : 0)) {
            nearest.interact(stringTable[intConstants[36]]);
        }
    }

    private void performStep() {
        attackOrLoot();
    }

    /**
     * Same NPC and tile as the other intConstants[30] conversations, with a seven-step script; in
     * stage 6, run() calls continueDialog first, which may advance one page before these options
     * are fed.
     */
    private void handleDialogChoice() {
        int npcId = intConstants[30];
        WorldPoint point = new WorldPoint(intConstants[31], intConstants[32], intConstants[0]);
        DialogOption[] options = new DialogOption[]{
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_ONE
        };
        talkOrWalkTo(npcId, point, options);
    }

    /**
     * Presses space only when a continue prompt is present, then pauses intConstants[7].
     */
    private void continueDialog() {
        if (isNonZero(Dialog.canContinue() ? 1 : 0)) {
            Dialog.continueSpace();
            sleep(intConstants[7]);
        }
    }

    /**
     * The raw varp value drives the switch in run() and the equality tests in handleQuestStage.
     */
    private int getQuestProgress() {
        return Vars.getVarp(QuestVarp.QUEST_DWARF_CANNON.getId());
    }

    /**
     * Needs widget (intConstants[22], intConstants[21]) loaded; it then clicks six widgets in one
     * call, each with the same arguments except the widget id, which is passed both to fromId and
     * as the last interact argument.
     */
    private void interactWithWidgets() {
        if (isNull(Widgets.get(intConstants[22], intConstants[21]))) return;
        Widgets.fromId(intConstants[23]).interact(intConstants[0], intConstants[24], intConstants[0], intConstants[23]);
        Widgets.fromId(intConstants[25]).interact(intConstants[0], intConstants[24], intConstants[0], intConstants[25]);
        Widgets.fromId(intConstants[26]).interact(intConstants[0], intConstants[24], intConstants[0], intConstants[26]);
        Widgets.fromId(intConstants[27]).interact(intConstants[0], intConstants[24], intConstants[0], intConstants[27]);
        Widgets.fromId(intConstants[28]).interact(intConstants[0], intConstants[24], intConstants[0], intConstants[28]);
        Widgets.fromId(intConstants[29]).interact(intConstants[0], intConstants[24], intConstants[0], intConstants[29]);
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    /**
     * Logs the region id, then hands over to handleQuestStage only below region intConstants[3];
     * at or above it, it logs a table string instead.
     */
    private void checkRegionAndAct() {
        System.out.println(Players.getLocal().getWorldLocation().getRegionID());
        if (isAtLeast(Players.getLocal().getWorldLocation().getRegionID(), intConstants[3])) {
            System.out.println(stringTable[intConstants[0]]);
            return;
        } else {
            handleQuestStage();
            return;
        }
    }

    /**
     * Brings intConstants[1] of item intConstants[4] into the inventory, acting only at or above
     * region intConstants[3]. Holding that many already ends the call. With the bank closed it
     * opens the named object at a fixed tile; with the bank open it withdraws exactly
     * intConstants[1], but only if the bank holds at least that many, so a smaller stock leaves
     * nothing to do.
     */
    private void bankItems() {
        if (isLessThan(Players.getLocal().getWorldLocation().getRegionID(), intConstants[3])) return;
        int[] ids = new int[intConstants[2]];
        ids[intConstants[0]] = intConstants[4];
        if ((isNonZero(Inventory.contains(ids) ? 1 : 0) && isAtLeast(Inventory.getCount(intConstants[2] != 0, new int[]{intConstants[4]}), intConstants[1]))) {
            return;
        } else if (isZero(Bank.isOpen() ? 1 : 0)) {
            WorldPoint point = new WorldPoint(intConstants[5], intConstants[6], intConstants[0]);
            List<TileObject> objects = TileObjects.getAt(point, new String[]{stringTable[intConstants[2]]});
            if (isNonZero(objects.isEmpty() ? 1 : 0)) {
                Walker.walkTo(new WorldPoint(intConstants[5], intConstants[6], intConstants[0]));
                return;
            } else if (isEqual(objects.size(), intConstants[2])) {
                // If the object is seen but not reachable, it walks to the tile again instead of
                // clicking.
                if (isZero(Reachable.isInteractable(objects.get(intConstants[0])) ? 1 : 0)) {
                    Walker.walkTo(new WorldPoint(intConstants[5], intConstants[6], intConstants[0]));
                    return;
                }
                objects.get(intConstants[0]).interact(stringTable[intConstants[7]]);
                return;
            } else {
                return;
            }
        } else {
            if ((isNonZero(Bank.contains(ids) ? 1 : 0) && isAtLeast(Bank.getCount(intConstants[2] != 0, new int[]{intConstants[4]}), intConstants[1]))) {
                Bank.withdraw(intConstants[4], intConstants[1], Bank.WithdrawMode.ITEM);
            }
        }
    }

    /**
     * Opening conversation for stage 0, with the same NPC id and tile as the later
     * intConstants[30] talks; the six options end with CHAT_OPTION_ONE.
     */
    private void talkToGuideStart() {
        int npcId = intConstants[30];
        WorldPoint point = new WorldPoint(intConstants[31], intConstants[32], intConstants[0]);
        DialogOption[] options = new DialogOption[]{
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_ONE,
        };
        talkOrWalkTo(npcId, point, options);
    }

    private static boolean isAtMost(int left, int right) {
        return left <= right;
    }

    private static boolean isEqual(int left, int right) {
        return left == right;
    }

    private static boolean isAtLeast(int left, int right) {
        return left >= right;
    }

    /**
     * Holding item intConstants[40] blocks every script here. Otherwise each of three progress
     * values selects its own script for the same NPC and tile; the varp is reread for each test,
     * and because the values 1, 8 and 10 differ, only one script runs unless progress changes
     * mid-call.
     */
    private void handleQuestStage() {
        int[] ids = new int[intConstants[2]];
        ids[intConstants[0]] = intConstants[40];
        if (isNonZero(Inventory.contains(ids) ? 1 : 0)) return;
        if (isEqual(getQuestProgress(), intConstants[2])) {
            int npcId = intConstants[30];
            WorldPoint point = new WorldPoint(intConstants[31], intConstants[32], intConstants[0]);
            DialogOption[] options = new DialogOption[]
                    {
                            DialogOption.NPC_CONTINUE,
                            DialogOption.PLAYER_CONTINUE,
                            DialogOption.NPC_CONTINUE,
                            DialogOption.NPC_CONTINUE,
                            DialogOption.NPC_CONTINUE,
                            DialogOption.NPC_CONTINUE,
                            DialogOption.NPC_CONTINUE,
                            DialogOption.PLAYER_CONTINUE,
                            DialogOption.NPC_CONTINUE
                    };
            talkOrWalkTo(npcId, point, options);
        }
        if (isEqual(getQuestProgress(), intConstants[37])) {
            int npcId = intConstants[30];
            WorldPoint point = new WorldPoint(intConstants[31], intConstants[32], intConstants[0]);
            DialogOption[] options = new DialogOption[]
                    {
                            DialogOption.PLAYER_CONTINUE,
                            DialogOption.NPC_CONTINUE,
                            DialogOption.PLAYER_CONTINUE,
                            DialogOption.NPC_CONTINUE,
                            DialogOption.NPC_CONTINUE,
                            DialogOption.PLAYER_CONTINUE,
                            DialogOption.NPC_CONTINUE,
                            DialogOption.NPC_CONTINUE,
                            DialogOption.PLAYER_CONTINUE,
                            DialogOption.NPC_CONTINUE,
                            DialogOption.CHAT_OPTION_TWO
                    };
            talkOrWalkTo(npcId, point, options);
        }
        if (isEqual(getQuestProgress(), intConstants[14])) {
            int npcId = intConstants[30];
            WorldPoint point = new WorldPoint(intConstants[31], intConstants[32], intConstants[0]);
            DialogOption[] options = new DialogOption[]
                    {
                            DialogOption.PLAYER_CONTINUE,
                            DialogOption.NPC_CONTINUE,
                            DialogOption.PLAYER_CONTINUE,
                            DialogOption.PLAYER_CONTINUE,
                            DialogOption.NPC_CONTINUE,
                            DialogOption.PLAYER_CONTINUE,
                            DialogOption.NPC_CONTINUE,
                            DialogOption.NPC_CONTINUE,
                            DialogOption.NPC_CONTINUE,
                            DialogOption.PLAYER_CONTINUE,
                            DialogOption.CHAT_OPTION_TWO
                    };
            talkOrWalkTo(npcId, point, options);
        }
    }

    // Decodes an entry of the string table: Base64, then a cipher keyed by the digest of the key text
    private static String decryptDesEmptyKey(String encrypted, String key) {
        try {
            // The full digest is used as the key, with no truncation, unlike decryptDesKeyed.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[7], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A failure leaves the slot null, as in decryptDesKeyed.
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    /**
     * At or above region intConstants[12] it talks to NPC intConstants[15] at a fixed tile. Below
     * that region it casts home teleport only when the spell is off cooldown and the player is
     * idle (animation -1), then pauses intConstants[14], which is 10.
     */
    private void homeTeleport() {
        if (!(isLessThan(Players.getLocal().getWorldLocation().getRegionID(), intConstants[12]))) {
            int npcId = intConstants[15];
            WorldPoint point = new WorldPoint(intConstants[16], intConstants[17], intConstants[0]);
            DialogOption[] options = new DialogOption[]
                    {
                            DialogOption.PLAYER_CONTINUE,
                            DialogOption.NPC_CONTINUE,
                            DialogOption.PLAYER_CONTINUE,
                            DialogOption.NPC_CONTINUE,
                            DialogOption.NPC_CONTINUE,
                            DialogOption.NPC_CONTINUE,
                            DialogOption.CHAT_OPTION_ONE
                    };
            talkOrWalkTo(npcId, point, options);
        } else {
            if (isZero(Magic.isHomeTeleportOnCooldown() ? 1 : 0)) {
                if (isEqual(Players.getLocal().getAnimation(), intConstants[13])) {
                    Magic.cast(Standard.HOME_TELEPORT);
                    sleep(intConstants[14]);
                }
            }
        }
    }

    // Decodes an entry of the string table: Base64, then XOR with the repeated key
    private static String xorDecode(String encoded, String key) {
        // The Base64 bytes are read back as UTF-8 text first, so the XOR works on chars rather
        // than raw bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // The key index starts at 0 and wraps by key length, so a short key repeats: with a 3-char
        // key, characters 0, 1, 2 and 3 use key chars 0, 1, 2 and 0.
        int keyIndex = intConstants[0];
        for (char c : encoded.toCharArray()) {
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
        }
        return String.valueOf(sb);
    }

    /**
     * Guice supplies the config; it is the only instance state, and everything else is static.
     */
    @Inject
    public DwarfCannonQuest(SquireQuesterConfig config) {
        this.config = config;
    }

    /**
     * Ends early when item intConstants[49] is already held or the player is interacting with
     * something. Otherwise a reachable ground copy of that item is picked up before any NPC is
     * engaged; failing both, it walks to a fixed tile.
     */
    private void attackOrLoot() {
        int[] ids = new int[intConstants[2]];
        ids[intConstants[0]] = intConstants[49];
        if (isNonZero(Inventory.contains(ids) ? 1 : 0)) return;
        if (isNotNull(Players.getLocal().getInteracting())) return;

        // The NPC is found by the name in stringTable slot intConstants[41], while the item is
        // found by id.
        NPC nearestNpc = NPCs.getNearest(stringTable[intConstants[41]]);
        TileItem nearestItem = TileItems.getNearest(new int[]{intConstants[49]});
        if ((isNotNull(nearestItem) && isNonZero(Reachable.isInteractable(nearestItem) ? 1 : 0))) {

            nearestItem.interact(stringTable[intConstants[50]]);
            return;
        } else if ((isNotNull(nearestNpc) && isNonZero(Reachable.isInteractable(nearestNpc) ? 1 : 0) &&
                isNull(Players.getLocal().getInteracting()))) {
            nearestNpc.interact(stringTable[intConstants[51]]);
            return;
        } else {
            Walker.walkTo(new WorldPoint(intConstants[52], intConstants[53], intConstants[0]));
            return;
        }
    }

    private static boolean isNotEqual(int left, int right) {
        return left != right;
    }

    /**
     * Acts only without item intConstants[0]: it advances a dialog that can continue, or else
     * interacts with the nearest reachable object intConstants[38], or else logs and walks.
     */
    private void handleDialogOrTile() {
        int[] ids = new int[intConstants[2]];
        ids[intConstants[0]] = intConstants[0];
        if (isNonZero(Inventory.contains(ids) ? 1 : 0)) return;

        if (isNonZero(Dialog.canContinue() ? 1 : 0)) {
            Dialog.continueSpace();
            return;
        } else {

            TileObject nearest = TileObjects.getNearest(intConstants[38]);
            if (isNotNull(nearest) && isNonZero(Reachable.isInteractable(nearest) ? 1 : 0)) {
                nearest.interact(stringTable[intConstants[18]]);
                return;
            } else {
                System.out.println(stringTable[intConstants[37]]);

                // This target uses plane intConstants[7], which is 2, while every other WorldPoint
                // here uses plane intConstants[0], which is 0; its x, intConstants[31], matches
                // the tile used for the intConstants[30] conversations.
                Walker.walkTo(new WorldPoint(intConstants[31], intConstants[39], intConstants[7]));
                return;
            }
        }
    }
}
