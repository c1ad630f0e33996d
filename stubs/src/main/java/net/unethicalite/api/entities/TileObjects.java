// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import standin.Find;
import standin.World;

public class TileObjects
{
	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return Find.nearest(World.get().objects, filter);
	}

	public static TileObject getNearest(int... ids)
	{
		return getNearest(Find.id(TileObject::getId, ids));
	}

	public static TileObject getNearest(String... names)
	{
		return getNearest(Find.name(TileObject::getName, names));
	}

	/** The object of those names nearest to the tile, on its plane. */
	public static TileObject getNearest(WorldPoint to, String... names)
	{
		return Find.nearest(World.get().objects, Find.name(TileObject::getName, names), to);
	}

	public static List<TileObject> getAt(WorldPoint tile, String... names)
	{
		return Find.all(World.get().objects, Find.name(TileObject::getName, names).and(o -> o.getWorldLocation().equals(tile)));
	}

	public static List<TileObject> getAt(WorldPoint tile, int... ids)
	{
		return Find.all(World.get().objects, Find.id(TileObject::getId, ids).and(o -> o.getWorldLocation().equals(tile)));
	}
}
