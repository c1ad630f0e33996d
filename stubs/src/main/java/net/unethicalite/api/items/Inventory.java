// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.unethicalite.api.items;

import java.util.function.Predicate;
import net.runelite.api.Item;
import standin.Find;
import standin.World;

public class Inventory
{
	public static boolean contains(Predicate<Item> filter)
	{
		return Find.first(World.get().inventory, filter) != null;
	}

	public static boolean contains(int... ids)
	{
		return contains(Find.id(Item::getId, ids));
	}

	public static int getCount(boolean stacks, int... ids)
	{
		return Find.count(World.get().inventory, stacks, ids);
	}

	public static int getCount(int... ids)
	{
		return getCount(false, ids);
	}

	public static Item getFirst(int... ids)
	{
		return Find.first(World.get().inventory, Find.id(Item::getId, ids));
	}

	public static Item getFirst(String... names)
	{
		return Find.first(World.get().inventory, Find.name(Item::getName, names));
	}

	public static int getFreeSlots()
	{
		return 28 - World.get().inventory.size();
	}
}
