package app.quest.dwarfcannon;

/** The varbit that holds a quest's progress in the game. */
public enum QuestVarbit {
    QUEST_CLIENT_OF_KOUREND(5619),
    QUEST_X_MARKS_THE_SPOT(8063),
    QUEST_MISTHALIN_MYSTERY(3468);

    private final int id;

    QuestVarbit(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
