// Stand-in of the Bukkit API (stubs/, not part of the plugin): the server that runs now.
package org.bukkit;

import org.bukkit.entity.Player;

public class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static Player[] getOnlinePlayers() {
		return server.getOnlinePlayers();
	}
}
