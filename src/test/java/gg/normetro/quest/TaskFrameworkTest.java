package gg.normetro.quest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;

import org.junit.jupiter.api.Test;

class TaskFrameworkTest
{
    static final List<String> log = new CopyOnWriteArrayList<>();

    public static class TestPlugin extends SquirePlugin
    {
        @Override
        protected void onStart()
        {
        }

        @Override
        protected void onStop()
        {
        }

        @Override
        protected Class<?>[] tasks()
        {
            return new Class<?>[]{Throwing.class, Idle.class, Acting.class, Never.class, Listening.class};
        }
    }

    @TaskDesc(name = "Throwing")
    public static class Throwing extends Task
    {
        @Override
        public boolean run()
        {
            throw new IllegalStateException("broken task");
        }
    }

    @TaskDesc(name = "Idle")
    public static class Idle extends Task
    {
        @Override
        public boolean run()
        {
            return false;
        }
    }

    @TaskDesc(name = "Acting")
    public static class Acting extends Task
    {
        @Override
        public boolean run()
        {
            log.add("acting");
            return true;
        }

        @Subscribe
        public void onChatMessage(ChatMessage message)
        {
            log.add("unregistered got " + message.getMessage());
        }
    }

    @TaskDesc(name = "Never")
    public static class Never extends Task
    {
        @Override
        public boolean run()
        {
            log.add("never");
            return true;
        }
    }

    @TaskDesc(name = "Listening", register = true)
    public static class Listening extends Never
    {
        @Subscribe
        public void onChatMessage(ChatMessage message)
        {
            log.add("got " + message.getMessage());
        }
    }

    @Test
    void theFirstTaskThatActsEndsTheCycleAndIsNamedEvenPastAThrowingOne() throws Exception
    {
        log.clear();
        try (Run run = new Run(TestPlugin.class.getName()))
        {
            Thread.sleep(20 * standin.Loader.TICK);
            assertEquals("Acting", run.manager().getCurrentTask());
        }
        assertTrue(log.stream().filter("acting"::equals).count() > 1, log.toString());
        assertTrue(log.stream().allMatch("acting"::equals), log.toString());
    }

    @Test
    void registeredTasksGetEventsUntilTheStop() throws Exception
    {
        log.clear();
        Run run = new Run(TestPlugin.class.getName(), "chat first");
        run.close();
        run.loader.eventBus.post(new ChatMessage("second"));
        assertEquals(List.of("got first"), log.stream().filter(l -> !l.equals("acting")).toList());
    }
}
