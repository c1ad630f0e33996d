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
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Production;

@TaskDesc(name = "Completing Sheep Shearer")
public class SheepShearerTask extends Task {

    private final SquireQuesterConfig questConfig;

    private static String decodeBase64Xor(String encodedString, String key) {
        encodedString = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decodedString = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] encodedCharArray = encodedString.toCharArray();
        int encodedLength = encodedCharArray.length;
        int i = intConstants[0];

        while (isLessThan(i, encodedLength)) {
            char encodedChar = encodedCharArray[i];
            char decodedChar = (char) (encodedChar ^ keyChars[keyIndex % keyChars.length]);
            decodedString.append(decodedChar);
            keyIndex++;
            i++;
        }

        return String.valueOf(decodedString);
    }

    private static String decryptAes(String encryptedString, String password) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[10], secretKeySpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String decryptDes(String encryptedString, String secretKey) {

        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), intConstants[25]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[10], secretKeySpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static int[] intConstants;
    private static String[] stringConstants;

    private static void initIntConstants() {
        intConstants = new int[40];
        intConstants[0] = (0x6E ^ 0x61 ^ (0x1C ^ 0x3F)) & (69 + 140 - 181 + 118 ^ 101 + 188 - 147 + 48 ^ -" ".length());
        intConstants[1] = (26 + 35 - -45 + 50) ^ (17 + 102 - -15 + 3);
        intConstants[2] = 0x17 ^ 3;
        intConstants[3] = " ".length();
        intConstants[4] = -(~0x472 & 0x3C77) & (~0x4100 & 0x7FCD);
        intConstants[5] = -(~0x5A70 & 0x5B71) & (~0x5820 & 0x5FFF);
        intConstants[6] = ~0x7408 & 0x77EB;
        intConstants[7] = -(~0x2400 & 0x3D11) & (~0x2000 & 0x3FD7);
        intConstants[8] = -(0x4F ^ 0x6B) & (~0x7304 & 0x7FAF);
        intConstants[9] = ~0x3002 & 0x3C97;
        intConstants[10] = "  ".length();
        intConstants[11] = ~0x3248 & 0x3EDA;
        intConstants[12] = "   ".length();
        intConstants[13] = -(~0x5010 & 0x7355) & (~0x1010 & 0x3FDF);
        intConstants[14] = ~0x3302 & 0x3FAF;
        intConstants[15] = ~0x5900 & 0x5BDB;
        intConstants[16] = (68 + 121 - 104 + 62) ^ (8 + 99 - 5 + 49);
        intConstants[17] = -(~0x6C82 & 0x7EFB) & (~0x6007 & 0x7EFF);
        intConstants[18] = ~0x203B & 0x2CFB;
        intConstants[19] = -" ".length();
        intConstants[20] = 0x29 ^ 0x2C;
        intConstants[21] = 0x82 ^ 0x84 ^ (0x87 ^ 0x81) & ~(0x9A ^ 0x9C);
        intConstants[22] = 0x17 ^ 0x10;
        intConstants[23] = ~0x3235 & 0x3EBF;
        intConstants[24] = ~0x5361 & 0x5FEF;
        intConstants[25] = (0x3B ^ 0x70) ^ (0x5B ^ 0x18);
        intConstants[26] = 0x3E ^ 0x37;
        intConstants[27] = (52 + 42 - -28 + 44) ^ (22 + 8 - -3 + 139);
        intConstants[28] = 0x9 ^ 0x36 ^ (0x2B ^ 0x1F);
        intConstants[29] = 0x8E ^ 0x82;
        intConstants[30] = 0x28 ^ 0x25;
        intConstants[31] = (0x1E ^ 0x77) ^ (0xEB ^ 0x8C);
        intConstants[32] = 0xD ^ 0x2;
        intConstants[33] = 0x5F ^ 0x4F;
        intConstants[34] = (97 + 139 - 132 + 67) ^ (25 + 132 - 10 + 39);
        intConstants[35] = 0x8E ^ 0x9C;
        intConstants[36] = 0x5B ^ 0x48;
        intConstants[37] = ~0x523 & 0x7FF;
        intConstants[38] = ~0x6180 & 0x6DF6;
        intConstants[39] = ~0x132 & 0xDFB;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[29]];
        stringConstants[intConstants[0]] = decryptDes("", "");
        stringConstants[intConstants[3]] = decodeBase64Xor("", "");
        stringConstants[intConstants[10]] = decodeBase64Xor("", "");
        stringConstants[intConstants[12]] = decodeBase64Xor("", "");
        stringConstants[intConstants[16]] = decryptDes("", "");
        stringConstants[intConstants[20]] = decryptDes("", "");
        stringConstants[intConstants[21]] = decodeBase64Xor("", "");
        stringConstants[intConstants[22]] = decryptAes("", "");
        stringConstants[intConstants[25]] = decryptAes("", "");
        stringConstants[intConstants[26]] = decodeBase64Xor("", "");
        stringConstants[intConstants[27]] = decodeBase64Xor("", "");
        stringConstants[intConstants[28]] = decryptAes("", "");
    }

    private static boolean isAtLeast(int left, int right) {
        return left >= right;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static boolean isLessThan(int lhs, int rhs) {
        return lhs < rhs;
    }

    private int getQuestProgress() {
        return Vars.getVarp(QuestVarp.QUEST_SHEEP_SHEARER.getId());
    }

    public boolean isItemMissing() {
        if (isZero(Inventory.contains(COINS) ? 1 : 0)) {
            if (isZero(Bank.contains(COINS) ? 1 : 0)) {
                System.out.println(stringConstants[intConstants[26]]);
            }
            return intConstants[3] != 0;
        }

        return intConstants[0] != 0;
    }

    private static boolean isNonZero(int a) {
        return a != 0;
    }

    private static boolean isNotEqual(int lhs, int rhs) {
        return lhs != rhs;
    }

    private static boolean isZero(int a) {
        return a == 0;
    }

    private static boolean isNotNull(Object x) {
        return x != null;
    }

    @Inject
    public SheepShearerTask(SquireQuesterConfig questConfig) {
        this.questConfig = questConfig;
    }

    private int countItems() {
        return Inventory.getCount(WOOL) + Inventory.getCount(BALL_OF_WOOL);
    }

    private static final int WOOL = 1737;
    private static final int BALL_OF_WOOL = 1759;
    private static final int COINS = 995;
    private static final int SHEARS = 1735;
    private static final int NPC_QUEST_GIVER = 732;
    private static final int NPC_EXCLUDED_SHEEP = 731;

    public boolean run() {
        if (isZero(questConfig.quest().equals(Quest2.SHEEP_SHEARER) ? 1 : 0)) {
            return intConstants[0] != 0;
        }
        if (isAtLeast(getQuestProgress(), intConstants[1])) {
            return intConstants[0] != 0;
        } else {
            System.out.println(getQuestProgress());
        }
        // Bank when the inventory is short on space without any wool, or when neither coins nor shears are carried
        if (isLessThan(Inventory.getFreeSlots(), intConstants[2])
                && isZero(Inventory.contains(WOOL) ? 1 : 0) && isZero(Inventory.contains(BALL_OF_WOOL) ? 1 : 0)
                || isZero(Inventory.contains(COINS) ? 1 : 0)
                && isZero(Inventory.contains(SHEARS) ? 1 : 0)) {
            if (isZero(Bank.isOpen() ? 1 : 0)) {
                WorldPoint bankLoc = new WorldPoint(intConstants[8], intConstants[9], intConstants[10]);
                List<TileObject> bankChests = TileObjects.getAt(bankLoc, stringConstants[intConstants[0]]);
                if (isNonZero(bankChests.isEmpty() ? 1 : 0)) {
                    Walker.walkTo(new WorldPoint(intConstants[8], intConstants[11], intConstants[10]));
                } else if (isEqual(bankChests.size(), intConstants[3])) {
                    if (isZero(Reachable.isInteractable(bankChests.get(intConstants[0])) ? 1 : 0)) {
                        Walker.walkTo(new WorldPoint(intConstants[8], intConstants[11], intConstants[10]));
                    } else {
                        bankChests.get(intConstants[0]).interact(stringConstants[intConstants[3]]);
                    }
                }

                return intConstants[0] != 0;
            }
            if (isLessThan(Inventory.getFreeSlots(), intConstants[2])) {
                Bank.depositInventory();
            }
            if (isNonZero(Bank.isOpen() ? 1 : 0) && isNonZero(isItemMissing() ? 1 : 0)) {
                Bank.withdraw(COINS, intConstants[3], Bank.WithdrawMode.ITEM);
                sleep(intConstants[3]);
            }
        }
        if (isNonZero(Bank.isOpen() ? 1 : 0) && isNonZero(isItemMissing() ? 1 : 0)) {
            Bank.withdraw(COINS, intConstants[3], Bank.WithdrawMode.ITEM);
        }
        if (isNonZero(Inventory.contains(COINS) ? 1 : 0)
                && isZero(Inventory.contains(SHEARS) ? 1 : 0)) {
            if (isNonZero(Shop.isOpen() ? 1 : 0)) {
                Shop.buyOne(SHEARS);
                return intConstants[0] != 0;
            }
            NPC shopKeeper = NPCs.getNearest(stringConstants[intConstants[10]]);
            if (isNotNull(shopKeeper)) {
                shopKeeper.interact(stringConstants[intConstants[12]]);
                return intConstants[0] != 0;
            }
            Walker.walkTo(new WorldPoint(intConstants[13], intConstants[14], intConstants[0]));
        }
        if (isNonZero(Inventory.contains(SHEARS) ? 1 : 0)
                && isLessThan(countItems(), intConstants[2])) {
            NPC idleSheep = NPCs.getNearest(npc -> {
                if (isNonZero(npc.getName().equals(stringConstants[intConstants[27]]) ? 1 : 0)
                        && isNonZero(npc.hasAction(stringConstants[intConstants[28]]) ? 1 : 0)
                        && isNotEqual(npc.getId(), NPC_EXCLUDED_SHEEP)) {
                    return intConstants[3] != 0;
                }

                return intConstants[0] != 0;
            });

            if (isNotNull(idleSheep)
                    && isNonZero(Reachable.isInteractable(idleSheep) ? 1 : 0)) {
                idleSheep.interact(stringConstants[intConstants[16]]);
                return intConstants[0] != 0;
            } else {
                Walker.walkTo(new WorldPoint(intConstants[17], intConstants[18], intConstants[0]));
            }
        }
        if (isEqual(countItems(), intConstants[2])) {
            if (isNonZero(Inventory.contains(WOOL) ? 1 : 0)) {
                if (isNotEqual(Players.getLocal().getAnimation(), intConstants[19])) {
                    return intConstants[0] != 0;
                }
                TileObject spinningWheel = TileObjects.getNearest(stringConstants[intConstants[20]]);
                if (isNotNull(spinningWheel)
                        && isNonZero(Reachable.isInteractable(spinningWheel) ? 1 : 0)) {
                    if (isZero(Production.isOpen() ? 1 : 0)) {
                        spinningWheel.interact(stringConstants[intConstants[21]]);
                    }

                    Production.chooseOption(stringConstants[intConstants[22]]);
                } else {
                    Walker.walkTo(new WorldPoint(intConstants[23], intConstants[24], intConstants[3]));
                }

                return intConstants[0] != 0;
            }
            if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
                Dialog.invokeDialog(
                        DialogOption.NPC_CONTINUE,
                        DialogOption.CHAT_OPTION_ONE,
                        DialogOption.PLAYER_CONTINUE,
                        DialogOption.NPC_CONTINUE,
                        DialogOption.NPC_CONTINUE,
                        DialogOption.NPC_CONTINUE,
                        DialogOption.PLAYER_CONTINUE,
                        DialogOption.NPC_CONTINUE,
                        DialogOption.NPC_CONTINUE,
                        DialogOption.NPC_CONTINUE,
                        DialogOption.CHAT_OPTION_ONE,
                        DialogOption.PLAYER_CONTINUE,
                        DialogOption.PLAYER_CONTINUE,
                        DialogOption.NPC_CONTINUE,
                        DialogOption.PLAYER_CONTINUE,
                        DialogOption.NPC_CONTINUE,
                        DialogOption.PLAYER_CONTINUE,
                        DialogOption.NPC_CONTINUE,
                        DialogOption.PLAIN_CONTINUE,
                        DialogOption.PLAYER_CONTINUE,
                        DialogOption.NPC_CONTINUE);
                return intConstants[0] != 0;
            }
            NPC questGiver = NPCs.getNearest(NPC_QUEST_GIVER);
            if (isNotNull(questGiver)
                    && isNonZero(Reachable.isInteractable(questGiver) ? 1 : 0)) {
                questGiver.interact(stringConstants[intConstants[25]]);
                return intConstants[0] != 0;
            } else {
                Walker.walkTo(new WorldPoint(intConstants[38], intConstants[39], intConstants[0]));
            }
        }

        return intConstants[3] != 0;
    }

    static {

        initIntConstants();
        initStringConstants();
    }
}
