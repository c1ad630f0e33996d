/*
 * Automates one quest's dialog through the client's task framework, one step per call. Each run
 * call checks that the configured quest is Quest2.RUNE_MYSTERIES and reads the quest's progress
 * varp. It then sends each listed stage to a routine that either walks toward an NPC, starts an
 * interaction, or feeds a scripted list of options to an open dialog. A static table of ints
 * supplies every array size, slot index, coordinate, wait value and cipher mode. A table of
 * decoded strings supplies the NPC names and interaction actions. Both tables are built once at
 * class load, constants first.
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
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;

/**
 * Keeps no mutable per-instance state: the injected fields are final, and each run call re-reads
 * the varp and dialog state, so it never resumes from a remembered position.
 */
@TaskDesc(name = "Completing Restless Ghost")
public class RestlessGhostQuestTask extends Task {

    private final Client client;
    private final TaskManager taskManager;
    /**
     * Read at the start of every run call to decide whether this task has anything to do.
     */
    private final SquireQuesterConfig config;
    /**
     * Sized by constants[12] and filled only in initLookupStrings. A slot read before it is
     * assigned holds null, which would then reach NPCs.getNearest or interact as a name or action.
     */
    private static String[] lookupStrings;
    private final SquireQuester quester;

    /**
     * Holds the 48 ints built by initConstants. Static methods, instance methods and the wait
     * lambdas all index into it, so it must be filled before any of them run.
     */
    private static int[] constants;

    static {
        // Order matters: initLookupStrings sizes its array with constants[12], and the decoders
        // read constants[0] and constants[7]. Calling it first would dereference a null array.
        initConstants();
        initLookupStrings();
    }

    /**
     * Decodes each slot with one of three decoders. The two DES decoders catch their own
     * exceptions and store null. decodeXorBase64 has no catch, so an exception there leaves the
     * static initializer and fails class loading with ExceptionInInitializerError.
     */
    private static void initLookupStrings() {
        lookupStrings = new String[constants[12]];
        lookupStrings[constants[0]] = decryptDesEmptyKey("", "");
        lookupStrings[constants[2]] = decryptDesWithDigestKey("", "");
        lookupStrings[constants[7]] = decodeXorBase64("", "");
        lookupStrings[constants[8]] = decryptDesEmptyKey("", "");
        lookupStrings[constants[9]] = decryptDesEmptyKey("", "");
        lookupStrings[constants[10]] = decryptDesWithDigestKey("", "");
        lookupStrings[constants[1]] = decryptDesWithDigestKey("", "");
        lookupStrings[constants[11]] = decodeXorBase64("", "");
    }

    /**
     * Returns constants[0] != 0 from both gates and from the default branch, and constants[2] != 0
     * after any stage routine ran. Every call therefore performs at most one walk, one
     * interact-and-wait, or one invokeDialog.
     */
    public boolean run() {
        // The boolean is turned into 1 or 0 for isZero, so this branch is taken when the
        // configured quest is not RUNE_MYSTERIES.
        if (isZero(config.quest().equals(Quest2.RUNE_MYSTERIES) ? 1 : 0)) {
            return constants[0] != 0;
        }

        int progress = getQuestProgress();
        // Any progress at or above constants[1] is handled here, before the switch, and yields the
        // same result as the wrong-quest gate.
        if (isAtLeast(progress, constants[1])) {
            return constants[0] != 0;
        }
        // Prints the raw progress value to standard output on every call that passes both gates.
        System.out.println("" + progress);
        // Each quest stage is handled by its own dialog routine
        switch (progress) {
            // Only stages 0, 1, 2, 3 and 5 have routines. For example, progress 4 or a negative
            // value falls to default and returns without touching the game.
            case 0:
                talkToNpcStageZero();
                // constants[2] is the length of a one-character string, so every stage branch
                // returns true.
                return constants[2] != 0;
            case 1:
                // Stages 1 and 2 share one routine, so both stages run the same NPC lookup, walk
                // target and option list.
                talkToNpcStageOneAndTwo();
                return constants[2] != 0;
            case 2:
                talkToNpcStageOneAndTwo();
                return constants[2] != 0;
            case 3:
                talkToNpcStageThree();
                return constants[2] != 0;
            case 5:
                talkToNpcStageFive();
                return constants[2] != 0;
            default:
                return constants[0] != 0;

        }
    }

