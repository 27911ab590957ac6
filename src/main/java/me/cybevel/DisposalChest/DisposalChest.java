/*
 * Makes the plugin folder before calling loadMain, then constructs the block listener, handing it
 * this plugin.
 */
package me.cybevel.DisposalChest;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class DisposalChest extends JavaPlugin {
	/** The folder of Config.properties and ChestLocations.txt. */
	public static String maindirectory = "plugins/DisposalChest/";

	public void onEnable() {
		new File(maindirectory).mkdirs();
		DisposalChestLoadSettings.loadMain();
		new DisposalChestBlockListener(this);
	}
}
