/*
 * Drives one quest from a varbit-based stage number: on each call to run, the stage picks a short
 * sequence of helper steps that pick up or use items, walk to fixed tiles, talk to NPCs and
 * advance dialogs. All numbers come from the static constants table, and all interaction texts
 * come from the strings table, which a static block fills from it. Within stage 1, five varbit
 * flags chain the NPC steps so that each one only acts after the previous flag is set. Every step
 * acts at most once per call and returns, so progress comes from run being called again and again.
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
import net.runelite.api.Item;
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

@TaskDesc(name = "Completing Client Of Kourend")
public class CompleteClientOfKourend extends Task
{
    /**
     * Injected settings; run only reads which quest is selected.
     */
    private final SquireQuesterConfig config;
    /**
     * Six texts (NPC name, action names and a log line) indexed through the constants table,
     * filled once by initStrings.
     */
    private static String[] strings;
    /**
     * Lookup table for array indices, sizes, ids and coordinates; every other member reads it, so
     * it must be filled first.
     */
    private static int[] constants;

    static {
        // Order matters: initStrings sizes its array from constants[11] and the decrypt helpers
        // read constants[0] and constants[13], so swapping these two calls would throw a
        // NullPointerException during class initialisation.
        initConstants();
        initStrings();
    }

    // === DECRYPTION UTILITIES ===

    private static String aesDecrypt(String encrypted, String key) {
        try {

            // The key text is hashed and the whole digest becomes the secret key; the input is
            // Base64-decoded before decryption and the plaintext is read as UTF-8. Any failure is
            // printed and the method returns null, which then lands in the strings table.
            MessageDigest sha = MessageDigest.getInstance("");
            SecretKeySpec secretKey = new SecretKeySpec(sha.digest(key.getBytes(
                    StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");


            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(
                    StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String desDecrypt(String encrypted, String key) {
        try {

            // The digest is cut to constants[13], which is 8 bytes, the key length DES takes.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("").
                            digest(key.getBytes(StandardCharsets.UTF_8)), constants[13]), "DES");

            Cipher cipher = Cipher.getInstance("DES");

            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8
            );
        } catch (Exception e) {
            // Like aesDecrypt, a failure is printed and turns into a null result.
            e.printStackTrace();
        }

        return null;
    }

    private static String xorDecode(String encoded, String key) {
        // After Base64-decoding, each char is XORed with the key char at the same position modulo
        // the key length, so a 3-char key repeats at positions 0, 3, 6 and so on.
        encoded = new String(Base64.getDecoder().decode(encoded
                .getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder result = new StringBuilder();

        char[] k = key.toCharArray();

        // Both counters start at constants[0], which is 0, and move together, so j is always equal
        // to i.
        for (int i = constants[0], j = constants[0]; i < encoded.toCharArray().length; i++, j++)
            result.append(
                    (char) (encoded.toCharArray()[i]
                            ^ k[j % k.length]));

        return String.valueOf(result);
    }

    private static void initStrings() {
        // Six slots, indices 0 to 5; constants[2] and constants[7] to constants[10] map to 1
        // through 5.
        strings = new String[constants[11]];

        strings[constants[0]] = desDecrypt("", "");

        strings[constants[2]] = xorDecode("", "");

        strings[constants[7]] = aesDecrypt("", "");

        strings[constants[8]] = desDecrypt("", "");

        strings[constants[9]] = aesDecrypt("", "");

        strings[constants[10]] = xorDecode("", "");

    }

    private void prepareAndWalk() {
        // Only forwards to interactNearestOrWalk.
        interactNearestOrWalk();
    }

    @Inject
    public CompleteClientOfKourend(SquireQuesterConfig config)
    {
        this.config = config;
    }

    @Override
    public boolean run()
    {
        // Returns false when another quest is selected.
        if (!config.quest().equals(Quest2.CLIENT_OF_KOUREND))
        {
            return constants[0] != 0;
        }

        int stage = getQuestStage();

        // Stages of 30 (constants[1]) or more return false at once; stages 7 to 29 reach the
        // default branch and also return false.
        if (stage >= constants[1])
            return constants[0] != 0;

        System.out.println("" + stage);

        switch (stage) {
            // Stage 0 first gets hold of the item constants[45], then, once holding it, talks to
            // the NPC constants[3].
            case 0: {
                prepareAndWalk();
                continueDialog();
                stepSeven();
                return constants[2] != 0;
            }

            // The NPC steps are guarded by a chain of flags: stepSix runs until phase five is set,
            // stepFive until phase four, stepTwo until phase two, stepOne until phase one and
            // stepThree until phase three. When the flags turn on in that order, just one step
            // passes its guard per call. useItems goes first so the item combination is tried each
            // time.
            case 1: {
                useItems();
                stepSix();
                stepFive();
                stepTwo();
                stepOne();
                stepThree();
                continueDialog();
                return constants[2] != 0;
            }

            case 2: {
                // stepFour does nothing once the item constants[14] is held.
                stepFour();
                continueDialog();
                return constants[2] != 0;
            }

            case 3: {
                stepFour();
                return constants[2] != 0;
            }

            case 4: {
                // Stage 4 needs that same item in the inventory; fetchItem returns without acting
                // otherwise.
                fetchItem();
                return constants[2] != 0;

            }

            case 5: {
                stepEight();
                continueDialog();
                return constants[2] != 0;
            }

            case 6: {
                // continues the dialog, then reports no work done
                continueDialog();
                return constants[0] != 0;
           }

            default:
                return constants[0] != 0;
        }
    }

    private void stepTwo() {
        // Acts only after phase four is set and before phase two is.
        if (!isPhaseFourDone())
            return;
        if(isPhaseTwoDone())
            return;

        int npcId = constants[33];
        WorldPoint npcTile = new WorldPoint(constants[34], constants[35], constants[0]);

        // Ten options (constants[18]); constants[6] is 9, the last slot, so indices 0 to 9 are all
        // filled.
        DialogOption[] npcOps = new DialogOption[constants[18]];
        npcOps[constants[0]] = DialogOption.NPC_CONTINUE;
        npcOps[constants[2]] = DialogOption.CHAT_OPTION_FOUR;
        npcOps[constants[7]] = DialogOption.PLAYER_CONTINUE;
        npcOps[constants[8]] = DialogOption.NPC_CONTINUE;
        npcOps[constants[9]] = DialogOption.PLAYER_CONTINUE;
        npcOps[constants[10]] = DialogOption.PLAYER_CONTINUE;
        npcOps[constants[11]] = DialogOption.PLAYER_CONTINUE;
        npcOps[constants[12]] = DialogOption.NPC_CONTINUE;
        npcOps[constants[13]] = DialogOption.NPC_CONTINUE;
        npcOps[constants[6]] = DialogOption.CHAT_OPTION_THREE;

        interactOrWalkTo(npcId, npcTile, npcOps);
    }

    private void fetchItem() {
        // Requires the item constants[14]; it is used only while the player stands exactly on the
        // tile (1709, 3882, 0).
        if(!Inventory.contains(constants[14]))
            return;

        // walk to the spot first, use the item once standing on it
        if(Players.getLocal().getWorldLocation()
                .distanceTo(new WorldPoint(constants[15], constants[16], constants[0])) > 0)
        {
            // Logs strings[0], walks one step towards the tile and sleeps constants[10], which is
            // 5.
            System.out.println(strings[constants[0]]);
            Walker.walkTo(new WorldPoint(constants[15], constants[16], constants[0]));
            sleep(constants[10]);
        } else
            Inventory.getFirst(constants[14]).interact(strings[constants[2]]);
    }

    private void useItems() {
        // Uses item 314 on item 21259 only when both are held and item 21260 is not, so the
        // combination is tried once per call until the result appears.
        if(!Inventory.contains(constants[44]) && Inventory.contains(constants[45]) && Inventory.contains(constants[46]))
        {
            Item i = Inventory.getFirst(constants[45]);
            i.useOn(Inventory.getFirst(constants[46]));

        }
    }

    private void stepSix()
    {
        // This is the first link of the stage 1 chain: it keeps retrying until the phase five
        // varbit reads 1.
        if(isPhaseFiveDone())
        {
            return;
        }
        int bertNpcId = constants[27];
        WorldPoint bertTile = new WorldPoint(constants[28], constants[29], constants[0]);

        DialogOption[] bertOps = new DialogOption[constants[18]];
        bertOps[constants[0]] = DialogOption.NPC_CONTINUE;
        bertOps[constants[2]] = DialogOption.CHAT_OPTION_FOUR;
        bertOps[constants[7]] = DialogOption.PLAYER_CONTINUE;
        bertOps[constants[8]] = DialogOption.NPC_CONTINUE;
        bertOps[constants[9]] = DialogOption.PLAYER_CONTINUE;
        bertOps[constants[10]] = DialogOption.PLAYER_CONTINUE;
        bertOps[constants[11]] = DialogOption.PLAYER_CONTINUE;
        bertOps[constants[12]] = DialogOption.NPC_CONTINUE;
        bertOps[constants[13]] = DialogOption.NPC_CONTINUE;
        bertOps[constants[6]] = DialogOption.CHAT_OPTION_THREE;

        interactOrWalkTo(bertNpcId, bertTile, bertOps);
    }

    private void stepFive()
    {
        // Acts only in the window after phase five and before phase four.
        if(!isPhaseFiveDone() || isPhaseFourDone())
        {
            return;
        }
        int deebNpcId = constants[24];
        WorldPoint deebTile = new WorldPoint(constants[25], constants[26], constants[0]);

        DialogOption[] deebOps = new DialogOption[constants[18]];
        deebOps[constants[0]] = DialogOption.NPC_CONTINUE;
        deebOps[constants[2]] = DialogOption.CHAT_OPTION_THREE;
        deebOps[constants[7]] = DialogOption.PLAYER_CONTINUE;
        deebOps[constants[8]] = DialogOption.NPC_CONTINUE;
        deebOps[constants[9]] = DialogOption.PLAYER_CONTINUE;
        deebOps[constants[10]] = DialogOption.PLAYER_CONTINUE;
        deebOps[constants[11]] = DialogOption.PLAYER_CONTINUE;
        deebOps[constants[12]] = DialogOption.NPC_CONTINUE;
        deebOps[constants[13]] = DialogOption.NPC_CONTINUE;
        deebOps[constants[6]] = DialogOption.CHAT_OPTION_THREE;

        interactOrWalkTo(deebNpcId, deebTile, deebOps);
    }

    private void stepFour()
    {
        // Skipped once the item constants[14] is held; stage 4 then takes that item to its spot.
        if(Inventory.contains(constants[14]))
        {
            return;
        }
        int npcId = constants[3];
        WorldPoint npcTile = new WorldPoint(constants[4], constants[5], constants[0]);

        // Sixteen options (constants[17]) fill indices 0 to 15; constants[18] to constants[23] are
        // 10 to 15.
        DialogOption[] npcOps = new DialogOption[constants[17]];
        npcOps[constants[0]] = DialogOption.NPC_CONTINUE;
        npcOps[constants[2]] = DialogOption.CHAT_OPTION_FOUR;
        npcOps[constants[7]] = DialogOption.PLAYER_CONTINUE;
        npcOps[constants[8]] = DialogOption.PLAYER_CONTINUE;
        npcOps[constants[9]] = DialogOption.PLAYER_CONTINUE;
        npcOps[constants[10]] = DialogOption.NPC_CONTINUE;
        npcOps[constants[11]] = DialogOption.NPC_CONTINUE;
        npcOps[constants[12]] = DialogOption.QUEST;
        npcOps[constants[13]] = DialogOption.PLAIN_CONTINUE;
        npcOps[constants[6]] = DialogOption.PLAYER_CONTINUE;
        npcOps[constants[18]] = DialogOption.NPC_CONTINUE;
        npcOps[constants[19]] = DialogOption.NPC_CONTINUE;
        npcOps[constants[20]] = DialogOption.NPC_CONTINUE;
        npcOps[constants[21]] = DialogOption.PLAYER_CONTINUE;
        npcOps[constants[22]] = DialogOption.NPC_CONTINUE;
        npcOps[constants[23]] = DialogOption.PLAYER_CONTINUE;

        interactOrWalkTo(npcId, npcTile, npcOps);
    }

    private void stepEight()
    {
        // Same NPC and tile as stepFour, with a nine-option dialog (constants[6]) that ends on the
        // first chat option.
        int npcId = constants[3];
        WorldPoint npcTile = new WorldPoint(constants[4], constants[5], constants[0]);

        DialogOption[] npcOps = new DialogOption[constants[6]];
        npcOps[constants[0]] = DialogOption.NPC_CONTINUE;
        npcOps[constants[2]] = DialogOption.CHAT_OPTION_FOUR;
        npcOps[constants[7]] = DialogOption.PLAYER_CONTINUE;
        npcOps[constants[8]] = DialogOption.NPC_CONTINUE;
        npcOps[constants[9]] = DialogOption.NPC_CONTINUE;
        npcOps[constants[10]] = DialogOption.NPC_CONTINUE;
        npcOps[constants[11]] = DialogOption.NPC_CONTINUE;
        npcOps[constants[12]] = DialogOption.NPC_CONTINUE;
        npcOps[constants[13]] = DialogOption.CHAT_OPTION_ONE;

        interactOrWalkTo(npcId, npcTile, npcOps);
    }

    private void stepSeven()
    {
        // Only acts once stage 0 has the item 314 (constants[45]); its options match those of
        // stepEight.
        if(Inventory.contains(constants[45])){
            int npcId = constants[3];
            WorldPoint npcTile = new WorldPoint(constants[4], constants[5], constants[0]);

            DialogOption[] npcOps = new DialogOption[constants[6]];
            npcOps[constants[0]] = DialogOption.NPC_CONTINUE;
            npcOps[constants[2]] = DialogOption.CHAT_OPTION_FOUR;
            npcOps[constants[7]] = DialogOption.PLAYER_CONTINUE;
            npcOps[constants[8]] = DialogOption.NPC_CONTINUE;
            npcOps[constants[9]] = DialogOption.NPC_CONTINUE;
            npcOps[constants[10]] = DialogOption.NPC_CONTINUE;
            npcOps[constants[11]] = DialogOption.NPC_CONTINUE;
            npcOps[constants[12]] = DialogOption.NPC_CONTINUE;
            npcOps[constants[13]] = DialogOption.CHAT_OPTION_ONE;

            interactOrWalkTo(npcId, npcTile, npcOps);
        }
    }

    private void interactNearestOrWalk()
    {

        // Holding item 314 ends this step, so stage 0 then moves on to stepSeven.
        if(Inventory.contains(constants[45])){
            return;
        }

        // Does nothing while the player is already interacting, so an action in progress is not
        // restarted.
        if(Players.getLocal().getInteracting() != null)
        {
            return;
        }

        NPC n = NPCs.getNearest(strings[constants[7]]);

        // A reachable item lying on the ground is preferred over the NPC found by the name
        // strings[2]. If neither can be reached, the player walks to (3232, 3296, 0).
        TileItem i = TileItems.getNearest(constants[45]);
        if(i != null && Reachable.isInteractable(i)) {
            i.interact(strings[constants[8]]);
        } else if (n != null && Reachable.isInteractable(n) && Players.getLocal().getInteracting() == null) {
            n.interact(strings[constants[9]]);
        } else
            Walker.walkTo(new WorldPoint(constants[47], constants[48], constants[0]));
    }

    private void continueDialog()
    {
        // Presses space only when a continue prompt is showing, then sleeps constants[7], which is
        // 2.
        if(Dialog.canContinue())
        {
            Dialog.continueSpace();
            sleep(constants[7]);
        }
    }

    private void stepThree()
    {

        // Last link of the stage 1 chain: it acts after phase one is set and stops once phase
        // three is.
        if(!isPhaseOneDone() || isPhaseThreeDone())
        {
            return;
        }

        int npcId = constants[36];
        WorldPoint npcTile = new WorldPoint(constants[37], constants[38], constants[0]);

        DialogOption[] npcOps = new DialogOption[constants[6]];
        npcOps[constants[0]] = DialogOption.NPC_CONTINUE;
        npcOps[constants[2]] = DialogOption.CHAT_OPTION_THREE;
        npcOps[constants[7]] = DialogOption.PLAYER_CONTINUE;
        npcOps[constants[8]] = DialogOption.NPC_CONTINUE;
        npcOps[constants[9]] = DialogOption.CHAT_OPTION_THREE;
        npcOps[constants[10]] = DialogOption.PLAYER_CONTINUE;
        npcOps[constants[11]] = DialogOption.NPC_CONTINUE;
        npcOps[constants[12]] = DialogOption.NPC_CONTINUE;
        npcOps[constants[13]] = DialogOption.CHAT_OPTION_ONE;

        interactOrWalkTo(npcId, npcTile, npcOps);
    }

    private void interactOrWalkTo(int npcId, WorldPoint npcTile, DialogOption... dialogOptions) {
        // While any dialog is open, the given options are passed to Dialog.invokeDialog and
        // nothing else happens this call. The tile is used only when the NPC is absent or can't be
        // reached; the id and tile are logged before walking.
        if (Dialog.isOpen())
        {
            Dialog.invokeDialog(dialogOptions);
            return;
        }

        NPC n = NPCs.getNearest(npcId);
        if (n == null || !Reachable.isInteractable(n))
        {
            System.out.println("" + npcId + "" + npcTile);
            Walker.walkTo(npcTile);
            sleep(constants[7]);
        } else
            n.interact(strings[constants[10]]);
    }

    private void stepOne() {
        // Acts after phase two is set and before phase one.
        if(!isPhaseTwoDone() || isPhaseOneDone())
        {
            return;
        }

        int npcId = constants[30];
        WorldPoint npcTile = new WorldPoint(constants[31], constants[32], constants[0]);

        DialogOption[] npcOps = new DialogOption[constants[18]];
        npcOps[constants[0]] = DialogOption.NPC_CONTINUE;
        npcOps[constants[2]] = DialogOption.CHAT_OPTION_FOUR;
        npcOps[constants[7]] = DialogOption.PLAYER_CONTINUE;
        npcOps[constants[8]] = DialogOption.NPC_CONTINUE;
        npcOps[constants[9]] = DialogOption.PLAYER_CONTINUE;
        npcOps[constants[10]] = DialogOption.PLAYER_CONTINUE;
        npcOps[constants[11]] = DialogOption.PLAYER_CONTINUE;
        npcOps[constants[12]] = DialogOption.NPC_CONTINUE;

        npcOps[constants[13]] = DialogOption.NPC_CONTINUE;
        npcOps[constants[6]] = DialogOption.CHAT_OPTION_THREE;

        interactOrWalkTo(npcId, npcTile, npcOps);
    }

    private boolean isPhaseOneDone() {
        // The flag counts as set only when varbit 5622 reads exactly 1 (constants[2]); any other
        // value, including 0, gives false. The four methods that follow apply the same test to
        // varbits 5621, 5620, 5624 and 5623.
        if (Static.getClient().getVarbitValue(constants[39]) == constants[2])
        {
            return constants[2] != 0;
        }

        return constants[0] != 0;
    }

    private boolean isPhaseTwoDone() {
        if (Static.getClient().getVarbitValue(constants[40]) == constants[2])
        {
            return constants[2] != 0;
        }

        return constants[0] != 0;
    }

    private boolean isPhaseThreeDone() {
        if (Static.getClient().getVarbitValue(constants[41]) == constants[2])
        {
            return constants[2] != 0;
        }

        return constants[0] != 0;
    }

    private boolean isPhaseFourDone() {
        if (Static.getClient().getVarbitValue(constants[42]) == constants[2])
        {
            return constants[2] != 0;
        }

        return constants[0] != 0;
    }

    private boolean isPhaseFiveDone() {
        if (Static.getClient().getVarbitValue(constants[43]) == constants[2])
        {
            return constants[2] != 0;
        }

        return constants[0] != 0;
    }

    /**
     * The stage comes from the varbit whose id QuestVarbit holds for this quest; run switches on
     * it and stops at 30 or above.
     */
    private int getQuestStage() {return Static.getClient().getVarbitValue(QuestVarbit.QUEST_CLIENT_OF_KOUREND
            .getId());}



    // table of array indices, NPC and item ids, coordinates and varbit ids
    private static void initConstants() {

        // There are 49 entries; the highest index read elsewhere is 48. Indices 6 to 13 and 17 to
        // 23 act as small sizes and array positions, and the rest hold ids and coordinates.
        constants = new int[49];

        constants[0] = 0;
        constants[1] = 30;
        constants[2] = 1;
        constants[3] = 10727;
        constants[4] = 1824;
        constants[5] = 3690;
        constants[6] = 9;
        constants[7] = 2;
        constants[8] = 3;
        constants[9] = 4;
        constants[10] = 5;
        constants[11] = 6;
        constants[12] = 7;
        constants[13] = 8;
        constants[14] = 21261;
        constants[15] = 1709;
        constants[16] = 3882;
        constants[17] = 16;
        constants[18] = 10;
        constants[19] = 11;
        constants[20] = 12;
        constants[21] = 13;
        constants[22] = 14;
        constants[23] = 15;
        constants[24] = 6943;
        constants[25] = 1772;
        constants[26] = 3586;
        constants[27] = 305;
        constants[28] = 1519;
        constants[29] = 3589;
        constants[30] = 7088;
        constants[31] = 1551;
        constants[32] = 3751;
        constants[33] = 7056;
        constants[34] = 1721;
        constants[35] = 3727;
        constants[36] = 6986;
        constants[37] = 1805;
        constants[38] = 3725;
        constants[39] = 5622;
        constants[40] = 5621;
        constants[41] = 5620;
        constants[42] = 5624;
        constants[43] = 5623;
        constants[44] = 21260;
        constants[45] = 314;
        constants[46] = 21259;
        constants[47] = 3232;
        constants[48] = 3296;
    }

}
