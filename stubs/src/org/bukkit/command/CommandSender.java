// Stand-in of the Bukkit API (stubs/, not part of the plugin): a player or the console.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
