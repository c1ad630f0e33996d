package app.quest.dwarfcannon;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.function.Consumer;

import net.runelite.api.Item;
import net.runelite.api.Locatable;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Tab;
import net.unethicalite.api.widgets.Tabs;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Completing Tutorial Island")
public class TutorialIslandTask extends Task {

    private static final int PROGRESS_VARP = 281;
    private static final int DONE = 1000;

    private static final WorldPoint GUIDE = new WorldPoint(3094, 3107, 0);
    private static final WorldPoint SURVIVAL = new WorldPoint(3103, 3095, 0);
    private static final WorldPoint CHEF = new WorldPoint(3076, 3085, 0);
    private static final WorldPoint QUEST_GUIDE = new WorldPoint(3086, 3122, 0);
    private static final WorldPoint MINING = new WorldPoint(3081, 9504, 0);
    private static final WorldPoint COMBAT = new WorldPoint(3106, 9508, 0);
    private static final WorldPoint ACCOUNT = new WorldPoint(3127, 3124, 0);
    private static final WorldPoint BRACE = new WorldPoint(3124, 3106, 0);
    private static final WorldPoint MAGIC = new WorldPoint(3141, 3088, 0);

    // varp 281 value -> that step; a value between two keys does the lower key's step
    private final NavigableMap<Integer, Runnable> steps = new TreeMap<>();

    @Inject
    public TutorialIslandTask() {
        steps.put(0, () -> talkTo("Gielinor Guide", GUIDE));
        steps.put(3, () -> Tabs.open(Tab.SETTINGS));
        steps.put(7, () -> talkTo("Gielinor Guide", GUIDE));
        steps.put(10, () -> interactOrWalk("Door", "Open", new WorldPoint(3098, 3107, 0)));
        steps.put(20, () -> talkTo("Survival Expert", SURVIVAL));
        steps.put(30, () -> Tabs.open(Tab.INVENTORY));
        steps.put(40, () -> npcOrWalk("Fishing spot", "Net", new WorldPoint(3101, 3092, 0)));
        steps.put(50, () -> Tabs.open(Tab.SKILLS));
        steps.put(60, () -> talkTo("Survival Expert", SURVIVAL));
        steps.put(70, () -> interactOrWalk("Tree", "Chop down", SURVIVAL));
        steps.put(80, () -> useItem(590, 2511));
        steps.put(90, () -> useOnObject(2514, "Fire", SURVIVAL));
        steps.put(120, () -> interactOrWalk("Gate", "Open", new WorldPoint(3090, 3092, 0)));
        steps.put(130, () -> interactOrWalk("Door", "Open", new WorldPoint(3079, 3084, 0)));
        steps.put(140, () -> talkTo("Master Chef", CHEF));
        steps.put(150, () -> useItem(2516, 1929));
        steps.put(160, () -> useOnObject(2307, "Range", CHEF));
        steps.put(170, () -> interactOrWalk("Door", "Open", new WorldPoint(3072, 3090, 0)));
        steps.put(200, () -> Walker.walkTo(new WorldPoint(3086, 3126, 0)));
        steps.put(220, () -> interactOrWalk("Door", "Open", new WorldPoint(3086, 3126, 0)));
        steps.put(230, () -> Tabs.open(Tab.QUESTS));
        steps.put(240, () -> talkTo("Quest Guide", QUEST_GUIDE));
        steps.put(250, () -> interactOrWalk("Ladder", "Climb-down", new WorldPoint(3088, 3119, 0)));
        steps.put(260, () -> talkTo("Mining Instructor", MINING));
        steps.put(300, () -> interactOrWalk("Tin rocks", "Mine", MINING));
        steps.put(310, () -> interactOrWalk("Copper rocks", "Mine", MINING));
        steps.put(320, () -> useOnObject(438, "Furnace", MINING));
        steps.put(330, () -> talkTo("Mining Instructor", MINING));
        steps.put(340, this::smithDagger);
        steps.put(360, () -> interactOrWalk("Gate", "Open", new WorldPoint(3094, 9502, 0)));
        steps.put(370, () -> talkTo("Combat Instructor", COMBAT));
        steps.put(390, () -> Tabs.open(Tab.EQUIPMENT));
        steps.put(400, () -> click(387, 1, "View equipment stats"));
        steps.put(405, () -> wield(1205));
        steps.put(410, () -> talkTo("Combat Instructor", COMBAT));
        steps.put(420, () -> wield(1277, 1171));
        steps.put(430, () -> Tabs.open(Tab.COMBAT));
        steps.put(440, () -> interactOrWalk("Gate", "Open", new WorldPoint(3111, 9518, 0)));
        steps.put(450, this::attackRat);
        steps.put(470, () -> talkTo("Combat Instructor", COMBAT));
        steps.put(480, () -> {
            if (!wield(841, 882)) {
                attackRat();
            }
        });
        steps.put(500, () -> interactOrWalk("Ladder", "Climb-up", new WorldPoint(3111, 9526, 0)));
        steps.put(510, () -> interactOrWalk("Bank booth", "Use", new WorldPoint(3122, 3123, 0)));
        steps.put(520, () -> interactOrWalk("Poll booth", "Use", new WorldPoint(3119, 3121, 0)));
        steps.put(525, () -> interactOrWalk("Door", "Open", new WorldPoint(3125, 3124, 0)));
        steps.put(530, () -> talkTo("Account Guide", ACCOUNT));
        steps.put(531, () -> Tabs.open(Tab.ACCOUNT));
        steps.put(532, () -> talkTo("Account Guide", ACCOUNT));
        steps.put(540, () -> interactOrWalk("Door", "Open", new WorldPoint(3130, 3124, 0)));
        steps.put(550, () -> talkTo("Brother Brace", BRACE));
        steps.put(560, () -> Tabs.open(Tab.PRAYER));
        steps.put(570, () -> talkTo("Brother Brace", BRACE));
        steps.put(580, () -> Tabs.open(Tab.FRIENDS));
        steps.put(600, () -> talkTo("Brother Brace", BRACE));
        steps.put(610, () -> interactOrWalk("Door", "Open", new WorldPoint(3122, 3102, 0)));
        steps.put(620, () -> talkTo("Magic Instructor", MAGIC));
        steps.put(630, () -> Tabs.open(Tab.MAGIC));
        steps.put(640, () -> talkTo("Magic Instructor", MAGIC));
        steps.put(650, this::castOnChicken);
        // the Magic Instructor's last dialog asks for the trip to the mainland; its first option accepts
        steps.put(670, () -> talkTo("Magic Instructor", MAGIC));
    }

