// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.unethicalite.api.widgets;

import standin.World;

public class Tabs
{
	public static void open(Tab tab)
	{
		World.get().act("tab " + tab);
	}
}
