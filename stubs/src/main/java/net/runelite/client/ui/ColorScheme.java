// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.client.ui;

import java.awt.Color;

public class ColorScheme
{
	public static final Color BRAND_ORANGE = new Color(220, 138, 0);
}
