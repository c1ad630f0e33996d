// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import standin.World;

public class Movement
{
	/** Walking is the one game rule kept: the player is on the tile at once. */
	public static void walkTo(WorldPoint target)
	{
		World.get().act("walk " + target);
		World.get().local.location = target;
	}

	/** The player never moves between ticks here, so a new walk may always start. */
	public static boolean shouldWalk()
	{
		return true;
	}
}
