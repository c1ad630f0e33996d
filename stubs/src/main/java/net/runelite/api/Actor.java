// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public abstract class Actor implements Locatable
{
	public WorldPoint location = new WorldPoint(0, 0, 0);
	public Actor interacting;

	public Actor getInteracting()
	{
		return interacting;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public LocalPoint getLocalLocation()
	{
		return LocalPoint.fromWorld(location);
	}
}
