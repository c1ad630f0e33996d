// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.unethicalite.api.widgets;

import standin.World;

public class Production
{
	public static boolean isOpen()
	{
		return World.get().open.contains("production");
	}

	public static void chooseOption(String option)
	{
		World.get().act("production " + option);
	}
}
