// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.api.util;

public class Text
{
	/** The text without tags, with non-breaking spaces made plain. */
	public static String sanitize(String text)
	{
		return net.runelite.client.util.Text.removeTags(text).replace('\u00A0', ' ');
	}
}
