// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.api;

import java.util.List;
import standin.World;

public class NPC extends Actor
{
	private final int id;
	private final String name;
	private final List<String> actions;
	public boolean dead;
	public int orientation;

	public NPC(int id, String name, net.runelite.api.coords.WorldPoint location, List<String> actions)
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

	public boolean hasAction(String action)
	{
		return actions.contains(action);
	}

	public boolean isDead()
	{
		return dead;
	}

	public int getOrientation()
	{
		return orientation;
	}

	public void interact(String action)
	{
		World.get().act("interact NPC " + id + " " + action);
	}
}
