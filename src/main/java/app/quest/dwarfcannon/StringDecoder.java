/*
 * Builds a random short phrase from a pool of 167 strings that are decoded once, while the class
 * is initialized. The static initializer first fills intConstants, a table of small integers used
 * as array sizes, indices and call arguments, and then fills stringPool by passing each entry
 * through one of three decoders: a DES one, a digest-keyed one, or a repeating-key XOR over
 * Base64. buildPhrase copies pool slots 0 to 165 into a word array and starts the phrase from slot
 * 166. It then joins randomly chosen, randomly cased words until a random length limit is reached,
 * truncating and sometimes padding with random numbers. Both public methods only read static state
 * written before either can run, so callers need no call order.
 */
package app.quest.dwarfcannon;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Utility class for phrase generation from encrypted string pool.
 * The pool entries are decrypted when the class is loaded.
 */
public class StringDecoder {

    /**
     * Decoded strings, 167 slots once initStringPool has run: slots 0 to 165 are the words
     * buildPhrase picks from, and slot 166 is the text every phrase starts with. A slot holds null
     * when its DES or digest-keyed decoder failed.
     */
    private static String[] stringPool;
    /**
     * Lookup table read by every other method; index 0 holds 1, index 1 holds 0, index 2 holds
     * 166, indices 3 to 166 hold their index minus one, and index 167 holds 167.
     */
    private static int[] intConstants;

    static {
        // The integer table must be built first, because initStringPool and all three decoders
        // read it for sizes, indices and the cipher mode; swapping these calls would throw
        // NullPointerException. An unchecked exception escaping either call fails class
        // initialization, and every later use of the class then fails too.
        initIntPool();
        initStringPool();
    }

