// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
	TOP_LEFT
}
