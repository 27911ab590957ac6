// Stand-in for the Bukkit server API's ItemStack.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
	private final Material type;
	private final int amount;

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public ItemStack(int typeId, int amount) {
		this(Material.getMaterial(typeId), amount);
	}

	/**
	 * Real ItemStack prints a braced form.
	 */
	public String toString() {
		return type + " x" + amount;
	}
}
