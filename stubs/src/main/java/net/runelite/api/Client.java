// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.api;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import standin.World;

public class Client
{
	private final int[] intStack = new int[1];

	/** Only script 4024 is known here: it puts the state of the quest with the given id at [0]. */
	public void runScript(int id, Object... args)
	{
		if (id == 4024)
		{
			intStack[0] = World.get().quests.getOrDefault((Integer) args[0], 0);
		}
	}

	public int[] getIntStack()
	{
		return intStack;
	}

	public int getVarbitValue(int varbit)
	{
		return World.get().varbits.getOrDefault(varbit, 0);
	}

	public Widget getWidget(WidgetInfo info)
	{
		return getWidget(info.getId());
	}

	public Widget getWidget(int packedId)
	{
		return World.get().widgets.get(packedId);
	}
}
