// Stand-in of the Bukkit API (stubs/, not part of the plugin): the materials that the plugin names or compares by id, with their 1.6 ids.
package org.bukkit;

import org.bukkit.material.MaterialData;

public enum Material {
	AIR(0), STONE(1), LOG(17), LEAVES(18), WEB(30), LONG_GRASS(31), DEAD_BUSH(32), YELLOW_FLOWER(37),
	RED_ROSE(38), BROWN_MUSHROOM(39), RED_MUSHROOM(40), STEP(44), FIRE(51), WOOD_STAIRS(53),
	COBBLESTONE_STAIRS(67), LEVER(69), FENCE(85), IRON_FENCE(101), BRICK_STAIRS(108), SMOOTH_STAIRS(109),
	NETHER_FENCE(113), NETHER_BRICK_STAIRS(114), WOOD_STEP(126), SANDSTONE_STAIRS(128),
	SPRUCE_WOOD_STAIRS(134), BIRCH_WOOD_STAIRS(135), JUNGLE_WOOD_STAIRS(136), COBBLE_WALL(139), ANVIL(145),
	ARROW(262), IRON_INGOT(265), STICK(280), SULPHUR(289), LEATHER(334), INK_SACK(351), GHAST_TEAR(370),
	SPIDER_EYE(375), SKULL_ITEM(397), FIREWORK_CHARGE(402), QUARTZ(406);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}

	public MaterialData getNewData(byte data) {
		return new MaterialData(this, data);
	}
}
