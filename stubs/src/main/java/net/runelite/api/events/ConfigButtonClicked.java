// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.api.events;

public class ConfigButtonClicked
{
	private final String group;
	private final String key;

	public ConfigButtonClicked(String group, String key)
	{
		this.group = group;
		this.key = key;
	}

	public String getGroup()
	{
		return group;
	}

	public String getKey()
	{
		return key;
	}
}
