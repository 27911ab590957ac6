// Stand-in for the Bukkit server API's GameMode.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE
}
