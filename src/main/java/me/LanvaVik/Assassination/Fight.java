/*
 * Listens for damage dealt by one entity to another and, only when both the attacker and the
 * victim are players, passes the pair to sendDamage.
 */
package me.LanvaVik.Assassination;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class Fight implements Listener {
	public static A plugin;

	public Fight(A instance) {
		plugin = instance;
	}

	@EventHandler
	public void onEntityFight(EntityDamageByEntityEvent event) {
		
		Entity damager = event.getDamager();
		Entity damaged = event.getEntity();
		// Damage involving mobs, projectiles or other non-player entities falls through here and
		// is ignored.
		if (damager instanceof Player && damaged instanceof Player) {
			Player player = (Player) damager;
			Player entity = (Player) damaged;
			this.sendDamage(player, entity);
		}
	}

	public void sendDamage(Player player, Player entity) {
		entity.getName();
		
		for (Player p : Bukkit.getOnlinePlayers()) {
		}
		try {
			synchronized (entity) {
				entity.wait(500L);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		for (Player p : Bukkit.getOnlinePlayers()) {
		}
	}
}