    /**
     * Base64-decodes the input bytes and reads them as UTF-8. It then XORs each character with the
     * key character at keyIndex modulo the key length, cycling through the key. With a
     * two-character key, positions 0, 1, 2 and 3 use key characters 0, 1, 0 and 1.
     */
    private static String decodeXorBase64(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();

        char[] keyChars = key.toCharArray();
        // keyIndex and i start from the same table entry and are incremented together, so they
        // stay equal for the whole loop.
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = constants[0];
        while (isLessThan(i, length)) {
            char c = chars[i];
            // XOR with the same key character undoes itself, so this loop reverses whatever XOR
            // produced the input. The cast keeps the 16-bit result as a char.
            builder.append((char)(c
                    ^ keyChars[keyIndex
                    % keyChars.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(builder);
    }

    /**
     * Hashes the key's UTF-8 bytes and resizes the digest to constants[12] bytes with
     * Arrays.copyOf, which truncates a longer digest or zero-pads a shorter one. The result is
     * used as a DES key to decrypt the Base64-decoded input, and the plaintext is read as UTF-8.
     */
    private static String decryptDesWithDigestKey(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance(""
                            )
                            .digest(key.getBytes(StandardCharsets.UTF_8)), constants[12]),
                    "DES");
            // The bare algorithm name "DES" leaves the mode and padding to the security provider's
            // defaults for that algorithm.
            Cipher cipher = Cipher.getInstance("DES");

            // constants[7] is the length of a two-space string, 2, which equals
            // Cipher.DECRYPT_MODE, so the cipher is set up to decrypt.
            cipher.init(
                    constants[7],
                    keySpec
            );
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, from digest lookup through padding, is printed and turned into a null
            // return, which initLookupStrings stores as the slot value.
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    /**
     * Acts only when no dialog can be continued and no options are shown. It then looks up the
     * nearest NPC by one name and walks or interacts. While a dialog is open, it passes the whole
     * option script to Dialog.invokeDialog instead.
     */
    private void talkToNpcStageZero() {
        if (isZero(Dialog.canContinue() ? 1 : 0) && isZero(Dialog.isViewingOptions() ? 1 : 0)) {
            // A one-slot name array, since constants[2] is 1.
            String[] names = new String[constants[2]];
            names[constants[0]] = lookupStrings[constants[1]];
            NPC nearest = NPCs.getNearest(names);
            // Walks when the NPC is absent or not interactable. Each call issues one walkTo, so
            // reaching the NPC spans several run calls before the interaction branch is taken.
            if (!isNotNull(nearest) || !isNonZero(Reachable.isInteractable(nearest) ? 1 : 0)) {
                // Unlike the other stages, the plane argument here is constants[2], which is 1,
                // not constants[0].
                Walker.walkTo(new WorldPoint(constants[46], constants[47], constants[2]));
            } else {
                nearest.interact(lookupStrings[constants[11]]);
                // Wait until the dialog opens
                sleepWhile(constants[3], () -> (isZero(Dialog.isOpen() ? 1 : 0) ? constants[2] : constants[0]) != 0);
            }

        } else {
            // The array length, constants[16], must exceed every index written below, or a write
            // throws ArrayIndexOutOfBoundsException. Slots are placed by index value, not by line
            // order, so the sequence order follows the index values.
            DialogOption[] options = new DialogOption[constants[16]];
            options[constants[0]] = DialogOption.NPC_CONTINUE;
            options[constants[2]] = DialogOption.CHAT_OPTION_ONE;
            options[constants[7]] = DialogOption.PLAYER_CONTINUE;
            options[constants[8]] = DialogOption.NPC_CONTINUE;
            options[constants[9]] = DialogOption.PLAYER_CONTINUE;
            options[constants[10]] = DialogOption.NPC_CONTINUE;
            options[constants[1]] = DialogOption.QUEST;
            options[constants[11]] = DialogOption.NPC_CONTINUE;
            options[constants[12]] = DialogOption.NPC_CONTINUE;
            options[constants[13]] = DialogOption.CHAT_OPTION_ONE;
            options[constants[3]] = DialogOption.PLAYER_CONTINUE;
            options[constants[14]] = DialogOption.NPC_CONTINUE;
            options[constants[15]] = DialogOption.PLAIN_CONTINUE;
            Dialog.invokeDialog(options);
        }
    }

    /**
     * Reads the varp fresh on each call, so progress made by the dialog is seen on the next run.
     */
    private int getQuestProgress() {
        return Vars.getVarp(
                QuestVarp.QUEST_RUNE_MYSTERIES
                        .getId());
    }

    /**
     * Uses the same walk target as talkToNpcStageOneAndTwo, but looks up the name at constants[0]
     * and interacts with the action at constants[2].
     */
    private void talkToNpcStageFive() {
        if (isZero(Dialog.canContinue() ? 1 : 0) && isZero(Dialog.isViewingOptions() ? 1 : 0)) {
            String[] names = new String[constants[2]];
            names[constants[0]] = lookupStrings[constants[0]];
            NPC nearest = NPCs.getNearest(names);
            if (!isNotNull(nearest) || !isNonZero(Reachable.isInteractable(nearest) ? 1 : 0)) {
                Walker.walkTo(new WorldPoint(constants[4],
                        constants[5], constants[0]));
            } else {
                nearest.interact(lookupStrings[constants[2]]);
                // The lambda yields constants[2] while no dialog is open and constants[0] once one
                // is. Comparing with zero turns that into the wait condition, so the wait ends
                // early only if constants[0] is zero. Otherwise it runs its full constants[3]
                // limit.
                sleepWhile(constants[3], () -> (isZero(Dialog.isOpen() ? 1 : 0) ? constants[2] : constants[0]) != 0);
            }
        } else {
            // The option list sized by constants[6] matches talkToNpcStageOneAndTwo entry for
            // entry, so a change meant for both must be made in both.
            DialogOption[] options = new DialogOption[constants[6]];
            options[constants[0]] = DialogOption.NPC_CONTINUE;
            options[constants[2]] = DialogOption.PLAYER_CONTINUE;
            options[constants[7]] = DialogOption.NPC_CONTINUE;
            options[constants[8]] = DialogOption.PLAYER_CONTINUE;
            options[constants[9]] = DialogOption.NPC_CONTINUE;
            options[constants[10]] = DialogOption.CHAT_OPTION_ONE;
            options[constants[1]] = DialogOption.PLAYER_CONTINUE;
            options[constants[11]] = DialogOption.QUEST;
            options[constants[12]] = DialogOption.NPC_CONTINUE;
            options[constants[13]] = DialogOption.QUEST;
            options[constants[3]] = DialogOption.NPC_CONTINUE;
            options[constants[14]] = DialogOption.PLAYER_CONTINUE;
            options[constants[15]] = DialogOption.NPC_CONTINUE;
            options[constants[16]] = DialogOption.PLAYER_CONTINUE;
            options[constants[17]] = DialogOption.NPC_CONTINUE;
            options[constants[18]] = DialogOption.CHAT_OPTION_ONE;
            options[constants[19]] = DialogOption.PLAYER_CONTINUE;
            options[constants[20]] = DialogOption.NPC_CONTINUE;
            options[constants[21]] = DialogOption.NPC_CONTINUE;
            options[constants[22]] = DialogOption.NPC_CONTINUE;
            options[constants[23]] = DialogOption.NPC_CONTINUE;
            options[constants[24]] = DialogOption.NPC_CONTINUE;
            options[constants[25]] = DialogOption.NPC_CONTINUE;
            options[constants[26]] = DialogOption.NPC_CONTINUE;
            options[constants[27]] = DialogOption.PLAYER_CONTINUE;
            options[constants[28]] = DialogOption.NPC_CONTINUE;
            options[constants[29]] = DialogOption.NPC_CONTINUE;
            options[constants[30]] = DialogOption.NPC_CONTINUE;
            options[constants[31]] = DialogOption.PLAYER_CONTINUE;
            options[constants[32]] = DialogOption.NPC_CONTINUE;
            options[constants[33]] = DialogOption.NPC_CONTINUE;
            options[constants[34]] = DialogOption.PLAYER_CONTINUE;
            options[constants[35]] = DialogOption.NPC_CONTINUE;
            options[constants[36]] = DialogOption.NPC_CONTINUE;
            options[constants[37]] = DialogOption.CHAT_OPTION_ONE;
            options[constants[38]] = DialogOption.PLAYER_CONTINUE;
            options[constants[39]] = DialogOption.NPC_CONTINUE;
            options[constants[40]] = DialogOption.QUEST;
            options[constants[41]] = DialogOption.NPC_CONTINUE;
            options[constants[42]] = DialogOption.PLAYER_CONTINUE;
            options[constants[43]] = DialogOption.NPC_CONTINUE;
            Dialog.invokeDialog(options);
        }
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    /**
     * Like decryptDesWithDigestKey, but it uses the whole digest as key bytes, with no resizing.
     * It also takes the digest, key and cipher algorithm names from string literals. Exceptions
     * are printed and null is returned.
     */
    private static String decryptDesEmptyKey(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");

            // Same decrypt mode as the other DES decoder, taken from constants[7].
            cipher.init(
                    constants[7],
                    keySpec
            );
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Looks up the NPC name at constants[9] and uses the action at constants[10]. It walks to the
     * constants[4] and constants[5] point on plane constants[0] when the NPC is missing or
     * unreachable.
     */
    private void talkToNpcStageOneAndTwo() {
        if (isZero(Dialog.canContinue() ? 1 : 0) && isZero(Dialog.isViewingOptions() ? 1 : 0)) {
            String[] names = new String[constants[2]];
            names[constants[0]] = lookupStrings[constants[9]];
            NPC nearest = NPCs.getNearest(names);
            if (!isNotNull(nearest) || !isNonZero(Reachable.isInteractable(nearest) ? 1 : 0)) {
                Walker.walkTo(new WorldPoint(constants[4],
                        constants[5], constants[0]));
            } else {
                nearest.interact(lookupStrings[constants[10]]);
                // Waits under the same zero-comparison rule as the stage five wait.
                sleepWhile(constants[3], () -> (isZero(Dialog.isOpen() ? 1 : 0) ? constants[2] : constants[0]) != 0);
            }
        } else {
            // Same size and contents as the stage five option list. It is placed through the
            // shared index table, so the order follows the index values.
            DialogOption[] options = new DialogOption[constants[6]];
            options[constants[0]] = DialogOption.NPC_CONTINUE;
            options[constants[2]] = DialogOption.PLAYER_CONTINUE;
            options[constants[7]] = DialogOption.NPC_CONTINUE;
            options[constants[8]] = DialogOption.PLAYER_CONTINUE;
            options[constants[9]] = DialogOption.NPC_CONTINUE;
            options[constants[10]] = DialogOption.CHAT_OPTION_ONE;
            options[constants[1]] = DialogOption.PLAYER_CONTINUE;
            options[constants[11]] = DialogOption.QUEST;
            options[constants[12]] = DialogOption.NPC_CONTINUE;
            options[constants[13]] = DialogOption.QUEST;
            options[constants[3]] = DialogOption.NPC_CONTINUE;
            options[constants[14]] = DialogOption.PLAYER_CONTINUE;
            options[constants[15]] = DialogOption.NPC_CONTINUE;
            options[constants[16]] = DialogOption.PLAYER_CONTINUE;
            options[constants[17]] = DialogOption.NPC_CONTINUE;
            options[constants[18]] = DialogOption.CHAT_OPTION_ONE;
            options[constants[19]] = DialogOption.PLAYER_CONTINUE;
            options[constants[20]] = DialogOption.NPC_CONTINUE;
            options[constants[21]] = DialogOption.NPC_CONTINUE;
            options[constants[22]] = DialogOption.NPC_CONTINUE;
            options[constants[23]] = DialogOption.NPC_CONTINUE;
            options[constants[24]] = DialogOption.NPC_CONTINUE;
            options[constants[25]] = DialogOption.NPC_CONTINUE;
            options[constants[26]] = DialogOption.NPC_CONTINUE;
            options[constants[27]] = DialogOption.PLAYER_CONTINUE;
            options[constants[28]] = DialogOption.NPC_CONTINUE;
            options[constants[29]] = DialogOption.NPC_CONTINUE;
            options[constants[30]] = DialogOption.NPC_CONTINUE;
            options[constants[31]] = DialogOption.PLAYER_CONTINUE;
            options[constants[32]] = DialogOption.NPC_CONTINUE;
            options[constants[33]] = DialogOption.NPC_CONTINUE;
            options[constants[34]] = DialogOption.PLAYER_CONTINUE;
            options[constants[35]] = DialogOption.NPC_CONTINUE;
            options[constants[36]] = DialogOption.NPC_CONTINUE;
            options[constants[37]] = DialogOption.CHAT_OPTION_ONE;
            options[constants[38]] = DialogOption.PLAYER_CONTINUE;
            options[constants[39]] = DialogOption.NPC_CONTINUE;
            options[constants[40]] = DialogOption.QUEST;
            options[constants[41]] = DialogOption.NPC_CONTINUE;
            options[constants[42]] = DialogOption.PLAYER_CONTINUE;
            options[constants[43]] = DialogOption.NPC_CONTINUE;
            Dialog.invokeDialog(options);
        }
    }

    /**
     * Compares progress against constants[1] in run. Equality counts as reaching the threshold.
     */
    private static boolean isAtLeast(int left, int right) {
        return left >= right;
    }

    /**
     * Looks up the NPC name at constants[7] and uses the action at constants[8]. It walks to the
     * constants[44] and constants[45] point on plane constants[0].
     */
    private void talkToNpcStageThree() {
        if (isZero(Dialog.canContinue() ? 1 : 0) && isZero(Dialog.isViewingOptions() ? 1 : 0)) {
            String[] names = new String[constants[2]];
            names[constants[0]] = lookupStrings[constants[7]];
            NPC nearest = NPCs.getNearest(names);
            if (!isNotNull(nearest) || !isNonZero(Reachable.isInteractable(nearest) ? 1 : 0)) {
                Walker.walkTo(new WorldPoint(constants[44],
                        constants[45], constants[0]));
            } else {
                nearest.interact(lookupStrings[constants[8]]);
                sleepWhile(constants[3], () -> (isZero(Dialog.isOpen() ? 1 : 0) ? constants[2] : constants[0]) != 0);
            }
        } else {
            // Sized by constants[19]. This list is the only one whose second step is
            // CHAT_OPTION_TWO rather than CHAT_OPTION_ONE.
            DialogOption[] options = new DialogOption[constants[19]];
            options[constants[0]] = DialogOption.NPC_CONTINUE;
            options[constants[2]] = DialogOption.CHAT_OPTION_TWO;
            options[constants[7]] = DialogOption.PLAYER_CONTINUE;
            options[constants[8]] = DialogOption.NPC_CONTINUE;
            options[constants[9]] = DialogOption.PLAYER_CONTINUE;
            options[constants[10]] = DialogOption.NPC_CONTINUE;
            options[constants[1]] = DialogOption.QUEST;
            options[constants[11]] = DialogOption.NPC_CONTINUE;
            options[constants[12]] = DialogOption.QUEST;
            options[constants[13]] = DialogOption.NPC_CONTINUE;
            options[constants[3]] = DialogOption.NPC_CONTINUE;
            options[constants[14]] = DialogOption.PLAYER_CONTINUE;
            options[constants[15]] = DialogOption.NPC_CONTINUE;
            options[constants[16]] = DialogOption.NPC_CONTINUE;
            options[constants[17]] = DialogOption.NPC_CONTINUE;
            options[constants[18]] = DialogOption.QUEST;
            Dialog.invokeDialog(options);
        }
    }

    /**
     * Each entry is a constant expression evaluated once at class load. Entries 4, 5 and 44 to 47
     * serve as walk coordinates, and the rest serve as sizes, slot indexes, the cipher mode and
     * the wait value.
     */
    private static void initConstants() {
        // Length 48 covers the highest index read anywhere, constants[47].
        constants = new int[48];
        // Java binds + and - tighter than ^, and & tighter than ^. A mixed entry like
        // constants[12] therefore groups as (146 + 90 - 111 + 32) ^ (46 + 14 + 35 + 54).
        constants[0] = (0x6C
                ^ 0x5F
                ^ (0x12
                ^ 0x24)) & (56
                + 44
                - 87
                + 182
                ^ 96
                + 93
                - 141
                + 150
                ^ -" ".length());
        constants[1] = 0x1D
                ^ 0x14
                ^ (0xBF
                ^ 0xB0);
        // String-length entries evaluate to the literal's character count: one space here, two and
        // three spaces for entries 7 and 8.
        constants[2] = " ".length();
        constants[3] = 0x20
                ^ 0x2A;
        // ~a & b keeps the bits of b that are clear in a. The coordinate entries 4, 5 and 44 to 47
        // use this form.
        constants[4] = ~0x7199 & 0x7DB9;
        constants[5] = ~0x520D & 0x776F;
        constants[6] = 0x7D
                ^ 0x12
                ^ (0xF9
                ^ 0xBF);
        constants[7] = "  ".length();
        constants[8] = "   ".length();
        constants[9] = 0x39
                ^ 0x3D;
        constants[10] = 4
                ^ 1;
        constants[11] = 0x4A
                ^ 0x14
                ^ (0xE7
                ^ 0xBE);
        constants[12] = 146
                + 90
                - 111
                + 32
                ^ 46
                + 14
                - -35
                + 54;
        constants[13] = 0x14
                ^ 0
                ^ (0x2E
                ^ 0x33);
        constants[14] = 122
                + 4
                - 0
                + 13
                ^ 116
                + 81
                - 99
                + 30;
        constants[15] = 90
                + 97
                - 56
                + 5
                ^ 78
                + 113
                - 117
                + 58;
        constants[16] = 0xA6
                ^ 0xAB;
        constants[17] = 0xB
                ^ 5;
        constants[18] = 0x59
                ^ 0x13
                ^ (0x68
                ^ 0x2D);
        constants[19] = 0x12
                ^ 2;
        constants[20] = 0xA1
                ^ 0xB0;
        constants[21] = 0xB5
                ^ 0xA7;
        constants[22] = 0x55
                ^ 0x74
                ^ (0xBD
                ^ 0x8F);
        constants[23] = 0x29
                ^ 0x3D;
        constants[24] = 0x3E
                ^ 0x2B;
        constants[25] = 0x21
                ^ 0x37;
        constants[26] = 0x5B
                ^ 0x1F
                ^ (0x7E
                ^ 0x2D);
        constants[27] = 46
                + 50
                - -22
                + 13
                ^ 130
                + 22
                - 63
                + 66;
        constants[28] = 0xB3
                ^ 0xAA;
        constants[29] = 93
                + 86
                - 105
                + 116
                ^ 31
                + 108
                - -19
                + 6;
        constants[30] = 0xD9
                ^ 0xC2;
        constants[31] = 0x58
                ^ 0x44;
        constants[32] = 0xC
                ^ 0x11;
        constants[33] = 0x49
                ^ 0x70
                ^ (0xBB
                ^ 0x9C);
        constants[34] = 162
                + 41
                - 159
                + 130
                ^ 67
                + 4
                - -15
                + 91;
        constants[35] = 0x9E
                ^ 0xBE;
        constants[36] = 0x54
                ^ 0x1B
                ^ (0x40
                ^ 0x2E);
        constants[37] = 5
                ^ 0x30
                ^ (0x30
                ^ 0x27);
        constants[38] = 0x4E
                ^ 0x6D;
        constants[39] = 0x42
                ^ 0x66;
        constants[40] = 0x79
                ^ 0x6A
                ^ (0x7C
                ^ 0x4A);
        // Groups as ((0x6C ^ 0x55) & ~(3 ^ 0x3A)) ^ (0x18 ^ 0x3E), because & binds tighter than ^.
        constants[41] = (0x6C
                ^ 0x55)
                & ~(3
                ^ 0x3A)
                ^ (0x18
                ^ 0x3E);
        constants[42] = 0x13
                ^ 0x7D
                ^ (2
                ^ 0x4B);
        constants[43] = 0xEC
                ^ 0xC4;
        constants[44] = ~0x340 & 0xFF4;
        constants[45] = ~0x62A6 & 0x6FEF;
        constants[46] = ~0x362 & 0xFEB;
        // The left operand is negated before the &, so the AND works on that value's
        // two's-complement bit pattern.
        constants[47] = -(~0xDBE & 0x1FBF) & (~0x128 & 0x1FBF);
    }

    /**
     * Guice supplies all four dependencies. The fields are final and assigned once, and only
     * config is read by the shown methods.
     */
    @Inject
    public RestlessGhostQuestTask(Client client, SquireQuesterConfig config, SquireQuester quester
            , TaskManager taskManager) {
        this.client = client;
        this.config = config;
        this.quester = quester;
        this.taskManager = taskManager;
    }

    /**
     * Wraps an int test. Callers pass booleans converted to 1 or 0 with a ternary, so isZero(x ? 1
     * : 0) is true when x is false.
     */
    private static boolean isZero(int i) {
        return i == 0;
    }

    /**
     * Guards the NPC returned by NPCs.getNearest, which the stage routines treat as possibly
     * absent.
     */
    private static boolean isNotNull(Object o) {
        return o != null;
    }

}
