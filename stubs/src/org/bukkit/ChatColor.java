// Stand-in of the Bukkit API (stubs/, not part of the plugin): the colour codes that the plugin sends.
package org.bukkit;

public enum ChatColor {
	DARK_GREEN('2'), DARK_RED('4'), GRAY('7'), DARK_GRAY('8');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
