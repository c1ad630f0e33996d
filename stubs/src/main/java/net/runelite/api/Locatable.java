// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public interface Locatable
{
	WorldPoint getWorldLocation();
}
