// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.client.ui.overlay.components;

import java.awt.Graphics2D;

public interface LayoutableRenderableEntity
{
	/** Draws itself as one line of text whose baseline is at y. */
	void render(Graphics2D graphics, int width, int y);

	/** The text it draws, as the stand-in prints it. */
	String text();
}
