// Stand-in of the Bukkit API (stubs/, not part of the plugin): one block of a world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return world.getType(x, y, z);
	}

	public boolean isEmpty() {
		return getType() == Material.AIR;
	}

	public Location getLocation() {
		return new Location(world, x, y, z, 0, 0);
	}
}
