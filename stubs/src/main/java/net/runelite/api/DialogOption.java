// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.api;

public enum DialogOption
{
	NPC_CONTINUE, PLAYER_CONTINUE, PLAIN_CONTINUE, PLAIN_CONTINUE_TWO, QUEST,
	CHAT_OPTION_ONE, CHAT_OPTION_TWO, CHAT_OPTION_THREE, CHAT_OPTION_FOUR
}
