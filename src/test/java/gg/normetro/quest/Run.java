package gg.normetro.quest;

import static org.junit.jupiter.api.Assertions.fail;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.fw.TaskManager;

import java.util.ArrayList;
import java.util.List;

import standin.Loader;
import standin.World;

/** Starts a plug-in through the stand-in client's loader, against a world that the test sets. */
final class Run implements AutoCloseable
{
    final Loader loader;

    Run(String plugin, String... facts) throws Exception
    {
        loader = new Loader(World.parse(List.of(facts)), plugin);
    }

    /** SquireQuester with the quest chosen, after Tutorial Island, plus the given facts. */
    static Run quest(String quest, String... facts) throws Exception
    {
        List<String> all = new ArrayList<>(List.of("config squirequester quest " + quest, "player 3208 3214 0", "varp 281 1000"));
        all.addAll(List.of(facts));
        return new Run(Loader.PLUGIN, all.toArray(new String[0]));
    }

    List<String> actions()
    {
        return World.get().actions();
    }

    /** Waits up to 200 ticks for an action that starts with the given text, and returns it. */
    String await(String prefix) throws InterruptedException
    {
        for (int tick = 0; tick < 200; tick++)
        {
            for (String action : actions())
            {
                if (action.startsWith(prefix))
                {
                    return action;
                }
            }
            Thread.sleep(Loader.TICK);
        }
        return fail("no action '" + prefix + "' in " + actions());
    }

    /** The actions after the loop has run for the given number of ticks. */
    List<String> after(int ticks) throws InterruptedException
    {
        Thread.sleep(ticks * Loader.TICK);
        return actions();
    }

    TaskManager manager()
    {
        return ((SquirePlugin) loader.plugin).getManager();
    }

    @Override
    public void close() throws Exception
    {
        loader.stop();
    }
}
