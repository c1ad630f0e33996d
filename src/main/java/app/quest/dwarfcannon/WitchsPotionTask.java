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
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Completing Witchs Potion")
public class WitchsPotionTask extends Task {
	private final SquireQuesterConfig config;

	@Inject
	public WitchsPotionTask(SquireQuesterConfig config) {
		this.config = config;
	}

	@Override
	public boolean run() {
		if (!config.quest().equals(Quest2.WITCHS_POTION)) {
			return false;
		}

		int progress = getQuestProgress();

		if (progress >= 3) {
			return false;
		}

		System.out.println(progress + "");
		switch (progress) {
			case 0:
				runStageOne();
				talkStageOne();
				return true;
			case 1:
				collectItemsOrTalk();
				talkToWitch();
				return true;
			case 2:
				useNearestObject();
				continueDialog();
				return true;
		}
		return false;
	}

	private int getQuestProgress() {
		return Vars.getVarp(QuestVarp.QUEST_WITCHS_POTION.getId());
	}

	private void runStageOne() {
		interactNearestObject();
		collectOrFight();
		useItemsOnObject();
		handleBank();
		buyFromShop();
	}

	private void talkStageOne() {
		if (isZero(Inventory.contains(1957) ? 1 : 0) || isZero(Inventory.contains(2146) ? 1 : 0) || isZero(Inventory.contains(221) ? 1 : 0))
			return;

		interactOrWalk(4619, new WorldPoint(2966, 3205, 0), DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE);
	}

	private void collectItemsOrTalk() {
		if (Inventory.contains(300)) {
			return;
		}

		NPC nearestTarget = NPCs.getNearest(strings[2]);
		TileItem nearestItem = TileItems.getNearest(300);
		if (isNotNull(nearestItem) && isNonZero(Reachable.isInteractable(nearestItem) ? 1 : 0)) {
			nearestItem.interact(strings[3]);
		} else if (isNotNull(nearestTarget) && isNonZero(Reachable.isInteractable(nearestTarget) ? 1 : 0) && isNull(Players.getLocal().getInteracting())) {
			nearestTarget.interact(strings[4]);
		} else if (isNull(nearestTarget)) {
			Walker.walkTo(new WorldPoint(2958, 3203, 0));
		}
	}

	private void talkToWitch() {
		if (!Inventory.contains(300)) {
			return;
		}

		interactOrWalk(4619, new WorldPoint(2966, 3205, 0), DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAIN_CONTINUE, DialogOption.CHAT_OPTION_ONE);
	}

	private void useNearestObject() {
		if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
			return;
		}

