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
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.DialogOption;
import net.runelite.api.Item;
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
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Production;

@TaskDesc(
        name = "Completing Prince Ali Rescue",
        register = true
)
public class PrinceAliRescueTask extends Task {
    private static String[] strings;
    private static int[] constants;
    Item pendingItemA;
    Item pendingItemB;
    Item pendingItemC;
    Item pendingItemD;
    Item pendingItemE;
    Item pendingItemF;
    Item pendingItemG;
    Item pendingItemH;
    Item pendingItemI;
    Item pendingItemJ;
    Item pendingItemK;
    Item pendingItemL;
    Item pendingItemM;
    Item pendingItemN;
    Item pendingItemO;
    Item pendingItemP;
    Item pendingItemQ;
    Item pendingItemR;
    Item pendingItemS;
    Item pendingItemT;

    private final SquireQuesterConfig config;
    private final SquireQuester quester;

    static {
        initConstants();
        initStrings();
    }

    @Inject
    public PrinceAliRescueTask(SquireQuesterConfig config, SquireQuester quester) {
        this.config = config;
        this.quester = quester;
    }

    public boolean run() {
        if (isZero(this.config.quest().equals(Quest2.PRINCE_ALI_RESCUE) ? 1 : 0)) {
            return constants[0] != 0;
        }

        int questState = this.getQuestVarp();
        if (isNotEqual(Players.getLocal().getAnimation(), constants[1])
                && isNotEqual(Players.getLocal().getAnimation(), constants[2])
                && isNotEqual(Players.getLocal().getAnimation(), constants[3])
                && !isEqual(Players.getLocal().getAnimation(), constants[4])) {
            if (isAtLeast(questState, constants[5])) {
                return constants[0] != 0;
            } else {
                System.out.println("" + questState);
                switch (questState) {
                    case 0:
                        this.runFirstStages();
                        sleep(constants[6]);
                        this.talkToGuard();
                        break;
                    default:
                        return constants[0] != 0;
                    case 10:
                        this.talkToDialogNpc();
                        break;
                    case 20:
                        this.talkToNpcAt();
                        this.useItemOnNpc();
                        this.combineItems();
                        this.talkToQuestNpc();
                        this.talkWithDialogOptions();
                        this.talkToNpcAtPoint();
                        this.talkToNpcSequence();
                        break;
                    case 30:
                    case 31:
                        this.talkToSpotNpc();
                        break;
                    case 40:
                        this.useItemOnNpcOrWalk();
                        break;
                    case 50:
                        this.useItemOnObjectOrWalk();
                        this.talkToNpcIfReachable();
                        break;
                    case 100:
                        this.talkAtStart();
                }

                return constants[6] != 0; // true
            }
        } else {
            return constants[0] != 0; // false
        }
    }

    private boolean checkBlockers() {
        if (isNonZero(this.isMissingItem(constants[67]) ? 1 : 0)) {
            return constants[0] != 0; // false
        } else if (isNonZero(this.lacksItemCount(constants[68], constants[12], constants[0] != 0) ? 1 : 0)) {
            System.out.println(strings[constants[27]]);
            return constants[0] != 0; // false
        } else if (isNonZero(this.lacksItemCount(constants[63], constants[11], constants[0] != 0) ? 1 : 0)) {
            return constants[0] != 0; // false
        } else if (isNonZero(this.isMissingItem(constants[69]) ? 1 : 0)) {
            System.out.println(strings[constants[28]]);
            return constants[0] != 0;
        } else if (isNonZero(this.isMissingItem(constants[70]) ? 1 : 0)) {
            System.out.println(strings[constants[29]]);
            return constants[0] != 0;
        } else if (isNonZero(this.isMissingItem(constants[71]) ? 1 : 0)) {
            System.out.println(strings[constants[30]]);
            return constants[0] != 0;
        } else if (isNonZero(this.isMissingItem(constants[72]) ? 1 : 0)) {
            System.out.println(strings[constants[31]]);
            return constants[0] != 0;
        } else if (isNonZero(this.isMissingItem(constants[38]) ? 1 : 0)) {
            System.out.println(strings[constants[32]]);
            return constants[0] != 0;
        } else if (isNonZero(this.isMissingItem(constants[73]) ? 1 : 0)) {
            System.out.println(strings[constants[33]]);
            return constants[0] != 0;
        } else if (isNonZero(this.lacksItemCount(constants[74], constants[12], constants[0] != 0) ? 1 : 0)) {
            System.out.println(strings[constants[21]]);
            return constants[0] != 0;
        } else if (isNonZero(this.isMissingItem(constants[35]) ? 1 : 0)) {
            System.out.println(strings[constants[48]]);
            return constants[0] != 0;
        } else if (isLessThan(Inventory.getCount(constants[6] != 0, constants[75]), constants[76])) {
            System.out.println(strings[constants[49]]);
            return constants[0] != 0;
        } else {
            return constants[6] != 0; // true
        }
    }

    private void runFirstStages() {
        this.handleInventoryItems();
        this.handleProduction();
        this.interactWithObjectAt();
        this.handleObjectInteraction();
        this.handleItemUsage();
        this.pickUpItems();
        this.withdrawFromBank();
        this.handleBankAndWithdraw();
        this.handleCrates();
        this.buyFromShop();
        this.buyAndTalkToShopNpc();
        this.talkToNearestNpc();
    }

    private void handleBankAndWithdraw() {
        if (isNonZero(this.isMissingItem(constants[70]) ? 1 : 0)) {
            return;
        }

        if (isLessThan(Inventory.getCount(constants[6] != 0, constants[75]), constants[76])
                && isNonZero(this.isMissingItem(constants[70]) ? 1 : 0)) {
            return;
        }

        if (isZero(this.isMissingItem(constants[71]) ? 1 : 0)) {
            return;
        }

        System.out.println(strings[constants[102]]);
        if (isNonZero(this.isMissingItem(constants[103]) ? 1 : 0) && isNonZero(this.isMissingItem(constants[71]) ? 1 : 0)) {
            if (isZero(Bank.isOpen() ? 1 : 0)) {
                this.handleBankObjects();
                return;
            }

            if (isNonZero(Bank.contains(new int[]{constants[103]}) ? 1 : 0)) {
                Bank.withdraw(constants[103], constants[6], Bank.WithdrawMode.ITEM);
                return;
            }

            System.out.println(strings[constants[104]]);
        }

        if (isNonZero(this.isMissingItem(constants[71]) ? 1 : 0) && isZero(this.isMissingItem(constants[103]) ? 1 : 0)) {
            TileObject object = TileObjects.getNearest(new int[]{constants[105]});
            if (isNotNull(object) && isNonZero(Reachable.isInteractable(object) ? 1 : 0)) {
                Inventory.getFirst(new int[]{constants[103]}).useOn(object);
                return;
            }

            Walker.walkTo(new WorldPoint(constants[106], constants[107], constants[0]));
        }
    }

