// Stand-in for the Bukkit server API's Block: a view of one position in the World.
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
		Material type = world.types.get(getLocation().toString());
		return type == null ? Material.AIR : type;
	}

	public int getTypeId() {
		return getType().id;
	}

	public void setType(Material type) {
		world.types.put(getLocation().toString(), type);
	}

	/**
	 * Returns nothing, while the real API's setTypeId returns a boolean that tells whether the
	 * block changed.
	 */
	public void setTypeId(int id) {
		setType(Material.getMaterial(id));
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Block getRelative(BlockFace face, int distance) {
		return world.getBlockAt(x + face.x * distance, y + face.y * distance, z + face.z * distance);
	}

	public Location getLocation() {
		return new Location(x, y, z);
	}
}
