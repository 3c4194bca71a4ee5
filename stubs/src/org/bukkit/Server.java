// Stand-in of a Minecraft server and of the Bukkit API's Server (stubs/, not part of the plugin): it loads
// one plugin jar as a server does and reads console lines that stand in for the players' actions.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit's Server, which is an interface, this is a class that also holds the worlds,
 * players, arrows and recipes, and runs the console lines.
 */
public class Server {
	public final PrintStream out;
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final List<Recipe> recipes = new ArrayList<Recipe>();
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final List<Arrow> arrows = new ArrayList<Arrow>();
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			message("console", message);
		}
	};
	private JavaPlugin plugin;
	private Map<String, Map<String, Object>> commands;

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.server = this;
	}

	/** Usage: java -jar bukkit-standin.jar PLUGIN.jar, then console lines on standard input. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out);
		server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}), new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (!server.console(line)) {
				return;
			}
		}
		server.disable();
	}

	/**
	 * Loads the plugin that the loader holds as a server loads a jar from its plugins folder: plugin.yml, the
	 * main class made with its no-argument constructor, its data folder pluginsFolder/NAME, then onEnable.
	 */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
		Map<String, Object> yml;
		try (InputStream in = loader.getResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		String name = (String) yml.get("name");
		commands = (Map<String, Map<String, Object>>) yml.get("commands");
		plugin = (JavaPlugin) Class.forName((String) yml.get("main"), true, loader).getDeclaredConstructor().newInstance();
		plugin.initialize(this, name, new File(pluginsFolder, name), loader);
		plugin.onEnable();
		return plugin;
	}

	/** Calls onDisable, then drops the plugin's listeners and tasks. */
	public void disable() {
		plugin.onDisable();
		pluginManager.disablePlugin(plugin);
		scheduler.cancelTasks(plugin);
	}

	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	public List<Entity> getEntities() {
		List<Entity> all = new ArrayList<Entity>(players.values());
		all.addAll(arrows);
		return all;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/**
	 * Returns nothing, where Bukkit's addRecipe returns a boolean.
	 */
	public void addRecipe(Recipe recipe) {
		recipes.add(recipe);
	}

	public void clearRecipes() {
		recipes.clear();
	}

	/**
	 * Makes a world for any unknown name, where Bukkit's getWorld gives null for a world that is
	 * not loaded.
	 */
	public World getWorld(String name) {
		if (!worlds.containsKey(name)) {
			worlds.put(name, new World(this, name));
		}
		return worlds.get(name);
	}

	public Arrow launchArrow(Player shooter, Location at) {
		Arrow arrow = new Arrow(this, at, arrows.size() + 1);
		arrows.add(arrow);
		out.println(shooter.getName() + " launches arrow " + arrows.size());
		return arrow;
	}

	/** Prints a message to a player or the console, without the colour codes. */
	public void message(String to, String text) {
		out.println("[" + to + "] " + text.replaceAll("\u00A7.", ""));
	}

	/** A number as the console prints it: at most two decimals, no trailing zeros. */
	public static String num(double d) {
		return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	private Player player(String name) {
		if (!players.containsKey(name)) {
			throw new IllegalArgumentException("no player " + name);
		}
		return players.get(name);
	}

	private static Material material(String id) {
		Material m = Material.getMaterial(Integer.parseInt(id));
		if (m == null) {
			throw new IllegalArgumentException("no material " + id);
		}
		return m;
	}

	private static boolean onOff(String word) {
		if (!word.equals("on") && !word.equals("off")) {
			throw new IllegalArgumentException("on or off, not " + word);
		}
		return word.equals("on");
	}

	/** Runs one console line (see the README); false once the line was stop. */
	public boolean console(String line) {
		out.println("> " + line);
		String[] w = line.trim().split("\\s+");
		try {
			switch (w[0]) {
			case "block":
				getWorld("world").setType(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), material(w[4]));
				break;
			case "join":
				players.put(w[1], new Player(this, w[1], new Location(getWorld(w.length > 5 ? w[5] : "world"),
						Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), 0, 0)));
				break;
			case "op":
				player(w[1]).setOp(true);
				break;
			case "give":
				player(w[1]).getInventory().addItem(new ItemStack(material(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1));
				break;
			case "hold":
				player(w[1]).getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
				break;
			case "craft":
				craft(player(w[1]), Arrays.copyOfRange(w, 2, w.length));
				break;
			case "smelt":
				smelt(player(w[1]), material(w[2]));
				break;
			case "sneak":
				player(w[1]).setSneaking(onOff(w[2]));
				break;
			case "sprint":
				player(w[1]).setSprinting(onOff(w[2]));
				break;
			case "move":
				move(player(w[1]), w);
				break;
			case "fall":
				player(w[1]).setFallDistance(Float.parseFloat(w[2]));
				break;
			case "click":
				PlayerInteractEvent click = new PlayerInteractEvent(player(w[1]),
						Action.valueOf((w[2] + "_click_" + w[3]).toUpperCase()));
				pluginManager.callEvent(click);
				if (click.isCancelled()) {
					out.println("cancelled");
				}
				break;
			case "hit":
				hit(w);
				break;
			case "tick":
				scheduler.advance(w.length > 1 ? Integer.parseInt(w[1]) : 1);
				break;
			case "cmd":
				command(w[1].equals("console") ? console : player(w[1]), Arrays.copyOfRange(w, 2, w.length));
				break;
			case "show":
				for (Player each : players.values()) {
					out.println(each);
				}
				for (Arrow arrow : arrows) {
					out.println(arrow);
				}
				break;
			case "stop":
				disable();
				return false;
			default:
				throw new IllegalArgumentException("no such line: " + w[0]);
			}
		} catch (RuntimeException e) {
			out.println("error: " + e);
		}
		return true;
	}

	private void craft(Player p, String[] rows) {
		final String[][] grid = new String[rows.length][];
		for (int r = 0; r < rows.length; r++) {
			grid[r] = rows[r].split(",");
		}
		make(p, new Predicate<Recipe>() {
			public boolean test(Recipe recipe) {
				return recipe instanceof ShapedRecipe && ((ShapedRecipe) recipe).matches(grid);
			}
		});
	}

	private void smelt(Player p, final Material input) {
		make(p, new Predicate<Recipe>() {
			public boolean test(Recipe recipe) {
				return recipe instanceof FurnaceRecipe && ((FurnaceRecipe) recipe).getInput() == input;
			}
		});
	}

	/** Puts a copy of the first matching recipe's result into the inventory, or says that none matches. */
	private void make(Player p, Predicate<Recipe> matches) {
		for (Recipe recipe : recipes) {
			if (matches.test(recipe)) {
				p.getInventory().addItem(recipe.getResult());
				return;
			}
		}
		out.println("no recipe matches");
	}

	private void move(Player p, String[] w) {
		Location l = p.getLocation();
		boolean turn = w.length > 5;
		p.teleport(new Location(l.getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
				turn ? Float.parseFloat(w[5]) : l.getYaw(), turn ? Float.parseFloat(w[6]) : l.getPitch()));
		pluginManager.callEvent(new PlayerMoveEvent(p));
	}

	private void hit(String[] w) {
		Entity attacker = players.containsKey(w[1]) ? players.get(w[1]) : arrows.get(Integer.parseInt(w[1]) - 1);
		EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(attacker, player(w[2]),
				w.length > 3 ? Double.parseDouble(w[3]) : 1);
		pluginManager.callEvent(hit);
		out.println(w[1] + " hits " + w[2] + " for " + num(hit.getDamage()));
		if (attacker instanceof Arrow) {
			pluginManager.callEvent(new ProjectileHitEvent(attacker));
		}
	}

	private void command(CommandSender sender, String[] line) {
		String label = line[0].startsWith("/") ? line[0].substring(1) : line[0];
		if (commands == null || !commands.containsKey(label)) {
			sender.sendMessage("Unknown command");
		} else if (!plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(line, 1, line.length))) {
			sender.sendMessage(String.valueOf(commands.get(label).get("usage")).replace("<command>", label));
		}
	}
}
