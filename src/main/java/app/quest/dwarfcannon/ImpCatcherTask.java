/*
 * Automates one quest as a polled task, reading its progress from a game varp and stopping when
 * another quest is selected in the config or when progress reaches 2. At progress 0 every poll
 * calls the banking, ground-pickup, combat and teleport-or-hand-in steps in that order. Each step
 * checks inventory, equipment and surroundings itself and usually issues a single action, so the
 * sequence advances over many polls. At progress 1 only the NPC dialog runs. Names and action
 * verbs come from a static string table that the class initializer fills before any method here
 * can run.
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
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Widgets;

/**
 * The run method returns true only on the progress-0 path; every other path, including the dialog
 * step, returns false.
 */
@TaskDesc(name = "Completing Imp Catcher")
public class ImpCatcherTask extends Task {

    /**
     * Read on every run to check which quest is selected; nothing else here uses it.
     */
    private final SquireQuesterConfig config;

    /**
     * Guice supplies the config when the framework builds the task.
     */
    @Inject
    public ImpCatcherTask(final SquireQuesterConfig config) {
        this.config = config;
    }

    @Override
    public boolean run() {

        // Only run when Imp Catcher is the selected quest.
        if (!config.quest().equals(Quest2.IMP_CATCHER)) {
            return false;
        }

        // Read once, so the completion check and the switch see the same value within one call.
        final int questProgress = getQuestProgress();

        // Check if Quest is completed.
        if (questProgress >= 2) {
            // Progress 2 or more counts as finished; a negative value gets past this check and
            // reaches the default branch.
            return false;
        }

        // Prints the raw progress to standard output on every call that gets this far.
        System.out.println("" + questProgress);

        switch (questProgress) {
            // All four steps are called regardless of what an earlier one did, so more than one
            // action can be issued in a single poll.
            case 0 -> {
                handleBank();
                pickUpItems();
                fightImps();
                handleHomeTeleport();
                return true;
            }
            case 1 -> {
                // The arrow-style case does not fall through; after the dialog step, control
                // reaches the final return false.
                handleDialog();
            }
            default -> {
                return false;
            }
        }

        return false;
    }

    /**
     * Restocks through several states: it opens item 12736, stops when more than 10 of item 558
     * are held, banks when free slots are 2 or fewer or when fewer than 5000 of item 995 are held
     * and item 1381 is neither carried nor equipped (&& binds before ||), then withdraws 995,
     * equips or buys 1381, and buys 12736 when no 558 is held.
     */
    private void handleBank() {
        // If you're holding a rune pack, open it.
        if (Inventory.contains(12736)) {
            Inventory.getFirst(12736).interact(strings[11]);
            return;
        }

        // If you're holding any runes.
        if (Inventory.contains(558)) {

            // If you're holding more than 10 runes.
            if (Inventory.getCount(true, 558) > 10) {
                // Counts stacks, so 11 runes skip the rest of the method, while 10 let it continue
                // and possibly restock.
                return;
            }
        }

        // Bank when the inventory is nearly full, or when short on coins without a staff
        if (Inventory.getFreeSlots() <= 2 || Inventory.getCount(true, 995) < 5000 && !Inventory.contains(1381) && !Equipment.contains(1381)) {

            // Check if bank is open
            if (!Bank.isOpen()) {
                // Only objects on that exact tile with the name in strings[12] are found; when two
                // or more match, the method returns without acting.
                final List<TileObject> banks = TileObjects.getAt(new WorldPoint(3186, 3436, 0), strings[12]);
                if (banks.isEmpty()) {
                    Walker.walkTo(new WorldPoint(3185, 3436, 0));
                    return;
                }

                if (banks.size() == 1) {
                    if (!Reachable.isInteractable(banks.get(0))) {
                        Walker.walkTo(new WorldPoint(3185, 3436, 0));
                        return;
                    }
                    banks.get(0).interact(strings[13]);
                }
                return;
            } else {

                if (Bank.isOpen()) {
                    // Emptying the inventory here lets the coin withdrawal below run in the same
                    // call.
                    Bank.depositInventory();
                }
            }
        }

        // Check if bank is open
        if (Bank.isOpen()) {

            // If you don't have more than 5000 coins
            if (Inventory.getCount(true, 995) <= 5000) {

                // If bank has enough coins
                if (Bank.getCount(true, 995) >= 5000) {
                    // Runs at 5000 or fewer held, so an inventory with exactly 5000 still
                    // withdraws, giving 10000.
                    Bank.withdraw(995, 5000, Bank.WithdrawMode.ITEM);
                    sleep(5);
                }
            }
        }

        // First equips item 1381 if carried, otherwise buys one from an open shop, otherwise walks
        // to or trades with NPC 2880.
        if (!Equipment.contains(1381)) {
            if (Inventory.contains(1381)) {
                Inventory.getFirst(1381).interact(strings[14]);
                return;
            } else {

                if (Shop.isOpen()) {
                    Shop.buyOne(1381);
                    return;
                }

                final NPC staffShopkeeper = NPCs.getNearest(2880);
                if (staffShopkeeper == null || !Reachable.isInteractable(staffShopkeeper)) {
                    Walker.walkTo(new WorldPoint(3202, 3433, 0));
                    return;
                }

                staffShopkeeper.interact(strings[15]);
                return;
            }
        }

        // A bought batch of item 12736 is opened by the first check of this method on a later
        // poll, which yields item 558.
        if (!Inventory.contains(558)) {

            if (Shop.isOpen()) {
                Shop.buyFifty(12736);
                return;
            }

            final NPC runeShopkeeper = NPCs.getNearest(11435);

            if (runeShopkeeper == null || !Reachable.isInteractable(runeShopkeeper)) {
                Walker.walkTo(new WorldPoint(3254, 3401, 0));
                sleep(2);
                return;
            }

            runeShopkeeper.interact(strings[16]);

            return;
        }


    }

