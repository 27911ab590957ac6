/*
 * Loads the UsePermissions flag from Config.properties in the main directory, defaulting to false,
 * then saves the properties back under a header.
 */
package me.cybevel.DisposalChest;

public class DisposalChestLoadSettings {

	static boolean UsePermissions;

	public static void loadMain() {
		String propertiesFile = DisposalChest.maindirectory + "Config.properties";
		DisposalChestPluginProperties properties = new DisposalChestPluginProperties(
				propertiesFile);
		properties.load();
		UsePermissions = properties.getBoolean("UsePermissions", false);
		properties.save("DisposalChest Main Configuration");
	}
}
