/*
 * Automates the museum quiz: the task framework polls run, which returns false when it does
 * nothing and true when it acts. run skips work when another quest is selected, when
 * Movement.shouldWalk is false, or while waitTicks counts down. While varbit 3671 is zero it opens
 * and clicks through the quiz NPC's dialog; after that it visits fourteen display objects in a
 * fixed order until each one's varbit reads 3, then queues the closing NPC dialog. Separately,
 * onWidgetLoaded answers each quiz question as its interface opens. waitTicks and dialogQueued
 * carry state from one poll to the next, and a static table of eight strings supplies every
 * printed line and interaction action.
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
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.WidgetLoaded;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.util.Text;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Completing Natural History Quiz", register = true)
public class NaturalHistoryQuizTask extends Task {
    /**
     * The constructor fills these four from injection; config picks the active quest and quester
     * and taskManager are kept for the framework.
     */
    private final Client client;
    private final SquireQuesterConfig config;
    private final SquireQuester quester;
    private final TaskManager taskManager;
    /**
     * Number of run calls to skip; run lowers it by one per call, so the 5 set after a display
     * click skips five calls.
     */
    private int waitTicks;
    /**
     * Set by handleQuizStep once every display varbit reads 3, and read by run to start the
     * closing NPC dialog.
     */
    private boolean dialogQueued;
    /**
     * Indices 0 to 7 are each read once below: 0 to 3 in the closing dialog, 4 and 5 for display
     * clicks, 6 for the opening talk and 7 for quiz answers.
     */
    private static String[] strings;

    // the string table is decoded once when the class is loaded
    static {
        initStrings();
    }

    /**
     * Hashes the key, keeps the first 8 bytes of the digest as the DES key, then decrypts the
     * Base64-decoded input as UTF-8; any exception prints its stack trace and yields null.
     */
    private static String desDecrypt(String encryptedData, String keyStr) {
        try {
            SecretKeySpec key = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(keyStr.getBytes(StandardCharsets.UTF_8)),
                            8),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(encryptedBytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the whole digest of the key as the secret key, unlike desDecrypt; failures also print a
     * stack trace and return null.
     */
    private static String digestDecrypt(String encryptedData, String keyStr) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] key = sha.digest(keyStr.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(key, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input, then XORs each character with the key character at position modulo
     * key length, so with a two-character key the characters at 0, 2 and 4 all use the key's first
     * character.
     */
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyArray = key.toCharArray();
        int pos = 0;

        for (char c : encoded.toCharArray()) {
            builder.append((char) (c ^ keyArray[pos++ % keyArray.length]));
        }

        return String.valueOf(builder);
    }

    /**
     * Runs once from the static block, so every instance shares the same eight decoded values, and
     * a slot whose decode failed stays null.
     */
    private static void initStrings() {
        strings = new String[8];
        strings[0] = desDecrypt("", "");
        strings[1] = digestDecrypt("", "");
        strings[2] = xorDecode("", "");
        strings[3] = digestDecrypt("", "");
        strings[4] = digestDecrypt("", "");
        strings[5] = digestDecrypt("", "");
        strings[6] = xorDecode("", "");
        strings[7] = desDecrypt("", "");
    }

    @Inject
    public NaturalHistoryQuizTask(Client client, SquireQuesterConfig config, SquireQuester quester, TaskManager taskManager) {
        this.client = client;
        this.config = config;
        this.quester = quester;
        this.taskManager = taskManager;
    }

    @Subscribe
    public void onWidgetLoaded(WidgetLoaded event) {
        // Only the quiz interface group 533 is handled; any other widget load returns at once.
        if (isNotEqual(event.getGroupId(), 533)) {
            return;
        }

        Widget question = client.getWidget(WidgetInfo.VARROCK_MUSEUM_QUESTION);
        if (isNull(question)) {
            return;
        }

        // QuizAnswers is handed the question text and the ids of the three answer widgets and
        // returns the matching widget, or null when none matches.
        Widget correctAnswer = QuizAnswers.findAnswer(client, question.getText(), new int[]{WidgetInfo.VARROCK_MUSEUM_FIRST_ANSWER.getId(), WidgetInfo.VARROCK_MUSEUM_SECOND_ANSWER.getId(), WidgetInfo.VARROCK_MUSEUM_THIRD_ANSWER.getId()});

        if (isNull(correctAnswer)) {
            return;
        }

        String answer = correctAnswer.getText();

        // Clicks only when removing tags leaves the text unchanged, so an answer whose text still
        // carries tags is left alone.
        if (isTrue(answer.equals(Text.removeTags(answer)) ? 1 : 0)) {
            WidgetPackets.widgetAction(correctAnswer, strings[7]);
        }
    }

    /**
     * Used only after every display is done: with no dialog open it clicks NPC 6001, or walks
     * toward its area when it is not nearby; with a dialog open it continues through nine fixed
     * steps.
     */
    private void handleNpcDialog() {
        System.out.println(strings[0]);

        // Both checks must fail, meaning no continue prompt and no option list, before a new
        // interaction starts; otherwise an open dialog would be interrupted.
        if (isZero(Dialog.canContinue() ? 1 : 0) && isZero(Dialog.isViewingOptions() ? 1 : 0)) {
            NPC nearest = NPCs.getNearest(6001);
            if (isNotNull(nearest)) {
                nearest.interact(strings[1]);
                System.out.println(strings[2]);
            } else {
                Walker.walkTo(new WorldPoint(1759, 4955, 0));
            }
            return;
        }

        System.out.println(strings[3]);
        Dialog.invokeDialog(
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE
        );
    }

    // each varbit tracks one display; a value of 3 means it is finished
    private void handleQuizStep() {
        // Cleared first, so the flag stays true only while every varbit reads 3.
        setDialogQueued(false);

        if (isNotEqual(Vars.getBit(3675), 3)) {
            interactObjectAt(new WorldPoint(1743, 4978, 0), 24605);
        } else if (isNotEqual(Vars.getBit(3680), 3)) {
            interactObjectAt(new WorldPoint(1753, 4978, 0), 24606);
        } else if (isNotEqual(Vars.getBit(3672), 3)) {
            interactObjectAt(new WorldPoint(1768, 4978, 0), 24607);
        } else if (isNotEqual(Vars.getBit(3681), 3)) {
            interactObjectAt(new WorldPoint(1778, 4978, 0), 24608);
        } else if (isNotEqual(Vars.getBit(3674), 3)) {
            interactObjectAt(new WorldPoint(1776, 4963, 0), 24613);
        } else if (isNotEqual(Vars.getBit(3677), 3)) {
            interactObjectAt(new WorldPoint(1783, 4963, 0), 24614);
        } else if (isNotEqual(Vars.getBit(3676), 3)) {
            interactObjectAt(new WorldPoint(1774, 4957, 0), 24615);
        } else if (isNotEqual(Vars.getBit(3682), 3)) {
            interactObjectAt(new WorldPoint(1781, 4957, 0), 24616);
        } else if (isNotEqual(Vars.getBit(3684), 3)) {
            interactObjectAt(new WorldPoint(1762, 4938, 0), 24618);
        } else if (isNotEqual(Vars.getBit(3683), 3)) {
            interactObjectAt(new WorldPoint(1755, 4940, 0), 24617);
        } else if (isNotEqual(Vars.getBit(3673), 3)) {
            interactObjectAt(new WorldPoint(1742, 4957, 0), 24612);
        } else if (isNotEqual(Vars.getBit(3678), 3)) {
            interactObjectAt(new WorldPoint(1735, 4957, 0), 24611);
        } else if (isNotEqual(Vars.getBit(3679), 3)) {
            interactObjectAt(new WorldPoint(1737, 4963, 0), 24609);
        } else if (isNotEqual(Vars.getBit(3685), 3)) {
            interactObjectAt(new WorldPoint(1744, 4963, 0), 24610);
        } else {
            // Reached only when all fourteen varbits read 3; the next run call then also calls
            // handleNpcDialog.
            setDialogQueued(true);
        }
    }

    /**
     * Clicks the first object with this id on this tile and then pauses run for five calls; if
     * none is loaded there, it walks to the tile and the click happens on a later call.
     */
    private void interactObjectAt(WorldPoint location, int id) {
        TileObject target = TileObjects.getAt(location, id).stream().findFirst().orElse(null);
        if (isNotNull(target)) {
            System.out.println(strings[4]);
            target.interact(strings[5]);
            setWaitTicks(5);
        } else {
            Walker.walkTo(location);
        }
    }

    /**
     * Opening conversation while varbit 3671 is zero: it either starts the talk, waiting on the
     * sleepWhile check until a dialog opens, or walks toward the NPC; when a dialog is already
     * open it sends a fixed sequence that ends by choosing the first chat option.
     */
    private void talkToQuizNpc() {
        if (isZero(Dialog.canContinue() ? 1 : 0) && isZero(Dialog.isViewingOptions() ? 1 : 0)) {
            NPC nearest = NPCs.getNearest(6001);
            if (isNotNull(nearest)) {
                nearest.interact(strings[6]);
                // wait until the dialog opens
                sleepWhile(10, () -> !Dialog.isOpen());
            } else {
                Walker.walkTo(new WorldPoint(1759, 4955, 0));
            }
            return;
        }

        Dialog.invokeDialog(
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_ONE
        );
    }

    public boolean run() {
        // With another quest selected the task returns false and does nothing else on this call.
        if (isZero(config.quest().equals(Quest2.NATURAL_HISTORY_QUIZ) ? 1 : 0)) {
            return false;
        }

        if (isZero(Movement.shouldWalk() ? 1 : 0)) {
            return false;
        }

        // A pending wait uses up this call: one tick is taken off and nothing else runs.
        if (isAtLeast(getWaitTicks(), 1)) {
            waitTicks -= 1;
            return false;
        }

        // Zero means the quiz has not begun, so talking to the NPC comes before any display work.
        if (isZero(Vars.getBit(3671))) {
            talkToQuizNpc();
            return true;
        }

        // The closing dialog runs before handleQuizStep, which then resets the flag and, with
        // every varbit still at 3, sets it again for the next call.
        if (isTrue(dialogQueued ? 1 : 0)) {
            handleNpcDialog();
        }

        handleQuizStep();
        return true;
    }

    public int getWaitTicks() {
        return waitTicks;
    }

    public void setWaitTicks(int waitTicks) {
        this.waitTicks = waitTicks;
    }

    public boolean getDialogQueued() {
        return dialogQueued;
    }

    public void setDialogQueued(boolean dialogQueued) {
        this.dialogQueued = dialogQueued;
    }

    /**
     * These helpers take booleans converted to 1 or 0, or plain ints, and wrap single comparisons.
     */
    private static boolean isNull(Object c) {
        return c == null;
    }

    private static boolean isTrue(int c) {
        return c != 0;
    }

    private static boolean isZero(int c) {
        return c == 0;
    }

    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }

    private static boolean isNotNull(Object c) {
        return c != null;
    }

    private static boolean isNotEqual(int a, int b) {
        return a != b;
    }
}
