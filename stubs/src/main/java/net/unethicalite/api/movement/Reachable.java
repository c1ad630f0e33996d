// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.unethicalite.api.movement;

import net.runelite.api.Locatable;
import standin.World;

public class Reachable
{
	/** A simple rule: on the player's plane and within World.REACH tiles. */
	public static boolean isInteractable(Locatable target)
	{
		return target != null && World.get().reachable(target.getWorldLocation());
	}
}
