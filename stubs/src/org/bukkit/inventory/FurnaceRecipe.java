// Stand-in of the Bukkit API (stubs/, not part of the plugin): a furnace recipe: one input material, one result.
package org.bukkit.inventory;

import org.bukkit.Material;

public class FurnaceRecipe implements Recipe {
	private final ItemStack result;
	private final Material input;

	public FurnaceRecipe(ItemStack result, Material input) {
		this.result = new ItemStack(result);
		this.input = input;
	}

	public Material getInput() {
		return input;
	}

	public ItemStack getResult() {
		return new ItemStack(result);
	}
}
