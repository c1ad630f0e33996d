/*
 * Drives one quest by stages. Each run call reads the quest's progress varbit, and a switch runs a
 * short list of helpers for that value. Each helper checks its own preconditions (open dialog,
 * inventory or equipment items, open widgets, reachability) and usually makes a single walk,
 * interaction or item use, so the quest advances over repeated run calls. Two event handlers keep
 * the facing field current from graphics and projectiles, and alignWithNpc reads it in stage 111.
 * Area bounds are built on the first run call, and all names and action texts come from a static
 * table filled when the class loads.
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
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.DialogOption;
import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.Direction;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@TaskDesc(name="Completing Misthalin Mystery", register=true)
public class MisthalinMysteryTask extends Task
{
    private TileArea outerArea;
    private TileArea southArea;
    private TileArea eastArea;
    private TileArea westArea;
    /**
     * Bounds read by handleAreaObject, interactWithObjectInArea and interactNearestIfNoAction to
     * tell whether the player is already inside; it stays null until initAreas runs on the first
     * run call, and those readers check for null first.
     */
    private TileArea mainArea;
    private List<TileObject> objects;
    private final SquireQuesterConfig config;
    private final Client client;
    /**
     * Written only by the two event handlers: onGraphicsObjectCreated sets it from where graphic
     * 483 appears, and onProjectileSpawned clears it on projectile 214. While it is null,
     * alignWithNpc prints the orientation and does nothing else.
     */
    private Direction facing;
    private LocalPoint lastLocalPoint;
    /**
     * Seventy entries used as object or NPC names and as action texts, looked up by fixed index in
     * the helpers. The static block fills it once, before any instance exists.
     */
    private static String[] strings;

    static {
        // Runs once when the class loads, so every helper finds the table already filled.
        initStrings();
    }

    /**
     * Built by Guice injection. config supplies the selected quest checked in run, and client is
     * used to convert local points to world points.
     */
    @Inject
    public MisthalinMysteryTask(SquireQuesterConfig config, Client client) {
        this.config = config;
        this.client = client;
    }

    /**
     * Each TileArea is a rectangle between two corner points on plane 0. run calls this only while
     * mainArea is null, so the bounds are built once and then reused.
     */
    public void initAreas() {
        this.eastArea = new TileArea(new WorldPoint(1600, 4800, 0), new WorldPoint(1679, 4845, 0));
        this.mainArea = new TileArea(new WorldPoint(1648, 4825, 0), new WorldPoint(1654, 4852, 0));
        this.southArea = new TileArea(new WorldPoint(1634, 4840, 0), new WorldPoint(1648, 4852, 0));
        this.westArea = new TileArea(new WorldPoint(1631, 4847, 0), new WorldPoint(1633, 4850, 0));
        this.outerArea = new TileArea(new WorldPoint(1619, 4825, 0), new WorldPoint(1627, 4834, 0));

    }

    /**
     * Returns false when nothing applies: another quest is selected, the varbit is 135 or more, or
     * the value matches no case. Otherwise it returns true after running that stage's helpers.
     * Stage values step by 5 from 0 to 130, with one extra value, 111.
     */
    @Override
    public boolean run() {
        if (!config.quest().equals(Quest2.MISTHALIN_MYSTERY)) {
            return false;
        }

        // The varbit is read before the areas are initialised, but the areas are needed only
        // inside the switch, so this order has no effect.
        int varValue = getQuestVarbit();

        if (mainArea == null) {
            initAreas();
        }

        // Any value of 135 or higher ends the task, whatever the stage.
        if (varValue >= 135) {
            return false;
        }

        System.out.println(varValue + "");
        // Within a case the helpers run in order in the same call, and their guards usually let
        // only one of them act. For example, in case 15 interactNearestWithItemCheck returns once
        // item 1925 is held, while interactByNameContains acts only while it is held.
        switch (varValue) {
            case 0:
                handleDialogAndWalk();
                break;
            case 5:
                handleDialogAndWalk();
                break;
            case 10:
                travelToRegion();
                interactNearestWithItemCheck();
                break;
            case 15:
                interactNearestWithItemCheck();
                interactByNameContains();
                continueDialog();
                break;
            case 20:
                continueDialog();
                useItemOnObjectByName();
                interactNearestNamedWithChecks();
                break;
            case 25:
                continueDialog();
                interactNearestNamedWithChecks();
                interactNearestWhenHasItem();
                break;
            case 30:
                interactAtFixedPoint();
                continueDialog();
                break;
            case 35:
                continueDialog();
                interactWithTree();
                interactFirstItemWithTarget();
                break;
            case 40:
                walkOrInteractTile();
                useItemOnObjectAt();
                break;
            case 45:
                continueDialog();
                interactAtPointAtStageFortyFive();
                interactAtPointWithItemAtStageFortyFive();
                break;
            case 50:
                interactWithLadderAtStageFifty();
                useItemOnFountainAtStageFifty();
                break;
            case 55:
                useItemOnFountainAtStageFiftyFive();
                break;
            case 60:
                continueDialog();
                interactAtTile();
                break;
            case 65:
                handleAreaObject();
                interactAtPointAtStageSixtyFive();
                continueDialog();
                // Picks the first option only when an option list is open; otherwise chooseOption
                // does nothing.
                chooseOption(1);
                break;
            case 70:
                continueDialog();
                interactWithLadderAtStageSeventy();
                useFirstItemInInventory();
                break;
            case 75:
                clickNearestGuard();
                clickWidgetOptions();
                break;
            case 80:
                interactNearestWithoutAction();
                interactWithObjectInArea();
                interactNearestIfNoAction();
                break;
            case 85:
                continueDialog();
                walkToEnd();
                break;
            case 90:
                continueDialog();
                interactWithWallAtStageNinety();
                interactWithFirstItem();
                break;
            case 95:
                walkIfFarFromObject();
                break;
            case 100:
                continueDialog();
                handleDialogArea();
                selectDialogWidgets();
                break;
            case 105:
                handleDialogArea();
                walkToTarget();
                break;
            case 110:
                walkToTarget();
                continueDialog();
                break;
            case 111:
                alignWithNpc();
                break;
            case 115:
                continueDialog();
                break;
            case 120:
                pickUpNearestItem();
                checkEquipmentAndItems();
                interactNpcWithEquipment();
                continueDialog();
                break;
            case 125:
                walkToStart();
                continueDialog();
                break;
            case 130:
                talkToNearestNpc();
                continueDialog();
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Steers the player around the NPC until the NPC stands on a target tile that depends on
     * facing. It then uses the NPC's orientation to decide which side of the NPC the player stands
     * on before interacting. Each call takes at most one step through walkRelativeToNpc and then
     * returns.
     */
    private void alignWithNpc() {
        NPC npc = NPCs.getNearest(strings[7]);

        if (npc == null) {
            return;
        }

        System.out.println(npc.getOrientation() + "");

        // The world point comes from the NPC's local location and the injected client. The next
        // line wraps each coordinate mod 64 into the frame the targets use; for example, an NPC at
        // (9958, 2957) maps to (1638, 4813), because 9958 % 64 = 38 and 2957 % 64 = 13.
        WorldPoint npcPoint = WorldPoint.fromLocal(client, npc.getLocalLocation());

        // Position relative to the instance base (1600, 4800)
        WorldPoint pt = new WorldPoint((npcPoint.getX() % 64) + 1600, (npcPoint.getY() % 64) + 4800, 0);

        // The east target is (1624, 4831). A LocalPoint only carries the two numbers here, and
        // they are compared as coordinates in the wrapped frame. This branch checks y before x,
        // while the other three branches check x first.
        if (Direction.EAST.equals(facing)) {
            LocalPoint targetPoint = new LocalPoint(1624, 4831);

            if (pt.equals(new WorldPoint(targetPoint.getX(), targetPoint.getY(), 0))) {
                // With the NPC on the target, the player goes to the tile one east of it unless
                // the orientation already reads 1536. In either case the branch prints a message
                // and returns.
                if (npc.getOrientation() != 1536) {
                    walkRelativeToNpc(1, 0);
                }
                System.out.println(strings[8]);
                return;
            }

            // Example: the NPC maps to (1624, 4833). Since 4833 > 4831, the player heads to the
            // tile just north of the NPC, or interacts if already there.
            if (pt.getY() > targetPoint.getY()) {
                walkRelativeToNpc(0, 1);
                return;
            }

            if (pt.getY() < targetPoint.getY()) {
                walkRelativeToNpc(0, -1);
                return;
            }

            if (pt.getX() > targetPoint.getX()) {
                walkRelativeToNpc(1, 0);
                return;
            }

            if (pt.getX() < targetPoint.getX()) {
                walkRelativeToNpc(-1, 0);
                return;
            }

        }

        // The north target is (1622, 4830). On the target, an orientation other than 1024 sends
        // the player to the tile just south of the NPC.
        if (Direction.NORTH.equals(facing)) {
            LocalPoint targetPoint = new LocalPoint(1622, 4830);

            if (pt.equals(new WorldPoint(targetPoint.getX(), targetPoint.getY(), 0))) {
                if (npc.getOrientation() != 1024) {
                    walkRelativeToNpc(0, -1);
                }
                System.out.println(strings[9]);
                return;
            }

            if (pt.getX() > targetPoint.getX()) {
                walkRelativeToNpc(1, 0);
                return;
            }

            if (pt.getX() < targetPoint.getX()) {
                walkRelativeToNpc(-1, 0);
                return;
            }

            if (pt.getY() > targetPoint.getY()) {
                walkRelativeToNpc(0, 1);
                return;
            }

            if (pt.getY() < targetPoint.getY()) {
                walkRelativeToNpc(0, -1);
                return;
            }
        }

        // The south target is (1624, 4829). On the target, an orientation other than 0 sends the
        // player to the tile just north of the NPC.
        if (Direction.SOUTH.equals(facing)) {
            LocalPoint targetPoint = new LocalPoint(1624, 4829);

            if (pt.equals(new WorldPoint(targetPoint.getX(), targetPoint.getY(), 0))) {
                if (npc.getOrientation() != 0) {
                    walkRelativeToNpc(0, 1);
                }
                System.out.println(strings[10]);
                return;

            }

            if (pt.getX() > targetPoint.getX()) {
                walkRelativeToNpc(1, 0);
                return;
            }

            if (pt.getX() < targetPoint.getX()) {
                walkRelativeToNpc(-1, 0);
                return;
            }

            if (pt.getY() > targetPoint.getY()) {
                walkRelativeToNpc(0, 1);
                return;
            }

            if (pt.getY() < targetPoint.getY()) {
                walkRelativeToNpc(0, -1);
                return;
            }
        }

        // The west target is (1622, 4828). On the target, an orientation other than 512 sends the
        // player to the tile just east of the NPC.
        if (Direction.WEST.equals(facing)) {
            LocalPoint targetPoint = new LocalPoint(1622, 4828);

            if (pt.equals(new WorldPoint(targetPoint.getX(), targetPoint.getY(), 0))) {
                if (npc.getOrientation() != 512) {
                    walkRelativeToNpc(1, 0);
                }
                System.out.println(strings[11]);
                return;
            }

            if (pt.getX() > targetPoint.getX()) {
                walkRelativeToNpc(1, 0);
                return;
            }

            if (pt.getX() < targetPoint.getX()) {
                walkRelativeToNpc(-1, 0);
                return;
            }

            if (pt.getY() > targetPoint.getY()) {
                walkRelativeToNpc(0, 1);
                return;
            }

            if (pt.getY() < targetPoint.getY()) {
                walkRelativeToNpc(0, -1);
                return;
            }
        }
    }

    /**
     * The target tile is the NPC's world location shifted by (x, y) on plane 0. A call either
     * walks toward that tile or, once the player stands exactly on it (distance 0), interacts with
     * the NPC. It never does both in the same call. The NPC is looked up again here through entry
     * 12, separately from the lookup in alignWithNpc.
     */
    private void walkRelativeToNpc(int x, int y) {
        NPC npc = NPCs.getNearest(strings[12]);

        WorldPoint location = npc.getWorldLocation();

        if (Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(location.getX() + x, location.getY() + y, 0)) != 0) {
            Walker.walkTo(new WorldPoint(location.getX() +x, location.getY() + y, 0));
            return;
        }

        npc.interact(strings[13]);
    }

    /**
     * Guarded so that calling it while no option list is open has no effect.
     */
    private void chooseOption(int i) {
        if (!Dialog.isViewingOptions()) {
            return;
        }

        Dialog.chooseOption(i);

    }

    /**
     * Prints the player's position wrapped into the same 64-tile frame that alignWithNpc and
     * onGraphicsObjectCreated use.
     */
    private void printPlayerPoint() {
        WorldPoint playerPoint = WorldPoint.fromLocal(client, Players.getLocal().getLocalLocation());

        WorldPoint pt = new WorldPoint((playerPoint.getX() % 64) + 1600, (playerPoint.getY() % 64) + 4800, 0);
        System.out.println("" + pt);
    }

    /**
     * Only graphic 483 counts. Its wrapped position picks the direction: (1619, 4828) is west,
     * (1622, 4834) north, (1624, 4825) south and (1627, 4831) east. Each of these tiles lies on a
     * different edge of outerArea's bounds. On any other tile, facing keeps its old value, but it
     * is still printed.
     */
    @Subscribe
    public void onGraphicsObjectCreated(GraphicsObjectCreated e) {
        if (e.getGraphicsObject().getId() == 483) {
            WorldPoint graphicPoint = WorldPoint.fromLocal(client, e.getGraphicsObject().getLocation());

            WorldPoint pt = new WorldPoint((graphicPoint.getX() % 64) + 1600, (graphicPoint.getY() % 64) + 4800, 0);
            if (pt.equals(new WorldPoint(1619, 4828, 0))) {
                facing = Direction.WEST;
            }

            if (pt.equals(new WorldPoint(1622, 4834, 0))) {
                facing = Direction.NORTH;
            }

            if (pt.equals(new WorldPoint(1624, 4825, 0))) {
                facing = Direction.SOUTH;
            }

            if (pt.equals(new WorldPoint(1627, 4831, 0))) {
                facing = Direction.EAST;
            }

            System.out.println(facing + "");
        }
    }

    /**
     * Clearing facing stops alignWithNpc until graphic 483 appears again and sets a new direction.
     */
    @Subscribe
    public void onProjectileSpawned(ProjectileSpawned e) {
        if (e.getProjectile().getId() == 214) {
            facing = null;
        }
    }

    /**
     * Acts only while widget 554,5 exists. It then sends four actions in one call, to children 21,
     * 22, 25 and 21 again, in that order. clickNearestGuard returns while that widget exists, so
     * in stage 75 only one of the two acts in a given call.
     */
    private void clickWidgetOptions() {
        if (Widgets.get(554, 5) == null) {
            return;
        }

        WidgetPackets.widgetAction(Widgets.get(554, 21), strings[31]);
        WidgetPackets.widgetAction(Widgets.get(554, 22), strings[32]);
        WidgetPackets.widgetAction(Widgets.get(554, 25), strings[33]);
        WidgetPackets.widgetAction(Widgets.get(554, 21), strings[34]);
    }

    /**
     * Returns if no object matches entry 35 or if that object offers the action in entry 36.
     * Otherwise it walks to the object if it cannot be interacted with yet, or interacts with it.
     */
    private void clickNearestGuard() {
        if (Widgets.get(554, 5) != null) {
            return;
        }

        TileObject nearest = TileObjects.getNearest(strings[35]);

        if (nearest == null || nearest.hasAction(strings[36])) {
            return;
        }

        if (!Reachable.isInteractable(nearest)) {
            Walker.walkTo(nearest.getWorldLocation());
            return;
        }

        nearest.interact(strings[37]);
    }

    /**
     * Acts only inside region 12849. Region IDs pack (x >> 6) << 8 | (y >> 6), and the fallback
     * tile (3239, 3143) gives 50 * 256 + 49 = 12849, so walking there keeps the player in the
     * region while the object is searched for.
     */
    private void travelToRegion() {

        if (Players.getLocal().getWorldLocation().getRegionID() != 12849) {
            return;
        }

        TileObject crate = TileObjects.getNearest(strings[64]);

        if (crate == null) {
            Walker.walkTo(new WorldPoint(3239, 3143, 0));
            return;
        }

        crate.interact(strings[65]);
    }

    /**
     * Waits while a dialog can be continued. When the NPC cannot be interacted with, it walks to
     * the same fixed tile as walkToStart instead of the NPC's own tile.
     */
    private void talkToNearestNpc() {

        if (Dialog.canContinue()) {
            return;
        }

        NPC npc = NPCs.getNearest(strings[0]);

        if (npc == null) {
            return;
        }

        if (!Reachable.isInteractable(npc)) {
            Movement.walkTo(new WorldPoint(9956, 2957, 0));
            return;
        }

        npc.interact(strings[1]);
    }

    private void walkToStart() {
        Movement.walkTo(new WorldPoint(9956, 2957, 0));
    }

    /**
     * Stops once item 21059 is in the inventory. In stage 120, checkEquipmentAndItems then uses
     * that item, and interactNpcWithEquipment acts only after Equipment reports it.
     */
    private void pickUpNearestItem() {

        if (Dialog.canContinue()) {
            return;
        }

        if (Inventory.contains(21059)) {
            return;
        }

        TileItem boxKey = TileItems.getNearest(strings[5]);

        if (boxKey == null) {
            return;
        }

        if (!Reachable.isInteractable(boxKey)) {
            Walker.walkTo(boxKey.getWorldLocation());
            return;
        }

        boxKey.interact(strings[6]);
    }

    /**
     * Prints and returns when the item is already in equipment. Otherwise it uses the inventory
     * copy's action from entry 4, and does nothing if the item is in neither place.
     */
    private void checkEquipmentAndItems() {
        if (Equipment.contains(21059)) {
            System.out.println(strings[3]);
            return;
        }

        if (Inventory.contains(21059)) {
            Inventory.getFirst(21059).interact(strings[4]);
        }
    }

    /**
     * Requires item 21059 in equipment and NPC 7635 to be present and interactable. After
     * interacting, it sleeps for 2, which gives the interaction time before the next call.
     */
    private void interactNpcWithEquipment() {
        if (Dialog.canContinue()) {
            return;
        }

        if (!Equipment.contains(21059)) {
            return;
        }

        NPC npc = NPCs.getNearest(7635);

        if (npc != null && Reachable.isInteractable(npc)) {
            npc.interact(strings[2]);
            sleep(2);
        }
    }

    private void walkToEnd() {
        Walker.walkTo(new WorldPoint(1628, 4841, 0));
    }

    /**
     * Serves stages 0 and 5. If a dialog is open, it plays a fixed sequence of 13 steps, including
     * one CHAT_OPTION_ONE choice. Then, in the same call, it interacts with NPC 7623 if present,
     * or otherwise walks to (3238, 3155). That tile is also in region 12849, because 3238 >> 6 =
     * 50 and 3155 >> 6 = 49.
     */
    private void handleDialogAndWalk() {
        final NPC npc = NPCs.getNearest(7623);

        if (Dialog.isOpen()) {
            Dialog.invokeDialog(DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE);
        }

        if (npc != null) {
            npc.interact(strings[66]);
        } else {
            Walker.walkTo(new WorldPoint(3238, 3155, 0));
        }
    }

    /**
     * Fetches item 1925 from object 30147, walking first if the object cannot be interacted with.
     * It stops once the item is held, which hands stage 15 over to interactByNameContains.
     */
    private void interactNearestWithItemCheck() {
        if (Dialog.canContinue()) {
            return;
        }

        if (Inventory.contains(1925)) {
            return;
        }

        TileObject wall = TileObjects.getNearest(30147);

        if (wall == null) {
            return;
        }

        if (!Reachable.isInteractable(wall)) {
            Walker.walkTo(wall.getWorldLocation());
            return;
        }

        wall.interact(strings[63]);
    }

    /**
     * Acts only while item 1925 is held. The object is matched by a substring of its name, taken
     * from entry 67, rather than by exact name.
     */
    private void interactByNameContains() {
        if (!Inventory.contains(1925)) {
            return;
        }

        if (Dialog.canContinue()) {
            return;
        }

        TileObject nearest = TileObjects.getNearest(object -> object.getName().contains(strings[67]));

        if (nearest == null) {
            return;
        }

        if (!Reachable.isInteractable(nearest)) {
            Walker.walkTo(nearest.getWorldLocation());
            return;
        }

        nearest.interact(strings[62]);
    }

    /**
     * Acts only in the window after item 1929 is held and before item 21052 is held. Once 21052
     * appears, interactNearestWhenHasItem takes over in stage 25.
     */
    private void interactNearestNamedWithChecks() {
        if (!Inventory.contains(1929)) {
            return;
        }

        if (Inventory.contains(21052)) {
            return;
        }

        if (Dialog.canContinue()) {
            return;
        }

        TileObject nearest = TileObjects.getNearest(object -> object.getName().contains(strings[69]));

        if (nearest == null) {
            return;
        }

        if (!Reachable.isInteractable(nearest)) {
            Walker.walkTo(nearest.getWorldLocation());
            return;
        }


        nearest.interact(strings[61]);
    }

    /**
     * Interacts only when the object matched by entry 59 can already be interacted with; this
     * method never walks toward it.
     */
    private void interactNearestWhenHasItem() {
        if (!Inventory.contains(21052)) {
            return;
        }

        TileObject nearest = TileObjects.getNearest(strings[59]);

        if (Reachable.isInteractable(nearest)) {
            nearest.interact(strings[60]);
        }
    }

    /**
     * Stage 55 reuses the stage-50 pattern, uses item 590 on the object named by entry 46, then
     * sleeps for 1.
     */
    private void useItemOnFountainAtStageFiftyFive() {
        if (!Inventory.contains(590)) {
            return;
        }

        TileObject fountain = TileObjects.getNearest(strings[46]);

        if (Reachable.isInteractable(fountain)) {

            Inventory.getFirst(590).useOn(fountain);
            sleep(1);
        }
    }

    /**
     * In stage 50 this runs after interactWithLadderAtStageFifty, which stops once item 590 is
     * held. So this use of 590 starts only after that fetch.
     */
    private void useItemOnFountainAtStageFifty() {
        if (!Inventory.contains(590)) {
            return;
        }

        TileObject fountain = TileObjects.getNearest(strings[47]);

        if (Reachable.isInteractable(fountain)) {

            Inventory.getFirst(590).useOn(fountain);
            sleep(1);
        }
    }

    /**
     * Needs item 21054. Outside mainArea, it walks to (1649, 4830) only when the object in entry
     * 26 is missing or more than 14 tiles away, then returns. Inside mainArea, it uses object
     * 30131 at (1648, 4829). Both tiles lie within mainArea's bounds.
     */
    private void interactWithObjectInArea() {
        if (!Inventory.contains(21054)) {
            return;
        }

        if (mainArea != null) {
            TileObject nearest = TileObjects.getNearest(strings[26]);

            if (!mainArea.contains(Players.getLocal().getWorldLocation())) {
                if (nearest == null || nearest.distanceTo(Players.getLocal()) > 14) {
                    Movement.walkTo(new WorldPoint(1649, 4830, 0));
                }

                return;
            }
        }

        final List<TileObject> objectsAtWorldPoint = TileObjects.getAt(new WorldPoint(1648, 4829, 0), 30131);

        if (objectsAtWorldPoint == null || objectsAtWorldPoint.isEmpty()) {
            return;
        }

        if (!Reachable.isInteractable(objectsAtWorldPoint.get(0))) {
            Walker.walkTo(objectsAtWorldPoint.get(0).getWorldLocation());
        } else {
            objectsAtWorldPoint.get(0).interact(strings[27]);
            sleep(1);
        }
    }

    /**
     * Stage 90 fetch step. It interacts with wall 29648 until item 21058 is held, after which
     * interactWithFirstItem uses the item.
     */
    private void interactWithWallAtStageNinety() {

        if (Dialog.canContinue()) {
            return;
        }

        if (Inventory.contains(21058)) {
            return;
        }

        TileObject wall = TileObjects.getNearest(29648);

        if (wall == null) {
            return;
        }

        if (!Reachable.isInteractable(wall)) {
            Walker.walkTo(wall.getWorldLocation());
            return;
        }

        wall.interact(strings[24]);
    }

    /**
     * Uses the inventory action from entry 23 on item 21058 while it is held.
     */
    private void interactWithFirstItem() {
        if (!Inventory.contains(21058)) {
            return;
        }

        Inventory.getFirst(21058).interact(strings[23]);
    }

    /**
     * Stage 40 fetch step. It works object 30145 until item 946 is held, and from then on
     * useItemOnObjectAt uses that item.
     */
    private void walkOrInteractTile() {

        if (Dialog.canContinue()) {
            return;
        }

        if (Inventory.contains(946)) {
            return;
        }

        TileObject gate = TileObjects.getNearest(30145);

        if (gate == null) {
            return;
        }

        if (!Reachable.isInteractable(gate)) {
            Walker.walkTo(gate.getWorldLocation());
            return;
        }

        gate.interact(strings[58]);
    }

    /**
     * Needs item 946 and no dialog to continue. It uses the item on the object from entry 53 at
     * (1632, 4833), walking there first if the object cannot be interacted with.
     */
    private void useItemOnObjectAt() {
        if (Dialog.canContinue()) {
            return;
        }

        if (!Inventory.contains(946)) {
            return;
        }

        final List<TileObject> objectsAtWorldPoint = TileObjects.getAt(new WorldPoint(1632, 4833, 0), strings[53]);

        if (objectsAtWorldPoint.isEmpty()) {
            return;
        }

        if (!Reachable.isInteractable(objectsAtWorldPoint.get(0))) {
            Walker.walkTo(objectsAtWorldPoint.get(0).getWorldLocation());
            return;
        }

        Inventory.getFirst(946).useOn(objectsAtWorldPoint.get(0));
    }

    /**
     * Stage 70 fetch step. It works object 2267 until item 21057 is held, then
     * useFirstItemInInventory takes over.
     */
    private void interactWithLadderAtStageSeventy() {

        if (Dialog.canContinue()) {
            return;
        }

        if (Inventory.contains(21057)) {
            return;
        }

        TileObject ladder = TileObjects.getNearest(2267);

        if (ladder == null) {
            return;
        }

        if (!Reachable.isInteractable(ladder)) {
            Walker.walkTo(ladder.getWorldLocation());
            return;
        }

        ladder.interact(strings[39]);
    }

    private void useFirstItemInInventory() {
        if (!Inventory.contains(21057)) {
            return;
        }

        Inventory.getFirst(21057).interact(strings[38]);
    }

    /**
     * Stage 35 fetch step. It works object 2266 until item 21056 is held, then
     * interactFirstItemWithTarget uses it.
     */
    private void interactWithTree() {
        if (Dialog.canContinue()) {
            return;
        }

        if (Inventory.contains(21056)) {
            return;
        }

        TileObject tree = TileObjects.getNearest(2266);

        if (tree == null) {
            return;
        }

        if (!Reachable.isInteractable(tree)) {
            Walker.walkTo(tree.getWorldLocation());
            return;
        }

        tree.interact(strings[55]);
    }

    private void interactFirstItemWithTarget() {
        if (!Inventory.contains(21056)) {
            return;
        }

        Inventory.getFirst(21056).interact(strings[54]);
    }

    /**
     * Does not walk. It interacts with the object at (1635, 4838) only when that object can
     * already be interacted with.
     */
    private void interactAtFixedPoint() {
        if (Dialog.canContinue()) {
            return;
        }

        final List<TileObject> objectsAtWorldPoint = TileObjects.getAt(new WorldPoint(1635, 4838, 0), strings[56]);

        if (objectsAtWorldPoint.isEmpty()) {
            return;
        }

        if (Reachable.isInteractable(objectsAtWorldPoint.get(0))) {
            objectsAtWorldPoint.get(0).interact(strings[57]);
        }
    }

    /**
     * Runs on every stage-20 call while item 1925 is held. Unlike the helpers around it, it does
     * not check whether a dialog can be continued.
     */
    private void useItemOnObjectByName() {

        if (!Inventory.contains(1925)) {
            return;
        }

        Inventory.getFirst(1925).useOn(TileObjects.getNearest(object -> object.getName().contains(strings[68])));
    }

    /**
     * Stage 50 fetch step. It works object 30146 until item 590 is held.
     */
    private void interactWithLadderAtStageFifty() {
        if (Dialog.canContinue()) {
            return;
        }

        if (Inventory.contains(590)) {
            return;
        }

        TileObject ladder = TileObjects.getNearest(30146);

        if (ladder == null) {
            return;
        }

        if (!Reachable.isInteractable(ladder)) {
            Walker.walkTo(ladder.getWorldLocation());
            return;
        }

        ladder.interact(strings[48]);
    }

    /**
     * Like interactAtFixedPoint, but for the object at (1630, 4849). It interacts only when that
     * object can already be interacted with.
     */
    private void interactAtPointAtStageSixtyFive() {
        if (Dialog.canContinue()) {
            return;
        }

        final List<TileObject> objectsAtWorldPoint = TileObjects.getAt(new WorldPoint(1630, 4849, 0), strings[40]);

        if (objectsAtWorldPoint.isEmpty()) {
            return;
        }

        if (Reachable.isInteractable(objectsAtWorldPoint.get(0))) {
            objectsAtWorldPoint.get(0).interact(strings[41]);
        }
    }

    /**
     * Skipped once the player is inside mainArea. Outside it, the method walks to the object from
     * entry 42 or interacts with it and then sleeps for 1.
     */
    private void handleAreaObject() {
        if (mainArea != null && mainArea.contains(Players.getLocal().getWorldLocation())) {
            return;
        }

        TileObject ladder = TileObjects.getNearest(strings[42]);

        if (ladder == null) {
            return;
        }

        if (!Reachable.isInteractable(ladder)) {
            Walker.walkTo(ladder.getWorldLocation());
            return;
        }

        ladder.interact(strings[43]);
        sleep(1);
    }

    /**
     * When the object at (1647, 4835) cannot be interacted with, it walks straight to the object
     * only if the object is within 10 tiles. Otherwise it first walks to (1639, 4828), so a later
     * call can make the shorter walk. Once in reach, it uses item 946 on the object.
     */
    private void walkIfFarFromObject() {

        if (Dialog.canContinue()) {
            return;
        }

        final List<TileObject> objectsAtWorldPoint = TileObjects.getAt(new WorldPoint(1647, 4835, 0), strings[22]);

        if (objectsAtWorldPoint.isEmpty()) {
            return;
        }

        if (!Reachable.isInteractable(objectsAtWorldPoint.get(0))) {
            if (objectsAtWorldPoint.get(0).distanceTo(Players.getLocal().getWorldLocation()) < 10) {
                Walker.walkTo(objectsAtWorldPoint.get(0).getWorldLocation());
            } else {
                Walker.walkTo(new WorldPoint(1639, 4828, 0));
            }
            return;
        }

        Inventory.getFirst(946).useOn(objectsAtWorldPoint.get(0));
        sleep(1);
    }

    private void interactNearestIfNoAction() {

        if (!Inventory.contains(21054)) {
            return;
        }

        TileObject nearest = TileObjects.getNearest(strings[25]);

        if (nearest == null || nearest.distanceTo(Players.getLocal()) > 15) {
            return;
        }

        if (mainArea != null && mainArea.contains(Players.getLocal().getWorldLocation())) {
            return;
        }

        // (1628, 4841) is the same tile as walkToEnd. The walk happens only with item 21054 held,
        // the object from entry 25 within 15 tiles, and the player outside mainArea.
        Walker.walkTo(new WorldPoint(1628, 4841, 0));
    }

    /**
     * Acts only while item 21054 is not held, and only if the object from entry 28 offers the
     * action in entry 29. In stage 80 it is the only helper that can act before the item is
     * obtained.
     */
    private void interactNearestWithoutAction() {
        if (Inventory.contains(21054)) {
            return;
        }

        TileObject nearest = TileObjects.getNearest(strings[28]);

        if (nearest == null || !nearest.hasAction(strings[29])) {
            return;
        }

        if (!Reachable.isInteractable(nearest)) {
            Walker.walkTo(nearest.getWorldLocation());
            return;
        }

        nearest.interact(strings[30]);
    }

    /**
     * Reads the same tile, (1640, 4828), as interactAtPointWithItemAtStageFortyFive, but matches
     * by entry 44. Unlike most tile lookups here, it also checks for a null list.
     */
    private void interactAtTile() {
        if (Dialog.canContinue()) {
            return;
        }

        List<TileObject> objectsAtWorldPoint = TileObjects.getAt(new WorldPoint(1640, 4828, 0), strings[44]);

        if (objectsAtWorldPoint == null || objectsAtWorldPoint.isEmpty()) {
            return;
        }

        if (Reachable.isInteractable(objectsAtWorldPoint.get(0))) {
            objectsAtWorldPoint.get(0).interact(strings[45]);
        }
    }

    /**
     * Acts only while item 21053 is held. It interacts with the object at (1640, 4828) without
     * walking.
     */
    private void interactAtPointWithItemAtStageFortyFive() {
        if (!Inventory.contains(21053)) {
            return;
        }

        if (Dialog.canContinue()) {
            return;
        }

        List<TileObject> objectsAtWorldPoint = TileObjects.getAt(new WorldPoint(1640, 4828, 0), strings[49]);

        if (objectsAtWorldPoint.isEmpty()) {
            return;
        }

        if (Reachable.isInteractable(objectsAtWorldPoint.get(0))) {
            objectsAtWorldPoint.get(0).interact(strings[50]);
        }
    }

    /**
     * Walks to the object at (1632, 4833) until it can be interacted with, then interacts and
     * sleeps for 1.
     */
    private void interactAtPointAtStageFortyFive() {

        if (Dialog.canContinue()) {
            return;
        }

        List<TileObject> objectsAtWorldPoint = TileObjects.getAt(new WorldPoint(1632, 4833, 0), strings[51]);

        if (objectsAtWorldPoint.isEmpty()) {
            return;
        }

        if (!Reachable.isInteractable(objectsAtWorldPoint.get(0))) {
            Walker.walkTo(objectsAtWorldPoint.get(0).getWorldLocation());
            return;
        }

        objectsAtWorldPoint.get(0).interact(strings[52]);
        sleep(1);
    }

    /**
     * Walks to (1622, 4829) while item 21055 is held. In stage 110 it runs before continueDialog,
     * so a walk starts in the same call.
     */
    private void walkToTarget() {

        if (!Inventory.contains(21055)) {
            return;
        }

        Walker.walkTo(new WorldPoint(1622, 4829, 0));
    }

    /**
     * Steps aside when a dialog can be continued, when widget 555,1 is open, or once item 21055 is
     * held. The walk-then-approach logic matches walkIfFarFromObject for the same tile.
     */
    private void handleDialogArea() {
        if (Dialog.canContinue()) {
            return;
        }

        if (Widgets.get(555, 1) != null) {
            return;
        }

        if (Inventory.contains(21055)) {
            return;
        }

        final List<TileObject> objectsAtWorldPoint = TileObjects.getAt(new WorldPoint(1647, 4835, 0), strings[20]);

        if (objectsAtWorldPoint.isEmpty()) {
            return;
        }

        if (!Reachable.isInteractable(objectsAtWorldPoint.get(0))) {
            if (objectsAtWorldPoint.get(0).distanceTo(Players.getLocal().getWorldLocation()) < 10) {
                Walker.walkTo(objectsAtWorldPoint.get(0).getWorldLocation());
                return;
            }
            Walker.walkTo(new WorldPoint(1639, 4828, 0));
            return;
        }

        objectsAtWorldPoint.get(0).interact(strings[21]);
        sleep(1);
    }

    /**
     * Acts only while widget 555,1 is open, the case that makes handleDialogArea return. It sends
     * six actions in one call, to children 19, 3, 11, 23, 7 and 15, in that order.
     */
    private void selectDialogWidgets() {
        if (Widgets.get(555, 1) == null) {
            return;
        }

        WidgetPackets.widgetAction(Widgets.get(555, 19), strings[14]);
        WidgetPackets.widgetAction(Widgets.get(555, 3), strings[15]);
        WidgetPackets.widgetAction(Widgets.get(555, 11), strings[16]);
        WidgetPackets.widgetAction(Widgets.get(555, 23), strings[17]);
        WidgetPackets.widgetAction(Widgets.get(555, 7), strings[18]);
        WidgetPackets.widgetAction(Widgets.get(555, 15), strings[19]);
    }

    /**
     * Returns while options are shown, so it never picks an option. Only a dialog that can be
     * continued is advanced.
     */
    private void continueDialog() {
        if (Dialog.isViewingOptions()) {
            return;
        }

        if (!Dialog.canContinue()) {
            return;
        }

        Dialog.continueSpace();
    }


    private int getQuestVarbit() {
        // Reads the varbit through the static client rather than the injected one, so it works
        // with no instance state.
        return Static.getClient().getVarbitValue(QuestVarbit.QUEST_MISTHALIN_MYSTERY.getId());
    }

    // Fills the string table from its encoded entries
    private static void initStrings() {
        // The size of 70 covers every index the helpers use, 0 through 69. Each slot is paired
        // with one decoder, so a changed entry has to keep the decoder that matches its encoding.
        // Slots filled by the two cipher decoders end up null if decryption throws.
        strings = new String[70];
        strings[0] = decryptCipher("", "");
        strings[1] = decodeXor("", "");
        strings[2] = decryptDes("", "");
        strings[3] = decodeXor("", "");
        strings[4] = decryptDes("", "");
        strings[5] = decryptDes("", "");
        strings[6] = decryptCipher("", "");
        strings[7] = decryptCipher("", "");
        strings[8] = decryptCipher("", "");
        strings[9] = decryptCipher("", "");
        strings[10] = decryptCipher("", "");
        strings[11] = decryptDes("", "");
        strings[12] = decryptDes("", "");
        strings[13] = decryptDes("", "");
        strings[14] = decodeXor("", "");
        strings[15] = decryptDes("", "");
        strings[16] = decodeXor("", "");
        strings[17] = decodeXor("", "");
        strings[18] = decryptCipher("", "");
        strings[19] = decryptCipher("", "");
        strings[20] = decodeXor("", "");
        strings[21] = decryptDes("", "");
        strings[22] = decryptDes("", "");
        strings[23] = decodeXor("", "");
        strings[24] = decryptCipher("", "");
        strings[25] = decodeXor("", "");
        strings[26] = decryptCipher("", "");
        strings[27] = decodeXor("", "");
        strings[28] = decodeXor("", "");
        strings[29] = decodeXor("", "");
        strings[30] = decryptCipher("", "");
        strings[31] = decryptCipher("", "");
        strings[32] = decryptCipher("", "");
        strings[33] = decodeXor("", "");
        strings[34] = decryptDes("", "");
        strings[35] = decryptCipher("", "");
        strings[36] = decodeXor("", "");
        strings[37] = decryptCipher("", "");
        strings[38] = decodeXor("", "");
        strings[39] = decryptDes("", "");
        strings[40] = decryptDes("", "");
        strings[41] = decryptCipher("", "");
        strings[42] = decryptDes("", "");
        strings[43] = decryptDes("", "");
        strings[44] = decryptCipher("", "");
        strings[45] = decodeXor("", "");
        strings[46] = decryptDes("", "");
        strings[47] = decryptDes("", "");
        strings[48] = decryptDes("", "");
        strings[49] = decodeXor("", "");
        strings[50] = decryptDes("", "");
        strings[51] = decodeXor("", "");
        strings[52] = decryptDes("", "");
        strings[53] = decryptCipher("", "");
        strings[54] = decodeXor("", "");
        strings[55] = decryptDes("", "");
        strings[56] = decryptDes("", "");
        strings[57] = decodeXor("", "");
        strings[58] = decryptDes("", "");
        strings[59] = decodeXor("", "");
        strings[60] = decryptCipher("", "");
        strings[61] = decryptCipher("", "");
        strings[62] = decodeXor("", "");
        strings[63] = decryptCipher("", "");
        strings[64] = decryptCipher("", "");
        strings[65] = decodeXor("", "");
        strings[66] = decodeXor("", "");
        strings[67] = decryptDes("", "");
        strings[68] = decryptCipher("", "");
        strings[69] = decryptCipher("", "");
    }

    // Key is the digest of the given key text
    private static String decryptCipher(String encoded, String key) {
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

    // DES key is the first 8 bytes of the digest of the given key text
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

    // Base64-decodes, then XORs each char with the repeating key
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }
}
