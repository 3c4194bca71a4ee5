// Stand-in of the Bukkit API (stubs/, not part of the plugin): an arrow, numbered by the server.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;

public class Arrow extends Entity {
	private final int number;
	private Player shooter;
	private boolean removed;

	public Arrow(Server server, Location location, int number) {
		super(server, location);
		this.number = number;
	}

	public void setShooter(Player shooter) {
		this.shooter = shooter;
	}

	public void remove() {
		removed = true;
		server.out.println("arrow " + number + " removed");
	}

	@Override
	public String toString() {
		return "arrow " + number + " shooter " + (shooter == null ? null : shooter.getName()) + " velocity " + getVelocity()
				+ " removed " + removed;
	}
}
