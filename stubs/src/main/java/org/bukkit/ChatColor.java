// Stand-in for the Bukkit server API's ChatColor.
package org.bukkit;

public enum ChatColor {
	RED('c'), LIGHT_PURPLE('d');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}
}
