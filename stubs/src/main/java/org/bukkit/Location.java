// Stand-in for the Bukkit server API's Location: a block position.
package org.bukkit;

public class Location {
	private final int x, y, z;

	public Location(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public String toString() {
		return x + " " + y + " " + z;
	}
}
