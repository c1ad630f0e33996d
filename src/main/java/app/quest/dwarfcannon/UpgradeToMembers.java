package app.quest.dwarfcannon;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.quest.SquireQuester;
import gg.normetro.quest.SquireQuesterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.events.ChatMessage;
import net.runelite.api.util.Text;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Trade;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(
        name = "Upgrading to members",
        register = true)
public class UpgradeToMembers extends Task {

    private final SquireQuester quester;
    private final SquireQuesterConfig config;
    private final ConfigManager configManager;

    @Inject
    public UpgradeToMembers(SquireQuesterConfig config, SquireQuester quester, ConfigManager configManager) {
        this.config = config;
        this.quester = quester;
        this.configManager = configManager;
    }

    @Override
    public boolean run() {
        if(0 == (config.bond() ? 1 : 0))
            return constants[0] != 0;

        int quest = Vars.getVarp(constants[1]);
        int started = Vars.getVarp(constants[2]);

        if(started >= constants[3]) {
            System.out.println("" + started + "");
            configManager.setConfiguration(strings[constants[0]], strings[constants[3]], constants[0] != 0);
            return constants[0] != 0;
        }

        if(quest < constants[4])
            return constants[0] != 0;

        if(0 == (Trade.isOpen() ? 1 : 0)) {
            int[] ids = new int[constants[3]];
            ids[constants[0]] = constants[5];
            if(0 == (Inventory.contains(ids) ? 1 : 0)
                    && quester.getSelectedQuest() != null) {
                System.out.println(strings[constants[6]]);
                String[] names = new String[constants[3]];
                names[constants[0]] = quester.getSelectedQuest();
                if(Players.getNearest(names) != null)
                    Players.getNearest(names).interact(strings[constants[7]]);
            }
        }

        if((Trade.isFirstScreenOpen() ? 1 : 0) != 0)
            Trade.acceptFirstScreen();

        if((Trade.isSecondScreenOpen() ? 1 : 0) != 0)
            Trade.acceptSecondScreen();

        if(Widgets.get(constants[8], constants[3]) != null
                && (Widgets.get(constants[8], constants[3]).getText().equals(strings[constants[9]]) ? 1 : 0) != 0) {
            Game.logout();
        }

        if(Widgets.get(constants[10], constants[11]) != null) {
            if((Widgets.get(constants[10], constants[12], constants[13]).getText().equals(strings[constants[4]]) ? 1 : 0) != 0)
                Widgets.get(constants[10], constants[11]).interact(strings[constants[14]]);

            if((Widgets.get(constants[10], constants[12], constants[13]).getText().equals(strings[constants[11]]) ? 1 : 0) != 0) {
                Widgets.get(constants[10], constants[12]).interact(strings[constants[15]]);
            }
        } else {
            int[] ids = new int[constants[3]];
            ids[constants[0]] = constants[5];
            if(Inventory.getFirst(ids) != null)
                Inventory.getFirst(ids).interact(strings[constants[16]]);
        }

        return constants[3] != 0;
    }

    @Subscribe
    public void onChatMessage(ChatMessage chatMessage) {
        String message = chatMessage.getMessage();

        if((message.contains(strings[constants[13]]) ? 1 : 0) != 0) {
            String part = message.split(strings[constants[17]])[constants[0]];
            quester.setSelectedQuest(Text.sanitize(part));
        }

        if((message.contains(strings[constants[18]]) ? 1 : 0) != 0)
            quester.setSelectedQuest(null);
    }

    private static void initConstants() {
        constants = new int[20];
        constants[0] = (0x22 ^ 0x6f ^ (0xaf ^ 0xa1)) & (30 + 99 - 128 + 221 ^ 59 + 112 - 16 + 2 ^ -" ".length());
        constants[1] = -(~0x4484 & 0x4ce7) & (~0x2400 & 0x2d7b);
        constants[2] = -(~0x482 & 0x7d83) & (~3 & 0x7ff7);
        constants[3] = " ".length();
        constants[4] = 0x4a ^ 0x4f;
        constants[5] = ~0x76 & 0x33fe;
        constants[6] = "  ".length();
        constants[7] = "   ".length();
        constants[8] = 204 + 227 - 387 + 185;
        constants[9] = 0x35 ^ 0x31;
        constants[10] = 0xde ^ 0x9c;
        constants[11] = 61 + 2 - 6 + 96 ^ 80 + 123 - 83 + 38;
        constants[12] = 0x1c ^ 0x47 ^ (0xf3 ^ 0xb0);
        constants[13] = 0x9a ^ 0x90;
        constants[14] = 0x32 ^ 0x34;
        constants[15] = 15 + 30 - -26 + 106 ^ 167 + 12 - 140 + 146;
        constants[16] = 0x71 ^ 0x78;
        constants[17] = 0x87 ^ 0x8c;
        constants[18] = 0xdb ^ 0x94 ^ (6 ^ 0x45);
        constants[19] = 79 + 134 - 122 + 44 ^ 22 + 61 - -26 + 29;
    }

    private static String xorDecode(String input, String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();

        final char[] k = key.toCharArray();
        int j = constants[0];
        final char[] chars = input.toCharArray();
        int n = chars.length;
        int i = constants[0];
        while (isLess(i, n)) {
            sb.append((char) (chars[i] ^ k[j % k.length]));
            j++;
            i++;
        }

        return String.valueOf(sb);
    }

    private static String desDecrypt(String input, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[15]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[6], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String aesDecrypt(String input, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[6], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        strings = new String[constants[19]];
        strings[constants[0]] = aesDecrypt("", "");
        strings[constants[3]] = aesDecrypt("", "");
        strings[constants[6]] = xorDecode("", "");
        strings[constants[7]] = desDecrypt("", "");
        strings[constants[9]] = xorDecode("", "");
        strings[constants[4]] = aesDecrypt("", "");
        strings[constants[14]] = desDecrypt("", "");
        strings[constants[11]] = xorDecode("", "");
        strings[constants[15]] = desDecrypt("", "");
        strings[constants[16]] = xorDecode("", "");
        strings[constants[13]] = desDecrypt("", "");
        strings[constants[17]] = desDecrypt("", "");
        strings[constants[18]] = aesDecrypt("", "");
    }

    private static boolean isLess(int n1, int n2) {
        return n1 < n2;
    }

    private static String[] strings;

    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }
}