    /**
     * Returns a new random phrase on each call, built from the decoded pool; phrase length is
     * driven by maxLength and by the digit padding below, not by the number of words picked.
     */
    public static String buildPhrase() {
        // intConstants[2] is 166, so the array holds exactly the word slots 0 to 165 and never
        // slot 166.
        String[] words = new String[intConstants[2]];
        // Because intConstants[0] is 1, intConstants[1] is 0 and intConstants[k] is k minus one
        // for k from 3 to 166, these assignments together write each index from 0 to 165 exactly
        // once, copying the pool slot of the same index.
        words[intConstants[1]] = stringPool[intConstants[1]];
        words[intConstants[0]] = stringPool[intConstants[0]];
        words[intConstants[3]] = stringPool[intConstants[3]];
        words[intConstants[4]] = stringPool[intConstants[4]];
        words[intConstants[5]] = stringPool[intConstants[5]];
        words[intConstants[6]] = stringPool[intConstants[6]];
        words[intConstants[7]] = stringPool[intConstants[7]];
        words[intConstants[8]] = stringPool[intConstants[8]];
        words[intConstants[9]] = stringPool[intConstants[9]];
        words[intConstants[10]] = stringPool[intConstants[10]];
        words[intConstants[11]] = stringPool[intConstants[11]];
        words[intConstants[12]] = stringPool[intConstants[12]];
        words[intConstants[13]] = stringPool[intConstants[13]];
        words[intConstants[14]] = stringPool[intConstants[14]];
        words[intConstants[15]] = stringPool[intConstants[15]];
        words[intConstants[16]] = stringPool[intConstants[16]];
        words[intConstants[17]] = stringPool[intConstants[17]];
        words[intConstants[18]] = stringPool[intConstants[18]];
        words[intConstants[19]] = stringPool[intConstants[19]];
        words[intConstants[20]] = stringPool[intConstants[20]];
        words[intConstants[21]] = stringPool[intConstants[21]];
        words[intConstants[22]] = stringPool[intConstants[22]];
        words[intConstants[23]] = stringPool[intConstants[23]];
        words[intConstants[24]] = stringPool[intConstants[24]];
        words[intConstants[25]] = stringPool[intConstants[25]];
        words[intConstants[26]] = stringPool[intConstants[26]];
        words[intConstants[27]] = stringPool[intConstants[27]];
        words[intConstants[28]] = stringPool[intConstants[28]];
        words[intConstants[29]] = stringPool[intConstants[29]];
        words[intConstants[30]] = stringPool[intConstants[30]];
        words[intConstants[31]] = stringPool[intConstants[31]];
        words[intConstants[32]] = stringPool[intConstants[32]];
        words[intConstants[33]] = stringPool[intConstants[33]];
        words[intConstants[34]] = stringPool[intConstants[34]];
        words[intConstants[35]] = stringPool[intConstants[35]];
        words[intConstants[36]] = stringPool[intConstants[36]];
        words[intConstants[37]] = stringPool[intConstants[37]];
        words[intConstants[38]] = stringPool[intConstants[38]];
        words[intConstants[39]] = stringPool[intConstants[39]];
        words[intConstants[40]] = stringPool[intConstants[40]];
        words[intConstants[41]] = stringPool[intConstants[41]];
        words[intConstants[42]] = stringPool[intConstants[42]];
        words[intConstants[43]] = stringPool[intConstants[43]];
        words[intConstants[44]] = stringPool[intConstants[44]];
        words[intConstants[45]] = stringPool[intConstants[45]];
        words[intConstants[46]] = stringPool[intConstants[46]];
        words[intConstants[47]] = stringPool[intConstants[47]];
        words[intConstants[48]] = stringPool[intConstants[48]];
        words[intConstants[49]] = stringPool[intConstants[49]];
        words[intConstants[50]] = stringPool[intConstants[50]];
        words[intConstants[51]] = stringPool[intConstants[51]];
        words[intConstants[52]] = stringPool[intConstants[52]];
        words[intConstants[53]] = stringPool[intConstants[53]];
        words[intConstants[54]] = stringPool[intConstants[54]];
        words[intConstants[55]] = stringPool[intConstants[55]];
        words[intConstants[56]] = stringPool[intConstants[56]];
        words[intConstants[57]] = stringPool[intConstants[57]];
        words[intConstants[58]] = stringPool[intConstants[58]];
        words[intConstants[59]] = stringPool[intConstants[59]];
        words[intConstants[60]] = stringPool[intConstants[60]];
        words[intConstants[61]] = stringPool[intConstants[61]];
        words[intConstants[62]] = stringPool[intConstants[62]];
        words[intConstants[63]] = stringPool[intConstants[63]];
        words[intConstants[64]] = stringPool[intConstants[64]];
        words[intConstants[65]] = stringPool[intConstants[65]];
        words[intConstants[66]] = stringPool[intConstants[66]];
        words[intConstants[67]] = stringPool[intConstants[67]];
        words[intConstants[68]] = stringPool[intConstants[68]];
        words[intConstants[69]] = stringPool[intConstants[69]];
        words[intConstants[70]] = stringPool[intConstants[70]];
        words[intConstants[71]] = stringPool[intConstants[71]];
        words[intConstants[72]] = stringPool[intConstants[72]];
        words[intConstants[73]] = stringPool[intConstants[73]];
        words[intConstants[74]] = stringPool[intConstants[74]];
        words[intConstants[75]] = stringPool[intConstants[75]];
        words[intConstants[76]] = stringPool[intConstants[76]];
        words[intConstants[77]] = stringPool[intConstants[77]];
        words[intConstants[78]] = stringPool[intConstants[78]];
        words[intConstants[79]] = stringPool[intConstants[79]];
        words[intConstants[80]] = stringPool[intConstants[80]];
        words[intConstants[81]] = stringPool[intConstants[81]];
        words[intConstants[82]] = stringPool[intConstants[82]];
        words[intConstants[83]] = stringPool[intConstants[83]];
        words[intConstants[84]] = stringPool[intConstants[84]];
        words[intConstants[85]] = stringPool[intConstants[85]];
        words[intConstants[86]] = stringPool[intConstants[86]];
        words[intConstants[87]] = stringPool[intConstants[87]];
        words[intConstants[88]] = stringPool[intConstants[88]];
        words[intConstants[89]] = stringPool[intConstants[89]];
        words[intConstants[90]] = stringPool[intConstants[90]];
        words[intConstants[91]] = stringPool[intConstants[91]];
        words[intConstants[92]] = stringPool[intConstants[92]];
        words[intConstants[93]] = stringPool[intConstants[93]];
        words[intConstants[94]] = stringPool[intConstants[94]];
        words[intConstants[95]] = stringPool[intConstants[95]];
        words[intConstants[96]] = stringPool[intConstants[96]];
        words[intConstants[97]] = stringPool[intConstants[97]];
        words[intConstants[98]] = stringPool[intConstants[98]];
        words[intConstants[99]] = stringPool[intConstants[99]];
        words[intConstants[100]] = stringPool[intConstants[100]];
        words[intConstants[101]] = stringPool[intConstants[101]];
        words[intConstants[102]] = stringPool[intConstants[102]];
        words[intConstants[103]] = stringPool[intConstants[103]];
        words[intConstants[104]] = stringPool[intConstants[104]];
        words[intConstants[105]] = stringPool[intConstants[105]];
        words[intConstants[106]] = stringPool[intConstants[106]];
        words[intConstants[107]] = stringPool[intConstants[107]];
        words[intConstants[108]] = stringPool[intConstants[108]];
        words[intConstants[109]] = stringPool[intConstants[109]];
        words[intConstants[110]] = stringPool[intConstants[110]];
        words[intConstants[111]] = stringPool[intConstants[111]];
        words[intConstants[112]] = stringPool[intConstants[112]];
        words[intConstants[113]] = stringPool[intConstants[113]];
        words[intConstants[114]] = stringPool[intConstants[114]];
        words[intConstants[115]] = stringPool[intConstants[115]];
        words[intConstants[116]] = stringPool[intConstants[116]];
        words[intConstants[117]] = stringPool[intConstants[117]];
        words[intConstants[118]] = stringPool[intConstants[118]];
        words[intConstants[119]] = stringPool[intConstants[119]];
        words[intConstants[120]] = stringPool[intConstants[120]];
        words[intConstants[121]] = stringPool[intConstants[121]];
        words[intConstants[122]] = stringPool[intConstants[122]];
        words[intConstants[123]] = stringPool[intConstants[123]];
        words[intConstants[124]] = stringPool[intConstants[124]];
        words[intConstants[125]] = stringPool[intConstants[125]];
        words[intConstants[126]] = stringPool[intConstants[126]];
        words[intConstants[127]] = stringPool[intConstants[127]];
        words[intConstants[128]] = stringPool[intConstants[128]];
        words[intConstants[129]] = stringPool[intConstants[129]];
        words[intConstants[130]] = stringPool[intConstants[130]];
        words[intConstants[131]] = stringPool[intConstants[131]];
        words[intConstants[132]] = stringPool[intConstants[132]];
        words[intConstants[133]] = stringPool[intConstants[133]];
        words[intConstants[134]] = stringPool[intConstants[134]];
        words[intConstants[135]] = stringPool[intConstants[135]];
        words[intConstants[136]] = stringPool[intConstants[136]];
        words[intConstants[137]] = stringPool[intConstants[137]];
        words[intConstants[138]] = stringPool[intConstants[138]];
        words[intConstants[139]] = stringPool[intConstants[139]];
        words[intConstants[140]] = stringPool[intConstants[140]];
        words[intConstants[141]] = stringPool[intConstants[141]];
        words[intConstants[142]] = stringPool[intConstants[142]];
        words[intConstants[143]] = stringPool[intConstants[143]];
        words[intConstants[144]] = stringPool[intConstants[144]];
        words[intConstants[145]] = stringPool[intConstants[145]];
        words[intConstants[146]] = stringPool[intConstants[146]];
        words[intConstants[147]] = stringPool[intConstants[147]];
        words[intConstants[148]] = stringPool[intConstants[148]];
        words[intConstants[149]] = stringPool[intConstants[149]];
        words[intConstants[150]] = stringPool[intConstants[150]];
        words[intConstants[151]] = stringPool[intConstants[151]];
        words[intConstants[152]] = stringPool[intConstants[152]];
        words[intConstants[153]] = stringPool[intConstants[153]];
        words[intConstants[154]] = stringPool[intConstants[154]];
        words[intConstants[155]] = stringPool[intConstants[155]];
        words[intConstants[156]] = stringPool[intConstants[156]];
        words[intConstants[157]] = stringPool[intConstants[157]];
        words[intConstants[158]] = stringPool[intConstants[158]];
        words[intConstants[159]] = stringPool[intConstants[159]];
        words[intConstants[160]] = stringPool[intConstants[160]];
        words[intConstants[161]] = stringPool[intConstants[161]];
        words[intConstants[162]] = stringPool[intConstants[162]];
        words[intConstants[163]] = stringPool[intConstants[163]];
        words[intConstants[164]] = stringPool[intConstants[164]];
        words[intConstants[165]] = stringPool[intConstants[165]];
        words[intConstants[166]] = stringPool[intConstants[166]];
        // Number of loop rounds, taken from RandomUtil with bounds 2 (intConstants[3]) and 3; each
        // round picks one word.
        int wordCount = RandomUtil.randomInt(intConstants[3], 3d);
        // Length limit for appending whole words, taken from RandomUtil with bounds 8 and 12; it
        // also caps the first truncation branch below.
        int maxLength = RandomUtil.randomInt(8d, 12d);
        // The phrase is seeded with pool slot 166 (intConstants[2]), which the words array never
        // contains.
        String phrase = stringPool[intConstants[2]];
        // Round counter starting at 0, compared against wordCount with isLess.
        int i = intConstants[1];
        while (isLess(i, wordCount)) {
            // The index bounds are 0 and words.length minus one (165), the last valid slot of the
            // word array.
            String word = words[RandomUtil.randomInt(intConstants[1], words.length - intConstants[0])];
            // Selector for the casing switch, drawn with bounds 0 and 4.
            int wordOrLettersChance = RandomUtil.randomInt(intConstants[1], 4d);

            // Only values 0, 1 and 2 are handled; any other selector value leaves the word exactly
            // as decoded, with no default branch.
            switch (wordOrLettersChance) {
                case 2:
                    // Title-cases the first letter of each space-separated part and lowercases the
                    // rest, through capitalizeWords.
                    word = capitalizeWords(word);
                    break;
                case 0:
                    word = word.toLowerCase();
                    break;
                case 1:
                    word = word.toUpperCase();
                    break;
            }

            // A word is appended whole only when it fits; for example phrase length 3 plus word
            // length 5 is 8, which fits a maxLength of 8 or more.
            if (isLessOrEqual(phrase.length() + word.length(), maxLength)) {
                phrase = phrase + word;
            } else {
                // Coin flip with bounds 0 and 1 that picks between a plain cut to maxLength and a
                // shorter cut followed by number padding.
                int restoredChance = RandomUtil.randomInt(intConstants[1], intConstants[0]);

                if (isEqual(restoredChance, intConstants[0])) {
                    // The joined text is longer than maxLength here, so substring never runs past
                    // its end; for example 7 phrase chars plus a 6-char word with maxLength 10
                    // keeps the first 10 chars.
                    phrase = (phrase + word).substring(intConstants[1], maxLength);
                } else {
                    // Cut point drawn with bounds 9 and maxLength; substring below needs it not to
                    // exceed the joined length, which is already above maxLength.
                    int adjustedLength = RandomUtil.randomInt(9d, maxLength);

                    // Truncates the joined text at the cut point, dropping the tail of the new
                    // word and possibly more.
                    phrase = (phrase + word).substring(intConstants[1], adjustedLength);

                    // pad with random digits on either side
                    for (int j = adjustedLength; isLess(j, intConstants[13]); j++) {
                        // One number is added per step from adjustedLength up to 11
                        // (intConstants[13] is 12), so a cut at 9 adds three and a cut at 12 or
                        // more adds none; each step flips a coin for the side.
                        boolean positionChance = isEqual(RandomUtil.randomInt(intConstants[1], intConstants[0]),
                                intConstants[0]);
                        if (positionChance) {
                            // The int from RandomUtil is converted to its decimal text by string
                            // concatenation.
                            phrase = phrase + (RandomUtil.randomInt(0d, 9d));
                        } else {
                            // Prepending puts the number ahead of the seed text, so later
                            // truncations, which keep the front of the string, do not remove it.
                            phrase = (RandomUtil.randomInt(0d, 9d)) + phrase;
                        }
                    }
                }
            }
            // Once a round has truncated, phrase is at or near the limit, so in later rounds a
            // non-empty word will not fit and the joined text is cut again; numbers added at the
            // end can be lost while those at the front stay.
            i++;
        }
        // The result is whatever remains after the final round; when wordCount is 0 or below no
        // round runs and the seed text from slot 166 is returned unchanged.
        return phrase;
    }

