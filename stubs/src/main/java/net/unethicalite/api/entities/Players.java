// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.unethicalite.api.entities;

import net.runelite.api.Player;
import standin.Find;
import standin.World;

public class Players
{
	public static Player getLocal()
	{
		return World.get().local;
	}

	public static Player getNearest(String... names)
	{
		return Find.nearest(World.get().players, Find.name(Player::getName, names));
	}
}
