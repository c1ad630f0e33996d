/*
 * Base for Link nodes that hold editable text, an optional label, a parent link and an enabled
 * flag, leaving matches(Client) and getTitle to subclasses. Text is replaced by setText or grown
 * by appendText, which puts a separator from a static string table between old and new text. Both
 * static tables are filled once at class load.
 */
package app.quest.dwarfcannon;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.annotation.Nullable;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;

public abstract class AbstractLinkedText implements Link {
    private String text;
    protected boolean enabled;
    private Link parent;
    private String label;
    private static String[] stringTable;
    private static int[] intTable;

    static {
        // Must run first, because initStringTable sizes and indexes its array with intTable
        // values.
        initIntTable();
        initStringTable();
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    public AbstractLinkedText() {
        // intTable[0] is 0, so every new instance starts disabled until enabled is set elsewhere.
        enabled = intTable[0] != 0;
        parent = null;
    }

    @Override
    public Link getParent() {
        return parent;
    }

    @Override
    @Nullable
    public String getLabel() {
        return label;
    }

    /**
     * Hashes keyText with a MessageDigest and keeps the first intTable[3] = 8 bytes, zero padded
     * if shorter, as the DES key. It then Base64-decodes encodedData, decrypts it and reads the
     * bytes as UTF-8, or prints the stack trace and returns null on any failure.
     */
    private static String decryptDes(String encodedData, String keyText) {
        try {
            SecretKeySpec secretKey
                    = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(keyText.getBytes(StandardCharsets.UTF_8)), intTable[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intTable[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intTable[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encodedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public abstract boolean matches(Client client);

    @Override
    @Nullable
    public String getText() {
        return text;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Builds old text, separator, then textToAppend; a null old text drops both it and the
     * separator, a null argument adds nothing, and two nulls leave an empty string.
     */
    public void appendText(String textToAppend) {
        StringBuilder builder = new StringBuilder();
        String current = getText();
        if (isNotNull(current)) {
            builder.append(current);
            String suffix;
            // Empty current text takes slot 0 of the string table, non-empty text takes slot 1.
            if (isNonZero(current.isEmpty() ? 1 : 0)) {
                suffix = stringTable[intTable[0]];
            } else {
                suffix = stringTable[intTable[1]];
            }
            builder.append(suffix);
        }
        if (isNotNull(textToAppend)) {
            builder.append(textToAppend);
        }
        text = String.valueOf(builder);
    }

    @Override
    public void setLabel(String labelText) {
        label = labelText;
    }

    @Override
    public void setParent(Link link) {
        parent = link;
    }

    private static void initStringTable() {
        stringTable = new String[intTable[2]];
        stringTable[intTable[0]] = decodeXor("", "");
        stringTable[intTable[1]] = decryptDes("", "");
    }

    private static void initIntTable() {
        intTable = new int[4];
        // 0x0a & ~0x0a gives 0; the next slots hold 1 and 2, and slot 3 is 0x17 ^ 0x1f = 8.
        intTable[0] = (0x1e ^ 0x14) & ~(0xbe ^ 0xb4);
        intTable[1] = " ".length();
        intTable[2] = "  ".length();
        intTable[3] = 0x35 ^ 0x22 ^ (0x60 ^ 0x7f);
    }

    /**
     * Base64-decodes encodedData to a UTF-8 string, then XORs each character with the key
     * character at its position modulo the key length, so the key repeats over longer input.
     */
    private static String decodeXor(String encodedData, String key) {
        encodedData = new String(Base64.getDecoder()
                .decode(encodedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intTable[0];
        char[] chars = encodedData.toCharArray();
        int length = chars.length;
        int i = intTable[0];
        while (isLess(i, length)) {
            char c = chars[i];
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if (null != null) {
                return null;
            }
        }
        return String.valueOf(result);
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    @Override
    public abstract String getTitle();

    @Override
    public void setText(String newText) {
        text = newText;
    }
}
