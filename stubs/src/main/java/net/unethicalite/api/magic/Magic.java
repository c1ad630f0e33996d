// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.unethicalite.api.magic;

import net.runelite.api.NPC;
import standin.World;

/**
 * Reads World flags; casting only records an action string.
 */
public class Magic
{
	public static boolean isHomeTeleportOnCooldown()
	{
		return World.get().open.contains("home-cooldown");
	}

	public static boolean isAutoCasting()
	{
		return World.get().open.contains("autocast");
	}

	public static void cast(Spell spell)
	{
		World.get().act("cast " + spell);
	}

	public static void cast(Spell spell, NPC target)
	{
		World.get().act("cast " + spell + " on NPC " + target.getId());
	}
}
