// Stand-in of the Bukkit API (stubs/, not part of the plugin): the potion effects that the plugin gives.
package org.bukkit.potion;

public enum PotionEffectType {
	BLINDNESS, CONFUSION, INVISIBILITY, POISON, SLOW
}
