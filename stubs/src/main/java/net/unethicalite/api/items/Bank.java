// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.unethicalite.api.items;

import java.util.function.Predicate;
import net.runelite.api.Item;
import standin.Find;
import standin.World;

public class Bank
{
	public enum WithdrawMode
	{
		ITEM
	}

	public static boolean isOpen()
	{
		return World.get().open.contains("bank");
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return Find.first(World.get().bank, filter) != null;
	}

	public static boolean contains(int... ids)
	{
		return contains(Find.id(Item::getId, ids));
	}

	public static int getCount(boolean stacks, int... ids)
	{
		return Find.count(World.get().bank, stacks, ids);
	}

	public static void withdraw(Predicate<Item> filter, int amount, WithdrawMode mode)
	{
		Item item = Find.first(World.get().bank, filter);
		if (item != null)
		{
			withdraw(item.getId(), amount, mode);
		}
	}

	/**
	 * Only logs the request: no item moves, and the mode is ignored, unlike the client, where it
	 * picks between items and notes.
	 */
	public static void withdraw(int id, int amount, WithdrawMode mode)
	{
		World.get().act("bank withdraw " + id + " " + amount);
	}

	public static void depositInventory()
	{
		World.get().act("bank deposit inventory");
	}
}
