// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.api.coords;

import net.runelite.api.Client;
import standin.World;

public final class WorldPoint
{
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane)
	{
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getPlane()
	{
		return plane;
	}

	public int getRegionID()
	{
		return (x >> 6) << 8 | (y >> 6);
	}

	/** Tiles apart in the larger of the two axes; Integer.MAX_VALUE across planes. */
	public int distanceTo(WorldPoint other)
	{
		return other.plane != plane ? Integer.MAX_VALUE : Math.max(Math.abs(x - other.x), Math.abs(y - other.y));
	}

	public static WorldPoint fromLocal(Client client, LocalPoint local)
	{
		return new WorldPoint(local.getX() / LocalPoint.TILE, local.getY() / LocalPoint.TILE,
			World.get().local.getWorldLocation().getPlane());
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof WorldPoint && ((WorldPoint) o).x == x && ((WorldPoint) o).y == y && ((WorldPoint) o).plane == plane;
	}

	@Override
	public int hashCode()
	{
		return (x * 31 + y) * 31 + plane;
	}

	@Override
	public String toString()
	{
		return x + " " + y + " " + plane;
	}
}
