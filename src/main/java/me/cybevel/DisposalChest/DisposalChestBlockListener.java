/*
 * Records chests marked by a sign whose second line reads [Disposal] and guards them from being
 * broken. Placing such a sign over a block with type id 54 appends the chest's "x;y;z" to
 * plugins/DisposalChest/ChestLocations.txt. isDisposalChest scans that file on every lookup, and
 * removeLine rewrites it through a temp file when a chest is removed. A block break checks the
 * broken block, the block under a broken sign, and the four blocks beside the block below. Rights
 * come from the disposalchest.remove or disposalchest.create permission when UsePermissions is
 * set, and from operator status otherwise.
 */
package me.cybevel.DisposalChest;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.inventory.ItemStack;

public class DisposalChestBlockListener implements Listener {
	public static DisposalChest plugin;

	/**
	 * Registering with the plugin manager here means that constructing the listener is enough for
	 * it to receive events.
	 */
	public DisposalChestBlockListener(DisposalChest instance) {
		instance.getServer().getPluginManager().registerEvents(this, instance);
	}

	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		Player player = event.getPlayer();
		Block block = event.getBlock();
		// A disposal sign guards the chest one block below it, so a sign at y=65 is looked up as a
		// chest at y=64.
		int chestBelowSignY = block.getY() - 1;
		// Cancels the break of a listed chest, or of a sign above one, when the player lacks
		// rights. With UsePermissions on, that means no disposalchest.remove permission; with it
		// off, it means not being an op.
		if (((block.getType() == Material.CHEST) && (isDisposalChest(block.getX(), block.getY(), block.getZ()))
				|| (block.getType() == Material.WALL_SIGN || block.getType() == Material.SIGN_POST)
				&& (isDisposalChest(block.getX(), chestBelowSignY, block.getZ())))
				&& ((!player.hasPermission("disposalchest.remove") && DisposalChestLoadSettings.UsePermissions) || (!DisposalChestLoadSettings.UsePermissions && !player
						.isOp()))) {
			event.setCancelled(true);
			player.sendMessage(ChatColor.RED
					+ "You cannot remove DisposalChests!");
		}
		// A permitted break of a listed chest sets the block above it to type id 0 and gives a
		// sign item back in survival mode. It then drops the chest's entry from the file.
		if ((block.getType() == Material.CHEST)
				&& (isDisposalChest(block.getX(), block.getY(), block.getZ()))
				&& ((player.hasPermission("disposalchest.remove") && DisposalChestLoadSettings.UsePermissions) || (!DisposalChestLoadSettings.UsePermissions && player
						.isOp()))) {
			player.sendMessage(ChatColor.RED + "Disposal Chest removed");
			player.getWorld()
					.getBlockAt(block.getX(), block.getY() + 1, block.getZ())
					.setTypeId(0);
			if (player.getGameMode().equals(GameMode.SURVIVAL))
				player.getWorld().dropItem(block.getLocation(),
						new ItemStack(Material.SIGN, 1));
			removeLine(block.getX(), block.getY(), block.getZ(), player);
		}
		// A permitted break of the sign clears the chest below instead, drops a chest item in
		// survival mode, and removes the chest's coordinates, not the sign's.
		if ((block.getType() == Material.WALL_SIGN || block.getType() == Material.SIGN_POST)
				&& (isDisposalChest(block.getX(), chestBelowSignY, block.getZ()))
				&& ((player.hasPermission("disposalchest.remove") && DisposalChestLoadSettings.UsePermissions) || (!DisposalChestLoadSettings.UsePermissions && player
						.isOp()))) {
			player.sendMessage(ChatColor.RED + "Disposal Chest removed");
			player.getWorld()
					.getBlockAt(block.getX(), block.getY() - 1, block.getZ())
					.setTypeId(0);
			if (player.getGameMode().equals(GameMode.SURVIVAL))
				player.getWorld().dropItem(block.getLocation(),
						new ItemStack(Material.CHEST, 1));
			removeLine(block.getX(), chestBelowSignY, block.getZ(), player);
		}
		// The neighbours lie level with the block under the broken one, whatever the broken block
		// is. For example, breaking (10,65,10) checks (10,64,9) north, (10,64,11) south,
		// (11,64,10) east and (9,64,10) west.
		Block blockbelow = block.getRelative(BlockFace.DOWN, 1);
		Block north = blockbelow.getRelative(BlockFace.NORTH, 1);
		Block south = blockbelow.getRelative(BlockFace.SOUTH, 1);
		Block east = blockbelow.getRelative(BlockFace.EAST, 1);
		Block west = blockbelow.getRelative(BlockFace.WEST, 1);
		// Any dropped item lands at the broken block's location, not at the neighbour chest.
		if (west.getTypeId() == 54) {
			if (isDisposalChest(west.getX(), west.getY(), west.getZ())) {
				if ((player.hasPermission("disposalchest.remove") && DisposalChestLoadSettings.UsePermissions)
						|| (!DisposalChestLoadSettings.UsePermissions && player.isOp())) {
					player.sendMessage(ChatColor.RED + "Disposal Chest removed");
					player.getWorld()
							.getBlockAt(west.getX(), west.getY(), west.getZ())
							.setTypeId(0);
					if (player.getGameMode().equals(GameMode.SURVIVAL))
						player.getWorld().dropItem(block.getLocation(),
								new ItemStack(Material.CHEST, 1));
					removeLine(west.getX(), west.getY(), west.getZ(), player);
				} else {
					// This test is the exact negation of the rights check above, so it holds
					// whenever this branch runs.
					if ((!player.hasPermission("disposalchest.remove") && DisposalChestLoadSettings.UsePermissions)
							|| (!DisposalChestLoadSettings.UsePermissions && !player.isOp())) {
						event.setCancelled(true);
						player.sendMessage(ChatColor.RED
								+ "You cannot remove DisposalChests!");
					}
				}
			}
		}
		if (east.getTypeId() == 54) {
			if (isDisposalChest(east.getX(), east.getY(), east.getZ())) {
				if ((player.hasPermission("disposalchest.remove") && DisposalChestLoadSettings.UsePermissions)
						|| (!DisposalChestLoadSettings.UsePermissions && player.isOp())) {
					player.sendMessage(ChatColor.RED + "Disposal Chest removed");
					player.getWorld()
							.getBlockAt(east.getX(), east.getY(), east.getZ())
							.setTypeId(0);
					if (player.getGameMode().equals(GameMode.SURVIVAL))
						player.getWorld().dropItem(block.getLocation(),
								new ItemStack(Material.CHEST, 1));
					removeLine(east.getX(), east.getY(), east.getZ(), player);
				} else {
					if ((!player.hasPermission("disposalchest.remove") && DisposalChestLoadSettings.UsePermissions)
							|| (!DisposalChestLoadSettings.UsePermissions && !player.isOp())) {
						event.setCancelled(true);
						player.sendMessage(ChatColor.RED
								+ "You cannot remove DisposalChests!");
					}
				}
			}
		}
		if (south.getTypeId() == 54) {
			if (isDisposalChest(south.getX(), south.getY(), south.getZ())) {
				if ((player.hasPermission("disposalchest.remove") && DisposalChestLoadSettings.UsePermissions)
						|| (!DisposalChestLoadSettings.UsePermissions && player.isOp())) {
					player.sendMessage(ChatColor.RED + "Disposal Chest removed");
					player.getWorld()
							.getBlockAt(south.getX(), south.getY(),
									south.getZ()).setTypeId(0);
					if (player.getGameMode().equals(GameMode.SURVIVAL))
						player.getWorld().dropItem(block.getLocation(),
								new ItemStack(Material.CHEST, 1));
					removeLine(south.getX(), south.getY(), south.getZ(), player);
				} else {
					if ((!player.hasPermission("disposalchest.remove") && DisposalChestLoadSettings.UsePermissions)
							|| (!DisposalChestLoadSettings.UsePermissions && !player.isOp())) {
						event.setCancelled(true);
						player.sendMessage(ChatColor.RED
								+ "You cannot remove DisposalChests!");
					}
				}
			}
		}
		if (north.getTypeId() == 54) {
			if (isDisposalChest(north.getX(), north.getY(), north.getZ())) {
				if ((player.hasPermission("disposalchest.remove") && DisposalChestLoadSettings.UsePermissions)
						|| (!DisposalChestLoadSettings.UsePermissions && player.isOp())) {
					player.sendMessage(ChatColor.RED + "Disposal Chest removed");
					player.getWorld()
							.getBlockAt(north.getX(), north.getY(),
									north.getZ()).setTypeId(0);
					if (player.getGameMode().equals(GameMode.SURVIVAL))
						player.getWorld().dropItem(block.getLocation(),
								new ItemStack(Material.CHEST, 1));
					removeLine(north.getX(), north.getY(), north.getZ(), player);
				} else {
					if ((!player.hasPermission("disposalchest.remove") && DisposalChestLoadSettings.UsePermissions)
							|| (!DisposalChestLoadSettings.UsePermissions && !player.isOp())) {
						event.setCancelled(true);
						player.sendMessage(ChatColor.RED
								+ "You cannot remove DisposalChests!");
					}
				}
			}
		}
	}

	/**
	 * Copies every line except the exact "x;y;z" into a temp file, then swaps the temp file in, so
	 * duplicate entries for one chest all go. Any exception ends the method without a message.
	 */
	private void removeLine(int x, int y, int z, Player p) {
		String lineToRemove = x + ";" + y + ";" + z;
		try {
			File inputFile = new File("plugins/DisposalChest/ChestLocations.txt");
			File tempFile = new File("plugins/DisposalChest/ChestLocationstemp.txt");
			BufferedReader reader = new BufferedReader(new FileReader(inputFile));
			PrintWriter pw = new PrintWriter(new FileWriter(tempFile));

			String currentLine;
			while ((currentLine = reader.readLine()) != null) {
				String trimmedLine = currentLine.trim();
				// Lines are trimmed both for the comparison and when written, so surrounding
				// whitespace is stripped from the whole file.
				if (!trimmedLine.equals(lineToRemove)) {
					pw.println(trimmedLine);
					pw.flush();
				}
			}
			reader.close();
			pw.close();
			// The original is deleted first so the rename has a free target.
			inputFile.delete();
			tempFile.renameTo(inputFile);
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Returns true if any line equals "x;y;z" exactly, with no trimming; negative coordinates keep
	 * their sign, as in "-3;64;12". A missing or unreadable file yields false.
	 */
	private boolean isDisposalChest(int x, int y, int z) {
		int count = 0;
		String check = x + ";" + y + ";" + z;
		try {
			FileInputStream fstream = new FileInputStream("plugins/DisposalChest/ChestLocations.txt");
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;

			while ((strLine = br.readLine()) != null) {
				// The loop reads to the end of the file; count only flags that a match was seen.
				if (strLine.equals(check)) {
					count = 1;
				}
			}
			in.close();
		} catch (Exception e) {
		}
		if (count > 0) {
			return true;
		}
		return false;
	}

	@EventHandler
	public void onSignChange(SignChangeEvent event) {
		Player player = event.getPlayer();
		Block block = event.getBlock();

		Material type = block.getType();
		// Only sign blocks go on.
		if (!type.equals(Material.SIGN) && !type.equals(Material.SIGN_POST)
				&& !type.equals(Material.WALL_SIGN)) {
			return;
		}
		// Index 1 is the sign's second line, the only one tested for the marker.
		String[] text = event.getLines();

		Block ChestB = block.getRelative(BlockFace.DOWN, 1);
		if (ChestB.getTypeId() == 54) {
			// Every '&' and every digit are stripped before a case-insensitive match, so
			// "&5[Disposal]" becomes "5[Disposal]" and then "[Disposal]".
			if ((text[1].replaceAll("&", "").replaceAll("[0-9]", "")
					.equalsIgnoreCase("[Disposal]"))
					&& ((player.hasPermission("disposalchest.create") && DisposalChestLoadSettings.UsePermissions) || (!DisposalChestLoadSettings.UsePermissions && player
							.isOp()))) {
				int x = block.getX();
				int y = block.getY();
				int z = block.getZ();
				// Decrementing y stores the chest's position rather than the sign's.
				y--;
				try {
					// Opened in append mode, with no duplicate check, so a second sign over the
					// same chest adds a second identical line.
					BufferedWriter out = new BufferedWriter(
							new FileWriter(
									"plugins/DisposalChest/ChestLocations.txt",
									true));
					out.write(x + ";" + y + ";" + z);
					out.newLine();
					out.close();
					player.sendMessage(ChatColor.LIGHT_PURPLE
							+ "DisposalChest created!");
				} catch (IOException e) {
					player.sendMessage(ChatColor.RED + "DisposalChest could not be saved: " + e.getMessage());
				}
				return;
			} else {
				// Without rights, only a sign that matches the marker is removed: the player gets
				// an item of id 323 and the sign block's type id is set to 0.
				if (text[1].replaceAll("&", "").replaceAll("[0-9]", "")
						.equalsIgnoreCase("[Disposal]")) {
					player.sendMessage(ChatColor.LIGHT_PURPLE
							+ "You cannot make DisposalChests");
					player.getInventory().addItem(
							new ItemStack(323, 1));
					block.setTypeId(0);
				}
				return;
			}
		}
	}
}
