// Stand-in of the Bukkit API (stubs/, not part of the plugin): a thing with a location, a velocity and a fall distance.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.util.Vector;

/**
 * Unlike Bukkit's Entity, which is an interface, this is a class that keeps its own location,
 * velocity and fall distance.
 */
public class Entity {
	protected final Server server;
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private float fallDistance;

	Entity(Server server, Location location) {
		this.server = server;
		teleport(location);
	}

	private static Location copy(Location l) {
		return new Location(l.getWorld(), l.getX(), l.getY(), l.getZ(), l.getYaw(), l.getPitch());
	}

	public Location getLocation() {
		return copy(location);
	}

	public void teleport(Location l) {
		location = copy(l);
	}

	public World getWorld() {
		return location.getWorld();
	}

	public float getFallDistance() {
		return fallDistance;
	}

	public void setFallDistance(float fallDistance) {
		this.fallDistance = fallDistance;
	}

	public Vector getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> near = new ArrayList<Entity>();
		for (Entity e : server.getEntities()) {
			Location l = e.location;
			if (e != this && l.getWorld() == getWorld() && Math.abs(l.getX() - location.getX()) <= x
					&& Math.abs(l.getY() - location.getY()) <= y && Math.abs(l.getZ() - location.getZ()) <= z) {
				near.add(e);
			}
		}
		return near;
	}
}
