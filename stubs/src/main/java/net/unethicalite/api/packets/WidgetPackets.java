// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.unethicalite.api.packets;

import net.runelite.api.widgets.Widget;
import standin.World;

public class WidgetPackets
{
	public static void widgetAction(Widget widget, String action)
	{
		World.get().act("widget packet " + widget + " " + action);
	}
}
