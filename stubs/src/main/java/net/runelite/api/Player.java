// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.api;

import standin.World;

public class Player extends Actor
{
	private final String name;
	public int animation = -1;

	public Player(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public int getAnimation()
	{
		return animation;
	}

	public void interact(String action)
	{
		World.get().act("interact PLAYER " + name + " " + action);
	}
}
