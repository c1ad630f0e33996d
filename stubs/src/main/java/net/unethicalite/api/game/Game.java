// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.unethicalite.api.game;

import standin.World;

public class Game
{
	public static void logout()
	{
		World.get().act("logout");
	}
}
