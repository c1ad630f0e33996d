// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.unethicalite.api.entities;

import java.util.function.Predicate;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import standin.Find;
import standin.World;

public class TileItems
{
	public static TileItem getNearest(Predicate<TileItem> filter)
	{
		return Find.nearest(World.get().groundItems, filter);
	}

	public static TileItem getNearest(int... ids)
	{
		return getNearest(Find.id(TileItem::getId, ids));
	}

	public static TileItem getNearest(String... names)
	{
		return getNearest(Find.name(TileItem::getName, names));
	}

	public static TileItem getFirstAt(WorldPoint tile, int... ids)
	{
		return Find.all(World.get().groundItems, Find.id(TileItem::getId, ids).and(i -> i.getWorldLocation().equals(tile)))
			.stream().findFirst().orElse(null);
	}
}
