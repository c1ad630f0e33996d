// Stand-in for the RuneLite/Unethicalite client and the game server (stubs/), not the real thing:
// the game state in memory, read from a plain text world file, one fact a line.
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Quest;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.ConfigButtonClicked;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.api.events.WidgetLoaded;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.events.MenuActionProcessed;

public class World
{
	public static final int REACH = 15;
	private static volatile World current = new World();

	public final Player local = new Player("");
	public int health = 10;
	public final Map<Integer, Integer> varps = new HashMap<>();
	public final Map<Integer, Integer> varbits = new HashMap<>();
	public final Map<Integer, Integer> quests = new HashMap<>();
	public final List<Item> inventory = new ArrayList<>();
	public final List<Item> equipment = new ArrayList<>();
	public final List<Item> bank = new ArrayList<>();
	public final List<NPC> npcs = new ArrayList<>();
	public final List<Player> players = new ArrayList<>();
	public final List<TileObject> objects = new ArrayList<>();
	public final List<TileItem> groundItems = new ArrayList<>();
	public final Map<Integer, Widget> widgets = new HashMap<>();
	public final Set<String> open = new HashSet<>();
	public final List<String> dialogOptions = new ArrayList<>();
	public final List<String[]> config = new ArrayList<>();
	public final List<Object> events = new ArrayList<>();
	public final List<String> actions = new ArrayList<>();

	public static World get()
	{
		return current;
	}

	public static void set(World world)
	{
		current = world;
	}

	public static World read(Path file) throws IOException
	{
		return parse(Files.readAllLines(file));
	}

	/** Reads the facts, one a line; '#' starts a comment. The README documents each keyword. */
	public static World parse(List<String> lines)
	{
		World w = new World();
		for (String raw : lines)
		{
			String line = raw.strip();
			if (line.isEmpty() || line.startsWith("#"))
			{
				continue;
			}
			String[] f = line.split("\\s+");
			switch (f[0])
			{
				case "player": w.local.location = point(f, 1); break;
				case "anim": w.local.animation = i(f[1]); break;
				case "health": w.health = i(f[1]); break;
				case "varp": w.varps.put(i(f[1]), i(f[2])); break;
				case "varbit": w.varbits.put(i(f[1]), i(f[2])); break;
				case "quest": w.quests.put(Quest.valueOf(f[1]).getId(), i(f[2])); break;
				case "inv": w.inventory.add(new Item(i(f[1]), i(f[2]), rest(line, 3))); break;
				case "equip": w.equipment.add(new Item(i(f[1]), 1, rest(line, 2))); break;
				case "bank": w.bank.add(new Item(i(f[1]), i(f[2]), rest(line, 3))); break;
				case "npc": w.npcs.add(new NPC(i(f[1]), rest(line, 6), point(f, 2), actions(f[5]))); break;
				case "object": w.objects.add(new TileObject(i(f[1]), rest(line, 6), point(f, 2), actions(f[5]))); break;
				case "interacting": w.local.interacting = w.npc(f[1]); w.local.interacting.interacting = w.local; break;
				case "dead": w.npc(f[1]).dead = true; break;
				case "orientation": w.npc(f[1]).orientation = i(f[2]); break;
				case "ground": w.groundItems.add(new TileItem(i(f[1]), rest(line, 5), point(f, 2))); break;
				case "other": w.players.add(other(rest(line, 4), point(f, 1))); break;
				case "widget": w.putWidget(f[1], rest(line, 2)); break;
				case "open": w.open.add(f[1]); break;
				case "option": w.dialogOptions.add(rest(line, 1)); break;
				case "config": w.config.add(new String[]{f[1], f[2], rest(line, 3)}); break;
				case "chat": w.events.add(new ChatMessage(rest(line, 1))); break;
				case "button": w.events.add(new ConfigButtonClicked(f[1], f[2])); break;
				case "loaded": w.events.add(new WidgetLoaded(i(f[1]))); break;
				case "graphics": w.events.add(new GraphicsObjectCreated(i(f[1]), LocalPoint.fromWorld(point(f, 2)))); break;
				case "projectile": w.events.add(new ProjectileSpawned(i(f[1]))); break;
				case "menu": w.events.add(new MenuActionProcessed(rest(line, 1))); break;
				default: throw new IllegalArgumentException("unknown fact: " + line);
			}
		}
		return w;
	}

	/** The NPC with that id, given on an earlier line. */
	private NPC npc(String id)
	{
		return npcs.stream().filter(n -> n.getId() == i(id)).findFirst().orElseThrow();
	}

	private static Player other(String name, WorldPoint at)
	{
		Player p = new Player(name);
		p.location = at;
		return p;
	}

	private void putWidget(String path, String text)
	{
		int[] ids = Arrays.stream(path.split("\\.")).mapToInt(Integer::parseInt).toArray();
		int packed = ids[0] << 16 | ids[1];
		Widget parent = widgets.computeIfAbsent(packed, id -> new Widget(id, -1, ""));
		if (ids.length > 2)
		{
			parent.children.put(ids[2], new Widget(packed, ids[2], text));
		}
		else
		{
			parent.text = text;
		}
	}

	/** Logs and prints one action of the plug-in. */
	public void act(String action)
	{
		// Actions change nothing in this world: items, dialogs and widgets stay as the file set
		// them, and only Movement.walkTo also moves the player.
		synchronized (actions)
		{
			actions.add(action);
		}
		System.out.println(action);
	}

	public List<String> actions()
	{
		synchronized (actions)
		{
			return new ArrayList<>(actions);
		}
	}

	public boolean reachable(WorldPoint target)
	{
		WorldPoint at = local.getWorldLocation();
		// A straight tile distance on one plane, with no walls, doors or collision checked as the
		// game would.
		return target != null && target.getPlane() == at.getPlane() && at.distanceTo(target) <= REACH;
	}

	private static WorldPoint point(String[] f, int from)
	{
		return new WorldPoint(i(f[from]), i(f[from + 1]), i(f[from + 2]));
	}

	private static List<String> actions(String list)
	{
		// Arrays.asList, as List.of's contains(null) throws: a null action matches nothing
		return Arrays.asList(list.equals("-") ? new String[0] : list.split(","));
	}

	private static int i(String s)
	{
		return Integer.parseInt(s);
	}

	private static String rest(String line, int fields)
	{
		String[] parts = line.split("\\s+", fields + 1);
		return parts.length > fields ? parts[fields] : "";
	}
}
