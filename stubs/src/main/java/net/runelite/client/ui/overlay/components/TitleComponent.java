// Stand-in for the RuneLite/Unethicalite client (stubs/), not the real thing.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Graphics2D;

public class TitleComponent implements LayoutableRenderableEntity
{
	private final String text;
	private final Color color;

	private TitleComponent(String text, Color color)
	{
		this.text = String.valueOf(text);
		this.color = color;
	}

	public static Builder builder()
	{
		return new Builder();
	}

	@Override
	public String text()
	{
		return text;
	}

	@Override
	public void render(Graphics2D graphics, int width, int y)
	{
		graphics.setColor(color);
		graphics.drawString(text, (width - graphics.getFontMetrics().stringWidth(text)) / 2, y);
	}

	public static class Builder
	{
		private String text;
		private Color color = Color.WHITE;

		public Builder text(String text)
		{
			this.text = text;
			return this;
		}

		public Builder color(Color color)
		{
			this.color = color;
			return this;
		}

		public TitleComponent build()
		{
			return new TitleComponent(text, color);
		}
	}
}
