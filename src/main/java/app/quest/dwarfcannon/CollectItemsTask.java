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

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Quest;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.movement.pathfinder.Walker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(name = "Collecting Items")
public class CollectItemsTask extends Task {

    private final SquireQuesterConfig config;
    private static final Logger logger = LoggerFactory.getLogger(CollectItemsTask.class);
    private final Client client;
    private static String[] strings;

    static {
        initStrings();
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    private static String decryptHashedKey(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        strings = new String[12];
        strings[0] = decryptXor("", "");
        strings[1] = decryptXor("", "");
        strings[2] = decryptHashedKey("", "");
        strings[3] = decryptXor("", "");
        strings[4] = decryptDes("", "");
        strings[5] = decryptHashedKey("", "");
        strings[6] = decryptHashedKey("", "");
        strings[7] = decryptHashedKey("", "");
        strings[8] = decryptHashedKey("", "");
        strings[9] = decryptDes("", "");
        strings[10] = decryptHashedKey("", "");
        strings[11] = decryptDes("", "");
    }

    private int queryProgress(int questId) {
        client.runScript(4024, questId);
        return client.getIntStack()[0];
    }

    @Inject
    public CollectItemsTask(
            final Client client,
            final SquireQuesterConfig config
    ) {
        this.client = client;
        this.config = config;
    }

    private void interactNearestNpc() {
        NPC nearestBartender = NPCs.getNearest(strings[8], strings[9]);

        if (nearestBartender != null) {
            if (Combat.getCurrentHealth() > 2) {
                nearestBartender.interact(strings[10]);
            } else {
                System.out.println(strings[11]);
            }
        } else {
            Walker.walkTo(new WorldPoint(3222, 3219, 0));
        }
    }

    @Override
    public boolean run() {
        if (config.quest() != Quest2.BELOW_ICE_MOUNTAIN) {
            return false;
        }
        if (queryProgress(Quest.BELOW_ICE_MOUNTAIN.getId()) != 0) {
            return false;
        }
        if (!Inventory.contains(946)){
            WorldPoint bucketSpawn = new WorldPoint(3205, 3212, 0);
            TileItem bucketLoc = TileItems.getFirstAt(bucketSpawn, 946);
            if (bucketLoc == null){
                Walker.walkTo(new WorldPoint(3206, 3212, 0));
            }
            else{
                bucketLoc.interact(strings[0]);
            }
        }
        if (!Inventory.contains(2142)){
            if (!Inventory.contains(2134)){
                NPC bartender = NPCs.getNearest(strings[1]);
                TileItem logs = TileItems.getNearest(2134);
                if (logs == null){
                    if (bartender != null){
                        bartender.interact(strings[2]);
                    }
                }
                else{
                    logs.interact(strings[3]);
                }
            }
            else {
                TileObject firemaking = TileObjects.getNearest(strings[4]);
                if (firemaking == null) {
                    Walker.walkTo(new WorldPoint(3211, 3215, 0));
                } else {
                    Inventory.getFirst(2134).useOn(firemaking);
                }
            }
        }
        if (!Inventory.contains(995)){
            interactNearestNpc();
        }
        if (Inventory.getCount(true, 995) < 15){
            if (Inventory.contains(22521)){
                Inventory.getFirst(22521).interact(strings[5]);
            }
            interactNearestNpc();
        }
        if (!Inventory.contains(2309)){
            if (Inventory.getCount(true, 995) >= 15){
                NPC thurgo = NPCs.getNearest(strings[6]);
                if (Shop.isOpen()){
                    Shop.buyOne(2309);
                }
                else {
                    if (thurgo == null){
                        Walker.walkTo(new WorldPoint(3013, 3205, 0));
                    }
                    else {
                        thurgo.interact(strings[7]);
                    }
                }
            }
        }
        return false;
    }
}