    @Override
    public boolean run() {
        int progress = Vars.getVarp(PROGRESS_VARP);
        if (progress >= DONE) {
            return false;
        }

        if (Widgets.get(ConstantTable.displayNameGroup, ConstantTable.lookUpNameButton) != null) {
            setDisplayName();
        } else if (Widgets.get(ConstantTable.appearanceGroup, ConstantTable.appearanceConfirmButton) != null) {
            designCharacter();
        } else {
            steps.floorEntry(progress).getValue().run();
        }
        return true;
    }

    private void setDisplayName() {
        if (Dialog.isEnterInputOpen()) {
            Dialog.enterText(StringDecoder.buildPhrase());
        } else if (Widgets.get(ConstantTable.displayNameGroup, ConstantTable.setNameButton) != null) {
            click(ConstantTable.displayNameGroup, ConstantTable.setNameButton, "Set name");
        } else {
            click(ConstantTable.displayNameGroup, ConstantTable.lookUpNameButton, "Look up name");
        }
    }

    private void designCharacter() {
        int clicks = RandomUtil.randomInt(3, 10);
        for (int i = 0; i < clicks; i++) {
            int[] pair = ConstantTable.pairTable[RandomUtil.randomInt(0, ConstantTable.pairTable.length - 1)];
            click(ConstantTable.appearanceGroup, pair[RandomUtil.randomInt(0, 1)], "Select");
        }
        click(ConstantTable.appearanceGroup, ConstantTable.appearanceConfirmButton, "Confirm");
    }

    private void talkTo(String name, WorldPoint at) {
        if (Dialog.canContinue()) {
            Dialog.continueSpace();
        } else if (Dialog.isViewingOptions()) {
            Dialog.chooseOption(1);
        } else {
            npcOrWalk(name, "Talk-to", at);
        }
    }

    private void npcOrWalk(String name, String action, WorldPoint at) {
        actOrWalk(NPCs.getNearest(name), npc -> npc.interact(action), at);
    }

    private void interactOrWalk(String name, String action, WorldPoint at) {
        actOrWalk(TileObjects.getNearest(at, name), object -> object.interact(action), at);
    }

    private void useOnObject(int itemId, String name, WorldPoint at) {
        Item item = Inventory.getFirst(itemId);
        actOrWalk(item == null ? null : TileObjects.getNearest(name), object -> item.useOn(object), at);
    }

    /** Acts on the target when it is there and reachable, else walks towards the step's tile. */
    private static <T extends Locatable> void actOrWalk(T target, Consumer<T> action, WorldPoint at) {
        if (target != null && Reachable.isInteractable(target)) {
            action.accept(target);
        } else {
            Walker.walkTo(at);
        }
    }

    private void useItem(int itemId, int targetId) {
        Item item = Inventory.getFirst(itemId);
        Item target = Inventory.getFirst(targetId);
        if (item != null && target != null) {
            item.useOn(target);
        }
    }

    /** Wields the first of the items still in the inventory; false when none is. */
    private boolean wield(int... itemIds) {
        for (int id : itemIds) {
            Item item = Inventory.getFirst(id);
            if (item != null) {
                item.interact("Wield");
                return true;
            }
        }
        return false;
    }

    private void click(int group, int child, String action) {
        Widget widget = Widgets.get(group, child);
        if (widget != null) {
            widget.interact(action);
        }
    }

    private void smithDagger() {
        if (Widgets.get(312, 9) != null) {
            click(312, 9, "Smith");
        } else {
            useOnObject(2349, "Anvil", MINING);
        }
    }

    private void attackRat() {
        if (Players.getLocal().getInteracting() == null) {
            npcOrWalk("Giant rat", "Attack", new WorldPoint(3105, 9517, 0));
        }
    }

    private void castOnChicken() {
        actOrWalk(NPCs.getNearest("Chicken"), chicken -> Magic.cast(SpellBook.Standard.WIND_STRIKE, chicken), MAGIC);
    }
}
