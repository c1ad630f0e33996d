package gg.normetro.quest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class QuestTasksTest
{
    @ParameterizedTest(name = "{0} at {1}")
    @CsvSource(delimiter = ';', value = {
            // quest chosen; facts of the stage; that stage's action; the progress fact once the quest is done
            "BELOW_ICE_MOUNTAIN; quest BELOW_ICE_MOUNTAIN 0; walk 3206 3212 0; quest BELOW_ICE_MOUNTAIN 1",
            "BELOW_ICE_MOUNTAIN; quest BELOW_ICE_MOUNTAIN 0|npc 10000 3210 3214 0 Talk-to Willow; interact NPC 10000 Talk-to; quest BELOW_ICE_MOUNTAIN 1",
            "COOKS_ASSISTANT; varp 29 0; walk 3206 3215 0; varp 29 2",
            "COOKS_ASSISTANT; varp 29 1|inv 1931 1|inv 1933 1|open shop; shop buy 1925 1; varp 29 2",
            "CLIENT_OF_KOUREND; varbit 5619 0; walk 3232 3296 0; varbit 5619 30",
            "DWARF_CANNON; varp 0 0; walk 2567 3458 0; varp 0 30",
            "IMP_CATCHER; varp 160 0; walk 3185 3436 0; varp 160 2",
            "MISTHALIN_MYSTERY; varbit 3468 0; walk 3238 3155 0; varbit 3468 135",
            "PIRATES_TREASURE; varp 71 0; walk 3216 3411 1; varp 71 4",
            "PRINCE_ALI_RESCUE; varp 273 0; walk 3208 3218 2; varp 273 110",
            "RESTLESS_GHOST; varp 107 0; walk 3244 3206 0; varp 107 5",
            "RESTLESS_GHOST; varp 107 1; walk 3147 3175 0; varp 107 5",
            "ROMEO_AND_JULIET; varp 144 0; walk 3276 3372 0; varp 144 120",
            "RUNE_MYSTERIES; varp 63 0; walk 3209 3223 1; varp 63 6",
            "SHEEP_SHEARER; varp 179 0; walk 3208 3218 2; varp 179 21",
            "WITCHS_POTION; varp 67 0; walk 3189 3267 0; varp 67 3",
            "WITCHS_POTION; varp 67 1; walk 2958 3203 0; varp 67 3",
            "X_MARKS_THE_SPOT; varbit 8063 0; walk 3216 3411 1; varbit 8063 8",
    })
    void eachQuestTaskDoesItsStageAndIdlesOnceDoneOrNotChosen(String quest, String stage, String action, String done)
            throws Exception
    {
        try (Run run = Run.quest(quest, stage.split("\\|")))
        {
            run.await(action);
        }
        try (Run run = Run.quest(quest, done))
        {
            assertEquals(List.of(), run.after(20));
        }
        // the same stage, with Cook's Assistant chosen and done
        try (Run run = Run.quest("COOKS_ASSISTANT", (stage + "|varp 29 2").split("\\|")))
        {
            assertEquals(List.of(), run.after(20));
        }
    }

    @ParameterizedTest(name = "{0} at {1}")
    @CsvSource(delimiter = ';', value = {
            // quest chosen; facts of the stage; the task that the overlay names (blank: not checked); an action it never takes (blank: none)
            "COOKS_ASSISTANT; varp 29 1|inv 1931 1|inv 1933 1; Completing Cooks Assistant; shop buy",
            "DWARF_CANNON; varp 0 1; Completing Dwarf Cannon;",
            "IMP_CATCHER; varp 160 0|equip 1381|inv 558 5|inv 995 100|inv 1470 1|open bank; Completing Imp Catcher; bank deposit",
            "IMP_CATCHER; varp 160 1|inv 1470 1|inv 1472 1|inv 1474 1|inv 1476 1|open dialog|npc 7746 3210 3214 0 Talk-to; ; interact NPC",
            "MISTHALIN_MYSTERY; varbit 3468 10|player 3230 3150 0; Completing Misthalin Mystery;",
            "PIRATES_TREASURE; varp 71 0|inv 952 1|open dialog|npc 3643 3210 3214 0 Talk-to; Completing Pirates Treasure; interact NPC",
            "PRINCE_ALI_RESCUE; varp 273 50; Completing Prince Ali Rescue;",
            "PRINCE_ALI_RESCUE; varp 273 50|open dialog|npc 11579 3210 3214 0 Talk-to; Completing Prince Ali Rescue; interact NPC",
            "WITCHS_POTION; varp 67 0; Completing Witchs Potion; walk 2966 3205 0",
            "WITCHS_POTION; varp 67 0|inv 1957 1|inv 2146 1; Completing Witchs Potion; walk 3014 3258 0",
    })
    void eachQuestTaskKeepsToItsStepWhereATargetIsMissingOrADialogIsOpen(String quest, String stage, String task,
            String never) throws Exception
    {
        try (Run run = Run.quest(quest, stage.split("\\|")))
        {
            List<String> actions = run.after(20);
            if (task != null)
            {
                assertEquals(task, run.manager().getCurrentTask(), actions.toString());
            }
            assertFalse(never != null && actions.stream().anyMatch(a -> a.startsWith(never)), actions.toString());
        }
    }
}