    /**
     * Looks only at the single nearest ground item whose name contains strings[19], and picks it
     * up if it matches a bead the inventory lacks, so at most one pickup happens per call.
     */
    private void pickUpItems() {
        // Check for all items on the floor
        final TileItem item = TileItems.getNearest(tileItem -> tileItem.getName().contains(strings[19]));

        // Check if no items are on the floor
        if (item == null) {
            return;
        }


        // If you don't have the first bead
        if (!Inventory.contains(1470) && item.getName().contains(strings[0])) {
            item.interact(strings[1]);
            return;
        }

        // If you don't have the second bead
        if (!Inventory.contains(1472) && item.getName().contains(strings[2])) {
            item.interact(strings[3]);
            return;
        }

        // If you don't have the third bead
        if (!Inventory.contains(1474) && item.getName().contains(strings[4])) {
            item.interact(strings[5]);
            return;
        }

        // If you don't have the fourth bead
        if (!Inventory.contains(1476) && item.getName().contains(strings[6])) {
            item.interact(strings[7]);
        }
    }

    /**
     * Guards run in order: no runes, all four beads held, a missing bead lying on the ground, or
     * the player already interacting each end the call before any attack.
     */
    private void fightImps() {
        // If you don't have the runes
        if (!Inventory.contains(558)) {
            return;
        }

        // If you've got all beads
        if (Inventory.contains(1470) && Inventory.contains(1472) && Inventory.contains(1474) && Inventory.contains(1476)) {
            return;
        }

        // If a missing bead is lying on the floor, leave it to be picked up
        if (!Inventory.contains(1470) && TileItems.getNearest(1470) != null) {
            return;
        }

        if (!Inventory.contains(1472) && TileItems.getNearest(1472) != null) {
            return;
        }

        if (!Inventory.contains(1474) && TileItems.getNearest(1474) != null) {
            return;
        }

        if (!Inventory.contains(1476) && TileItems.getNearest(1476) != null) {
            return;
        }

        // Already interacting with something
        if (Players.getLocal().getInteracting() != null) {
            return;
        }

        // Pesky click here to continue
        if (Dialog.canContinue()) {
            // Dismisses the continue prompt, then goes on with the checks below in the same call.
            Dialog.continueSpace();
        }

        // Check if auto-cast is active
        if (!Magic.isAutoCasting()) {

            // If you've got the runes
            if (Inventory.contains(558)) {

                // Interact with the autocast widgets when present
                if (Widgets.get(201, 1, 1) != null) {
                    // Each widget is clicked only if it is currently loaded; the return below
                    // ensures the attack happens on a later poll, after autocast is rechecked.
                    Widgets.get(201, 1, 1).interact(strings[8]);
                }

                if (Widgets.get(593, 26) != null) {
                    Widgets.get(593, 26).interact(strings[9]);
                }

                return;
            }
        }


        final NPC nearestImp = NPCs.getNearest(npc -> {
            // Dead NPCs are skipped so the choice does not settle on one that is already dying.
            return npc.getName().equals(strings[18]) && !npc.isDead();
        });

        // Imp can't be found.
        if (nearestImp == null || !Reachable.isInteractable(nearestImp)) {
            Walker.walkTo(new WorldPoint(2627, 3216, 0));
            return;
        }

        // Attacks only inside regions 10290 or 10546; anywhere else it walks to the same point
        // used when no NPC is found.
        if (Players.getLocal().getWorldLocation().getRegionID() != 10290 && Players.getLocal().getWorldLocation().getRegionID() != 10546) {
            Walker.walkTo(new WorldPoint(2627, 3216, 0));
            return;
        }

        nearestImp.interact(strings[10]);

    }

    /**
     * At progress 1 it acts only when all four beads are held, then talks to NPC 7746 and answers
     * the dialog with the fixed option sequence.
     */
    private void handleDialog() {
        // All beads in inventory
        if (Inventory.contains(1470) && Inventory.contains(1472) && Inventory.contains(1474) && Inventory.contains(1476)) {

            interactNpcOrWalk(7746, new WorldPoint(3104, 3163, 2),
                    DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                    DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                    DialogOption.CHAT_OPTION_ONE
            );
        }
    }

