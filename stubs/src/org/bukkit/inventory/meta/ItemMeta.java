// Stand-in of the Bukkit API (stubs/, not part of the plugin): an item's display name and lore, both null until set.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta {
	private String displayName;
	private List<String> lore;

	public ItemMeta() {
	}

	public ItemMeta(ItemMeta m) {
		displayName = m.displayName;
		setLore(m.lore);
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public boolean hasLore() {
		return lore != null;
	}

	public List<String> getLore() {
		return lore == null ? null : new ArrayList<String>(lore);
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemMeta && toString().equals(o.toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return displayName + " " + lore;
	}
}
