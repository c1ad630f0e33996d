package app.quest.dwarfcannon;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.quest.SquireQuesterConfig;

import net.runelite.api.Client;
import net.runelite.api.DialogOption;
import net.runelite.api.NPC;
import net.runelite.api.Quest;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(name = "Starting Quest")
public class StartingQuestTask extends Task {

    private final SquireQuesterConfig config;
    private static final Logger logger = LoggerFactory.getLogger(StartingQuestTask.class);
    private final Client client;

    private int queryProgress(int questId) {
        client.runScript(4024, questId);
        return client.getIntStack()[0];
    }

    @Inject
    public StartingQuestTask(
            final Client client,
            final SquireQuesterConfig config
    ) {
        this.client = client;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (config.quest() != Quest2.BELOW_ICE_MOUNTAIN) {
            return false;
        }

        if (queryProgress(Quest.BELOW_ICE_MOUNTAIN.getId()) == 0) {
            // Willow, outside the Dwarven Mine, starts the quest
            NPC willow = NPCs.getNearest("Willow");
            if (Dialog.canContinue()) {
                Dialog.continueSpace();
            } else if (Dialog.isViewingOptions()) {
                Dialog.invokeDialog(DialogOption.QUEST);
            } else if (willow != null && Reachable.isInteractable(willow)) {
                willow.interact("Talk-to");
            } else {
                Walker.walkTo(new WorldPoint(3003, 3435, 0));
            }
        }

        System.out.println("Progress: " + queryProgress(Quest.BELOW_ICE_MOUNTAIN.getId()));

        return true;
    }
}
