// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.api;

public enum Quest
{
	BELOW_ICE_MOUNTAIN(3250);

	private final int id;

	Quest(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}
}
