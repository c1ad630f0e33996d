// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.api;

import standin.World;

public class Item
{
	private final int id;
	private final int quantity;
	private final String name;

	public Item(int id, int quantity, String name)
	{
		this.id = id;
		this.quantity = quantity;
		this.name = name;
	}

	public int getId()
	{
		return id;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public String getName()
	{
		return name;
	}

	public void interact(String action)
	{
		World.get().act("interact ITEM " + id + " " + action);
	}

	public void useOn(TileObject target)
	{
		World.get().act("use " + id + " on OBJECT " + target.getId());
	}

	public void useOn(NPC target)
	{
		World.get().act("use " + id + " on NPC " + target.getId());
	}

	public void useOn(Item target)
	{
		World.get().act("use " + id + " on ITEM " + target.getId());
	}
}
