// Stand-in of the Bukkit API (stubs/, not part of the plugin): an entity that can take damage.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;

public class Damageable extends Entity {
	Damageable(Server server, Location location) {
		super(server, location);
	}
}
