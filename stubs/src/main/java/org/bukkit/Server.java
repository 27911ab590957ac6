// Stand-in for the Bukkit server API's Server and for CraftBukkit: loads the plugin that plugin.yml
// names, then takes player actions, one a line, from standard input (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final World world = new World();
	private final Map<String, Player> players = new HashMap<String, Player>();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		// plugin.yml's "key: value" lines read as properties.
		Properties yml = new Properties();
		yml.load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getProperty("main")).getDeclaredConstructor()
				.newInstance();
		plugin.server = server;
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			try {
				server.act(line.trim().split(" +", 6));
			} catch (RuntimeException e) {
				System.out.println("cannot read: " + line);
			}
		}
	}

	private void act(String[] words) throws Exception {
		if (words[0].equals("place")) {
			block(words, 1).setType(Material.valueOf(words[4]));
			return;
		}
		if (words[0].equals("block")) {
			System.out.println(block(words, 1).getType());
			return;
		}
		Player player = players.get(words[1]);
		if (player == null) {
			player = new Player(words[1], world);
			players.put(words[1], player);
		}
		if (words[0].equals("op")) {
			player.op = true;
		} else if (words[0].equals("perm")) {
			player.permissions.add(words[2]);
		} else if (words[0].equals("creative")) {
			player.gameMode = GameMode.CREATIVE;
		} else if (words[0].equals("sign")) {
			Block block = block(words, 2);
			String[] lines = { "", "", "", "" };
			String[] typed = words[5].split("\\|");
			System.arraycopy(typed, 0, lines, 0, Math.min(typed.length, 4));
			if (block.getType() != Material.SIGN_POST)
				block.setType(Material.WALL_SIGN);
			pluginManager.callEvent(new SignChangeEvent(block, player, lines));
		} else if (words[0].equals("break")) {
			Block block = block(words, 2);
			BlockBreakEvent event = new BlockBreakEvent(block, player);
			pluginManager.callEvent(event);
			if (event.isCancelled()) {
				System.out.println("cancelled");
			} else {
				// This only sets AIR, while a real server also drops the broken block's item for a
				// survival player.
				block.setType(Material.AIR);
			}
		} else {
			throw new IllegalArgumentException(words[0]);
		}
	}

	private Block block(String[] words, int first) {
		return world.getBlockAt(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]),
				Integer.parseInt(words[first + 2]));
	}
}
