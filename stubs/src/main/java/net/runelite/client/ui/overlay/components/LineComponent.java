// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Graphics2D;

public class LineComponent implements LayoutableRenderableEntity
{
	private final String left;
	private final String right;

	private LineComponent(String left, String right)
	{
		this.left = String.valueOf(left);
		this.right = String.valueOf(right);
	}

	public static Builder builder()
	{
		return new Builder();
	}

	@Override
	public String text()
	{
		return left + ": " + right;
	}

	@Override
	public void render(Graphics2D graphics, int width, int y)
	{
		graphics.setColor(Color.WHITE);
		graphics.drawString(left, 4, y);
		graphics.drawString(right, width - 4 - graphics.getFontMetrics().stringWidth(right), y);
	}

	public static class Builder
	{
		private String left;
		private String right;

		public Builder left(String left)
		{
			this.left = left;
			return this;
		}

		public Builder right(String right)
		{
			this.right = right;
			return this;
		}

		public LineComponent build()
		{
			return new LineComponent(left, right);
		}
	}
}
