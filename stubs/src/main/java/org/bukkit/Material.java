// Stand-in for the Bukkit server API's Material, with type ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), CHEST(54), SIGN_POST(63), WALL_SIGN(68), SIGN(323);

	public final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		// An unknown id throws here, where Bukkit's getMaterial(int) gives null.
		throw new IllegalArgumentException("no material with id " + id);
	}
}
