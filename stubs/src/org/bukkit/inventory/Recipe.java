// Stand-in of the Bukkit API (stubs/, not part of the plugin): a recipe that the server keeps.
package org.bukkit.inventory;

public interface Recipe {
	ItemStack getResult();
}
