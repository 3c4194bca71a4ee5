// Stand-in of the Bukkit API (stubs/, not part of the plugin): a world of blocks by integer coordinates, air where none is set.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	private final Server server;
	private final String name;
	private final Map<String, Material> blocks = new HashMap<String, Material>();

	World(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean getPVP() {
		return true;
	}

	public Block getBlockAt(Location l) {
		return new Block(this, (int) Math.floor(l.getX()), (int) Math.floor(l.getY()), (int) Math.floor(l.getZ()));
	}

	public Material getType(int x, int y, int z) {
		Material m = blocks.get(x + " " + y + " " + z);
		return m == null ? Material.AIR : m;
	}

	public void setType(int x, int y, int z, Material m) {
		blocks.put(x + " " + y + " " + z, m);
	}

	public void createExplosion(Location l, float power) {
		server.out.println("explosion at " + Server.num(l.getX()) + " " + Server.num(l.getY()) + " " + Server.num(l.getZ())
				+ " power " + Server.num(power));
	}
}
