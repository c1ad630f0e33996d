// Stand-in for the RuneLite/Unethicalite client's plug-in loader (stubs/), not the real thing.
package standin;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import javax.imageio.ImageIO;
import net.runelite.api.Client;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.client.Static;

/**
 * Starts a plug-in the way the client's loader does, against a world file:
 * java standin.Loader WORLD_FILE [TICKS] [PNG] [PLUGIN_CLASS]
 */
public class Loader
{
	public static final String PLUGIN = "gg.normetro.quest.SquireQuester";
	/** The length of a game tick here, in ms; the squire.tick property sets it for the plug-in's loop as well. */
	public static final long TICK = Long.getLong("squire.tick", 600);

	public final Client client = new Client();
	public final ConfigManager configManager = new ConfigManager();
	public final EventBus eventBus = new EventBus();
	public final OverlayManager overlayManager = new OverlayManager();
	public final Plugin plugin;

	/** Sets the world, the client's parts and their injector, starts the plug-in and posts the world's events. */
	public Loader(World world, String pluginClass) throws Exception
	{
		World.set(world);
		Static.setClient(client);
		world.config.forEach(c -> configManager.setConfiguration(c[0], c[1], c[2]));
		synchronized (world.actions)
		{
			world.actions.clear();
		}
		Injector injector = Guice.createInjector(new AbstractModule()
		{
			@Override
			protected void configure()
			{
				bind(Client.class).toInstance(client);
				bind(ConfigManager.class).toInstance(configManager);
				bind(EventBus.class).toInstance(eventBus);
				bind(OverlayManager.class).toInstance(overlayManager);
			}
		});
		@SuppressWarnings("unchecked")
		Class<Plugin> type = (Class<Plugin>) Class.forName(pluginClass);
		plugin = type.getDeclaredConstructor().newInstance();
		Injector pluginInjector = injector.createChildInjector(binder ->
		{
			binder.bind(type).toInstance(plugin);
			binder.install(plugin);
		});
		pluginInjector.injectMembers(plugin);
		eventBus.register(plugin);
		call("startUp");
		// Every event from the world file is posted at once, on this thread and right after
		// startUp, rather than as the game produces them.
		world.events.forEach(eventBus::post);
	}

	/** Draws the overlays onto an image, one under another. */
	public BufferedImage draw()
	{
		// Each overlay goes under the last with a 4-pixel gap on a fixed 400 by 300 image,
		// whatever position it sets, unlike the client.
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		for (Overlay overlay : overlayManager.getOverlays())
		{
			int height = overlay.render(graphics).height;
			graphics.translate(0, height + 4);
		}
		graphics.dispose();
		return image;
	}

	/** Shuts the plug-in down and takes it off the EventBus. */
	public void stop() throws Exception
	{
		call("shutDown");
		eventBus.unregister(plugin);
	}

	private void call(String method) throws Exception
	{
		var m = Plugin.class.getDeclaredMethod(method);
		m.setAccessible(true);
		m.invoke(plugin);
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length < 1)
		{
			System.err.println("usage: Loader WORLD_FILE [TICKS] [PNG] [PLUGIN_CLASS]");
			System.exit(2);
		}
		int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 10;
		String png = args.length > 2 ? args[2] : "overlay.png";
		Loader loader = new Loader(World.read(Path.of(args[0])), args.length > 3 ? args[3] : PLUGIN);
		Thread.sleep(ticks * TICK);
		ImageIO.write(loader.draw(), "png", new File(png));
		System.out.println("overlay written to " + png);
		loader.stop();
	}
}