    /**
     * Used with conditional expressions that map true to 1 and false to 0, so a boolean test is
     * written as a non-zero check.
     */
    private static boolean isNonZero(int x) {
        return x != 0;
    }

    /**
     * Decodes Base64 text, decrypts it with DES in decrypt mode, and reads the plaintext as UTF-8.
     * The key is the digest of the key string cut to 8 bytes, and any failure yields null instead
     * of an exception.
     */
    private static String decryptDes(String str, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance(new String(new char[]{}));
            // The key text is hashed as UTF-8 bytes, so any key string gives a fixed-length digest
            // rather than being used raw.
            byte[] key_ = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            // DES keys are 8 bytes (intConstants[9]); Arrays.copyOf keeps the first 8 bytes of the
            // digest and would zero-fill if the digest were shorter.
            key_ = Arrays.copyOf(key_, intConstants[9]);
            SecretKey secretKey = new SecretKeySpec(key_, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intConstants[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[3], secretKey);
            // The input is Base64 text; malformed input makes the decoder throw
            // IllegalArgumentException, which the catch below turns into a null result.
            byte[] decodedBytes = Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8));
            // doFinal processes the whole buffer at once, so the input must hold complete cipher
            // blocks for the configured transformation.
            byte[] decrypted = cipher.doFinal(decodedBytes);

            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Every checked and unchecked failure, including unknown algorithms, bad keys and bad
            // padding, is caught, printed and then ends in the null return.
            e.printStackTrace();
        }

        // Only reached after a caught failure; callers store this null in the pool.
        return null;
    }

    /**
     * Same Base64, decrypt and UTF-8 path as decryptDes, but the full digest is used as key bytes
     * and the key algorithm and cipher transformation come from string literals rather than being
     * fixed to DES. Failures print a stack trace and return null.
     */
    private static String decryptCipher(String str, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance(new String(new char[]{}));
            // The digest is not truncated here, so the key length equals the digest length.
            byte[] key_ = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKey secretKey = new SecretKeySpec(key_, "");
            Cipher cipher = Cipher.getInstance("");
            // intConstants[3] is 2, which Cipher defines as DECRYPT_MODE.
            cipher.init(intConstants[3], secretKey);
            byte[] decodedBytes = Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(decodedBytes);

            // The plaintext bytes are read as UTF-8, as in decryptDes.
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure is printed and leads to the null return below, so callers must accept a
            // null pool entry.
            e.printStackTrace();
        }

        return null;
    }

    private static boolean isLessOrEqual(int x, int y) {
        return x <= y;
    }

    private static boolean isLess(int x, int y) {
        return x < y;
    }

    /**
     * Title-cases the first non-space character of every run and lowercases all other non-space
     * characters; for example "hELLO wORLD" becomes "Hello World". Null and empty input are
     * returned unchanged.
     */
    public static String capitalizeWords(String str) {
        // Null input is returned as is rather than throwing.
        if (!isNotNull(str)) {
            return str;
        }

        // Empty input maps to 1 here and is returned at once, so the loop only ever sees at least
        // one character.
        if (isNonZero(str.isEmpty() ? intConstants[0] : intConstants[1])) {
            return str;
        }

        StringBuilder result = new StringBuilder();

        // Starts true so that the first non-space character of the string is title-cased.
        boolean capitalizeNext = true;
        for (char c : str.toCharArray()) {
            // Character.isSpaceChar only matches Unicode space separators; tabs and line breaks
            // are treated as ordinary characters and do not start a new word.
            if (isNonZero(Character.isSpaceChar(c) ? intConstants[0] : intConstants[1])) {
                capitalizeNext = true;
            } else if (isNonZero(capitalizeNext ? intConstants[0] : intConstants[1])) {
                // toTitleCase rather than toUpperCase, which matters for the few characters whose
                // title form differs from their upper form.
                c = Character.toTitleCase(c);
                capitalizeNext = false;
            } else {
                // Every non-space character after the first of its run is forced to lower case, so
                // existing capitals inside a word are removed.
                c = Character.toLowerCase(c);
            }

            // Space characters are appended unchanged, so spacing and string length are kept.
            result.append(c);
        }

        return String.valueOf(result);
    }

    /**
     * Fills stringPool from the integer table. Each slot is decoded by one of the three decoders,
     * and slot 166 is written last. Decoder failures leave null slots, except that decryptXor has
     * no catch, so its exceptions escape and fail class initialization.
     */
    private static void initStringPool() {
        // intConstants[167] is 167, one slot more than the word array so that the seed text fits
        // at index 166.
        stringPool = new String[intConstants[167]];
        // The index order follows intConstants, so these lines write slots 1, 0, 2, 3 and onward
        // up to 165; the order does not matter because each slot is written once.
        stringPool[intConstants[1]] = decryptDes("", "");
        stringPool[intConstants[0]] = decryptCipher("", "");
        stringPool[intConstants[3]] = decryptDes("", "");
        stringPool[intConstants[4]] = decryptXor("", "");
        stringPool[intConstants[5]] = decryptDes("", "");
        stringPool[intConstants[6]] = decryptCipher("", "");
        stringPool[intConstants[7]] = decryptDes("", "");
        stringPool[intConstants[8]] = decryptDes("", "");
        stringPool[intConstants[9]] = decryptXor("", "");
        stringPool[intConstants[10]] = decryptDes("", "");
        stringPool[intConstants[11]] = decryptDes("", "");
        stringPool[intConstants[12]] = decryptXor("", "");
        stringPool[intConstants[13]] = decryptCipher("", "");
        stringPool[intConstants[14]] = decryptDes("", "");
        stringPool[intConstants[15]] = decryptDes("", "");
        stringPool[intConstants[16]] = decryptCipher("", "");
        stringPool[intConstants[17]] = decryptDes("", "");
        stringPool[intConstants[18]] = decryptCipher("", "");
        stringPool[intConstants[19]] = decryptDes("", "");
        stringPool[intConstants[20]] = decryptDes("", "");
        stringPool[intConstants[21]] = decryptXor("", "");
        stringPool[intConstants[22]] = decryptDes("", "");
        stringPool[intConstants[23]] = decryptCipher("", "");
        stringPool[intConstants[24]] = decryptDes("", "");
        stringPool[intConstants[25]] = decryptCipher("", "");
        stringPool[intConstants[26]] = decryptDes("", "");
        stringPool[intConstants[27]] = decryptDes("", "");
        stringPool[intConstants[28]] = decryptCipher("", "");
        stringPool[intConstants[29]] = decryptXor("", "");
        stringPool[intConstants[30]] = decryptXor("", "");
        stringPool[intConstants[31]] = decryptCipher("", "");
        stringPool[intConstants[32]] = decryptXor("", "");
        stringPool[intConstants[33]] = decryptCipher("", "");
        stringPool[intConstants[34]] = decryptCipher("", "");
        stringPool[intConstants[35]] = decryptXor("", "");
        stringPool[intConstants[36]] = decryptDes("", "");
        stringPool[intConstants[37]] = decryptDes("", "");
        stringPool[intConstants[38]] = decryptDes("", "");
        stringPool[intConstants[39]] = decryptCipher("", "");
        stringPool[intConstants[40]] = decryptCipher("", "");
        stringPool[intConstants[41]] = decryptXor("", "");
        stringPool[intConstants[42]] = decryptCipher("", "");
        stringPool[intConstants[43]] = decryptXor("", "");
        stringPool[intConstants[44]] = decryptCipher("", "");
        stringPool[intConstants[45]] = decryptCipher("", "");
        stringPool[intConstants[46]] = decryptDes("", "");
        stringPool[intConstants[47]] = decryptXor("", "");
        stringPool[intConstants[48]] = decryptXor("", "");
        stringPool[intConstants[49]] = decryptCipher("", "");
        stringPool[intConstants[50]] = decryptDes("", "");
        stringPool[intConstants[51]] = decryptXor("", "");
        stringPool[intConstants[52]] = decryptDes("", "");
        stringPool[intConstants[53]] = decryptDes("", "");
        stringPool[intConstants[54]] = decryptXor("", "");
        stringPool[intConstants[55]] = decryptXor("", "");
        stringPool[intConstants[56]] = decryptXor("", "");
        stringPool[intConstants[57]] = decryptXor("", "");
        stringPool[intConstants[58]] = decryptCipher("", "");
        stringPool[intConstants[59]] = decryptXor("", "");
        stringPool[intConstants[60]] = decryptDes("", "");
        stringPool[intConstants[61]] = decryptCipher("", "");
        stringPool[intConstants[62]] = decryptXor("", "");
        stringPool[intConstants[63]] = decryptXor("", "");
        stringPool[intConstants[64]] = decryptXor("", "");
        stringPool[intConstants[65]] = decryptXor("", "");
        stringPool[intConstants[66]] = decryptDes("", "");
        stringPool[intConstants[67]] = decryptCipher("", "");
        stringPool[intConstants[68]] = decryptXor("", "");
        stringPool[intConstants[69]] = decryptXor("", "");
        stringPool[intConstants[70]] = decryptDes("", "");
        stringPool[intConstants[71]] = decryptXor("", "");
        stringPool[intConstants[72]] = decryptCipher("", "");
        stringPool[intConstants[73]] = decryptDes("", "");
        stringPool[intConstants[74]] = decryptCipher("", "");
        stringPool[intConstants[75]] = decryptCipher("", "");
        stringPool[intConstants[76]] = decryptXor("", "");
        stringPool[intConstants[77]] = decryptXor("", "");
        stringPool[intConstants[78]] = decryptXor("", "");
        stringPool[intConstants[79]] = decryptCipher("", "");
        stringPool[intConstants[80]] = decryptDes("", "");
        stringPool[intConstants[81]] = decryptXor("", "");
        stringPool[intConstants[82]] = decryptCipher("", "");
        stringPool[intConstants[83]] = decryptCipher("", "");
        stringPool[intConstants[84]] = decryptXor("", "");
        stringPool[intConstants[85]] = decryptDes("", "");
        stringPool[intConstants[86]] = decryptCipher("", "");
        stringPool[intConstants[87]] = decryptCipher("", "");
        stringPool[intConstants[88]] = decryptXor("", "");
        stringPool[intConstants[89]] = decryptCipher("", "");
        stringPool[intConstants[90]] = decryptDes("", "");
        stringPool[intConstants[91]] = decryptCipher("", "");
        stringPool[intConstants[92]] = decryptCipher("", "");
        stringPool[intConstants[93]] = decryptDes("", "");
        stringPool[intConstants[94]] = decryptDes("", "");
        stringPool[intConstants[95]] = decryptCipher("", "");
        stringPool[intConstants[96]] = decryptCipher("", "");
        stringPool[intConstants[97]] = decryptXor("", "");
        stringPool[intConstants[98]] = decryptXor("", "");
        stringPool[intConstants[99]] = decryptDes("", "");
        stringPool[intConstants[100]] = decryptDes("", "");
        stringPool[intConstants[101]] = decryptDes("", "");
        stringPool[intConstants[102]] = decryptCipher("", "");
        stringPool[intConstants[103]] = decryptXor("", "");
        stringPool[intConstants[104]] = decryptXor("", "");
        stringPool[intConstants[105]] = decryptXor("", "");
        stringPool[intConstants[106]] = decryptXor("", "");
        stringPool[intConstants[107]] = decryptXor("", "");
        stringPool[intConstants[108]] = decryptDes("", "");
        stringPool[intConstants[109]] = decryptCipher("", "");
        stringPool[intConstants[110]] = decryptCipher("", "");
        stringPool[intConstants[111]] = decryptCipher("", "");
        stringPool[intConstants[112]] = decryptDes("", "");
        stringPool[intConstants[113]] = decryptXor("", "");
        stringPool[intConstants[114]] = decryptCipher("", "");
        stringPool[intConstants[115]] = decryptCipher("", "");
        stringPool[intConstants[116]] = decryptDes("", "");
        stringPool[intConstants[117]] = decryptXor("", "");
        stringPool[intConstants[118]] = decryptDes("", "");
        stringPool[intConstants[119]] = decryptXor("", "");
        stringPool[intConstants[120]] = decryptCipher("", "");
        stringPool[intConstants[121]] = decryptDes("", "");
        stringPool[intConstants[122]] = decryptXor("", "");
        stringPool[intConstants[123]] = decryptXor("", "");
        stringPool[intConstants[124]] = decryptCipher("", "");
        stringPool[intConstants[125]] = decryptXor("", "");
        stringPool[intConstants[126]] = decryptCipher("", "");
        stringPool[intConstants[127]] = decryptDes("", "");
        stringPool[intConstants[128]] = decryptCipher("", "");
        stringPool[intConstants[129]] = decryptXor("", "");
        stringPool[intConstants[130]] = decryptCipher("", "");
        stringPool[intConstants[131]] = decryptXor("", "");
        stringPool[intConstants[132]] = decryptCipher("", "");
        stringPool[intConstants[133]] = decryptDes("", "");
        stringPool[intConstants[134]] = decryptXor("", "");
        stringPool[intConstants[135]] = decryptCipher("", "");
        stringPool[intConstants[136]] = decryptCipher("", "");
        stringPool[intConstants[137]] = decryptDes("", "");
        stringPool[intConstants[138]] = decryptCipher("", "");
        stringPool[intConstants[139]] = decryptDes("", "");
        stringPool[intConstants[140]] = decryptDes("", "");
        stringPool[intConstants[141]] = decryptCipher("", "");
        stringPool[intConstants[142]] = decryptDes("", "");
        stringPool[intConstants[143]] = decryptDes("", "");
        stringPool[intConstants[144]] = decryptCipher("", "");
        stringPool[intConstants[145]] = decryptCipher("", "");
        stringPool[intConstants[146]] = decryptDes("", "");
        stringPool[intConstants[147]] = decryptCipher("", "");
        stringPool[intConstants[148]] = decryptDes("", "");
        stringPool[intConstants[149]] = decryptXor("", "");
        stringPool[intConstants[150]] = decryptDes("", "");
        stringPool[intConstants[151]] = decryptDes("", "");
        stringPool[intConstants[152]] = decryptXor("", "");
        stringPool[intConstants[153]] = decryptXor("", "");
        stringPool[intConstants[154]] = decryptDes("", "");
        stringPool[intConstants[155]] = decryptDes("", "");
        stringPool[intConstants[156]] = decryptXor("", "");
        stringPool[intConstants[157]] = decryptCipher("", "");
        stringPool[intConstants[158]] = decryptDes("", "");
        stringPool[intConstants[159]] = decryptCipher("", "");
        stringPool[intConstants[160]] = decryptDes("", "");
        stringPool[intConstants[161]] = decryptCipher("", "");
        stringPool[intConstants[162]] = decryptDes("", "");
        stringPool[intConstants[163]] = decryptCipher("", "");
        stringPool[intConstants[164]] = decryptDes("", "");
        stringPool[intConstants[165]] = decryptCipher("", "");
        stringPool[intConstants[166]] = decryptDes("", "");
        // Slot 166 (intConstants[2]) is the seed text that buildPhrase starts every phrase with.
        stringPool[intConstants[2]] = decryptDes("", "");
    }

    private static boolean isEqual(int x, int y) {
        return x == y;
    }

    /**
     * Builds the 168-entry table the other methods index into; apart from swapping 0 and 1 at the
     * start and placing 166 at index 2, each entry from index 3 onward is one below its index, up
     * to index 167 which holds 167.
     */
    private static void initIntPool() {
        intConstants = new int[168];
        intConstants[0] = 1;
        intConstants[1] = 0;
        // 166 serves both as the size of the word array in buildPhrase and as the pool index of
        // the seed text.
        intConstants[2] = 166;
        // 2 is passed as the cipher mode to Cipher.init (decrypt mode) and as the lower bound for
        // wordCount.
        intConstants[3] = 2;
        intConstants[4] = 3;
        intConstants[5] = 4;
        intConstants[6] = 5;
        intConstants[7] = 6;
        intConstants[8] = 7;
        // 8 is the DES key length used to cut the digest in decryptDes.
        intConstants[9] = 8;
        intConstants[10] = 9;
        intConstants[11] = 10;
        intConstants[12] = 11;
        // 12 is the length target the padding loop in buildPhrase counts up to.
        intConstants[13] = 12;
        intConstants[14] = 13;
        intConstants[15] = 14;
        intConstants[16] = 15;
        intConstants[17] = 16;
        intConstants[18] = 17;
        intConstants[19] = 18;
        intConstants[20] = 19;
        intConstants[21] = 20;
        intConstants[22] = 21;
        intConstants[23] = 22;
        intConstants[24] = 23;
        intConstants[25] = 24;
        intConstants[26] = 25;
        intConstants[27] = 26;
        intConstants[28] = 27;
        intConstants[29] = 28;
        intConstants[30] = 29;
        intConstants[31] = 30;
        intConstants[32] = 31;
        intConstants[33] = 32;
        intConstants[34] = 33;
        intConstants[35] = 34;
        intConstants[36] = 35;
        intConstants[37] = 36;
        intConstants[38] = 37;
        intConstants[39] = 38;
        intConstants[40] = 39;
        intConstants[41] = 40;
        intConstants[42] = 41;
        intConstants[43] = 42;
        intConstants[44] = 43;
        intConstants[45] = 44;
        intConstants[46] = 45;
        intConstants[47] = 46;
        intConstants[48] = 47;
        intConstants[49] = 48;
        intConstants[50] = 49;
        intConstants[51] = 50;
        intConstants[52] = 51;
        intConstants[53] = 52;
        intConstants[54] = 53;
        intConstants[55] = 54;
        intConstants[56] = 55;
        intConstants[57] = 56;
        intConstants[58] = 57;
        intConstants[59] = 58;
        intConstants[60] = 59;
        intConstants[61] = 60;
        intConstants[62] = 61;
        intConstants[63] = 62;
        intConstants[64] = 63;
        intConstants[65] = 64;
        intConstants[66] = 65;
        intConstants[67] = 66;
        intConstants[68] = 67;
        intConstants[69] = 68;
        intConstants[70] = 69;
        intConstants[71] = 70;
        intConstants[72] = 71;
        intConstants[73] = 72;
        intConstants[74] = 73;
        intConstants[75] = 74;
        intConstants[76] = 75;
        intConstants[77] = 76;
        intConstants[78] = 77;
        intConstants[79] = 78;
        intConstants[80] = 79;
        intConstants[81] = 80;
        intConstants[82] = 81;
        intConstants[83] = 82;
        intConstants[84] = 83;
        intConstants[85] = 84;
        intConstants[86] = 85;
        intConstants[87] = 86;
        intConstants[88] = 87;
        intConstants[89] = 88;
        intConstants[90] = 89;
        intConstants[91] = 90;
        intConstants[92] = 91;
        intConstants[93] = 92;
        intConstants[94] = 93;
        intConstants[95] = 94;
        intConstants[96] = 95;
        intConstants[97] = 96;
        intConstants[98] = 97;
        intConstants[99] = 98;
        intConstants[100] = 99;
        intConstants[101] = 100;
        intConstants[102] = 101;
        intConstants[103] = 102;
        intConstants[104] = 103;
        intConstants[105] = 104;
        intConstants[106] = 105;
        intConstants[107] = 106;
        intConstants[108] = 107;
        intConstants[109] = 108;
        intConstants[110] = 109;
        intConstants[111] = 110;
        intConstants[112] = 111;
        intConstants[113] = 112;
        intConstants[114] = 113;
        intConstants[115] = 114;
        intConstants[116] = 115;
        intConstants[117] = 116;
        intConstants[118] = 117;
        intConstants[119] = 118;
        intConstants[120] = 119;
        intConstants[121] = 120;
        intConstants[122] = 121;
        intConstants[123] = 122;
        intConstants[124] = 123;
        intConstants[125] = 124;
        intConstants[126] = 125;
        intConstants[127] = 126;
        intConstants[128] = 127;
        intConstants[129] = 128;
        intConstants[130] = 129;
        intConstants[131] = 130;
        intConstants[132] = 131;
        intConstants[133] = 132;
        intConstants[134] = 133;
        intConstants[135] = 134;
        intConstants[136] = 135;
        intConstants[137] = 136;
        intConstants[138] = 137;
        intConstants[139] = 138;
        intConstants[140] = 139;
        intConstants[141] = 140;
        intConstants[142] = 141;
        intConstants[143] = 142;
        intConstants[144] = 143;
        intConstants[145] = 144;
        intConstants[146] = 145;
        intConstants[147] = 146;
        intConstants[148] = 147;
        intConstants[149] = 148;
        intConstants[150] = 149;
        intConstants[151] = 150;
        intConstants[152] = 151;
        intConstants[153] = 152;
        intConstants[154] = 153;
        intConstants[155] = 154;
        intConstants[156] = 155;
        intConstants[157] = 156;
        intConstants[158] = 157;
        intConstants[159] = 158;
        intConstants[160] = 159;
        intConstants[161] = 160;
        intConstants[162] = 161;
        intConstants[163] = 162;
        intConstants[164] = 163;
        intConstants[165] = 164;
        intConstants[166] = 165;
        // 167 is the stringPool size; it is the one entry past index 2 that does not follow the
        // index-minus-one pattern.
        intConstants[167] = 167;
    }

    /**
     * Base64-decodes the input, reads it as UTF-8, and XORs each character with the key characters
     * in turn, restarting the key when it runs out; unlike the other decoders, failures here are
     * not caught.
     */
    private static String decryptXor(String str, String key) {
        // The XOR works on UTF-16 chars of the decoded text, not on raw bytes, so multi-byte UTF-8
        // sequences are combined as whole characters.
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder res = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // Key position counter starting at 0 (intConstants[1]).
        int j = intConstants[1];
        for (char c : str.toCharArray()) {
            // The key repeats by position; with a two-char key "ab", characters 0, 2 and 4 are
            // XORed with 'a' and 1 and 3 with 'b'. An empty key makes the modulo divide by zero as
            // soon as there is a character to process.
            res.append((char) (c ^ keyChars[j % keyChars.length]));
            j++;
        }

        // The XORed characters are returned as a new string of the same length as the decoded
        // input.
        return String.valueOf(res);
    }

    /**
     * Used only by capitalizeWords to pass null input straight back to the caller.
     */
    private static boolean isNotNull(Object obj) {
        return obj != null;
    }
}
