/*
 * Main plugin class that sets up the plugin's custom items, event listener and one command. When
 * enabled, it may add furnace and crafting recipes for named items, registers the AListener
 * instance, and writes the default config to disk. When disabled, it clears the server's recipe
 * list. The /assassination command toggles the sender's entry in the ac map. The public maps are
 * keyed by player or entity, and the static plugin field points at the running instance.
 */
package me.LanvaVik.Assassination;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class A extends JavaPlugin {

	/**
	 * Assigned at the start of onEnable, so it stays null until the plugin is enabled.
	 */
	public static A plugin;
	public final Logger logger = Logger.getLogger("Minecraft");
	public final AListener al = new AListener(this);
	public final Fight fl = new Fight(this);
	/**
	 * Only key presence matters here: the command stores null as the value, so callers must use
	 * containsKey, not get.
	 */
	public final HashMap<Player, Boolean> ac = new HashMap<Player, Boolean>();
	public final HashMap<Player, Boolean> guard = new HashMap<Player, Boolean>();
	public final HashMap<Player, Boolean> wspin = new HashMap<Player, Boolean>();
	public final HashMap<Player, Boolean> odb = new HashMap<Player, Boolean>();
	public final HashMap<Player, Boolean> wyk = new HashMap<Player, Boolean>();
	public final HashMap<Player, Boolean> pocisk = new HashMap<Player, Boolean>();
	public final HashMap<Player, Boolean> pocisk1 = new HashMap<Player, Boolean>();
	public final HashMap<Entity, Boolean> knife = new HashMap<Entity, Boolean>();
	public final HashMap<Entity, Boolean> arrow = new HashMap<Entity, Boolean>();
	public final HashMap<Entity, Boolean> missile = new HashMap<Entity, Boolean>();
	public void onEnable() {
		plugin = this;
													/*Crafting*/
		if(this.getConfig().getBoolean("EnableCrafting")){
													/*Missile*/
			ItemStack missleItem = new ItemStack(Material.GHAST_TEAR, 1);
			ItemMeta missleMeta = missleItem.getItemMeta();
			missleMeta.setDisplayName("Missle");
			ArrayList<String> missleLore = new ArrayList<String>();
			missleMeta.setLore(missleLore);
			missleItem.setItemMeta(missleMeta);
			// Smelting one iron ingot gives a ghast tear renamed "Missle", which the gun variants
			// below use as an ingredient.
			FurnaceRecipe Missle = new FurnaceRecipe(new ItemStack(missleItem), Material.IRON_INGOT);
			getServer().addRecipe(Missle);
													/*Hiddengunpoison*/
			ItemStack HBgp = new ItemStack(Material.LEVER, 1);
			ItemMeta HBgpm = HBgp.getItemMeta();
			HBgpm.setDisplayName("Hiddenblade");
			ArrayList<String> loreHBgp = new ArrayList<String>();
				loreHBgp.add("Gun");
				loreHBgp.add("Poison");
			HBgpm.setLore(loreHBgp);
			HBgp.setItemMeta(HBgpm);
			// All four "Hiddenblade" recipes produce a lever with the same display name, so only
			// the lore ("Gun", "Poison", both or none) tells the variants apart. In this 2x3 grid,
			// iron fills the left of the top two rows, a spider eye sits top right, the ghast tear
			// middle right, and leather and a lever fill the bottom row.
			ShapedRecipe Hiddengunpoison = new ShapedRecipe(HBgp)
			.shape("15", "14", "23")
			.setIngredient('1', Material.IRON_INGOT)
			.setIngredient('2', Material.LEATHER)
			.setIngredient('3', Material.LEVER)
			.setIngredient('4', Material.GHAST_TEAR)
			.setIngredient('5', Material.SPIDER_EYE);
			getServer().addRecipe(Hiddengunpoison);
													/*Hiddengun*/
			ItemStack HBg = new ItemStack(Material.LEVER, 1);
			ItemMeta HBgm = HBg.getItemMeta();
			HBgm.setDisplayName("Hiddenblade");
			ArrayList<String> loreHBg = new ArrayList<String>();
				loreHBg.add("Gun");
			HBgm.setLore(loreHBg);
			HBg.setItemMeta(HBgm);
			// Same grid as the gun-and-poison recipe, but with the top-right slot left empty, so
			// there is no spider eye.
			ShapedRecipe Hiddengun = new ShapedRecipe(HBg)
			.shape("1 ", "14", "23")
			.setIngredient('1', Material.IRON_INGOT)
			.setIngredient('2', Material.LEATHER)
			.setIngredient('3', Material.LEVER)
			.setIngredient('4', Material.GHAST_TEAR);
			getServer().addRecipe(Hiddengun);
													/*Hiddenpoison*/
			ItemStack HBp = new ItemStack(Material.LEVER, 1);
			ItemMeta HBpm = HBp.getItemMeta();
			HBpm.setDisplayName("Hiddenblade");
			ArrayList<String> loreHBp = new ArrayList<String>();
				loreHBp.add("Poison");
			HBpm.setLore(loreHBp);
			HBp.setItemMeta(HBpm);
			// Same shape as the gun recipe, with a spider eye in place of the ghast tear.
			ShapedRecipe Hiddenpoison = new ShapedRecipe(HBp)
			.shape("1 ", "14", "23")
			.setIngredient('1', Material.IRON_INGOT)
			.setIngredient('2', Material.LEATHER)
			.setIngredient('3', Material.LEVER)
			.setIngredient('4', Material.SPIDER_EYE);
			getServer().addRecipe(Hiddenpoison);
													/*Hiddenblade*/
			ItemStack HB = new ItemStack(Material.LEVER, 1);
			ItemMeta HBm = HB.getItemMeta();
			HBm.setDisplayName("Hiddenblade");
			ArrayList<String> loreHB = new ArrayList<String>();
			HBm.setLore(loreHB);
			HB.setItemMeta(HBm);
			// The right column above the lever is empty, and the result carries an empty lore
			// list.
			ShapedRecipe Hiddenblade = new ShapedRecipe(HB)
			.shape("1 ", "1 ", "23")
			.setIngredient('1', Material.IRON_INGOT)
			.setIngredient('2', Material.LEATHER)
			.setIngredient('3', Material.LEVER);
			getServer().addRecipe(Hiddenblade);
													/*Knife*/
			ItemStack K = new ItemStack(
					Material.getMaterial(this.getConfig().getInt("KNIFE")), 1);
			ItemMeta Km = K.getItemMeta();
			Km.setDisplayName("Knife");
			ArrayList<String> loreK = new ArrayList<String>();
			Km.setLore(loreK);
			K.setItemMeta(Km);
			ShapedRecipe Knife = new ShapedRecipe(K).shape("1", "2")
					.setIngredient('1', Material.IRON_INGOT)
					.setIngredient('2', Material.STICK);
			getServer().addRecipe(Knife);
													/*Grenade*/
			ItemStack GS = new ItemStack(
					Material.getMaterial(this.getConfig()
							.getInt("GRENADE.SMOKE")), 1);
			ItemMeta GSm = GS.getItemMeta();
				GSm.setDisplayName("Grenade");
				ArrayList<String> loreGS = new ArrayList<String>();
					loreGS.add("Smoke");
				GSm.setLore(loreGS);
			GS.setItemMeta(GSm);
			// Each row reads corner-edge-corner, so '1' fills the four corners, '2' the four edge
			// slots and '3' the centre.
			ShapedRecipe Grenade = new ShapedRecipe(GS).shape("121", "232",
					"121")
					.setIngredient('1', Material.getMaterial(351).getNewData((byte) 15))
					.setIngredient('2', Material.IRON_INGOT)
					.setIngredient('3', Material.SULPHUR);
			getServer().addRecipe(Grenade);
													/*Poisonarrow*/
				
			ItemStack PA = new ItemStack(
					Material.getMaterial(this.getConfig().getInt("POISONARROW")), 1);
			ItemMeta PAm = PA.getItemMeta();
				ArrayList<String> lorePA = new ArrayList<String>();
					lorePA.add("Poison");
				PAm.setLore(lorePA);
			PA.setItemMeta(PAm);
			ShapedRecipe Poisonarrow = new ShapedRecipe(PA).shape("1", "2")
					.setIngredient('1', Material.SPIDER_EYE)
					.setIngredient('2', Material.ARROW);
			getServer().addRecipe(Poisonarrow);
		}
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(al, this);
		// Runs after the recipe block, so the recipes read the config before the default values
		// are copied and saved to the config file.
		this.getConfig().options().copyDefaults(true);
		saveConfig();
	}

	public void onDisable() {
		// This removes every recipe on the server, not just this plugin's, and onEnable adds this
		// plugin's recipes again.
		this.getServer().clearRecipes();

	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		// Returning false for non-players makes the server also print the command's usage text.
		if (!(sender instanceof Player)) {
			sender.sendMessage("This command can only be run by a player.");
			return false;
		}
		Player player = (Player) sender;
		// If the command name or the assassination.onoff permission check fails, the method
		// returns false and nothing is toggled.
		if((cmd.getName().equalsIgnoreCase("assassination")) && (player.hasPermission("assassination.onoff"))){
			if (args.length == 0) {											/*Assassination on/off*/
				// Pressing the command toggles the entry. Removing it sends "Turn on", and adding
				// it sends "Turn off", so a player listed in ac is one whose mode was announced as
				// off.
				if (ac.containsKey(player)) {
					ac.remove(player);
					player.sendMessage(ChatColor.DARK_GREEN + "Turn on your assassin mode!");
				} else {
					ac.put(player, null);
					player.sendMessage(ChatColor.DARK_GREEN + "Turn off your assassin mode!");

				}
			} else if (args.length > 0) {
				sendMessage(player, ChatColor.DARK_RED + "Too many arguments!");
			}
			saveConfig();
			return true;
		}
		return false;
	}
	/**
	 * Adds a coloured "[Assassination]: " prefix to the message.
	 */
	private void sendMessage(Player player, String message) {
		player.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_GREEN
				+ "Assassination" + ChatColor.DARK_GRAY
				+ "]: " + message);
	}

}
