// Stand-in for the Bukkit server API's Player.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.inventory.PlayerInventory;

public class Player {
	private final String name;
	private final World world;
	public final Set<String> permissions = new HashSet<String>();
	public boolean op;
	public GameMode gameMode = GameMode.SURVIVAL;

	public Player(String name, World world) {
		this.name = name;
		this.world = world;
	}

	/** An op holds every permission, as the server's default for one a plugin does not declare. */
	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	public boolean isOp() {
		return op;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public World getWorld() {
		return world;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public PlayerInventory getInventory() {
		// Stores nothing, unlike Bukkit: added items are only printed.
		return new PlayerInventory(name);
	}
}
