/*
 * Automates a quest one small step per call to run. It reads the quest's progress from a varp and
 * returns early once that value reaches Constants[1] (4) or when another quest is configured;
 * otherwise it dispatches on stages 0 to 3. Stage 1 is a chain of guarded helpers that all run, in
 * order, on each call. Which of them acts depends on inventory contents, widget text and five
 * boolean flags, some of which onChatMessage sets from chat events. A static block fills the
 * Constants table (ids, coordinates and indices) and the Strings table (text) that every helper
 * reads.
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
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.widgets.Widget;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Widgets;

import static net.runelite.api.DialogOption.CHAT_OPTION_ONE;
import static net.runelite.api.DialogOption.CHAT_OPTION_TWO;
import static net.runelite.api.DialogOption.NPC_CONTINUE;
import static net.runelite.api.DialogOption.PLAYER_CONTINUE;

@TaskDesc(
        name = "Completing Pirates Treasure",
        register = true
)
public class PiratesTreasureTask extends Task {
    /**
     * Injected through the constructor and read only by run, which skips all work unless the
     * configured quest is the one handled here.
     */
    private final SquireQuesterConfig config;


    /**
     * Returns false when the configured quest differs, when progress is at least Constants[1] (4),
     * or for any value outside 0 to 3, such as a negative one. Otherwise it runs the current
     * stage's helpers and returns true. For example, a progress of 2 calls useItemOnObject and
     * then useInventoryItem, and a progress of 4 returns before the switch.
     */
    public boolean run() {
        if (!config.quest().equals(Quest2.PIRATES_TREASURE)) {
            return false;
        }

        int progress = getQuestProgress();
        if (progress >= Constants[1]) {
            return false;
        }

        System.out.println(progress);
        switch (progress) {
            case 0:
                pickUpItem();
                talkToGuard();
                break;
            case 1:
                // These helpers run in this order on every stage 1 call, and each checks its own
                // flags and inventory, so more than one can act in one call. For example,
                // handleSpecialObject returns at once until startPending is set, talkToDialogueNpc
                // waits for both step flags, and the last two wait for questDone.
                walkOrTalkInRegion();
                buyFromShop();
                handleTreasureChest();

                talkAtDock();

                handleSpecialObject();
                talkToDialogueNpc();
                handleDialogOrItems();
                talkAtCabin();
                break;
            case 2:
                useItemOnObject();
                useInventoryItem();
                break;
            case 3:
                checkNpcAndWalk();
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Progress flags kept across calls. messageSeen and questDone come from chat messages,
     * startPending from talkAtDock, and the two step flags from handleSpecialObject. Nothing in
     * this class sets any of them back to false, so once set they hold for the life of the
     * instance.
     */
    private boolean messageSeen = false;
    private boolean stepOneDone = false;
    private boolean stepTwoDone = false;
    private boolean questDone = false;
    private boolean startPending = false;


    /**
     * Reads the quest's progress as a varp value; run compares it with stages 0 to 3 and with the
     * Constants[1] cut-off.
     */
    private int getQuestProgress() {
        return Vars.getVarp(QuestVarp.QUEST_PIRATES_TREASURE.getId());
    }

    /**
     * Matches by substring, so a message only needs to contain the text. Strings[26] or
     * Strings[27] sets messageSeen, which stops buyFromShop, handleTreasureChest and talkAtDock.
     * Strings[28] sets questDone, which stops most stage 1 helpers and enables handleDialogOrItems
     * and talkAtCabin.
     */
    @Subscribe
    public void onChatMessage(ChatMessage chatMessage) {
        String message = chatMessage.getMessage();
        if (message.contains(Strings[26]) ) {
            messageSeen = true;
        }
        if (message.contains(Strings[27])) {
            messageSeen = true;
        }
        if (message.contains(Strings[28])) {
            questDone = true;
        }
    }

    /**
     * Guice supplies the config here, and this is the only place the field is set.
     */
    @Inject
    public PiratesTreasureTask(SquireQuesterConfig config) {
        this.config = config;
    }

    /**
     * Stage 0: while item Constants[7] is not held, it interacts with the nearest ground copy
     * using Strings[23]. If none is found, it walks to (3216, 3411) on plane Constants[2] (1).
     * Once the item is held it does nothing, and talkToGuard takes over.
     */
    private void pickUpItem() {
        if (!Inventory.contains(Constants[7])) {
            TileItem bucket = TileItems.getNearest(Constants[7]);
            if (bucket != null) {
                bucket.interact(Strings[23]);
            } else {
                Walker.walkTo(new WorldPoint(Constants[71], Constants[72], Constants[2]));
            }
        }
    }

    /**
     * Acts only while the player is outside both region Constants[73] (11825) and region
     * Constants[74] (11569) and still holds item Constants[7]. It then advances the dialog with
     * NPC Constants[75] at (3027, 3221); inside either region it does nothing.
     */
    private void walkOrTalkInRegion() {
        if (questDone) return;

        if (Players.getLocal().getWorldLocation().getRegionID() != Constants[73] &&
                Players.getLocal().getWorldLocation().getRegionID() != Constants[74]) {
            if (Inventory.contains(Constants[7])) {
                int npcId = Constants[75];
                WorldPoint location = new WorldPoint(Constants[76], Constants[77], Constants[0]);
                talkToNpc(npcId, location,
                        DialogOption.NPC_CONTINUE,
                        DialogOption.NPC_CONTINUE,
                        DialogOption.CHAT_OPTION_ONE,
                        DialogOption.PLAYER_CONTINUE
                );
            }
        }
    }

    /**
     * Gets one item Constants[13]. While a shop is open it buys one, and in the same call it still
     * interacts with NPC Constants[50] using Strings[18], or walks to (2928, 3144) when that NPC
     * is not found. It stops once the item is held or once any of questDone, stepOneDone or
     * messageSeen is set.
     */
    private void buyFromShop() {
        if (questDone) return;
        if (stepOneDone) return;
        if (messageSeen) return;

        if (Inventory.contains(Constants[13])) {
            return;
        }

        NPC tranquillus = NPCs.getNearest(Constants[50]);
        if (Shop.isOpen()) Shop.buyOne(Constants[13]);
        if (tranquillus != null) {
            tranquillus.interact(Strings[18]);
        } else {
            Walker.walkTo(new WorldPoint(Constants[52], Constants[53], Constants[0]));
        }
    }

    /**
     * Needs item Constants[13] and works until the count of Constants[43] reaches Constants[17]
     * (10). With none held, it uses the object that offers Strings[29] and is named Strings[30].
     * With, say, 7 held, it uses the object matching Strings[31] and Strings[32]. At 10 or more
     * neither branch runs, which lets talkAtDock proceed. It never walks and only touches
     * interactable objects.
     */
    private void handleTreasureChest() {
        if (questDone) return;
        if (stepOneDone) return;
        if (messageSeen) return;
        if (startPending) return;

        if (!Inventory.contains(Constants[13])) {
            return;
        }

        if (Inventory.contains(Constants[43])) {
            if (Inventory.getCount(false, Constants[43]) < Constants[17]) {
                TileObject chest = TileObjects.getNearest(obj ->
                        obj.hasAction(Strings[31]) && obj.getName().equals(Strings[32])
                );
                if (chest != null && Reachable.isInteractable(chest)) {
                    chest.interact(Strings[16]);
                }
            }
        }

        if (!Inventory.contains(Constants[43])) {
            TileObject chest = TileObjects.getNearest(obj ->
                    obj.hasAction(Strings[29]) && obj.getName().equals(Strings[30])
            );
            if (chest != null && Reachable.isInteractable(chest)) {
                chest.interact(Strings[17]);
            }
        }
    }


    private void talkAtTavern() {
        if (!Inventory.contains(Constants[54])) {
            return;
        }

        int npcId = Constants[55];
        WorldPoint location = new WorldPoint(Constants[56], Constants[57], Constants[0]);

        talkToNpc(npcId, location,
                DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_TWO,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_ONE
        );
    }

    /**
     * Requires at least Constants[17] (10) of item Constants[43], with questDone, messageSeen and
     * startPending all unset. It then steps through the ten-option dialog with NPC Constants[36]
     * at (2938, 3153).
     */
    private void talkAtDock() {
        if (questDone) return;
        if (messageSeen) return;
        if (!Inventory.contains(Constants[43])) {
            return;
        }
        if (Inventory.getCount(false, Constants[43]) < Constants[17]) {
            return;
        }
        System.out.println(startPending);
        if (startPending) {
            return;
        }

        int npcId = Constants[36];
        WorldPoint location = new WorldPoint(Constants[37], Constants[38], Constants[0]);

        talkToNpc(npcId, location,
                NPC_CONTINUE,
                CHAT_OPTION_ONE,
                PLAYER_CONTINUE,
                NPC_CONTINUE,
                NPC_CONTINUE,
                NPC_CONTINUE,
                PLAYER_CONTINUE,
                NPC_CONTINUE,
                NPC_CONTINUE,
                CHAT_OPTION_ONE
        );

        // Checked after every dialog step: when widget group Constants[46] (231), child
        // Constants[21] (6), shows Strings[15], startPending is set. That ends this helper and
        // handleTreasureChest and enables handleSpecialObject.
        Widget widget = Widgets.get(Constants[46], Constants[21]);
        if (widget != null && widget.getText().equals(Strings[15])) {
            startPending = true;
        }
    }

    /**
     * Runs only after startPending and before questDone. It reads widget group Constants[39]
     * (229), child Constants[2] (1): text Strings[8] sets stepOneDone and Strings[10] sets
     * stepTwoDone, and with both set it returns so talkToDialogueNpc can run. Otherwise, if the
     * nearest object Constants[41] is interactable, it uses item Constants[13] on it while that
     * item is held. Only with stepOneDone set and Constants[43] held does it interact with the
     * object using Strings[14].
     */
    private void handleSpecialObject() {
        if (questDone) return;
        if (!startPending) return;
        if (Widgets.get(Constants[39], Constants[2]) != null) {
            if (Widgets.get(Constants[39], Constants[2]).getText().equals(Strings[8])) {
                stepOneDone = true;
                System.out.println(Strings[9]);
            }
            if (Widgets.get(Constants[39], Constants[2]).getText().equals(Strings[10])) {
                stepTwoDone = true;
                System.out.println(Strings[11]);
            }
        }

        if (stepTwoDone && stepOneDone) {
            return;
        }

        TileObject rockFace = TileObjects.getNearest(Constants[41]);
        if (rockFace != null && Reachable.isInteractable(rockFace)) {
            if (Inventory.contains(Constants[13])) {
                Inventory.getFirst(Constants[13]).useOn(rockFace);
                System.out.println(Strings[12]);
                return;
            }

            if (Inventory.contains(Constants[43]) && stepOneDone) {
                System.out.println(Strings[13]);
                rockFace.interact(Strings[14]);
            }
        }
    }

    /**
     * Runs once both step flags are set and questDone is not. It repeats a short two-step dialog
     * with the same NPC and location that talkAtDock uses.
     */
    private void talkToDialogueNpc() {
        if (questDone) return;
        if (!stepOneDone) return;
        if (!stepTwoDone) return;

        System.out.println(Strings[7]);

        int npcId = Constants[36];
        WorldPoint location = new WorldPoint(Constants[37], Constants[38], Constants[0]);

        talkToNpc(npcId, location,
                PLAYER_CONTINUE,
                NPC_CONTINUE
        );
    }

    /**
     * Runs only after questDone. Any open dialog is advanced first, with option Constants[2] (1)
     * picked when options show, and nothing else happens in that call. It returns while item
     * Constants[13] is held, leaving that case to talkAtCabin. Outside region Constants[25]
     * (12082), it talks to NPC Constants[26] at (2953, 3148).
     */
    private void handleDialogOrItems() {
        if (!questDone) return;

        if (Dialog.isOpen()) {
            Dialog.continueSpace();
            if (Dialog.isViewingOptions()) {
                Dialog.chooseOption(Constants[2]);
            }
            return;
        }

        if (Inventory.contains(Constants[13])) {
            return;
        }

        if (Players.getLocal().getWorldLocation().getRegionID() != Constants[25]) {
            int captainId = Constants[26];
            WorldPoint location = new WorldPoint(Constants[27], Constants[28], Constants[0]);

            talkToNpc(captainId, location,
                    NPC_CONTINUE,
                    CHAT_OPTION_ONE,
                    PLAYER_CONTINUE,
                    NPC_CONTINUE,
                    CHAT_OPTION_TWO,
                    PLAYER_CONTINUE,
                    NPC_CONTINUE,
                    CHAT_OPTION_ONE,
                    PLAYER_CONTINUE
            );
            return;
        }

        // Inside that region, with item Constants[29] neither carried nor worn, it takes the
        // nearest interactable ground item Constants[30] with Strings[3], or walks to (3016,
        // 3228).
        if (!Inventory.contains(Constants[29]) && !Equipment.contains(Constants[29])) {
            TileItem rod = TileItems.getNearest(Constants[30]);
            if (rod != null && Reachable.isInteractable(rod)) {
                System.out.println(Strings[2]);
                rod.interact(Strings[3]);
            } else {
                Walker.walkTo(new WorldPoint(Constants[31], Constants[32], Constants[0]));
            }
            return;
        }

        // A worn Constants[29] leads to object Constants[33] via Strings[5], or to a walk to
        // (3010, 3207) when that object is absent or not interactable. A carried one gets
        // Strings[6] below instead, so both branches run in one call only if the item is both worn
        // and carried.
        if (Equipment.contains(Constants[29])) {

            System.out.println(Equipment.contains(Constants[29]));
            System.out.println(Strings[4]);
            TileObject fishingSpot = TileObjects.getNearest(Constants[33]);
            if (fishingSpot != null && Reachable.isInteractable(fishingSpot)) {
                fishingSpot.interact(Strings[5]);
            } else {
                Walker.walkTo(new WorldPoint(Constants[34], Constants[35], Constants[0]));
            }
        }

        if (Inventory.contains(Constants[29])) {
            Inventory.getFirst(Constants[29]).interact(Strings[6]);
        }
    }

    /**
     * After questDone and while item Constants[13] is held, runs the same NPC, location and
     * ten-option dialog as talkToGuard: NPC Constants[14] at (3053, 3253).
     */
    private void talkAtCabin() {
        if (!questDone) return;
        if (!Inventory.contains(Constants[13])) {
            return;
        }

        int npcId = Constants[14];
        WorldPoint location = new WorldPoint(Constants[15], Constants[16], Constants[0]);

        talkToNpc(npcId, location,
                NPC_CONTINUE,
                CHAT_OPTION_ONE,
                PLAYER_CONTINUE,
                NPC_CONTINUE,
                PLAYER_CONTINUE,
                NPC_CONTINUE,
                PLAYER_CONTINUE,
                NPC_CONTINUE,
                NPC_CONTINUE,
                CHAT_OPTION_ONE
        );
    }

    /**
     * Second half of stage 2: once item Constants[8] is held, interacts with it using Strings[1].
     * useItemOnObject runs first in the same call and returns early in that case, so only this
     * helper acts on the item.
     */
    private void useInventoryItem() {
        if (!Inventory.contains(Constants[8])) {
            return;
        }
        Inventory.getFirst(Constants[8]).interact(Strings[1]);
    }

    /**
     * Stage 2: with item Constants[9] held and Constants[8] not yet held, uses Constants[9] on the
     * nearest interactable object Constants[10]. Otherwise it walks to (3219, 3395) on plane
     * Constants[2] (1).
     */
    private void useItemOnObject() {
        if (Inventory.contains(Constants[8])) {
            return;
        }
        if (!Inventory.contains(Constants[9])) {
            return;
        }
        TileObject mapSite = TileObjects.getNearest(Constants[10]);
        if (mapSite != null && Reachable.isInteractable(mapSite)) {
            Inventory.getFirst(Constants[9]).useOn(mapSite);
        } else {
            Walker.walkTo(new WorldPoint(Constants[11], Constants[12], Constants[2]));
        }
    }

    /**
     * Stage 3: when no NPC Constants[87] is targeting the player, it keeps walking until the
     * player stands exactly on (2999, 3383), since any distance above 0 triggers another walk.
     * There it interacts with item Constants[7] using Strings[0], if that item is held.
     */
    private void checkNpcAndWalk() {
        // Walk away while the NPC is interacting with the player
        if (!NPCs.getAll(npc -> npc.getId() == Constants[87] && npc.getInteracting() == Players.getLocal()).isEmpty()) {
            Walker.walkTo(new WorldPoint(Constants[3], Constants[4], Constants[0]));
            return;
        }

        if (Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(Constants[5], Constants[6], Constants[0])) > 0) {
            Walker.walkTo(new WorldPoint(Constants[5], Constants[6], Constants[0]));
        } else if (Inventory.contains(Constants[7])) {
            Inventory.getFirst(Constants[7]).interact(Strings[0]);
        }
    }

    /**
     * Stage 0: once item Constants[7] is held, advances the dialog with NPC Constants[14] at
     * (3053, 3253). pickUpItem runs first in the same call and does nothing in that case.
     */
    private void talkToGuard() {
        if (!Inventory.contains(Constants[7])) {
            return;
        }

        int npcId = Constants[14];
        WorldPoint location = new WorldPoint(Constants[15], Constants[16], Constants[0]);

        talkToNpc(npcId, location,
                NPC_CONTINUE,
                CHAT_OPTION_ONE,
                PLAYER_CONTINUE,
                NPC_CONTINUE,
                PLAYER_CONTINUE,
                NPC_CONTINUE,
                PLAYER_CONTINUE,
                NPC_CONTINUE,
                NPC_CONTINUE,
                CHAT_OPTION_ONE
        );
    }

    /**
     * Shared by every talk helper and does one thing per call. With a dialog open, it hands the
     * whole option list to Dialog.invokeDialog and returns. Otherwise it interacts with the
     * nearest NPC of that id using Strings[24] when interactable, or prints Strings[25] and walks
     * toward location. The location is only a walking target; the NPC itself is always looked up
     * by id.
     */
    private void talkToNpc(int npcId, WorldPoint location, DialogOption... options) {
        if (Dialog.isOpen()) {
            Dialog.invokeDialog(options);
            return;
        }

        NPC npc = NPCs.getNearest(npcId);
        if (npc != null && Reachable.isInteractable(npc)) {
            npc.interact(Strings[24]);
        } else {
            System.out.println(Strings[25]);
            Walker.walkTo(location);
        }
    }


    private void continueDialog() {
        if (Dialog.canContinue()) Dialog.continueSpace();
    }

    private void walkToOrInteract() {
        if (Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(Constants[61], Constants[62], Constants[0])) > 0) {
            Walker.walkTo(new WorldPoint(Constants[61], Constants[62], Constants[0]));
        } else {
            Inventory.getFirst(Constants[7]).interact(Strings[20]);
        }
    }

    private void walkToOrUseItem() {
        if (Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(Constants[67], Constants[68], Constants[0])) > 0) {
            Walker.walkTo(new WorldPoint(Constants[67], Constants[68], Constants[0]));
        } else {
            Inventory.getFirst(Constants[7]).interact(Strings[22]);
        }
    }

    private void walkToOrInteractAlt() {
        if (Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(Constants[58], Constants[59], Constants[0])) > 0) {
            Walker.walkTo(new WorldPoint(Constants[58], Constants[59], Constants[0]));
        } else {
            Inventory.getFirst(Constants[7]).interact(Strings[19]);
        }
    }

    private void walkToOrInteractWithItem() {
        if (Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(Constants[64], Constants[65], Constants[0])) > 0) {
            Walker.walkTo(new WorldPoint(Constants[64], Constants[65], Constants[0]));
        } else {
            Inventory.getFirst(Constants[7]).interact(Strings[21]);
        }
    }


    /**
     * Set only by the static block at class load, Constants before Strings, and read by every
     * helper.
     */
    private static String[] Strings;
    private static int[] Constants;

    // Item, object and NPC ids, coordinates, region ids, widget ids and array sizes
    private static void initConstants() {
        // Size 89 covers indices 0 to 88. Index 88 (33) sizes Strings, and index 23 (8) is the key
        // length desDecrypt uses, so changing either changes those tables.
        Constants = new int[89];
        Constants[0] = 0;
        Constants[1] = 4;
        Constants[2] = 1;
        Constants[3] = 2994;
        Constants[4] = 3370;
        Constants[5] = 2999;
        Constants[6] = 3383;
        Constants[7] = 952;
        Constants[8] = 433;
        Constants[9] = 432;
        Constants[10] = 2079;
        Constants[11] = 3219;
        Constants[12] = 3395;
        Constants[13] = 431;
        Constants[14] = 3643;
        Constants[15] = 3053;
        Constants[16] = 3253;
        Constants[17] = 10;
        Constants[18] = 2;
        Constants[19] = 3;
        Constants[20] = 5;
        Constants[21] = 6;
        Constants[22] = 7;
        Constants[23] = 8;
        Constants[24] = 9;
        Constants[25] = 12082;
        Constants[26] = 3648;
        Constants[27] = 2953;
        Constants[28] = 3148;
        Constants[29] = 1005;
        Constants[30] = 7957;
        Constants[31] = 3016;
        Constants[32] = 3228;
        Constants[33] = 2071;
        Constants[34] = 3010;
        Constants[35] = 3207;
        Constants[36] = 3647;
        Constants[37] = 2938;
        Constants[38] = 3153;
        Constants[39] = 229;
        Constants[40] = 11;
        Constants[41] = 2072;
        Constants[42] = 12;
        Constants[43] = 1963;
        Constants[44] = 13;
        Constants[45] = 14;
        Constants[46] = 231;
        Constants[47] = 15;
        Constants[48] = 16;
        Constants[49] = 17;
        Constants[50] = 13655;
        Constants[51] = 18;
        Constants[52] = 2928;
        Constants[53] = 3144;
        Constants[54] = 23071;
        Constants[55] = 8484;
        Constants[56] = 3054;
        Constants[57] = 3246;
        Constants[58] = 3078;
        Constants[59] = 3259;
        Constants[60] = 19;
        Constants[61] = 3109;
        Constants[62] = 3264;
        Constants[63] = 20;
        Constants[64] = 3203;
        Constants[65] = 3212;
        Constants[66] = 21;
        Constants[67] = 3230;
        Constants[68] = 3209;
        Constants[69] = 22;
        Constants[70] = 23;
        Constants[71] = 3216;
        Constants[72] = 3411;
        Constants[73] = 11825;
        Constants[74] = 11569;
        Constants[75] = 3645;
        Constants[76] = 3027;
        Constants[77] = 3221;
        Constants[78] = 24;
        Constants[79] = 25;
        Constants[80] = 26;
        Constants[81] = 27;
        Constants[82] = 28;
        Constants[83] = 29;
        Constants[84] = 30;
        Constants[85] = 31;
        Constants[86] = 32;
        Constants[87] = 3651;
        Constants[88] = 33;
    }

    private static void initStrings() {
        // Depends on Constants already being filled, which is why the static block calls
        // initConstants first. It fills 33 entries, indices 0 to 32, each through one of the three
        // decode helpers.
        Strings = new String[Constants[88]];
        Strings[0] = xorDecode("", "");
        Strings[1] = xorDecode("", "");
        Strings[2] = xorDecode("", "");
        Strings[3] = desDecrypt("", "");
        Strings[4] = desDecrypt("", "");
        Strings[5] = xorDecode("", "");
        Strings[6] = desDecrypt("", "");
        Strings[7] = desDecrypt("", "");
        Strings[8] = xorDecode("", "");
        Strings[9] = desDecrypt("", "");
        Strings[10] = xorDecode("", "");
        Strings[11] = decryptWithKey("", "");
        Strings[12] = desDecrypt("", "");
        Strings[13] = xorDecode("", "");
        Strings[14] = decryptWithKey("", "");
        Strings[15] = xorDecode("", "");
        Strings[16] = decryptWithKey("", "");
        Strings[17] = decryptWithKey("", "");
        Strings[18] = decryptWithKey("", "");
        Strings[19] = decryptWithKey("", "");
        Strings[20] = desDecrypt("", "");
        Strings[21] = xorDecode("", "");
        Strings[22] = xorDecode("", "");
        Strings[23] = xorDecode("", "");
        Strings[24] = desDecrypt("", "");
        Strings[25] = xorDecode("", "");
        Strings[26] = xorDecode("", "");
        Strings[27] = desDecrypt("", "");
        Strings[28] = xorDecode("", "");
        Strings[29] = xorDecode("", "");
        Strings[30] = decryptWithKey("", "");
        Strings[31] = xorDecode("", "");
        Strings[32] = xorDecode("", "");
    }

    // XOR decoding
    private static String xorDecode(String baseString, String keyword) {
        // The Base64 input is decoded and read as UTF-8. Each character is then XORed with the
        // keyword character at the same position modulo the keyword length, starting from
        // Constants[0] (0); for example, a 3-character keyword is used at positions 0, 1, 2, 0, 1,
        // 2.
        baseString = new String(Base64.getDecoder().decode(baseString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] keywordChars = keyword.toCharArray();
        for (int i = 0, j = Constants[0]; i < baseString.toCharArray().length; i++, j++) {
            output.append((char) (baseString.toCharArray()[i] ^ keywordChars[j % keywordChars.length]));
        }
        return String.valueOf(output);
    }

    // Decryption with a key derived from a digest of the given key string
    private static String decryptWithKey(String encryptedText, String key) {
        try {
            // The key string is hashed with a MessageDigest, and the full digest becomes the
            // secret key. The Base64 input is then decrypted and read as UTF-8.
            byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // DES decryption
    private static String desDecrypt(String encryptedText, String key) {
        try {
            // A DES key is 8 bytes, so the digest of the key string is cut to Constants[23] (8)
            // bytes with Arrays.copyOf before the key spec is built.
            SecretKeySpec desKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), Constants[23]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, desKey);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // As in decryptWithKey, an error prints its stack trace and yields null.
            e.printStackTrace();
            return null;
        }
    }

    // Initialize constants and strings
    static {
        // initStrings sizes its array from Constants[88] and desDecrypt reads Constants[23], so
        // initConstants must run first. Neither table field has an initializer that could
        // overwrite what this block sets.
        initConstants();
        initStrings();
    }
}