		TileObject nearestObject = TileObjects.getNearest(strings[0]);
		if (isNotNull(nearestObject) && isNonZero(Reachable.isInteractable(nearestObject) ? 1 : 0)) {
			nearestObject.interact(strings[1]);
		} else {
			Walker.walkTo(new WorldPoint(2968, 3206, 0));
		}
	}

	private void interactNearestObject() {
		if (Inventory.contains(1957)) {
			return;
		}

		TileObject cabinet = TileObjects.getNearest(3366);
		if (isNotNull(cabinet) && isNonZero(Reachable.isInteractable(cabinet) ? 1 : 0)) {
			cabinet.interact(strings[13]);
		} else {
			Walker.walkTo(new WorldPoint(3189, 3267, 0));
		}
	}

	private void collectOrFight() {
		if (isZero(Inventory.contains(1957) ? 1 : 0) || !isZero(Inventory.contains(2134) ? 1 : 0) || !isZero(Inventory.contains(2142) ? 1 : 0) || isNonZero(Inventory.contains(2146) ? 1 : 0))
			return;

		NPC nearestCook = NPCs.getNearest(strings[10]);
		TileItem nearestBucket = TileItems.getNearest(2134);
		if (isNotNull(nearestBucket) && isNonZero(Reachable.isInteractable(nearestBucket) ? 1 : 0)) {
			nearestBucket.interact(strings[11]);
		} else if (isNotNull(nearestCook) && isNonZero(Reachable.isInteractable(nearestCook) ? 1 : 0) && isNull(Players.getLocal().getInteracting())) {
			nearestCook.interact(strings[12]);
		} else if (isNull(nearestCook)) {
			Walker.walkTo(new WorldPoint(3194, 3206, 0));
		}
	}

	private void useItemsOnObject() {
		if (isZero(Inventory.contains(1957) ? 1 : 0) || isZero(Inventory.contains(2134) ? 1 : 0) && isZero(Inventory.contains(2142) ? 1 : 0) || isNonZero(Inventory.contains(2146) ? 1 : 0))
			return;

		TileObject cauldron = TileObjects.getNearest(114);
		if (isNotNull(cauldron) && isNonZero(Reachable.isInteractable(cauldron) ? 1 : 0)) {
			if (isNonZero(Inventory.contains(2134) ? 1 : 0)) {
				Inventory.getFirst(2134).useOn(cauldron);
			} else if (isNonZero(Inventory.contains(2142) ? 1 : 0)) {
				Inventory.getFirst(2142).useOn(cauldron);
			}
		} else {
			Walker.walkTo(new WorldPoint(3211, 3215, 0));
		}
	}

	private void handleBank() {
		if (isNonZero(Inventory.contains(221) ? 1 : 0) || isZero(Inventory.contains(1957) ? 1 : 0) && isZero(Inventory.contains(2146) ? 1 : 0) || isNonZero(Inventory.contains(995) ? 1 : 0) && isAtLeast(Inventory.getCount(true, 995), 3))
			return;

		if (isZero(Bank.isOpen() ? 1 : 0)) {
			WorldPoint bankStand = new WorldPoint(3091, 3245, 0);
			List<TileObject> bankChests = TileObjects.getAt(bankStand, strings[8]);
			if (isNonZero(bankChests.isEmpty() ? 1 : 0)) {
				Walker.walkTo(new WorldPoint(3091, 3245, 0));
			} else if (isEqual(bankChests.size(), 1)) {
				if (isZero(Reachable.isInteractable(bankChests.get(0)) ? 1 : 0)) {
					Walker.walkTo(new WorldPoint(3091, 3245, 0));
				} else {
					bankChests.get(0).interact(strings[9]);
				}
			}
		} else if (isNonZero(Bank.contains(995) ? 1 : 0) && isAtLeast(Bank.getCount(true, 995), 3)) {
			Bank.withdraw(995, 3, Bank.WithdrawMode.ITEM);
		}
	}

	private void buyFromShop() {
		if (isNonZero(Inventory.contains(221) ? 1 : 0))
			return;

		if (isNonZero(Inventory.contains(1957) ? 1 : 0) && !isZero(Inventory.contains(2146) ? 1 : 0) && isAtLeast(Inventory.getCount(true, 995), 3)) {
			System.out.println(strings[6]);

			if (isNonZero(Shop.isOpen() ? 1 : 0)) {
				Shop.buyOne(221);
			} else {
				NPC shopkeeper = NPCs.getNearest(5905);
				if (isNull(shopkeeper) || isZero(Reachable.isInteractable(shopkeeper) ? 1 : 0)) {
					Walker.walkTo(new WorldPoint(3014, 3258, 0));
				} else {
					shopkeeper.interact(strings[7]);
				}
			}
			return;
		}

		System.out.println(strings[5]);
	}

	private void interactOrWalk(int theWitchNpcId, WorldPoint witchStand, DialogOption... options) {
		if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
			Dialog.invokeDialog(options);
		} else {
			NPC theWitch = NPCs.getNearest(theWitchNpcId);
			if (isNull(theWitch) || isZero(Reachable.isInteractable(theWitch) ? 1 : 0)) {
				System.out.println(strings[15]);
				Walker.walkTo(witchStand);
			} else {
				theWitch.interact(strings[14]);
			}
		}
	}

	private void continueDialog() {
		if (isNonZero(Dialog.canContinue() ? 1 : 0)) {
			Dialog.continueSpace();
		}
	}

	private static boolean isAtLeast(int n, int m) {
		return n >= m;
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	private static boolean isEqual(int n, int m) {
		return n == m;
	}

	private static boolean isNotNull(Object obj) {
		return obj != null;
	}

	private static boolean isNull(Object obj) {
		return obj == null;
	}

	private static boolean isZero(int n) {
		return n == 0;
	}

	private static String decryptCipher(String data, String base64) {
		try {
			SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(base64.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(String data, String password) {
		try {
			SecretKeySpec key = new SecretKeySpec (Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String (cipher.doFinal(Base64.getDecoder().decode(data.getBytes (StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (final Exception e) {
			e.printStackTrace ();
			return null;
		}
	}

	private static String xorDecode(String data, String key) {
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int j = 0;

		for(char c : data.toCharArray()) {
			sb.append((char)(c ^ keyChars[j % keyChars.length]));
			++j;
		}

		return String.valueOf(sb);
	}

	// Lookup strings used by the task, decoded once when the class loads
	private static String[] strings;

	static {
		strings = new String[16];
		strings[0] = decryptCipher("", "");
		strings[1] = decryptDes("", "");
		strings[2] = decryptDes("", "");
		strings[3] = decryptDes("", "");
		strings[4] = decryptDes("", "");
		strings[5] = decryptCipher("", "");
		strings[6] = decryptCipher("", "");
		strings[7] = decryptCipher("", "");
		strings[8] = decryptDes("", "");
		strings[9] = decryptCipher("", "");
		strings[10] = xorDecode("", "");
		strings[11] = xorDecode("", "");
		strings[12] = decryptDes("", "");
		strings[13] = decryptDes("", "");
		strings[14] = decryptCipher("", "");
		strings[15] = decryptDes("", "");
	}

}
