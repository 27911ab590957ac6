// Stand-in for the Bukkit server API's PlayerInventory.
package org.bukkit.inventory;

public class PlayerInventory {
	private final String owner;

	public PlayerInventory(String owner) {
		this.owner = owner;
	}

	/**
	 * Returns nothing, unlike Bukkit.
	 */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			System.out.println(owner + " gets " + item);
		}
	}
}
