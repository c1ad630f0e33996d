// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.unethicalite.api.game;

import standin.World;

public class Vars
{
	public static int getVarp(int id)
	{
		return World.get().varps.getOrDefault(id, 0);
	}

	public static int getBit(int id)
	{
		return World.get().varbits.getOrDefault(id, 0);
	}
}
