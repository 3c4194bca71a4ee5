// Stand-in of the Bukkit API (stubs/, not part of the plugin): a stack of one material, with its meta.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * This stub has no durability, so isSimilar compares only type and meta, whereas Bukkit also
 * compares durability.
 */
public class ItemStack {
	private final Material type;
	private int amount;
	private ItemMeta meta;

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public ItemStack(ItemStack stack) {
		this(stack.type, stack.amount);
		setItemMeta(stack.meta);
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public ItemMeta getItemMeta() {
		return type == Material.AIR ? null : meta == null ? new ItemMeta() : new ItemMeta(meta);
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : new ItemMeta(meta);
	}

	public boolean isSimilar(ItemStack stack) {
		return stack != null && type == stack.type && Objects.equals(getItemMeta(), stack.getItemMeta());
	}

	@Override
	public String toString() {
		return type.getId() + " x" + amount + " " + getItemMeta();
	}
}
