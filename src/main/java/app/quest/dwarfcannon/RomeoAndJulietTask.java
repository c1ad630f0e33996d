/*
 * Drives the quest named by Quest2.ROMEO_AND_JULIET forward a small step per call to run, choosing
 * the step from the quest's varp value. run checks that the configured quest matches, reads the
 * varp and dispatches on it. Most stage methods build a fixed list of dialog answers and pass it,
 * with an NPC id and a fallback tile, to talkToNpc. talkToNpc then answers an open dialog, starts
 * talking to a reachable NPC, or walks toward the tile. Item gathering follows the same pattern
 * with objects and ground items. All numbers and action strings come from two static tables filled
 * at class load, integers first.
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
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Completing Romeo And Juliet")
public class RomeoAndJulietTask extends Task
{

    /**
     * Decrypts a Base64 string. The key's UTF-8 bytes are hashed with MessageDigest and the digest
     * becomes the secret key. The cipher is initialised with intConstants[7], which is 2, the
     * value of Cipher.DECRYPT_MODE, and the plaintext is read back as UTF-8. Any exception, from
     * algorithm lookup, key setup, padding or Base64, is printed and becomes a null result, so
     * callers get null rather than a throw.
     */
    private static String decryptCipher(String encrypted, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[7], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encrypted, String key)
    {
        try
        {
            // DES takes an 8-byte key, so the digest is cut to its first intConstants[13] = 8
            // bytes with Arrays.copyOf. The rest mirrors decryptCipher, including null on failure.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[13]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[7], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reverses a repeating-key XOR. The input is Base64-decoded to UTF-8 text, then each char is
     * XORed with the key char at keyIndex modulo the key length, so the key wraps. With a two-char
     * key, the third char uses key char 0 again. keyIndex and index both start at intConstants[0],
     * which is 0, and advance together.
     */
    private static String decodeXorString(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = intConstants[0];
        while ( isLessThan(index, length) )
        {
            char c = chars[index];
            // The cast back to char is needed because char ^ char yields an int.
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));

            keyIndex++;
            index++;
        }
        return String.valueOf(decoded);
    }

    /**
     * Holds every numeric literal the class uses: array sizes, indices, ids, coordinates and
     * thresholds. Entry 0 is 0, entry 2 is 1, entry 7 is 2 and entry 8 is 3. Entries 9 to 19 run 4
     * to 14, so the fifteen-slot dialog arrays are filled at indices 0 to 14 in order.
     */
    private static int[] intConstants;
    /**
     * Eight strings, filled by initStringConstants. Entry 0 is the object action, entries 1 to 4
     * are inventory item actions, entry 5 is the ground item action, entry 6 is the NPC talk
     * action and entry 7 is the message printed before walking to an NPC.
     */
    private static String[] stringConstants;

    static
    {
        // Order matters here. initStringConstants sizes its array from intConstants[13], and the
        // decrypt helpers call cipher.init with intConstants[7], so both need the integer table to
        // exist first.
        initIntConstants();
        initStringConstants();
    }

    private static boolean isAtLeast( int value, int minimum) {
        return value >= minimum;
    }

    private static boolean isLessThan( int value, int limit) {
        return value < limit;
    }

    private static boolean isNotNull( Object object) {
        return object != null;
    }

    private static boolean isNull( Object object) {
        return object == null;
    }

    /**
     * isPositive, isZero and toBoolean compare with intConstants[0], which is 0, so they work only
     * after initIntConstants has run. toBoolean turns the 1/0 ints built by callers back into a
     * boolean.
     */
    private static boolean isPositive( int value) {
        return value > intConstants[0];
    }

    private static boolean isZero( int value) {
        return value == intConstants[0];
    }

    private static boolean toBoolean( int value) {
        return value != intConstants[0];
    }

    /**
     * Builds the 47-entry table from bitwise and arithmetic expressions, each of which evaluates
     * to a fixed value. For example, entry 0 is 0x22 & ~0x22 = 0, because both XORs give 0x22, and
     * entry 13 is 0x2e ^ 0x26 = 8.
     */
    private static void initIntConstants() {
        intConstants = new int[47];
        intConstants[0] = (0x86 ^ 0xa4) & ~(0x89 ^ 0xab);
        intConstants[1] = 0x24 ^ 0x5c;
        intConstants[2] = " ".length();
        intConstants[3] = ~0x6010 & 0x73bd;
        intConstants[4] = -(~0x499c & 0x7b9f) & (~0x20 & 0x3eaf);
        intConstants[5] = ~0x1020 & 0x1d7f;
        intConstants[6] = 0x7e ^ 0x69 ^ (9 ^ 0x11);
        intConstants[7] = "  ".length();
        intConstants[8] = "   ".length();
        intConstants[9] = 0x2f ^ 0x2b;
        intConstants[10] = 0x22 ^ 0x27;
        intConstants[11] = 0x34 ^ 0x7b ^ (0xff ^ 0xb6);
        // Java gives + and - higher precedence than ^, so both sums are evaluated first: 188 ^ 187
        // = 7.
        intConstants[12] = 136 + 41 - 112 + 123 ^ 182 + 100 - 212 + 117;
        intConstants[13] = 0x2e ^ 0x26;
        intConstants[14] = 0x3c ^ 0x30 ^ (0x70 ^ 0x75);
        intConstants[15] = 0x5e ^ 0x54;
        intConstants[16] = 62 + 176 - 164 + 108 ^ 168 + 115 - 188 + 94;
        intConstants[17] = 0x3a ^ 0x59 ^ (0x2f ^ 0x40);
        intConstants[18] = 137 + 43 - 102 + 80 ^ 75 + 88 - 92 + 76;
        intConstants[19] = 0x3b ^ 9 ^ (0x27 ^ 0x1b);
        intConstants[20] = -(~0x1ea & 0x41ff) & (~0x2840 & 0x7bff);
        intConstants[21] = ~0x62a0 & 0x6ef5;
        intConstants[22] = ~0x108c & 0x1ded;
        intConstants[23] = -(~0xe & 0x2c5f) & (~1 & 0x3ffd);
        intConstants[24] = -(~0x81c & 0x3b9d) & (~4 & 0x3fff);
        intConstants[25] = -(~0x4596 & 0x67b7) & (~0x4082 & 0x6fee);
        intConstants[26] = ~0x6c50 & 0x7ffe;
        intConstants[27] = -(~0x644 & 0x6646) & (~0x148 & 0x6dff);
        intConstants[28] = -(~0xa84 & 0x5aad) & (~0x2040 & 0x7dff);
        intConstants[29] = -(~0x22c0 & 0x7fc3) & (~0xc & 0x5fff);
        intConstants[30] = ~0x2282 & 0x7ecb;
        intConstants[31] = -(~0x150e & 0x370f) & (~1 & 0x2ecd);
        intConstants[32] = -(~0x3d0d & 0x3f0f) & (~0x5050 & 0x5f7d);
        intConstants[33] = ~0x2198 & 0x2d9e;
        intConstants[34] = -(~0x1402 & 0x3703) & (~0 & 0x2fbb);
        intConstants[35] = -(~0x234 & 0x3e37) & (~0x4004 & 0x7fbe);
        intConstants[36] = -(~0x4802 & 0x69db) & (~0x1000 & 0x3dfd);
        intConstants[37] = ~0x630f & 0x6fcf;
        intConstants[38] = -(~0x1c1a & 0x7f7f) & (~0x1018 & 0x7fff);
        intConstants[39] = -(~0x404 & 0x6745) & (~0x1021 & 0x7fed);
        intConstants[40] = -(~0x3116 & 0x7377) & (~0x2101 & 0x6fff);
        intConstants[41] = ~0x7100 & 0x7d89;
        intConstants[42] = -(~0x3910 & 0x7b5d) & (~0x1122 & 0x5ffe);
        intConstants[43] = ~0x5020 & 0x5d73;
        intConstants[44] = -(~0x202a & 0x623e) & (~0x1480 & 0x77b7);
        intConstants[45] = ~0x3162 & 0x3dff;
        intConstants[46] = ~0x7142 & 0x7deb;
    }

    /**
     * Fills slots 0 to 7 through the intConstants indices 0, 2, 7, 8, 9, 10, 11 and 12. A
     * cipher-decoded slot whose decryption fails holds null, because those helpers return null
     * instead of throwing.
     */
    private static void initStringConstants() {
        stringConstants = new String[intConstants[13]];
        stringConstants[intConstants[0]] = decryptCipher("", "");
        stringConstants[intConstants[2]] = decryptCipher("", "");
        stringConstants[intConstants[7]] = decryptDes("", "");
        stringConstants[intConstants[8]] = decryptCipher("", "");
        stringConstants[intConstants[9]] = decodeXorString("", "");
        stringConstants[intConstants[10]] = decryptCipher("", "");
        stringConstants[intConstants[11]] = decryptCipher("", "");
        stringConstants[intConstants[12]] = decodeXorString("", "");
    }

    /**
     * Injected settings; run reads only its quest() choice, to decide whether this task applies.
     */
    private final SquireQuesterConfig config;

    /**
     * Reads the quest progress varp by the id held in QuestVarp; run treats this value as the
     * stage number.
     */
    private int getQuestVarp() {
        return Vars.getVarp(QuestVarp.QUEST_ROMEO_AND_JULIET.getId());
    }

    /**
     * Guice supplies the config through this constructor.
     */
    @Inject
    public RomeoAndJulietTask(SquireQuesterConfig config) {
        this.config = config;
    }

    /**
     * Returns false when the configured quest is a different one, when the varp has reached
     * intConstants[1], or when the value matches no stage. Otherwise it performs the stage's step
     * and returns true. intConstants[0] != 0 is always false and intConstants[2] != 0 is always
     * true.
     */
    @Override
    public boolean run()
    {
        // The boolean is turned into 1 or 0 for isZero, so this block runs when the configured
        // quest is not Quest2.ROMEO_AND_JULIET.
        if ( isZero(config.quest().equals(Quest2.ROMEO_AND_JULIET) ? 1 : 0) )
        {
            return intConstants[0] != 0;
        }

        int questState = getQuestVarp();

        // Values at or above intConstants[1] stop the task before the switch, so the cases below
        // only ever see smaller values.
        if ( isAtLeast(questState, intConstants[1]) )
        {
            return intConstants[0] != 0;
        }

        // Prints the raw stage value on every call that gets this far.
        System.out.println("" + questState);
        switch (questState)
        {
            // Both calls run in one pass. fetchItem returns at once when item intConstants[29] is
            // already carried, which lets talkIfItemCarried start the conversation in the same
            // call. While the item is missing, only fetchItem acts.
            case 0:
                fetchItem();
                talkIfItemCarried();
                break;
            case 10:
                talkAtStageTen();
                break;
            // A pending continue prompt is advanced first; talkAtStageTwenty then checks whether a
            // dialog is still open.
            case 20:
                continueDialog();
                talkAtStageTwenty();
                break;
            case 30:
                talkAtStageThirty();
                break;
            case 40:
                talkAtStageForty();
                break;
            case 50:
                talkAtStageFifty();
                break;
            case 60:
                talkAtStageSixty();
                break;
            // This stage only advances an open dialog and never starts a conversation.
            case 7:
                continueDialog();
                break;
            // Unlisted values, such as 15, end here and report false.
            default:
                return intConstants[0] != 0;
        }
        return intConstants[2] != 0;
    }

    /**
     * Advances one dialog page through Dialog.continueSpace when Dialog.canContinue allows it, and
     * does nothing otherwise.
     */
    private void continueDialog() {
        if ( toBoolean(Dialog.canContinue() ? 1 : 0) )
        {
            Dialog.continueSpace();
        }
    }

    /**
     * intConstants[2] is 1, so each id array here holds a single id. Returns without acting when
     * item intConstants[29] is carried. Otherwise it uses the nearest object intConstants[30] with
     * action string 0, or walks toward a fixed plane-0 tile.
     */
    private void fetchItem() {
        // fetch the item from a nearby object if it is not carried
        int[] itemIds = new int[intConstants[2]];
        itemIds[intConstants[0]] = intConstants[29];
        if ( toBoolean(Inventory.contains(itemIds) ? 1 : 0) )
        {
            return;
        } else
        {
            // interact with the object, or walk towards it
            int[] objectIds = new int[intConstants[2]];
            objectIds[intConstants[0]] = intConstants[30];
            TileObject tileObject = TileObjects.getNearest(objectIds);
            // Only an object that is both found and interactable is used; a missing or unreachable
            // object falls back to walking toward the tile.
            if ( isNotNull(tileObject) && toBoolean(Reachable.isInteractable(tileObject) ? 1 : 0) )
            {
                tileObject.interact(stringConstants[intConstants[0]]);
            } else
            {
                Walker.walkTo(new WorldPoint(intConstants[31], intConstants[32], intConstants[0]));
            }
        }
    }

    /**
     * Both parts can run in one call. If a dialog is open but NPC intConstants[20] is not found, a
     * walk toward its tile on plane intConstants[2] (1) starts. talkToNpc then still answers the
     * open dialog with the fifteen options below.
     */
    private void talkAtStageTen() {
        // walk towards the npc if a dialog is open but the npc is not nearby
        int[] npcIds = new int[intConstants[2]];
        npcIds[intConstants[0]] = intConstants[20];
        NPC npc = NPCs.getNearest(npcIds);
        if ( toBoolean(Dialog.isOpen() ? 1 : 0) && isNull(npc) )
        {
            Walker.walkTo(new WorldPoint(intConstants[21], intConstants[22], intConstants[2]));
        }


        int npcId = intConstants[20];
        WorldPoint location = new WorldPoint(intConstants[21], intConstants[22], intConstants[2]);
        // intConstants[6] is 15, and the index entries cover 0 through 14, so every slot is set.
        // The array order is the order talkToNpc passes the answers to Dialog.invokeDialog.
        DialogOption[] options = new DialogOption[intConstants[6]];
        options[intConstants[0]] = DialogOption.NPC_CONTINUE;
        options[intConstants[2]] = DialogOption.CHAT_OPTION_ONE;
        options[intConstants[7]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[8]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[9]] = DialogOption.NPC_CONTINUE;
        options[intConstants[10]] = DialogOption.NPC_CONTINUE;
        options[intConstants[11]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[12]] = DialogOption.NPC_CONTINUE;
        options[intConstants[13]] = DialogOption.NPC_CONTINUE;
        options[intConstants[14]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[15]] = DialogOption.NPC_CONTINUE;
        options[intConstants[16]] = DialogOption.NPC_CONTINUE;
        options[intConstants[17]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[18]] = DialogOption.NPC_CONTINUE;
        options[intConstants[19]] = DialogOption.CHAT_OPTION_ONE;
        talkToNpc(npcId, location, options);
    }

    /**
     * Shares NPC id intConstants[3] and its plane-0 tile with talkAtStageSixty and
     * talkIfItemCarried. The answer list matches stage sixty's except for the final entry, which
     * is CHAT_OPTION_FOUR instead of CHAT_OPTION_ONE.
     */
    private void talkAtStageTwenty() {
        int npcId = intConstants[3];
        WorldPoint location = new WorldPoint(intConstants[4], intConstants[5], intConstants[0]);
        DialogOption[] options = new DialogOption[intConstants[6]];
        options[intConstants[0]] = DialogOption.NPC_CONTINUE;
        options[intConstants[2]] = DialogOption.CHAT_OPTION_ONE;
        options[intConstants[7]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[8]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[9]] = DialogOption.NPC_CONTINUE;
        options[intConstants[10]] = DialogOption.NPC_CONTINUE;
        options[intConstants[11]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[12]] = DialogOption.NPC_CONTINUE;
        options[intConstants[13]] = DialogOption.NPC_CONTINUE;
        options[intConstants[14]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[15]] = DialogOption.NPC_CONTINUE;
        options[intConstants[16]] = DialogOption.NPC_CONTINUE;
        options[intConstants[17]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[18]] = DialogOption.NPC_CONTINUE;
        options[intConstants[19]] = DialogOption.CHAT_OPTION_FOUR;
        talkToNpc(npcId, location, options);
    }

    /**
     * Targets NPC intConstants[26] at a plane-0 tile. Unlike the other stages, its answer list has
     * no chat-option choice, only continue prompts.
     */
    private void talkAtStageThirty() {
        int npcId = intConstants[26];
        WorldPoint location = new WorldPoint(intConstants[27], intConstants[28], intConstants[0]);
        DialogOption[] options = new DialogOption[intConstants[6]];
        options[intConstants[0]] = DialogOption.NPC_CONTINUE;
        options[intConstants[2]] = DialogOption.NPC_CONTINUE;
        options[intConstants[7]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[8]] = DialogOption.NPC_CONTINUE;
        options[intConstants[9]] = DialogOption.NPC_CONTINUE;
        options[intConstants[10]] = DialogOption.NPC_CONTINUE;
        options[intConstants[11]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[12]] = DialogOption.NPC_CONTINUE;
        options[intConstants[13]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[14]] = DialogOption.NPC_CONTINUE;
        options[intConstants[15]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[16]] = DialogOption.NPC_CONTINUE;
        options[intConstants[17]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[18]] = DialogOption.NPC_CONTINUE;
        options[intConstants[19]] = DialogOption.PLAYER_CONTINUE;
        talkToNpc(npcId, location, options);
    }

    /**
     * Targets NPC intConstants[23]. Its second and third answers pick chat option two and then
     * option one; the rest are continue prompts.
     */
    private void talkAtStageForty() {
        int npcId = intConstants[23];
        WorldPoint location = new WorldPoint(intConstants[24], intConstants[25], intConstants[0]);
        DialogOption[] options = new DialogOption[intConstants[6]];
        options[intConstants[0]] = DialogOption.NPC_CONTINUE;
        options[intConstants[2]] = DialogOption.CHAT_OPTION_TWO;
        options[intConstants[7]] = DialogOption.CHAT_OPTION_ONE;
        options[intConstants[8]] = DialogOption.NPC_CONTINUE;
        options[intConstants[9]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[10]] = DialogOption.NPC_CONTINUE;
        options[intConstants[11]] = DialogOption.NPC_CONTINUE;
        options[intConstants[12]] = DialogOption.NPC_CONTINUE;
        options[intConstants[13]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[14]] = DialogOption.NPC_CONTINUE;
        options[intConstants[15]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[16]] = DialogOption.NPC_CONTINUE;
        options[intConstants[17]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[18]] = DialogOption.NPC_CONTINUE;
        options[intConstants[19]] = DialogOption.PLAYER_CONTINUE;
        talkToNpc(npcId, location, options);
    }

    /**
     * Uses the same NPC and plane-1 tile as talkAtStageTen. This list starts with a player prompt
     * and includes DialogOption.QUEST at index 11 before ending on CHAT_OPTION_ONE.
     */
    private void talkAtStageFifty() {
        int npcId = intConstants[20];
        WorldPoint location = new WorldPoint(intConstants[21], intConstants[22], intConstants[2]);
        DialogOption[] options = new DialogOption[intConstants[6]];
        options[intConstants[0]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[2]] = DialogOption.NPC_CONTINUE;
        options[intConstants[7]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[8]] = DialogOption.NPC_CONTINUE;
        options[intConstants[9]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[10]] = DialogOption.NPC_CONTINUE;
        options[intConstants[11]] = DialogOption.NPC_CONTINUE;
        options[intConstants[12]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[13]] = DialogOption.NPC_CONTINUE;
        options[intConstants[14]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[15]] = DialogOption.NPC_CONTINUE;
        options[intConstants[16]] = DialogOption.QUEST;
        options[intConstants[17]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[18]] = DialogOption.NPC_CONTINUE;
        options[intConstants[19]] = DialogOption.CHAT_OPTION_ONE;
        talkToNpc(npcId, location, options);
    }

    /**
     * Has the same NPC, tile and answer list as talkIfItemCarried; the list also matches
     * talkAtStageTen's, which targets a different NPC.
     */
    private void talkAtStageSixty() {
        int npcId = intConstants[3];
        WorldPoint location = new WorldPoint(intConstants[4], intConstants[5], intConstants[0]);
        DialogOption[] options = new DialogOption[intConstants[6]];
        options[intConstants[0]] = DialogOption.NPC_CONTINUE;
        options[intConstants[2]] = DialogOption.CHAT_OPTION_ONE;
        options[intConstants[7]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[8]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[9]] = DialogOption.NPC_CONTINUE;
        options[intConstants[10]] = DialogOption.NPC_CONTINUE;
        options[intConstants[11]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[12]] = DialogOption.NPC_CONTINUE;
        options[intConstants[13]] = DialogOption.NPC_CONTINUE;
        options[intConstants[14]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[15]] = DialogOption.NPC_CONTINUE;
        options[intConstants[16]] = DialogOption.NPC_CONTINUE;
        options[intConstants[17]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[18]] = DialogOption.NPC_CONTINUE;
        options[intConstants[19]] = DialogOption.CHAT_OPTION_ONE;
        talkToNpc(npcId, location, options);
    }

    /**
     * Reached only from stage 0, after fetchItem. It talks to NPC intConstants[3] only once item
     * intConstants[29] is in the inventory; otherwise it returns, leaving fetchItem to keep
     * gathering on later calls.
     */
    private void talkIfItemCarried() {
        int[] itemIds = new int[intConstants[2]];
        itemIds[intConstants[0]] = intConstants[29];
        if ( isZero(Inventory.contains(itemIds) ? 1 : 0) )
        {
            return;
        }

        int npcId = intConstants[3];
        WorldPoint location = new WorldPoint(intConstants[4], intConstants[5], intConstants[0]);
        DialogOption[] options = new DialogOption[intConstants[6]];
        options[intConstants[0]] = DialogOption.NPC_CONTINUE;
        options[intConstants[2]] = DialogOption.CHAT_OPTION_ONE;
        options[intConstants[7]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[8]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[9]] = DialogOption.NPC_CONTINUE;
        options[intConstants[10]] = DialogOption.NPC_CONTINUE;
        options[intConstants[11]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[12]] = DialogOption.NPC_CONTINUE;
        options[intConstants[13]] = DialogOption.NPC_CONTINUE;
        options[intConstants[14]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[15]] = DialogOption.NPC_CONTINUE;
        options[intConstants[16]] = DialogOption.NPC_CONTINUE;
        options[intConstants[17]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[18]] = DialogOption.NPC_CONTINUE;
        options[intConstants[19]] = DialogOption.CHAT_OPTION_ONE;
        talkToNpc(npcId, location, options);
    }

    /**
     * isPositive on the distance means any distance above 0 triggers a walk. The item action
     * therefore runs only when the player stands exactly on the target tile, and it then uses the
     * first carried item intConstants[35] with action string 1.
     */
    private void walkOrUseItemA() {
        if ( isPositive(Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(intConstants[33], intConstants[34], intConstants[0]))) )
        {
            Walker.walkTo(new WorldPoint(intConstants[33], intConstants[34], intConstants[0]));
        } else
        {
            int[] itemIds = new int[intConstants[2]];
            itemIds[intConstants[0]] = intConstants[35];
            Inventory.getFirst(itemIds).interact(stringConstants[intConstants[2]]);
        }
    }

    /**
     * Skips when item intConstants[35] is already carried. Otherwise it takes the nearest matching
     * ground item with action string 5, or walks toward a plane-1 tile when none is found.
     */
    private void takeGroundItem() {
        int[] itemIds = new int[intConstants[2]];
        itemIds[intConstants[0]] = intConstants[35];
        if ( toBoolean(Inventory.contains(itemIds) ? 1 : 0) )
        {
            return;
        }

        int[] groundItemIds = new int[intConstants[2]];
        groundItemIds[intConstants[0]] = intConstants[35];
        TileItem tileItem = TileItems.getNearest(groundItemIds);
        if ( isNotNull(tileItem) )
        {
            tileItem.interact(stringConstants[intConstants[10]]);
        } else
        {
            Walker.walkTo(new WorldPoint(intConstants[42], intConstants[43], intConstants[2]));
        }
    }

    /**
     * Same walk-then-use rule as walkOrUseItemA, using tile entries 36 and 37 and action string 2.
     */
    private void walkOrUseItemB() {
        if ( isPositive(Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(intConstants[36], intConstants[37], intConstants[0]))) )
        {
            Walker.walkTo(new WorldPoint(intConstants[36], intConstants[37], intConstants[0]));
        } else
        {
            int[] itemIds = new int[intConstants[2]];
            itemIds[intConstants[0]] = intConstants[35];
            Inventory.getFirst(itemIds).interact(stringConstants[intConstants[7]]);
        }
    }

    /**
     * Same walk-then-use rule, using tile entries 38 and 39 and action string 3.
     */
    private void walkOrUseItemC() {
        if ( isPositive(Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(intConstants[38], intConstants[39], intConstants[0]))) )
        {
            Walker.walkTo(new WorldPoint(intConstants[38], intConstants[39], intConstants[0]));
        } else
        {
            int[] itemIds = new int[intConstants[2]];
            itemIds[intConstants[0]] = intConstants[35];
            Inventory.getFirst(itemIds).interact(stringConstants[intConstants[8]]);
        }
    }

    /**
     * Same walk-then-use rule, using tile entries 40 and 41 and action string 4.
     */
    private void walkOrUseItemD() {
        if ( isPositive(Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(intConstants[40], intConstants[41], intConstants[0]))) )
        {
            Walker.walkTo(new WorldPoint(intConstants[40], intConstants[41], intConstants[0]));
        } else
        {
            int[] itemIds = new int[intConstants[2]];
            itemIds[intConstants[0]] = intConstants[35];
            Inventory.getFirst(itemIds).interact(stringConstants[intConstants[9]]);
        }
    }

    /**
     * Uses a ten-entry answer list for NPC intConstants[44]; intConstants[15] is 10, filling
     * indices 0 to 9. The guard checks the same item id used by takeGroundItem and the
     * walkOrUseItem methods.
     */
    private void talkAtStageEight() {
        // only talks while the item is carried
        int[] itemIds = new int[intConstants[2]];
        itemIds[intConstants[0]] = intConstants[35];
        if ( isZero(Inventory.contains(itemIds) ? 1 : 0) )
        {
            return;
        }

        int npcId = intConstants[44];
        WorldPoint location = new WorldPoint(intConstants[45], intConstants[46], intConstants[0]);
        DialogOption[] options = new DialogOption[intConstants[15]];
        options[intConstants[0]] = DialogOption.NPC_CONTINUE;
        options[intConstants[2]] = DialogOption.CHAT_OPTION_TWO;
        options[intConstants[7]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[8]] = DialogOption.NPC_CONTINUE;
        options[intConstants[9]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[10]] = DialogOption.NPC_CONTINUE;
        options[intConstants[11]] = DialogOption.PLAYER_CONTINUE;
        options[intConstants[12]] = DialogOption.NPC_CONTINUE;
        options[intConstants[13]] = DialogOption.NPC_CONTINUE;
        options[intConstants[14]] = DialogOption.CHAT_OPTION_ONE;
        talkToNpc(npcId, location, options);
    }

    /**
     * An open dialog is answered through Dialog.invokeDialog with the whole options array,
     * whichever NPC the dialog belongs to. With no dialog open, the nearest NPC with npcId is
     * talked to using action string 6 when it is present and interactable. In every other case,
     * message string 7 is printed and the player walks toward location. Callers therefore need to
     * pass a tile from which that NPC can be found and reached.
     */
    private void talkToNpc( int npcId, WorldPoint location, DialogOption... options) {
        if ( toBoolean(Dialog.isOpen() ? 1 : 0) )
        {
            // a dialog is already open, answer it with the given options
            Dialog.invokeDialog(options);
        } else
        {
            int[] npcIds = new int[intConstants[2]];
            npcIds[intConstants[0]] = npcId;
            NPC npc = NPCs.getNearest(npcIds);
            if ( isNotNull(npc) && toBoolean(Reachable.isInteractable(npc) ? 1 : 0) )
            {
                npc.interact(stringConstants[intConstants[11]]);
            } else
            {
                System.out.println(stringConstants[intConstants[12]]);
                Walker.walkTo(location);
            }
        }
    }

}