    private void handleCrates() {
        if (isNonZero(this.isMissingItem(constants[70]) ? 1 : 0)) {
            return;
        }

        if (isNonZero(this.isMissingItem(constants[71]) ? 1 : 0) && isZero(this.isMissingItem(constants[67]) ? 1 : 0)) {
            return;
        }

        if (isNonZero(this.isMissingItem(constants[67]) ? 1 : 0)) {
            return;
        }

        if (isZero(this.isMissingItem(constants[72]) ? 1 : 0)) {
            return;
        }

        System.out.println(strings[constants[53]]);
        if (isNonZero(this.isMissingItem(constants[83]) ? 1 : 0)) {
            TileItem groundItem = TileItems.getNearest(new String[]{strings[constants[54]]});
            if (isNotNull(groundItem) && isNonZero(Reachable.isInteractable(groundItem) ? 1 : 0)) {
                groundItem.interact(strings[constants[55]]);
            } else {
                Walker.walkTo(new WorldPoint(constants[84], constants[85], constants[0]));
            }
        } else {
            this.handleSetup();
        }
    }

    private void handleSetup() {
        if (isZero(this.quester.isActive() ? 1 : 0)) {
            this.useObjectOrWalk(constants[86], new WorldPoint(constants[87], constants[88], constants[0]), strings[constants[56]], strings[constants[47]]);
        }

        if (isNonZero(Inventory.contains(constants[83]) ? 1 : 0) && isNonZero(Inventory.contains(constants[86]) ? 1 : 0)) {
            if (!isNotNull(TileObjects.getNearest(strings[constants[89]]))) {
                Walker.walkTo(new WorldPoint(constants[92], constants[93], constants[11]));
                return;
            } else {
                TileObjects.getNearest(strings[constants[90]]).interact(strings[constants[91]]);
            }
        }

        if (isNonZero(Inventory.contains(constants[83]) ? 1 : 0) && isZero(Inventory.contains(constants[86]) ? 1 : 0)) {
            if (isNotNull(TileObjects.getNearest(strings[constants[94]])) && isZero(this.quester.isActive() ? 1 : 0)) {
                TileObjects.getNearest(strings[constants[95]]).interact(strings[constants[96]]);
            }
        }

        if (isNonZero(this.quester.isActive() ? 1 : 0)) {
            if (isZero(Inventory.contains(constants[72]) ? 1 : 0)) {
                if (!isNotNull(TileObjects.getNearest(strings[constants[97]]))) {
                    Walker.walkTo(new WorldPoint(constants[100], constants[101], constants[0]));
                } else {
                    TileObjects.getNearest(strings[constants[98]]).interact(strings[constants[99]]);
                }
            }
        }
    }

    private void buyAndTalkToShopNpc() {
        if (isNonZero(this.isMissingItem(constants[35]) ? 1 : 0)) {
            return;
        }

        if (isNonZero(Inventory.contains(constants[73]) ? 1 : 0)) {
            return;
        }

        NPC shopNpc = NPCs.getNearest(constants[80]);
        if (isNonZero(Shop.isOpen() ? 1 : 0)) {
            Shop.buyOne(constants[73]);
        }

        if (isNotNull(shopNpc) && isNonZero(Reachable.isInteractable(shopNpc) ? 1 : 0)) {
            shopNpc.interact(strings[constants[52]]);
        } else {
            Walker.walkTo(new WorldPoint(constants[81], constants[82], constants[0]));
        }

    }

    private void interactWithObjectAt() {
        if (isNonZero(this.lacksItemCount(constants[68], constants[12], constants[0] != 0) ? 1 : 0)) {
            return;
        }

        if (isZero(this.isMissingItem(constants[69]) ? 1 : 0)) {
            return;
        }

        if (isNonZero(this.isMissingItem(constants[69]) ? 1 : 0)) {
            System.out.println(strings[constants[152]]);
            TileObject object = TileObjects.getNearest(constants[153]);
            if (isNotNull(object) && isNonZero(Reachable.isInteractable(object) ? 1 : 0)) {
                object.interact(strings[constants[154]]);
            } else {
                Walker.walkTo(new WorldPoint(constants[155], constants[156], constants[0]));
            }
        }

    }

