// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import standin.World;

/**
 * Looks up widgets in the World's packed-id map.
 */
public class Widgets
{
	public static Widget fromId(int packedId)
	{
		return World.get().widgets.get(packedId);
	}

	public static Widget get(int group, int child)
	{
		return fromId(group << 16 | child);
	}

	public static Widget get(int group, int child, int index)
	{
		Widget parent = get(group, child);
		return parent == null ? null : parent.children.get(index);
	}
}
