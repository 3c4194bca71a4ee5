// Stand-in of the Bukkit API (stubs/, not part of the plugin): a player's 36 slots and the held one.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

/**
 * Unlike Bukkit, any of the 36 slots can be the held one, not just hotbar slots 0 to 8.
 */
public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];
	private int held;

	public int getHeldItemSlot() {
		return held;
	}

	public void setHeldItemSlot(int slot) {
		if (slot < 0 || slot >= slots.length) {
			throw new IllegalArgumentException("no slot " + slot);
		}
		held = slot;
	}

	public ItemStack getItemInHand() {
		return slots[held] == null ? new ItemStack(Material.AIR, 0) : slots[held];
	}

	public void setItemInHand(ItemStack item) {
		slots[held] = item;
	}

	/**
	 * Bukkit caps stacks at their maximum size and returns what does not fit; here the whole
	 * amount goes onto the first similar stack.
	 */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			ItemStack same = null;
			for (ItemStack slot : slots) {
				if (same == null && item.isSimilar(slot)) {
					same = slot;
				}
			}
			if (same != null) {
				same.setAmount(same.getAmount() + item.getAmount());
				continue;
			}
			for (int i = 0; i < slots.length; i++) {
				if (slots[i] == null) {
					slots[i] = new ItemStack(item);
					break;
				}
			}
		}
	}

	public void removeItem(ItemStack... items) {
		for (ItemStack item : items) {
			int left = item.getAmount();
			for (int i = 0; i < slots.length && left > 0; i++) {
				if (slots[i] != null && slots[i].getType() == item.getType()) {
					int take = Math.min(left, slots[i].getAmount());
					left -= take;
					slots[i].setAmount(slots[i].getAmount() - take);
					if (slots[i].getAmount() == 0) {
						slots[i] = null;
					}
				}
			}
		}
	}

	@Override
	public String toString() {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null) {
				items.add(i + ": " + slots[i]);
			}
		}
		return items.toString();
	}
}
