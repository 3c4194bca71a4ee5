// Stand-in of the Bukkit API (stubs/, not part of the plugin): a crafting recipe with a shape of rows and an ingredient a character.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class ShapedRecipe implements Recipe {
	private final ItemStack result;
	private String[] rows;
	private final Map<Character, MaterialData> ingredients = new HashMap<Character, MaterialData>();

	public ShapedRecipe(ItemStack result) {
		this.result = new ItemStack(result);
	}

	public ShapedRecipe shape(String... rows) {
		this.rows = rows;
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		return setIngredient(key, ingredient.getNewData((byte) 0));
	}

	public ShapedRecipe setIngredient(char key, MaterialData ingredient) {
		ingredients.put(key, ingredient);
		return this;
	}

	public ItemStack getResult() {
		return new ItemStack(result);
	}

	/** grid: a row of cells each, a cell "id" or "id:data", "0" for an empty one. */
	public boolean matches(String[][] grid) {
		if (grid.length != rows.length) {
			return false;
		}
		for (int r = 0; r < rows.length; r++) {
			if (grid[r].length != rows[r].length()) {
				return false;
			}
			for (int c = 0; c < grid[r].length; c++) {
				MaterialData want = ingredients.get(rows[r].charAt(c));
				String cell = grid[r][c].contains(":") ? grid[r][c] : grid[r][c] + ":0";
				if (!cell.equals(want == null ? "0:0" : want.toString())) {
					return false;
				}
			}
		}
		return true;
	}
}
