// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.api.coords;

public enum Direction
{
	NORTH, SOUTH, EAST, WEST
}
