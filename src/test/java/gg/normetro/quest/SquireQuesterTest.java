package gg.normetro.quest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Loader;
import standin.World;

class SquireQuesterTest
{
    @Test
    void theLoaderStartsItOnTheSampleWorldDrawsTheCurrentTaskAndStopsIt(@TempDir Path dir) throws Exception
    {
        Path png = dir.resolve("overlay.png");
        Loader.main(new String[]{"../stubs/worlds/cooks-assistant.txt", "60", png.toString()});

        List<String> actions = World.get().actions();
        assertTrue(actions.contains("walk 3206 3215 0"), actions.toString());
        assertTrue(actions.contains("overlay null: Completing Cooks Assistant"), actions.toString());
        assertTrue(png.toFile().length() > 0);
        Thread.sleep(10 * Loader.TICK);
        assertEquals(actions, World.get().actions(), "the loop stopped");
    }

    @Test
    void itsHandlersTakeChatConfigButtonAndMenuEvents() throws Exception
    {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try (Run run = Run.quest("COOKS_ASSISTANT", "varp 29 2", "chat Welcome", "button other key", "menu Walk here"))
        {
            assertTrue(((SquireQuester) run.loader.plugin).isActive());
            assertEquals(List.of(), run.actions(), "a button of another group stores nothing");
        }
        finally
        {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("MenuActionProcessed(Walk here)"));
    }

    @Test
    void upgradingToMembersUsesTheBondUntilMembershipHasStarted() throws Exception
    {
        try (Run run = Run.quest("COOKS_ASSISTANT", "varp 29 2", "config squirequester bond true", "inv 13192 1"))
        {
            run.await("interact ITEM 13192");
        }
        try (Run run = Run.quest("COOKS_ASSISTANT", "varp 29 2", "config squirequester bond true", "inv 13192 1",
                "varp 1780 1"))
        {
            run.await("config");
            assertFalse(run.after(10).stream().anyMatch(a -> a.startsWith("interact")), run.actions().toString());
        }
        try (Run run = Run.quest("COOKS_ASSISTANT", "varp 29 2", "config squirequester bond true"))
        {
            run.after(20);
            assertEquals("Upgrading to members", run.manager().getCurrentTask(), "no bond carried yet");
        }
        try (Run run = Run.quest("COOKS_ASSISTANT", "varp 29 2", "inv 13192 1"))
        {
            assertEquals(List.of(), run.after(20), "no bond chosen");
        }
    }

    @Test
    void theQuizAnswersAKnownQuestionOnly() throws Exception
    {
        String[] quiz = {"varp 29 2", "widget 533.29 Sunlight.", "widget 533.30 Moonlight.", "widget 533.31 Heat.", "loaded 533"};
        try (Run run = Run.quest("COOKS_ASSISTANT", concat(quiz, "widget 533.28 How does a lizard regulate body heat?")))
        {
            assertEquals("widget packet 533.29 null", run.await("widget packet"));
        }
        try (Run run = Run.quest("COOKS_ASSISTANT", concat(quiz, "widget 533.28 How many moons has the world?")))
        {
            assertEquals(List.of(), run.after(10));
        }
    }

    @Test
    void tutorialIslandDoesTheStepOfItsProgress() throws Exception
    {
        try (Run run = new Run(Loader.PLUGIN, "player 3094 3107 0", "varp 281 20",
                "npc 8503 3103 3095 0 Talk-to Survival Expert"))
        {
            run.await("interact NPC 8503 Talk-to");
        }
        try (Run run = new Run(Loader.PLUGIN, "player 3100 3095 0", "varp 281 70", "object 9730 3099 3095 0 Chop-down Tree"))
        {
            run.await("interact OBJECT 9730 Chop down");
        }
        try (Run run = new Run(Loader.PLUGIN, "player 3094 3107 0", "varp 281 0", "widget 679.68", "widget 679.12", "widget 679.13"))
        {
            run.await("widget 679.68 Confirm");
        }
        try (Run run = new Run(Loader.PLUGIN, "player 3141 3088 0", "varp 281 670", "option Yes.", "option No."))
        {
            run.await("dialog option 1");
        }
        try (Run run = Run.quest("COOKS_ASSISTANT", "varp 29 2", "npc 8503 3209 3214 0 Talk-to Survival Expert"))
        {
            assertEquals(List.of(), run.after(20), "Tutorial Island is done");
        }
    }

    @Test
    void tutorialIslandOpensTheDoorNearestTheStepsTileNotThePlayer() throws Exception
    {
        try (Run run = new Run(Loader.PLUGIN, "player 3127 3124 0", "varp 281 540",
                "object 9721 3125 3124 0 Open Door", "object 9722 3130 3124 0 Open Door"))
        {
            assertEquals("interact OBJECT 9722 Open", run.await("interact OBJECT"));
        }
    }

    @Test
    void tutorialIslandLooksUpANameBeforeAnyIsTyped() throws Exception
    {
        try (Run run = new Run(Loader.PLUGIN, "player 3094 3107 0", "varp 281 0", "widget 558.18"))
        {
            run.await("widget 558.18 Look up name");
        }
    }

    private static String[] concat(String[] facts, String fact)
    {
        String[] all = java.util.Arrays.copyOf(facts, facts.length + 1);
        all[facts.length] = fact;
        return all;
    }
}
