// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.NPC;
import standin.Find;
import standin.World;

public class NPCs
{
	public static NPC getNearest(Predicate<NPC> filter)
	{
		return Find.nearest(World.get().npcs, filter);
	}

	public static NPC getNearest(int... ids)
	{
		return getNearest(Find.id(NPC::getId, ids));
	}

	public static NPC getNearest(String... names)
	{
		return getNearest(Find.name(NPC::getName, names));
	}

	public static List<NPC> getAll(Predicate<NPC> filter)
	{
		return Find.all(World.get().npcs, filter);
	}
}
