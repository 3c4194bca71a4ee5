// Stand-in of the Bukkit API (stubs/, not part of the plugin): a player; op players have every permission, others none.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * Unlike Bukkit, where Player is an interface that the server implements, this is a class that
 * keeps the player's state in its own fields.
 */
public class Player extends Damageable implements CommandSender {
	private final String name;
	private boolean sneaking, sprinting, op;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
	private final Set<Player> hidden = new HashSet<Player>();

	public Player(Server server, String name, Location location) {
		super(server, location);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public boolean isSprinting() {
		return sprinting;
	}

	public void setSprinting(boolean sprinting) {
		this.sprinting = sprinting;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/**
	 * The node is ignored: ops get every permission and others none, whereas Bukkit resolves each
	 * node from permission settings.
	 */
	public boolean hasPermission(String node) {
		return op;
	}

	public void sendMessage(String message) {
		server.message(name, message);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
	}

	public void hidePlayer(Player player) {
		hidden.add(player);
	}

	public void showPlayer(Player player) {
		hidden.remove(player);
	}

	public boolean canSee(Player player) {
		return !hidden.contains(player);
	}

	private Location eye() {
		Location l = getLocation();
		l.setY(l.getY() + 1.62);
		return l;
	}

	/**
	 * The transparent set is ignored and any non-empty block stops the ray, whereas Bukkit looks
	 * through the listed blocks.
	 */
	public Block getTargetBlock(HashSet<Byte> transparent, int max) {
		Vector d = getLocation().getDirection();
		Block b = null;
		for (int step = 0; step <= max * 20; step++) {
			Location l = eye();
			l.setX(l.getX() + d.getX() * step / 20);
			l.setY(l.getY() + d.getY() * step / 20);
			l.setZ(l.getZ() + d.getZ() * step / 20);
			b = l.getBlock();
			if (!b.isEmpty()) {
				break;
			}
		}
		return b;
	}

	/**
	 * The type is ignored and this always launches an arrow, whereas Bukkit launches the requested
	 * type.
	 */
	public Arrow launchProjectile(Class<? extends Entity> type) {
		Arrow arrow = server.launchArrow(this, eye());
		arrow.setVelocity(getLocation().getDirection());
		return arrow;
	}

	@Override
	public String toString() {
		Location l = getLocation();
		List<String> unseenBy = new ArrayList<String>();
		for (Player p : server.getOnlinePlayers()) {
			if (!p.canSee(this)) {
				unseenBy.add(p.name);
			}
		}
		return name + " " + l + " yaw " + Server.num(l.getYaw()) + " pitch " + Server.num(l.getPitch()) + " sneaking "
				+ sneaking + " sprinting " + sprinting + " fall " + Server.num(getFallDistance()) + " velocity "
				+ getVelocity() + " effects " + effects.values() + " held " + inventory.getHeldItemSlot() + " inventory "
				+ inventory + " unseen by " + unseenBy;
	}
}
