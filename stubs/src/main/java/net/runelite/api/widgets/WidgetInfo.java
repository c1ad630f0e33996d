// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.api.widgets;

public enum WidgetInfo
{
	VARROCK_MUSEUM_QUESTION(533, 28),
	VARROCK_MUSEUM_FIRST_ANSWER(533, 29),
	VARROCK_MUSEUM_SECOND_ANSWER(533, 30),
	VARROCK_MUSEUM_THIRD_ANSWER(533, 31);

	private final int id;

	WidgetInfo(int group, int child)
	{
		id = group << 16 | child;
	}

	public int getId()
	{
		return id;
	}
}
