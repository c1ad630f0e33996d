// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.unethicalite.api.movement.pathfinder;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.movement.Movement;

public class Walker
{
	/**
	 * Always true, with no path searched.
	 */
	public static boolean walkTo(WorldPoint target)
	{
		Movement.walkTo(target);
		return true;
	}
}
