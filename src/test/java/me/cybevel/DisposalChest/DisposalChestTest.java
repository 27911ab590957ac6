/*
 * Each test runs Server.main with scripted player actions on standard input, then checks the
 * printed output and the files under plugins/DisposalChest. The folder is wiped before every test.
 * Starts within one test share the folder, so edits to Config.properties carry into the next
 * start.
 */
package me.cybevel.DisposalChest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

/**
 * Starts the plugin in the stand-in server, through plugin.yml and onEnable(), and plays typed
 * player actions (see README.md); the working directory is target/.
 */
public class DisposalChestTest {
	private static final File DIR = new File("plugins/DisposalChest");

	@Before
	public void freshFolder() {
		// listFiles gives null when the folder does not exist, as before the first run.
		File[] files = DIR.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
		DIR.delete();
		// File.delete removes plugins only if it is empty, and otherwise just returns false.
		DIR.getParentFile().delete();
	}

	/** One server start fed the actions; gives what the server printed. */
	private static String start(String... actions) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// With no actions the input is empty, so the first readLine gives null and main only
		// enables the plugin.
		System.setIn(new ByteArrayInputStream(String.join("\n", actions).getBytes()));
		System.setOut(new PrintStream(out, true));
		try {
			Server.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		return out.toString();
	}

	private static List<String> file(String name) throws Exception {
		return Files.readAllLines(new File(DIR, name).toPath());
	}

	private static void usePermissions() throws Exception {
		Files.write(new File(DIR, "Config.properties").toPath(), "UsePermissions=true\n".getBytes());
	}

	@Test
	public void startWritesTheSettingAndKeepsAnEditedOne() throws Exception {
		start();
		assertTrue(file("Config.properties").contains("UsePermissions=false"));
		// This overwrites the file the first start wrote, so the second start must keep the edited
		// value rather than restore the default.
		usePermissions();
		start();
		assertTrue(file("Config.properties").contains("UsePermissions=true"));
	}

	@Test
	public void disposalSignAboveAChestCreates() throws Exception {
		String out = start("op al", "place 0 64 0 CHEST", "sign al 0 65 0 |[Disposal]", "place 5 64 5 CHEST",
				"sign al 5 65 5 |&4[disposal]", "place 9 64 9 STONE", "sign al 9 65 9 |[Disposal]");
		assertTrue(out.contains("[al] \u00a7dDisposalChest created!"));
		// The colored, lower-case sign at 5 64 5 still counts and the sign over stone at 9 64 9
		// does not, leaving two x;y;z entries in order.
		assertEquals(Arrays.asList("0;64;0", "5;64;5"), file("ChestLocations.txt"));
	}

	@Test
	public void playerWhoMayNotCreateGetsHisSignBack() throws Exception {
		String out = start("place 0 64 0 CHEST", "sign bo 0 65 0 |[Disposal]", "block 0 65 0");
		// bo is neither op nor granted a permission, so the sign returns to his inventory and the
		// block query prints AIR.
		assertTrue(out.contains("You cannot make DisposalChests\nbo gets SIGN x1\nAIR\n"));
		assertFalse(new File(DIR, "ChestLocations.txt").exists());
	}

	@Test
	public void playerWhoMayNotRemoveCannotBreakTheChestItsSignOrTheSignsHolder() throws Exception {
		String out = start("op al", "place 0 64 0 CHEST", "sign al 0 65 0 |[Disposal]", "place 1 65 0 STONE",
				"break bo 0 64 0", "break bo 1 65 0", "break bo 0 65 0", "place 0 65 0 SIGN_POST", "break bo 0 65 0");
		// Splitting with limit -1 gives one piece more than there are matches, so 5 means four
		// cancelled breaks: chest, stone, wall sign and sign post.
		assertEquals(5, out.split("You cannot remove DisposalChests!\ncancelled\n", -1).length);
		assertEquals(Arrays.asList("0;64;0"), file("ChestLocations.txt"));
	}

	@Test
	public void playerWhoMayRemoveTakesChestSignAndEntry() throws Exception {
		String out = start("op al", "place 0 64 0 CHEST", "sign al 0 65 0 |[Disposal]", "sign al 0 65 0 |[Disposal]",
				"place 3 64 0 CHEST", "sign al 3 65 0 |[Disposal]", "place 6 64 0 CHEST", "sign al 6 65 0 |[Disposal]",
				"break al 0 64 0", "block 0 65 0", "break al 3 65 0", "block 3 64 0", "place 9 64 0 CHEST",
				"place 9 65 0 SIGN_POST", "sign al 9 65 0 |[Disposal]", "break al 9 65 0", "creative al", "break al 6 64 0");
		// Breaking either block drops the other one's item at the broken position, and the other
		// position then reads AIR; the creative break at 6 64 0 drops nothing.
		assertTrue(out.contains("Disposal Chest removed\ndrop SIGN x1 at 0 64 0\nAIR\n"));
		assertTrue(out.contains("Disposal Chest removed\ndrop CHEST x1 at 3 65 0\nAIR\n"));
		assertTrue(out.contains("Disposal Chest removed\ndrop CHEST x1 at 9 65 0\n"));
		assertTrue(out.endsWith("Disposal Chest removed\n"));
		assertEquals(0, file("ChestLocations.txt").size());
	}

	@Test
	public void usePermissionsLetsThePermissionsDecide() throws Exception {
		String[] session = { "perm bo disposalchest.create", "place 0 64 0 CHEST", "sign bo 0 65 0 |[Disposal]",
				"break bo 0 64 0" };
		assertTrue(start(session).contains("You cannot make DisposalChests"));
		usePermissions();
		// The second start reads UsePermissions=true, and bo holds only disposalchest.create, so
		// creation succeeds but his break is still cancelled.
		String out = start(session);
		assertTrue(out.contains("DisposalChest created!") && out.contains("cancelled"));
	}
}