    private void talkToGuard() {
        if (isZero(this.checkBlockers() ? 1 : 0)) {
            return;
        }

        NPC guard = NPCs.getNearest(constants[7]);
        if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
            if (isNonZero(Dialog.isEnterInputOpen() ? 1 : 0)) {
                Dialog.enterAmount(constants[6]);
            }

            Dialog.invokeDialog(new DialogOption[]{DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE, DialogOption.PLAIN_CONTINUE, DialogOption.CHAT_OPTION_ONE});
        } else {
            if (isNotNull(guard) && isNonZero(Reachable.isInteractable(guard) ? 1 : 0)) {
                guard.interact(strings[constants[26]]);
            } else {
                Walker.walkTo(new WorldPoint(constants[8], constants[9], constants[0]));
            }

        }
    }

    private void talkToDialogNpc() {
        NPC npc = NPCs.getNearest(constants[43]);
        if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
            Dialog.invokeDialog(new DialogOption[]{DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                    DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE});
            return;
        }

        if (isNotNull(npc) && isNonZero(Reachable.isInteractable(npc) ? 1 : 0)) {
            npc.interact(strings[constants[25]]);
        } else {
            Walker.walkTo(new WorldPoint(constants[44], constants[45], constants[0]));
        }
    }

    private void combineItems() {
        if (isNonZero(Inventory.contains(constants[61]) ? 1 : 0) && isNonZero(Inventory.contains(constants[62]) ? 1 : 0)) {
            System.out.println(strings[constants[23]]);
            Inventory.getFirst(new int[]{constants[61]}).useOn(Inventory.getFirst(new int[]{constants[62]}));
        }
    }

    private void pickUpItems() {
        if (isNonZero(this.isMissingItem(constants[38]) ? 1 : 0)) {
            return;
        }

        if (isZero(this.isMissingItem(constants[70]) ? 1 : 0)) {
            return;
        }

        System.out.println(strings[constants[111]]);
        TileItem groundItem = TileItems.getNearest(new int[]{constants[70]});
        TileItem otherGroundItem = TileItems.getNearest(new int[]{constants[112]});
        TileObject object = TileObjects.getNearest(constants[113]);
        if (isNotNull(groundItem)) {
            groundItem.interact(strings[constants[114]]);
            return;
        }

        if (isNotNull(object)) {
            System.out.println(strings[constants[115]]);
            sleep(constants[14]);
        }

        if (isNonZero(Inventory.contains(new int[]{constants[116]}) ? 1 : 0)) {
            if (isNotNull(otherGroundItem) && isNonZero(Reachable.isInteractable(otherGroundItem) ? 1 : 0) && isNull(object)) {
                otherGroundItem.interact(strings[constants[117]]);
            } else {
                Walker.walkTo(new WorldPoint(constants[118], constants[119], constants[11]));
            }

        } else {
            if (isZero(Bank.isOpen() ? 1 : 0)) {
                this.handleBankObjects();
            } else {
                if (isNonZero(Bank.contains(new int[]{constants[116]}) ? 1 : 0)) {
                    Bank.withdraw(constants[116], constants[6], Bank.WithdrawMode.ITEM);
                } else {
                    System.out.println(strings[constants[120]]);
                }

            }
        }
    }

    private void useItemOnObjectOrWalk() {
        if (isNonZero(Reachable.isInteractable(NPCs.getNearest(constants[18])) ? 1 : 0)) {
            return;
        }

        TileObject object = TileObjects.getNearest(new int[]{constants[16]});
        if (isNotNull(object) && isNonZero(Reachable.isInteractable(object) ? 1 : 0)) {
            Inventory.getFirst(new int[]{constants[17]}).useOn(object);
        } else if (isNotNull(object)) {
            Walker.walkTo(object.getWorldLocation());
        }

    }

    private void handleInventoryItems() {
        if (isZero(this.isMissingItem(constants[67]) ? 1 : 0)) {
            return;
        }

        if (isNonZero(this.isMissingItem(constants[67]) ? 1 : 0)) {
            if (isNonZero(Inventory.contains((item) -> item.getName().contains(strings[constants[172]])) ? 1 : 0)) {
                if (isNonZero(this.isMissingItem(constants[157]) ? 1 : 0)) {
                    TileObject object = TileObjects.getNearest(new int[]{constants[158]});
                    if (isNotNull(object) && isNonZero(Reachable.isInteractable(object) ? 1 : 0)) {
                        if (isEqual(Players.getLocal().getAnimation(), constants[2])) {
                            return;
                        }

                        object.interact(strings[constants[159]]);
                        sleep(constants[12]);
                    } else {
                        Walker.walkTo(new WorldPoint(constants[160], constants[161], constants[0]));
                    }

                    return;
                }

                if (isZero(this.isMissingItem(constants[157]) ? 1 : 0)) {
                    if (isNonZero(this.isMissingItem(constants[103]) ? 1 : 0) && isNonZero(this.isMissingItem(constants[71]) ? 1 : 0)) {
                        if (isZero(Bank.isOpen() ? 1 : 0)) {
                            this.handleBankObjects();
                            return;
                        }

                        if (isNonZero(Bank.contains(new int[]{constants[103]}) ? 1 : 0)) {
                            Bank.withdraw(constants[103], constants[6], Bank.WithdrawMode.ITEM);
                            return;
                        }

                        System.out.println(strings[constants[162]]);
                    }

                    if (isNonZero(this.isMissingItem(constants[71]) ? 1 : 0) && isZero(this.isMissingItem(constants[103]) ? 1 : 0)) {
                        TileObject object = TileObjects.getNearest(new int[]{constants[105]});
                        if (isNotNull(object) && isNonZero(Reachable.isInteractable(object) ? 1 : 0)) {
                            Inventory.getFirst(new int[]{constants[103]}).useOn(object);
                        } else {
                            Walker.walkTo(new WorldPoint(constants[106], constants[107], constants[0]));
                        }

                        return;
                    }
                }
            } else {
                if (isZero(Bank.isOpen() ? 1 : 0)) {
                    this.handleBankObjects();
                    return;
                }

                if (isNonZero(Bank.contains((item) -> item.getName().contains(strings[constants[171]])) ? 1 : 0)) {
                    Bank.withdraw((item) -> item.getName().contains(strings[constants[170]]), constants[6], Bank.WithdrawMode.ITEM);
                    return;
                }

                System.out.println(strings[constants[163]]);
            }

            if (isZero(this.isMissingItem(constants[71]) ? 1 : 0) && isNonZero(this.isMissingItem(constants[103]) ? 1 : 0)) {
                System.out.println(strings[constants[164]]);
                Item first = Inventory.getFirst(new int[]{constants[71]});
                first.useOn(Inventory.getFirst(new int[]{constants[157]}));
                sleepWhile(constants[14], () -> Inventory.contains(new int[]{constants[157]}));
            }
        }
    }

    private void talkToNearestNpc() {
        if (isNonZero(this.isMissingItem(constants[73]) ? 1 : 0)) {
            return;
        }

        if (isNonZero(Inventory.contains(constants[74]) ? 1 : 0) && isAtLeast(Inventory.getCount(constants[0] != 0, constants[74]), constants[12])) {
            return;
        }

        NPC npc = NPCs.getNearest(constants[77]);
        if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
            if (isNonZero(Dialog.isEnterInputOpen() ? 1 : 0)) {
                Dialog.enterAmount(constants[6]);
            }

            Dialog.invokeDialog(new DialogOption[]{DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE});
        }

        if (isNotNull(npc) && isNonZero(Reachable.isInteractable(npc) ? 1 : 0)) {
            npc.interact(strings[constants[50]]);
        } else {
            Walker.walkTo(new WorldPoint(constants[78], constants[79], constants[0]));
        }
    }

    private void talkToSpotNpc() {
        if (isNonZero(Inventory.contains(constants[17]) ? 1 : 0)) {
            this.interactNpcOrWalk(constants[15], new WorldPoint(constants[36], constants[37], constants[0]), DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.PLAIN_CONTINUE_TWO, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.PLAIN_CONTINUE_TWO, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE);
        }

    }

    private void handleItemUsage() {
        if (isNonZero(this.lacksItemCount(constants[63], constants[11], constants[0] != 0) ? 1 : 0)) {
            return;
        }

        if (isZero(this.isMissingItem(constants[38]) ? 1 : 0)) {
            return;
        }

        System.out.println(strings[constants[121]]);
        if (isNonZero(this.isMissingItem(constants[38]) ? 1 : 0)) {
            if (isNonZero(Inventory.contains((item) -> item.getName().contains(strings[constants[177]])) ? 1 : 0)) {
                if (isNonZero(this.isMissingItem(constants[122]) ? 1 : 0)) {
                    TileObject object = TileObjects.getNearest(new int[]{constants[123]});
                    if (isNotNull(object) && isNonZero(Reachable.isInteractable(object) ? 1 : 0)) {
                        if (isEqual(Players.getLocal().getAnimation(), constants[2])) {
                            return;
                        }

                        object.interact(strings[constants[124]]);
                        sleep(constants[12]);
                    } else {
                        Walker.walkTo(new WorldPoint(constants[125], constants[126], constants[0]));
                    }

                    return;
                }

                if (isNonZero(this.isMissingItem(constants[127]) ? 1 : 0)) {
                    TileObject object = TileObjects.getNearest(new int[]{constants[128]});
                    if (isNotNull(object) && isNonZero(Reachable.isInteractable(object) ? 1 : 0)) {
                        object.interact(strings[constants[129]]);
                        sleep(constants[12]);
                    } else {
                        Walker.walkTo(new WorldPoint(constants[125], constants[126], constants[0]));
                    }

                    return;
                }

                if (isZero(this.isMissingItem(constants[127]) ? 1 : 0) && isZero(this.isMissingItem(constants[122]) ? 1 : 0)) {
                    TileObject object = TileObjects.getNearest(new int[]{constants[130]});
                    if (isNotNull(object) && isNonZero(Reachable.isInteractable(object) ? 1 : 0)) {
                        Inventory.getFirst(new int[]{constants[127]}).useOn(object);
                        Inventory.getFirst(new int[]{constants[122]}).useOn(object);
                    } else {
                        Walker.walkTo(new WorldPoint(constants[131], constants[132], constants[0]));
                    }

                    return;
                }
            } else {
                if (isZero(Bank.isOpen() ? 1 : 0)) {
                    this.handleBankObjects();
                    return;
                }

                if (isNonZero(Bank.contains((item) -> item.getName().contains(strings[constants[176]])) ? 1 : 0)) {
                    Bank.withdraw((item) -> item.getName().contains(strings[constants[175]]), constants[6], Bank.WithdrawMode.ITEM);
                    return;
                }

                System.out.println(strings[constants[133]]);
            }

        }
    }

    private void handleObjectInteraction() {
        if (isNonZero(this.isMissingItem(constants[69]) ? 1 : 0)) {
            return;
        }

        if (isZero(this.lacksItemCount(constants[63], constants[11], constants[0] != 0) ? 1 : 0)) {
            return;
        }

        System.out.println(strings[constants[134]]);
        if (isNonZero(this.lacksItemCount(constants[63], constants[11], constants[0] != 0) ? 1 : 0)) {
            TileObject object = TileObjects.getNearest(new int[]{constants[135]});
            if (!isNotNull(object) || !isNonZero(Reachable.isInteractable(object) ? 1 : 0)) {
                Walker.walkTo(new WorldPoint(constants[137], constants[138], constants[0]));
                return;
            }

            object.interact(strings[constants[136]]);
        }
    }

    private void withdrawFromBank() {
        if (isNonZero(this.isMissingItem(constants[38]) ? 1 : 0)) {
            return;
        }

        if (isZero(this.isMissingItem(constants[75]) ? 1 : 0) && isAtLeast(Inventory.getCount(constants[6] != 0, constants[75]), constants[108])) {
            return;
        }

        if (isZero(Bank.isOpen() ? 1 : 0)) {
            this.handleBankObjects();
            return;
        }

        System.out.println(strings[constants[109]]);
        if (isNonZero(Bank.contains(constants[75]) ? 1 : 0) && isAtLeast(Bank.getCount(constants[6] != 0, constants[75]), constants[108])) {
            Bank.withdraw(constants[75], constants[108], Bank.WithdrawMode.ITEM);
        } else {
            System.out.println(strings[constants[110]]);
        }

    }

    private int countQuestItems() {
        return Inventory.getCount(constants[146]) + Inventory.getCount(constants[68]);
    }

    private void handleProduction() {
        if (isNonZero(this.isMissingItem(constants[67]) ? 1 : 0)) {
            return;
        }

        if (isZero(this.lacksItemCount(constants[68], constants[12], constants[0] != 0) ? 1 : 0)) {
            return;
        }

        System.out.println(strings[constants[139]]);
        if (isNonZero(this.isMissingItem(constants[140]) ? 1 : 0)) {
            if (isZero(Bank.isOpen() ? 1 : 0)) {
                this.handleBankObjects();
                return;
            }

            if (isNonZero(Bank.contains(constants[140]) ? 1 : 0)) {
                Bank.withdraw(constants[140], constants[6], Bank.WithdrawMode.ITEM);
                return;
            }

            System.out.println(strings[constants[141]]);
        }

        if (isZero(this.isMissingItem(constants[140]) ? 1 : 0) && isLessThan(this.countQuestItems(), constants[12])) {
            NPC npc = NPCs.getNearest((candidate) -> isNonZero(candidate.getName().equals(strings[constants[173]]) ? 1 : 0) && isNonZero(candidate.hasAction(strings[constants[174]]) ? 1 : 0));
            if (isNotNull(npc) && isNonZero(Reachable.isInteractable(npc) ? 1 : 0) && isNotEqual(npc.getId(), constants[142])) {
                npc.interact(strings[constants[143]]);
                return;
            }

            Walker.walkTo(new WorldPoint(constants[144], constants[145], constants[0]));
        }

        if (isEqual(this.countQuestItems(), constants[12]) && isNonZero(Inventory.contains(constants[146]) ? 1 : 0)) {
            if (isNonZero(Dialog.canContinue() ? 1 : 0)) {
                Dialog.continueSpace();
            }

            if (isNotEqual(Players.getLocal().getAnimation(), constants[147])) {
                return;
            }

            TileObject object = TileObjects.getNearest(strings[constants[148]]);
            if (isNotNull(object) && isNonZero(Reachable.isInteractable(object) ? 1 : 0)) {
                if (isZero(Production.isOpen() ? 1 : 0)) {
                    object.interact(strings[constants[149]]);
                }

                Production.chooseOption(strings[constants[150]]);
            } else {
                Walker.walkTo(new WorldPoint(constants[151], constants[85], constants[6]));
            }

        }
    }

    private void useItemOnNpc() {
        if (isNonZero(Inventory.contains(constants[57]) ? 1 : 0)) {
            return;
        }

        if (isNonZero(Inventory.contains(constants[61]) ? 1 : 0)) {
            return;
        }

        if (isZero(Inventory.contains(constants[62]) ? 1 : 0)) {
            return;
        }

        if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
            Dialog.invokeDialog(new DialogOption[]{DialogOption.PLAYER_CONTINUE, DialogOption.PLAIN_CONTINUE});
        }

        System.out.println(strings[constants[24]]);
        NPC npc = NPCs.getNearest(constants[58]);
        if (isNotNull(npc) && isNonZero(Reachable.isInteractable(npc) ? 1 : 0)) {
            if (isNonZero(Inventory.contains(constants[63]) ? 1 : 0)) {
                Inventory.getFirst(new int[]{constants[63]}).useOn(npc);
            }
        } else {
            Walker.walkTo(new WorldPoint(constants[59], constants[60], constants[0]));
        }

    }

    private void talkToQuestNpc() {
        if (isNonZero(Inventory.contains(constants[46]) ? 1 : 0)) {
            return;
        }

        if (isZero(Inventory.contains(constants[57]) ? 1 : 0)) {
            return;
        }

        System.out.println(strings[constants[14]]);
        if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
            Dialog.invokeDialog(new DialogOption[]{DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_TWO, DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                    DialogOption.PLAIN_CONTINUE_TWO, DialogOption.NPC_CONTINUE, DialogOption.PLAIN_CONTINUE, DialogOption.NPC_CONTINUE});
            return;
        }

        NPC npc = NPCs.getNearest(constants[58]);
        if (isNotNull(npc) && isNonZero(Reachable.isInteractable(npc) ? 1 : 0)) {
            npc.interact(strings[constants[10]]);
        } else {
            System.out.println(strings[constants[22]]);
            Walker.walkTo(new WorldPoint(constants[59], constants[60], constants[0]));
        }
    }

    private void talkToNpcAt() {
        if (isNonZero(Inventory.contains(constants[57]) ? 1 : 0)) {
            return;
        }

        if (isNonZero(Inventory.contains(constants[62]) ? 1 : 0)) {
            return;
        }

        this.interactNpcOrWalk(constants[64], new WorldPoint(constants[65], constants[66], constants[0]), DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_TWO, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.QUEST, DialogOption.PLAIN_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE);
    }

    private void talkToNpcAtPoint() {
        if (isZero(Inventory.contains(constants[39]) ? 1 : 0)) {
            return;
        }

        this.interactNpcOrWalk(constants[43], new WorldPoint(constants[44], constants[45], constants[0]), DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE);
    }

    private void talkToNpcSequence() {
        if (isNonZero(Inventory.contains(constants[38]) ? 1 : 0)) {
            return;
        }

        if (isNonZero(Inventory.contains(constants[39]) ? 1 : 0)) {
            System.out.println(strings[constants[11]]);
        } else {
            this.interactNpcOrWalk(constants[40], new WorldPoint(constants[41], constants[42], constants[0]), DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE);
        }
    }

    private void talkToNpcIfReachable() {
        if (isZero(Reachable.isInteractable(NPCs.getNearest(constants[18])) ? 1 : 0)) {
            return;
        }

        this.interactNpcOrWalk(constants[18], new WorldPoint(constants[19], constants[20], constants[0]), DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE);
    }

    private void buyFromShop() {
        if (isNonZero(this.isMissingItem(constants[72]) ? 1 : 0)) {
            return;
        }

        if (isNonZero(Inventory.contains(constants[35]) ? 1 : 0)) {
            return;
        }

        NPC shopNpc = NPCs.getNearest(constants[64]);
        if (isNonZero(Shop.isOpen() ? 1 : 0)) {
            Shop.buyOne(constants[35]);
        }

        if (isNotNull(shopNpc) && isNonZero(Reachable.isInteractable(shopNpc) ? 1 : 0)) {
            shopNpc.interact(strings[constants[51]]);
        } else {
            Walker.walkTo(new WorldPoint(constants[65], constants[66], constants[0]));
        }

    }

    private void useItemOnNpcOrWalk() {
        NPC npc = NPCs.getNearest(constants[34]);
        if (isNotNull(npc) && isNonZero(Reachable.isInteractable(npc) ? 1 : 0)) {
            Inventory.getFirst(new int[]{constants[35]}).useOn(npc);
        } else {
            Walker.walkTo(new WorldPoint(constants[36], constants[37], constants[0]));
        }

    }

    public void useObjectOrWalk(int itemId, WorldPoint point, String objectName, String action) {
        if (isZero(Inventory.contains(itemId) ? 1 : 0)) {
            if (!isNotNull(TileObjects.getNearest(objectName))) {
                System.out.println(strings[constants[169]]);
                Walker.walkTo(point);
            } else {
                if (isNonZero(Reachable.isInteractable(TileObjects.getNearest(objectName)) ? 1 : 0)) {
                    TileObjects.getNearest(objectName).interact(action);
                } else {
                    Movement.walkTo(TileObjects.getNearest(objectName).getWorldLocation());
                }

            }
        }
    }

    private void handleBankObjects() {
        if (isZero(Bank.isOpen() ? 1 : 0)) {
            WorldPoint bankPoint = new WorldPoint(constants[165], constants[106], constants[11]);
            List<TileObject> bankObjects = TileObjects.getAt(bankPoint, strings[constants[166]]);
            if (isNonZero(bankObjects.isEmpty() ? 1 : 0)) {
                Walker.walkTo(new WorldPoint(constants[165], constants[167], constants[11]));
            } else {
                if (isEqual(bankObjects.size(), constants[6])) {
                    if (isZero(Reachable.isInteractable(bankObjects.get(constants[0])) ? 1 : 0)) {
                        Walker.walkTo(new WorldPoint(constants[165], constants[167], constants[11]));
                    } else {
                        bankObjects.get(constants[0]).interact(strings[constants[168]]);
                    }
                }

            }
        }
    }

    private void talkWithDialogOptions() {
        if (isZero(Inventory.contains(constants[38]) ? 1 : 0)) {
            return;
        }

        if (isZero(Inventory.contains(constants[46]) ? 1 : 0)) {
            return;
        }

        if (isNonZero(Inventory.contains(constants[39]) ? 1 : 0)) {
            return;
        }
        this.interactNpcOrWalk(constants[34],
                new WorldPoint(constants[36], constants[37], constants[0]),
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_ONE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_ONE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_TWO,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_ONE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.QUEST,
                DialogOption.PLAIN_CONTINUE,
                DialogOption.CHAT_OPTION_ONE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.QUEST,
                DialogOption.PLAIN_CONTINUE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE);
    }

    private void talkAtStart() {
        if (isNonZero(this.useItemToReachNpc() ? 1 : 0)) {
        } else {
            this.interactNpcOrWalk(
                    constants[7],
                    new WorldPoint(constants[8], constants[9], constants[0]),
                    DialogOption.NPC_CONTINUE,
                    DialogOption.CHAT_OPTION_ONE,
                    DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.PLAIN_CONTINUE,
                    DialogOption.CHAT_OPTION_ONE
            );
        }
    }

    // When the NPC is present but not reachable, uses the item on the nearby object and reports true.
    private boolean useItemToReachNpc() {
        NPC npc = NPCs.getNearest(constants[15]);
        if (isNotNull(npc) && isZero(Reachable.isInteractable(npc) ? 1 : 0)) {
            TileObject object = TileObjects.getNearest(new int[]{constants[16]});
            if (isNotNull(object) && isNonZero(Reachable.isInteractable(object) ? 1 : 0)) {
                Inventory.getFirst(new int[]{constants[17]}).useOn(object);
            }

            System.out.println(strings[constants[0]]);
            return constants[6] != 0; // true
        }

        System.out.println(strings[constants[6]]);
        return constants[0] != 0; // false
    }

    private void interactNpcOrWalk(int npcId, WorldPoint point, DialogOption... options) {
        if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
            Dialog.invokeDialog(options);
            return;
        }

        NPC npc = NPCs.getNearest(npcId);
        if (isNotNull(npc) && isNonZero(Reachable.isInteractable(npc) ? 1 : 0)) {
            npc.interact(strings[constants[12]]);
        } else {
            System.out.println(strings[constants[13]]);
            Walker.walkTo(point);
        }

    }

    // True when the item is not in the inventory.
    private boolean isMissingItem(int itemId) {
        return isZero(Inventory.contains(new int[]{itemId}) ? 1 : 0);
    }

    // True when the item is absent or held fewer than the given amount of times.
    private boolean lacksItemCount(int itemId, int amount, boolean stacks) {
        if (isZero(Inventory.contains(new int[]{itemId}) ? 1 : 0)) {
            return constants[6] != 0; // true
        }

        if (isAtLeast(Inventory.getCount(stacks, new int[]{itemId}), amount)) {
            return constants[0] != 0; // false
        }

        return constants[6] != 0; // true
    }

    private static String decryptDesString(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[23]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[6] + constants[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptEcbString(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[11], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXorString(String base64, String key) {
        base64 = new String(Base64.getDecoder().decode(base64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        int i = constants[0];

        for (char c : base64.toCharArray()) {
            sb.append((char) (c ^ key.toCharArray()[i % key.toCharArray().length]));
            ++i;
        }

        return String.valueOf(sb);
    }

    private int getQuestVarp() {
        return Vars.getVarp(QuestVarp.QUEST_PRINCE_ALI_RESCUE.getId());
    }

    private static boolean isEqual(int left, int right) {
        return left == right;
    }

    private static boolean isAtLeast(int left, int right) {
        return left >= right;
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isNotEqual(int left, int right) {
        return left != right;
    }

    private static void initConstants() {
        constants = new int[178];
        constants[0] = (0xa2 ^ 0x96) & ~(0x69 ^ 0x5d);
        constants[1] = ~0x748a & 0x76fb;
        constants[2] = ~0x1584 & 0x17f4;
        constants[3] = -(~0x3c8 & 0x1bfd) & (~0x6408 & 0x7fbf);
        constants[4] = -(~0x1a6c & 0x7e6d) & (~0x800 & 0x6edd);
        constants[5] = 0x5e ^ 0x7d ^ (0xee ^ 0xa3);
        constants[6] = " ".length();
        constants[7] = -(~0x508c & 0x7a8f) & (~0x40 & 0x3aff);
        constants[8] = -(~0x42c & 0x363d) & (~0x4104 & 0x7ff7);
        constants[9] = -(~0xd04 & 0x4f85) & (~0x1100 & 0x5fdb);
        constants[10] = 0x72 ^ 0x74;
        constants[11] = "  ".length();
        constants[12] = "   ".length();
        constants[13] = 0x6d ^ 0x69;
        constants[14] = 0x2d ^ 0x28;
        constants[15] = ~0x50c6 & 0x7dff;
        constants[16] = 0x37 ^ 0x1f ^ (0xe4 ^ 0x81);
        constants[17] = ~0x2600 & 0x2f72;
        constants[18] = -(~0x5902 & 0x5b87) & (~0 & 0x2fbf);
        constants[19] = ~0x3088 & 0x3cbb;
        constants[20] = -(~0x44b8 & 0x65fb) & (~0x4010 & 0x6dfb);
        constants[21] = 0x77 ^ 0x64;
        constants[22] = 0x14 ^ 0xd ^ (0x6b ^ 0x75);
        constants[23] = 0x2e ^ 0x53 ^ (0x29 ^ 0x5c);
        constants[24] = 49 + 93 - 65 + 104 ^ 90 + 119 - 184 + 163;
        constants[25] = 0x58 ^ 0x4d ^ (0x12 ^ 0xd);
        constants[26] = 0x5d ^ 0xa ^ (0xdf ^ 0x83);
        constants[27] = 0x6c ^ 0x60;
        constants[28] = 0x1d ^ 0x10;
        constants[29] = 0x79 ^ 0x77;
        constants[30] = 0x29 ^ 0x26;
        constants[31] = 0x29 ^ 0x39;
        constants[32] = 0x41 ^ 0x70 ^ (0x8d ^ 0xad);
        constants[33] = 0xef ^ 0x92 ^ (0x6f ^ 0);
        constants[34] = ~0x12c4 & 0x3ffe;
        constants[35] = ~0x4845 & 0x4bff;
        constants[36] = -(~0xc24 & 0x2fed) & (~0x5001 & 0x7fff);
        constants[37] = -(~0x8b0 & 0x5bf4) & (~0x2010 & 0x7fff);
        constants[38] = ~0x66d2 & 0x6fff;
        constants[39] = ~0x3400 & 0x3d77;
        constants[40] = ~0x2608 & 0x36ba;
        constants[41] = ~0x63d9 & 0x6fff;
        constants[42] = -(~0x42b2 & 0x53f3) & (~0 & 0x1dfd);
        constants[43] = ~0x2801 & 0x38bf;
        constants[44] = ~0x6220 & 0x6ef8;
        constants[45] = ~0x100 & 0xd6c;
        constants[46] = ~0x4204 & 0x4b7c;
        constants[47] = 0x7c ^ 0x79 ^ (0x13 ^ 0xb);
        constants[48] = 0xe3 ^ 0xb6 ^ (0xda ^ 0x9b);
        constants[49] = 0x2d ^ 0x73 ^ (0x3b ^ 0x70);
        constants[50] = 0xcd ^ 0x95 ^ (0x5e ^ 0x10);
        constants[51] = 0xd0 ^ 0xc7;
        constants[52] = 0x30 ^ 0x45 ^ (0xc4 ^ 0xa9);
        constants[53] = 0x8c ^ 0x95;
        constants[54] = 0x30 ^ 0x2a;
        constants[55] = 0x20 ^ 0x3b;
        constants[56] = 0xb0 ^ 0xac;
        constants[57] = -(~0x61c0 & 0x77c1) & (~0x608c & 0x7fff);
        constants[58] = -(~0x1452 & 0x1d56) & (~0x6600 & 0x7fbf);
        constants[59] = ~0x1d1 & 0xddf;
        constants[60] = -(~0x283a & 0x7a7f) & (~0x100 & 0x5fff);
        constants[61] = -(~0x3588 & 0x7d9b) & (~0x1008 & 0x5eff);
        constants[62] = ~0x2682 & 0x2ff7;
        constants[63] = -(~0x404 & 0xc5d) & (~0x3000 & 0x3ffd);
        constants[64] = -(~0x15 & 0x651d) & (~0x840 & 0x7dff);
        constants[65] = ~0x53e1 & 0x5ffb;
        constants[66] = ~0x2244 & 0x2efe;
        constants[67] = -(~0x50 & 0x6957) & (~0x1018 & 0x7fff);
        constants[68] = ~0x1000 & 0x16df;
        constants[69] = ~0x7860 & 0x7fff;
        constants[70] = ~0x6088 & 0x62d8;
        constants[71] = ~0x4066 & 0x47ef;
        constants[72] = -(~0x4b1c & 0x5b7d) & (~2 & 0x17ef);
        constants[73] = -(~0x280 & 0x2683) & (~0x5800 & 0x7ff7);
        constants[74] = -(~0x2554 & 0x7dd5) & (~0 & 0x5ffd);
        constants[75] = -(~0x148 & 0x795d) & (~8 & 0x7bff);
        constants[76] = "  ".length() ^ (0xa ^ 0x6c);
        constants[77] = ~0x3209 & 0x3729;
        constants[78] = -(~0x8c & 0x728d) & (~0x163 & 0x7ffb);
        constants[79] = -(~0x4c8c & 0x7eae) & (~0x4018 & 0x7f7f);
        constants[80] = -(~0x2dc0 & 0x7dd3) & (~0x100 & 0x79ff);
        constants[81] = -(~0x2402 & 0x771b) & (~0 & 0x5f9e);
        constants[82] = -(~0x604 & 0x468d) & (~0x1220 & 0x5fff);
        constants[83] = ~0x2854 & 0x2fdf;
        constants[84] = -(~0x38ce & 0x3bdf) & (~0x6000 & 0x6f97);
        constants[85] = ~0x6301 & 0x6f8f;
        constants[86] = ~0x6824 & 0x6fbf;
        constants[87] = -(~0x692e & 0x6baf) & (~0x124 & 0xffd);
        constants[88] = -(~0xaf6 & 0x7bf7) & (~2 & 0x7dde);
        constants[89] = 1 ^ 0x1f;
        constants[90] = 29 + 84 - 30 + 87 ^ 1 + 106 - -1 + 73;
        constants[91] = 0 ^ 0x20;
        constants[92] = -"   ".length() & (~0x4021 & 0x4c7f);
        constants[93] = ~0x6201 & 0x6eeb;
        constants[94] = 90 + 32 - 26 + 76 ^ 96 + 39 - -3 + 3;
        constants[95] = 61 + 73 - 102 + 95 ^ (0x12 ^ 0x4f);
        constants[96] = 0x6a ^ 0x49;
        constants[97] = 0x50 ^ 0x74;
        constants[98] = 0xf ^ 0x2a;
        constants[99] = 3 + 107 - 86 + 109 ^ 102 + 5 - 19 + 75;
        constants[100] = ~0x1381 & 0x1fdf;
        constants[101] = ~0x5112 & 0x5dfb;
        constants[102] = 0x2e ^ 9;
        constants[103] = ~0x705a & 0x77df;
        constants[104] = 33 + 87 - 82 + 137 ^ 43 + 50 - 26 + 68;
        constants[105] = ~0x5c90 & 0x5fff;
        constants[106] = -(~0xa2 & 0x53e3) & (~0x28 & 0x5ffd);
        constants[107] = -(0x9b ^ 0xba) & (~0x5152 & 0x5dff);
        constants[108] = -(~0x1088 & 0x74fe) & (~2 & 0x77ff);
        constants[109] = 0xea ^ 0xbb ^ (0x5a ^ 0x22);
        constants[110] = 0x50 ^ 0x7a;
        constants[111] = 10 + 7 - -78 + 59 ^ 143 + 19 - 8 + 23;
        constants[112] = -(~0x602 & 0x5e0b) & (~0x2010 & 0x7dff);
        constants[113] = ~0x984 & 0x6fcd;
        constants[114] = 0x6c ^ 0x40;
        constants[115] = 5 ^ 0x42 ^ (0xe7 ^ 0x8d);
        constants[116] = ~0x1491 & 0x16df;
        constants[117] = 0x4c ^ 0x62;
        constants[118] = ~0x2232 & 0x2eb7;
        constants[119] = -(~0x830 & 0x2877) & (~0x5220 & 0x7eff);
        constants[120] = 0x51 ^ 0x60 ^ (0xa4 ^ 0xba);
        constants[121] = 0x34 ^ 4;
        constants[122] = ~0x7c0b & 0x7dbf;
        constants[123] = ~0x1442 & 0x3fdb;
        constants[124] = 54 + 151 - 186 + 169 ^ 56 + 56 - 37 + 66;
        constants[125] = -(~0xc20 & 0x5e61) & (~0x2024 & 0x7eff);
        constants[126] = ~0x1100 & 0x1d4b;
        constants[127] = -(~0x510 & 0x3f59) & (~0x4000 & 0x7bfe);
        constants[128] = -(~0x6842 & 0x79cb) & (~0x12 & 0x3dfa);
        constants[129] = 110 + 145 - 116 + 43 ^ 101 + 130 - 228 + 129;
        constants[130] = ~0x2034 & 0x7dfd;
        constants[131] = -(~0x9da & 0x4bff) & (~0x2141 & 0x6fff);
        constants[132] = -(~0x1494 & 0x76dd) & (~0x101 & 0x6fff);
        constants[133] = 0xa7 ^ 0x96 ^ "  ".length();
        constants[134] = 0xa4 ^ 0x90;
        constants[135] = ~0x1249 & 0x1f6f;
        constants[136] = 0xa6 ^ 0x93;
        constants[137] = -(~0x8a0 & 0x59a9) & (~0x2080 & 0x7dfd);
        constants[138] = -(~0xec0 & 0x7ec5) & (~0x200 & 0x7ec7);
        constants[139] = 0x54 ^ 0x5a ^ (0x23 ^ 0x1b);
        constants[140] = -(~0x5660 & 0x7e79) & (~0x5120 & 0x7fff);
        constants[141] = 224 + 124 - 226 + 118 ^ 131 + 66 - 119 + 121;
        constants[142] = ~0x2020 & 0x22fb;
        constants[143] = 52 + 11 - 1 + 112 ^ 29 + 36 - -79 + 6;
        constants[144] = ~0x2227 & 0x2ea7;
        constants[145] = -(~0x4e60 & 0x5f77) & (~0x221 & 0x1ff7);
        constants[146] = -(~0x3600 & 0x7603) & (~0x3900 & 0x7fcb);
        constants[147] = -" ".length();
        constants[148] = 0x22 ^ 0x1b;
        constants[149] = 0x2f ^ 0x78 ^ (0x7b ^ 0x16);
        constants[150] = 0x28 ^ 0x7f ^ (0x5f ^ 0x33);
        constants[151] = ~0x3354 & 0x3fde;
        constants[152] = 0x20 ^ 0x1c;
        constants[153] = -(~0x4108 & 0x639b) & (~0x100 & 0x7fde);
        constants[154] = 0xa1 ^ 0xa5 ^ (0xf8 ^ 0xc1);
        constants[155] = -(~0x44a & 0x756b) & (~0x212 & 0x7ffe);
        constants[156] = ~0x3293 & 0x3fbf;
        constants[157] = ~0x7000 & 0x71b2;
        constants[158] = ~0x388 & 0x2fea;
        constants[159] = 0x9c ^ 0xa2;
        constants[160] = -(~0x676 & 0x76f7) & (~0x214 & 0x7eff);
        constants[161] = ~0x7292 & 0x7fba;
        constants[162] = 0x5c ^ 0x30 ^ (0x4f ^ 0x1c);
        constants[163] = 0x4c ^ 0x5d ^ (0xfe ^ 0xaf);
        constants[164] = 0x4c ^ 0xd;
        constants[165] = -(~0x405 & 0x4517) & (~0x60 & 0x4df9);
        constants[166] = 0x6e ^ 0x2c;
        constants[167] = -(~0x4815 & 0x7a7f) & (~0x4004 & 0x7eff);
        constants[168] = 0xdb ^ 0x98;
        constants[169] = 142 + 126 - 264 + 232 ^ 90 + 24 - -51 + 3;
        constants[170] = 0x6b ^ 3 ^ (0x62 ^ 0x4f);
        constants[171] = 0x34 ^ 0x58 ^ (0x70 ^ 0x5a);
        constants[172] = 8 ^ 0x4f;
        constants[173] = 0x8b ^ 0xc3;
        constants[174] = 0x7e ^ 0xa ^ (0xb4 ^ 0x89);
        constants[175] = 0x76 ^ 0x38 ^ (0x9d ^ 0x99);
        constants[176] = 0xe6 ^ 0xad;
        constants[177] = 0x75 ^ 0x39;
    }

    private static void initStrings() {
        strings = new String[constants[16]];
        strings[constants[0]] = decodeXorString("", "");
        strings[constants[6]] = decodeXorString("", "");
        strings[constants[11]] = decryptDesString("", "");
        strings[constants[12]] = decryptEcbString("", "");
        strings[constants[13]] = decodeXorString("", "");
        strings[constants[14]] = decodeXorString("", "");
        strings[constants[10]] = decodeXorString("", "");
        strings[constants[22]] = decryptEcbString("", "");
        strings[constants[23]] = decryptEcbString("", "");
        strings[constants[24]] = decryptDesString("", "");
        strings[constants[25]] = decryptDesString("", "");
        strings[constants[26]] = decryptEcbString("", "");
        strings[constants[27]] = decodeXorString("", "");
        strings[constants[28]] = decryptEcbString("", "");
        strings[constants[29]] = decodeXorString("", "");
        strings[constants[30]] = decryptEcbString("", "");
        strings[constants[31]] = decryptEcbString("", "");
        strings[constants[32]] = decryptDesString("", "");
        strings[constants[33]] = decodeXorString("", "");
        strings[constants[21]] = decodeXorString("", "");
        strings[constants[48]] = decodeXorString("", "");
        strings[constants[49]] = decryptDesString("", "");
        strings[constants[50]] = decodeXorString("", "");
        strings[constants[51]] = decryptDesString("", "");
        strings[constants[52]] = decodeXorString("", "");
        strings[constants[53]] = decryptEcbString("", "");
        strings[constants[54]] = decryptEcbString("", "");
        strings[constants[55]] = decryptEcbString("", "");
        strings[constants[56]] = decodeXorString("", "");
        strings[constants[47]] = decodeXorString("", "");
        strings[constants[89]] = decryptDesString("", "");
        strings[constants[90]] = decryptDesString("", "");
        strings[constants[91]] = decodeXorString("", "");
        strings[constants[94]] = decryptDesString("", "");
        strings[constants[95]] = decryptEcbString("", "");
        strings[constants[96]] = decryptDesString("", "");
        strings[constants[97]] = decryptEcbString("", "");
        strings[constants[98]] = decryptDesString("", "");
        strings[constants[99]] = decryptDesString("", "");
        strings[constants[102]] = decryptEcbString("", "");
        strings[constants[104]] = decryptEcbString("", "");
        strings[constants[109]] = decryptEcbString("", "");
        strings[constants[110]] = decodeXorString("", "");
        strings[constants[111]] = decodeXorString("", "");
        strings[constants[114]] = decryptDesString("", "");
        strings[constants[115]] = decodeXorString("", "");
        strings[constants[117]] = decodeXorString("", "");
        strings[constants[120]] = decodeXorString("", "");
        strings[constants[121]] = decodeXorString("", "");
        strings[constants[124]] = decryptDesString("", "");
        strings[constants[129]] = decryptDesString("", "");
        strings[constants[133]] = decodeXorString("", "");
        strings[constants[134]] = decryptEcbString("", "");
        strings[constants[136]] = decodeXorString("", "");
        strings[constants[139]] = decryptDesString("", "");
        strings[constants[141]] = decryptEcbString("", "");
        strings[constants[143]] = decryptDesString("", "");
        strings[constants[148]] = decryptDesString("", "");
        strings[constants[149]] = decryptDesString("", "");
        strings[constants[150]] = decodeXorString("", "");
        strings[constants[152]] = decryptEcbString("", "");
        strings[constants[154]] = decryptEcbString("", "");
        strings[constants[159]] = decryptEcbString("", "");
        strings[constants[162]] = decryptDesString("", "");
        strings[constants[163]] = decodeXorString("", "");
        strings[constants[164]] = decryptEcbString("", "");
        strings[constants[166]] = decodeXorString("", "");
        strings[constants[168]] = decryptEcbString("", "");
        strings[constants[169]] = decryptDesString("", "");
        strings[constants[170]] = decodeXorString("", "");
        strings[constants[171]] = decryptDesString("", "");
        strings[constants[172]] = decryptEcbString("", "");
        strings[constants[173]] = decryptEcbString("", "");
        strings[constants[174]] = decodeXorString("", "");
        strings[constants[175]] = decryptEcbString("", "");
        strings[constants[176]] = decryptEcbString("", "");
        strings[constants[177]] = decryptDesString("", "");
    }
}
