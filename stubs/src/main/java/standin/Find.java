// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package standin;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;
import net.runelite.api.Item;
import net.runelite.api.Locatable;
import net.runelite.api.coords.WorldPoint;

/** The lookups that the entity and item classes share. */
public final class Find
{
	private Find()
	{
	}

	public static <T extends Locatable> T nearest(List<T> all, Predicate<T> filter)
	{
		return nearest(all, filter, World.get().local.getWorldLocation());
	}

	public static <T extends Locatable> T nearest(List<T> all, Predicate<T> filter, WorldPoint to)
	{
		return all.stream().filter(filter).filter(t -> t.getWorldLocation().getPlane() == to.getPlane())
			.min(Comparator.comparingInt(t -> to.distanceTo(t.getWorldLocation()))).orElse(null);
	}

	public static <T> List<T> all(List<T> all, Predicate<T> filter)
	{
		return all.stream().filter(filter).collect(Collectors.toList());
	}

	public static <T> Predicate<T> id(ToIntFunction<T> id, int... ids)
	{
		return t -> Arrays.stream(ids).anyMatch(i -> i == id.applyAsInt(t));
	}

	/** Compares with equals, so a null name matches nothing. */
	public static <T> Predicate<T> name(java.util.function.Function<T, String> name, String... names)
	{
		return t -> Arrays.stream(names).anyMatch(n -> Objects.equals(n, name.apply(t)) && n != null);
	}

	public static Item first(List<Item> items, Predicate<Item> filter)
	{
		return items.stream().filter(filter).findFirst().orElse(null);
	}

	/** Sums the quantities when stacks is set, else counts the slots. */
	public static int count(List<Item> items, boolean stacks, int... ids)
	{
		return items.stream().filter(id(Item::getId, ids)).mapToInt(i -> stacks ? i.getQuantity() : 1).sum();
	}
}
