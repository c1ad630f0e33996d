// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import net.runelite.api.coords.WorldPoint;
import standin.World;

public class TileObject implements Locatable
{
	private final int id;
	private final String name;
	private final WorldPoint location;
	private final List<String> actions;

	public TileObject(int id, String name, WorldPoint location, List<String> actions)
	{
		this.id = id;
		this.name = name;
		this.location = location;
		this.actions = actions;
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

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(actions::contains);
	}

	public int distanceTo(Player player)
	{
		return distanceTo(player.getWorldLocation());
	}

	public int distanceTo(WorldPoint point)
	{
		return location.distanceTo(point);
	}

	public void interact(String action)
	{
		World.get().act("interact OBJECT " + id + " " + action);
	}
}
