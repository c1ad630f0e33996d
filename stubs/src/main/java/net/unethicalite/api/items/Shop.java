// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.unethicalite.api.items;

import standin.World;

public class Shop
{
	public static boolean isOpen()
	{
		return World.get().open.contains("shop");
	}

	public static void buyOne(int id)
	{
		World.get().act("shop buy " + id + " 1");
	}

	public static void buyFifty(int id)
	{
		World.get().act("shop buy " + id + " 50");
	}
}
