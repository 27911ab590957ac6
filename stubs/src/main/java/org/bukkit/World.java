// Stand-in for the Bukkit server API's World: one in-memory world of block types.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
	/** Block types by "x y z"; an unset position is AIR. */
	public final Map<String, Material> types = new HashMap<String, Material>();

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public void dropItem(Location location, ItemStack item) {
		// Only prints; Bukkit spawns the item.
		System.out.println("drop " + item + " at " + location);
	}
}
