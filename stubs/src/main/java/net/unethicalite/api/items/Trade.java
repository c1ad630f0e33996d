// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.unethicalite.api.items;

import standin.World;

/**
 * Reads World flags; accept calls only record an action.
 */
public class Trade
{
	public static boolean isOpen()
	{
		return isFirstScreenOpen() || isSecondScreenOpen();
	}

	public static boolean isFirstScreenOpen()
	{
		return World.get().open.contains("trade-first");
	}

	public static boolean isSecondScreenOpen()
	{
		return World.get().open.contains("trade-second");
	}

	public static void acceptFirstScreen()
	{
		World.get().act("trade accept first");
	}

	public static void acceptSecondScreen()
	{
		World.get().act("trade accept second");
	}
}
