// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.api.events;

public class WidgetLoaded
{
	private final int groupId;

	public WidgetLoaded(int groupId)
	{
		this.groupId = groupId;
	}

	public int getGroupId()
	{
		return groupId;
	}
}
