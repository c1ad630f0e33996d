// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.unethicalite.api.game;

import standin.World;

public class Combat
{
	public static int getCurrentHealth()
	{
		return World.get().health;
	}
}
