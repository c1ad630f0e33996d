// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.unethicalite.api.items;

import java.util.ArrayList;
import java.util.List;
import net.runelite.api.Item;
import standin.Find;
import standin.World;

public class Equipment
{
	public static boolean contains(int... ids)
	{
		return Find.first(World.get().equipment, Find.id(Item::getId, ids)) != null;
	}

	public static List<Item> getAll()
	{
		return new ArrayList<>(World.get().equipment);
	}
}
