// Stand-in of the Bukkit API (stubs/, not part of the plugin): a plugin's main class, which the server makes and starts.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	private Server server;
	private String name;
	private File dataFolder;
	private ClassLoader loader;
	private FileConfiguration config;

	/** The server's call, before onEnable. */
	public void initialize(Server server, String name, File dataFolder, ClassLoader loader) {
		this.server = server;
		this.name = name;
		this.dataFolder = dataFolder;
		this.loader = loader;
	}

	public Server getServer() {
		return server;
	}

	public String getName() {
		return name;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration(new File(dataFolder, "config.yml"), loader.getResource("config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		getConfig().save();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
