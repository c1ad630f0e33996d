// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.api.widgets;

import java.util.HashMap;
import java.util.Map;
import standin.World;

public class Widget
{
	private final int id;
	private final int index;
	public String text;
	public final Map<Integer, Widget> children = new HashMap<>();

	public Widget(int id, int index, String text)
	{
		this.id = id;
		this.index = index;
		this.text = text;
	}

	public int getId()
	{
		return id;
	}

	public String getText()
	{
		return text;
	}

	public void interact(String action)
	{
		World.get().act("widget " + this + " " + action);
	}

	public void interact(int identifier, int opcode, int param0, int param1)
	{
		World.get().act("widget " + this + " packet " + identifier + " " + opcode + " " + param0 + " " + param1);
	}

	@Override
	public String toString()
	{
		return (id >>> 16) + "." + (id & 0xFFFF) + (index >= 0 ? "." + index : "");
	}
}