    /**
     * At progress 0 with all four beads, it home-teleports unless the player is in one of six
     * listed regions, then walks to NPC 7746 and talks with the same options as handleDialog.
     */
    private void handleHomeTeleport() {
        // All beads in inventory
        if (Inventory.contains(1470) && Inventory.contains(1472) && Inventory.contains(1474) && Inventory.contains(1476)) {

            // If you're outside the regions on the way to the wizard, teleport home first
            if (Players.getLocal().getWorldLocation().getRegionID() != 12850
                    && Players.getLocal().getWorldLocation().getRegionID() != 12849
                    && Players.getLocal().getWorldLocation().getRegionID() != 12593
                    && Players.getLocal().getWorldLocation().getRegionID() != 12594
                    && Players.getLocal().getWorldLocation().getRegionID() != 12338
                    && Players.getLocal().getWorldLocation().getRegionID() != 12337
            ) {

                // Casts only when the teleport is off cooldown and the animation is -1, meaning
                // idle; it returns either way, so walking starts on a later poll inside the listed
                // regions.
                if (!Magic.isHomeTeleportOnCooldown() && Players.getLocal().getAnimation() == -1) {
                    Magic.cast(SpellBook.Standard.HOME_TELEPORT);
                    sleep(10);
                }
                return;
            }

            interactNpcOrWalk(7746, new WorldPoint(3104, 3163, 2),
                    DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                    DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                    DialogOption.CHAT_OPTION_ONE
            );
        }
    }

    private int getQuestProgress() {
        // Its value drives run: 0 and 1 select steps, and 2 or more means done.
        return Vars.getVarp(QuestVarp.QUEST_IMP_CATCHER.getId());
    }

    /**
     * An open dialog is advanced with the given options before anything else, so an ongoing
     * conversation is never restarted by a new click; otherwise it walks until the NPC is
     * reachable and then interacts using strings[17].
     */
    private void interactNpcOrWalk(final int npcId, final WorldPoint worldPoint, final DialogOption... options) {
        if (Dialog.isOpen()) {
            Dialog.invokeDialog(options);
            return;
        }

        final NPC interactNpc = NPCs.getNearest(npcId);

        // NPC can't be found.
        if (interactNpc == null || !Reachable.isInteractable(interactNpc)) {
            Walker.walkTo(worldPoint);
            return;
        }

        interactNpc.interact(strings[17]);
    }

    /**
     * Holds 20 entries filled once at class load, indexed directly by the methods above; a slot
     * holds null when its decryption threw.
     */
    private static String[] strings;

    static {
        // Runs when the class loads, so the table is filled before any instance method reads it.
        initStrings();
    }

    /**
     * Each slot is produced by one of three decoders; which decoder a slot uses differs from slot
     * to slot.
     */
    private static void initStrings() {
        strings = new String[20];
        strings[0] = decryptDes("", "");
        strings[1] = decryptDes("", "");
        strings[2] = decryptDes("", "");
        strings[3] = decryptWithDigest("", "");
        strings[4] = decryptDes("", "");
        strings[5] = decryptDes("", "");
        strings[6] = decryptWithDigest("", "");
        strings[7] = decryptDes("", "");
        strings[8] = xorDecode("", "");
        strings[9] = decryptWithDigest("", "");
        strings[10] = decryptWithDigest("", "");
        strings[11] = decryptWithDigest("", "");
        strings[12] = decryptDes("", "");
        strings[13] = decryptDes("", "");
        strings[14] = decryptDes("", "");
        strings[15] = decryptDes("", "");
        strings[16] = xorDecode("", "");
        strings[17] = decryptDes("", "");
        strings[18] = xorDecode("", "");
        strings[19] = decryptDes("", "");
    }

    /**
     * Builds the key from a digest of the second argument, decrypts the Base64-decoded first
     * argument in mode 2 (Cipher.DECRYPT_MODE) and reads the result as UTF-8; any exception is
     * printed and null is returned.
     */
    private static String decryptWithDigest(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(2, secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String s, final String s2) {
        try {
            // DES keys take 8 bytes, so the digest is cut to its first 8; Arrays.copyOf would
            // zero-pad a shorter digest.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(2, secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the value into text and XORs each character with the key, cycling through the
     * key; with a 3-character key, the character at index 4 uses key[1]. Unlike the cipher
     * helpers, it catches nothing, so a malformed input throws.
     */
    private static String xorDecode(final String value, final String key) {
        final String s = new String(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        int index = 0;
        for (final char c : s.toCharArray()) {
            // XOR works on 16-bit chars, for example 'A' (0x41) ^ 0x20 gives 'a' (0x61).
            sb.append((char) (c ^ charArray[index % charArray.length]));
            ++index;
        }
        return String.valueOf(sb);
    }

}
