// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.unethicalite.api.magic;

public class SpellBook
{
	public enum Standard implements Spell
	{
		HOME_TELEPORT, WIND_STRIKE
	}
}
