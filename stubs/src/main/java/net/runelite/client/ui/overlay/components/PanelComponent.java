// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import standin.World;

public class PanelComponent
{
	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	private Dimension preferredSize = new Dimension(129, 0);

	public List<LayoutableRenderableEntity> getChildren()
	{
		return children;
	}

	public void setPreferredSize(Dimension preferredSize)
	{
		this.preferredSize = preferredSize;
	}

	/** A dark box with one line a child; each line is printed too. */
	public Dimension render(Graphics2D graphics)
	{
		int line = graphics.getFontMetrics().getHeight();
		Dimension size = new Dimension(preferredSize.width, Math.max(preferredSize.height, line * children.size() + 8));
		graphics.setColor(new Color(30, 30, 30, 200));
		graphics.fillRect(0, 0, size.width, size.height);
		for (int i = 0; i < children.size(); i++)
		{
			World.get().act("overlay " + children.get(i).text());
			children.get(i).render(graphics, size.width, 4 + line * (i + 1) - graphics.getFontMetrics().getDescent());
		}
		return size;
	}
}
