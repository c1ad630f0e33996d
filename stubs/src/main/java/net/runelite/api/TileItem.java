// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import standin.World;

public class TileItem implements Locatable
{
	private final int id;
	private final String name;
	private final WorldPoint location;

	public TileItem(int id, String name, WorldPoint location)
	{
		this.id = id;
		this.name = name;
		this.location = location;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public void interact(String action)
	{
		World.get().act("interact GROUND_ITEM " + id + " " + action);
	}
}
