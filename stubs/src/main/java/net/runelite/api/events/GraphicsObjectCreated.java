// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.api.events;

import net.runelite.api.coords.LocalPoint;

public class GraphicsObjectCreated
{
	private final GraphicsObject graphicsObject;

	public GraphicsObjectCreated(int id, LocalPoint location)
	{
		graphicsObject = new GraphicsObject(id, location);
	}

	public GraphicsObject getGraphicsObject()
	{
		return graphicsObject;
	}

	public static class GraphicsObject
	{
		private final int id;
		private final LocalPoint location;

		GraphicsObject(int id, LocalPoint location)
		{
			this.id = id;
			this.location = location;
		}

		public int getId()
		{
			return id;
		}

		public LocalPoint getLocation()
		{
			return location;
		}
	}
}
