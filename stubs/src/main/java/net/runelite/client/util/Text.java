// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.client.util;

public class Text
{
	public static String removeTags(String text)
	{
		return text.replaceAll("<[^>]*>", "");
	}
}
