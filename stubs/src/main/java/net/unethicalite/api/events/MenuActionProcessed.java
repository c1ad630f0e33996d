// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.unethicalite.api.events;

public class MenuActionProcessed
{
	private final String entry;

	public MenuActionProcessed(String entry)
	{
		this.entry = entry;
	}

	@Override
	public String toString()
	{
		return "MenuActionProcessed(" + entry + ")";
	}
}
