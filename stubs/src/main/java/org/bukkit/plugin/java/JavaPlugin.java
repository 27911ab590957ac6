// Stand-in for the Bukkit server API's JavaPlugin.
package org.bukkit.plugin.java;

import org.bukkit.Server;

public class JavaPlugin {
	/** Handed in by the server before onEnable(). */
	public Server server;

	public Server getServer() {
		return server;
	}

	public void onEnable() {
	}
}
