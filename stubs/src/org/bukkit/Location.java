// Stand-in of the Bukkit API (stubs/, not part of the plugin): a position in a world, with yaw and pitch in degrees.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location {
	private final World world;
	private double x, y, z;
	private final float yaw, pitch;

	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}

	public void setZ(double z) {
		this.z = z;
	}

	public float getYaw() {
		return yaw;
	}

	public float getPitch() {
		return pitch;
	}

	public Location subtract(Location l) {
		x -= l.x;
		y -= l.y;
		z -= l.z;
		return this;
	}

	public Vector toVector() {
		return new Vector(x, y, z);
	}

	public Vector getDirection() {
		double r = Math.toRadians(yaw), p = Math.toRadians(pitch);
		return new Vector(-Math.sin(r) * Math.cos(p), -Math.sin(p), Math.cos(r) * Math.cos(p));
	}

	public Block getBlock() {
		return world.getBlockAt(this);
	}

	/**
	 * Prints the world name and coordinates rounded to two decimals, unlike Bukkit's Location,
	 * which prints each field with its name.
	 */
	@Override
	public String toString() {
		return world.getName() + " " + Server.num(x) + " " + Server.num(y) + " " + Server.num(z);
	}
}
