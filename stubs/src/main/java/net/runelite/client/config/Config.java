// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.client.config;

public interface Config
{
}
