// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.unethicalite.client;

import net.runelite.api.Client;

public class Static
{
	private static Client client;

	public static Client getClient()
	{
		return client;
	}

	public static void setClient(Client client)
	{
		Static.client = client;
	}
}
