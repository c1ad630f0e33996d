// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.api.coords;

/** Here the scene starts at tile 0,0, so a local point is the world tile times 128. */
public final class LocalPoint
{
	public static final int TILE = 128;
	private final int x;
	private final int y;

	public LocalPoint(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public static LocalPoint fromWorld(WorldPoint point)
	{
		return new LocalPoint(point.getX() * TILE, point.getY() * TILE);
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}
}
