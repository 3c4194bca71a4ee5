/*
 * Drives the Assassination plugin end to end. Each test feeds console lines to a Server through
 * run, which builds the server and loads the plugin on first use, then reads back what those lines
 * printed. Assertions check either the exact echoed output or fragments of it, and show picks out
 * one player's state line. Because the server starts lazily, a test can write config.yml into the
 * temporary plugins folder before its first run call. JUnit makes a new instance for each test, so
 * each test gets its own folder and its own server.
 */
package me.LanvaVik.Assassination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests of the plugin's features and the branches they rest on: the plugin is loaded as the stand-in
 * server loads it, into a temporary plugins folder, and driven with the server's console lines.
 */
public class AssassinationTest {
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	/**
	 * Collects all that the server prints, through the autoflushing UTF-8 PrintStream that run
	 * makes.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private Server server;

	/** Runs the console lines (starting the plugin first) and gives what they printed. */
	private String run(String... lines) throws Exception {
		// The server is built on the first call only, so a test may write config.yml before the
		// plugin starts; later calls reuse the same server and plugin.
		if (server == null) {
			server = new Server(new PrintStream(printed, true, "UTF-8"));
			// Server.load reads plugin.yml and the plugin's classes through the test class path.
			server.load(getClass().getClassLoader(), plugins.getRoot());
		}
		// Cleared on each call, so the returned text holds only these lines' output, each starting
		// with its "> " echo.
		printed.reset();
		for (String line : lines) {
			server.console(line);
		}
		return printed.toString("UTF-8");
	}

	/** The show line of one player. */
	private String show(String name) throws Exception {
		// The name and a space are matched together, so one name that starts another cannot pick
		// the wrong line.
		for (String line : run("show").split("\n")) {
			if (line.startsWith(name + " ")) {
				return line;
			}
		}
		throw new AssertionError("no player " + name);
	}

	/** Alex (op) stands at 0.5 64 0.5 in world, looking along +Z; Bob (no permission) two blocks east. */
	private void players() throws Exception {
		run("join Alex 0.5 64 0.5", "op Alex", "join Bob 2.5 64 0.5");
	}

	/**
	 * Each fragment is checked on its own, and the whole printed text goes into the failure
	 * message.
	 */
	private static void assertHas(String text, String... parts) {
		for (String part : parts) {
			assertTrue(text + "\nlacks: " + part, text.contains(part));
		}
	}

	/**
	 * Each craft argument is one grid row, with cells split by commas. Results fill Alex's
	 * inventory in order: slot 0 is the smelted 370, and slots 1 to 7 follow the seven crafts. The
	 * last craft's result has no name and prints as null.
	 */
	@Test
	public void craftingMakesTheWeapons() throws Exception {
		players();
		run("smelt Alex 265", "craft Alex 265,0 265,0 334,69", "craft Alex 265,0 265,370 334,69",
				"craft Alex 265,0 265,375 334,69", "craft Alex 265,375 265,370 334,69", "craft Alex 265 280",
				"craft Alex 351:15,265,351:15 265,289,265 351:15,265,351:15", "craft Alex 375 262");
		assertHas(show("Alex"), "0: 370 x1 Missle []", "1: 69 x1 Hiddenblade []", "2: 69 x1 Hiddenblade [Gun]",
				"3: 69 x1 Hiddenblade [Poison]", "4: 69 x1 Hiddenblade [Gun, Poison]", "5: 406 x1 Knife []",
				"6: 402 x1 Grenade [Smoke]", "7: 262 x1 null [Poison]");
	}

	@Test
	public void craftingOffAddsNoRecipe() throws Exception {
		// The file sits in the Assassination data folder, which Server.load makes as plugins/NAME,
		// and it is written before the first run, so the plugin reads false when enabled.
		File config = new File(plugins.getRoot(), "Assassination/config.yml");
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), "EnableCrafting: false\n".getBytes("UTF-8"));
		players();
		// The exact match shows the craft printed nothing but its echo and the miss.
		assertEquals("> craft Alex 265 280\nno recipe matches\n", run("craft Alex 265 280"));
		assertHas(run("smelt Alex 265"), "no recipe matches");
		// The command still answers with crafting off.
		assertHas(run("cmd Alex assassination"), "Turn off your assassin mode!");
	}

	@Test
	public void firstStartWritesTheConfig() throws Exception {
		// With no lines, run only starts the plugin, and that start alone must write the config
		// with its defaults.
		run();
		String config = new String(Files.readAllBytes(new File(plugins.getRoot(), "Assassination/config.yml").toPath()), "UTF-8");
		assertHas(config, "EnableCrafting: true", "Worlds:\n- world", "HIDDENBLADE: 69", "KNIFE: 406", "BULLET: 370",
				"POISON: 262", "POISONARROW: 262", "GRENADE:\n  SMOKE: 402");
	}

	@Test
	public void stopClearsTheRecipes() throws Exception {
		players();
		// stop calls onDisable. run ignores console's false result, so the craft that follows
		// still runs and finds no recipe.
		run("stop");
		assertHas(run("craft Alex 265 280"), "no recipe matches");
	}

	@Test
	public void commandTurnsAssassinModeOffAndOn() throws Exception {
		players();
		// Leaves (id 18) three blocks under Alex's feet, plus sneaking, set up a leap of faith.
		// Turning the mode off must suppress the leap, and turning it on must bring it back.
		run("block 0 61 0 18", "sneak Alex on");
		assertHas(run("cmd Alex assassination"), "[Alex] Turn off your assassin mode!");
		// Moving to the same spot still fires a PlayerMoveEvent, which is what brings the leap.
		assertFalse(run("move Alex 0.5 64 0.5").contains("leap of faith"));
		assertHas(run("cmd Alex assassination"), "[Alex] Turn on your assassin mode!");
		assertHas(run("move Alex 0.5 64 0.5"), "[Alex] You take a leap of faith!");
	}

	@Test
	public void commandErrors() throws Exception {
		players();
		// No usage line follows the plugin's message, so onCommand returned true here.
		assertEquals("> cmd Alex assassination x\n[Alex] [Assassination]: Too many arguments!\n",
				run("cmd Alex assassination x"));
		// The console gets the plugin's reply, and then the usage line from plugin.yml, because
		// onCommand returned false.
		assertEquals("> cmd console assassination\n[console] This command can only be run by a player.\n"
				+ "[console] /assassination\n", run("cmd console assassination"));
		// Bob has no permission and gets only the usage line, so onCommand returned false without
		// sending a message.
		assertEquals("> cmd Bob assassination\n[Bob] /assassination\n", run("cmd Bob assassination"));
	}

	/**
	 * Alex is op but in the nether, which the default Worlds list leaves out. Bob is in world but
	 * has no permission. Neither landing attack changes the fall distance of 8.
	 */
	@Test
	public void featuresActOnlyInListedWorldsAndWithPermission() throws Exception {
		run("join Alex 0.5 64 0.5 nether", "op Alex", "join Bob 0.5 64 0.5", "join Cy 0.5 64 0.5 nether");
		run("sneak Alex on", "fall Alex 8", "hit Alex Cy", "sneak Bob on", "fall Bob 8", "hit Bob Cy");
		assertHas(show("Alex"), " fall 8 ");
		assertHas(show("Bob"), " fall 8 ");
	}

	/**
	 * A sneaking landing attack from a fall of 8 leaves the attacker at 3 and sets the victim's
	 * fall to -3.
	 */
	@Test
	public void landingAttackPassesTheFall() throws Exception {
		players();
		run("sneak Alex on", "fall Alex 8", "hit Alex Bob");
		assertHas(show("Alex"), " fall 3 ");
		assertHas(show("Bob"), " fall -3 ");
	}

	/**
	 * Damage stays 2 with a stick in slot 0 and with a plain 69 item in slot 1; the exact match
	 * proves no extra line was printed. The crafted Hiddenblade in slot 2 raises the damage to 7.
	 */
	@Test
	public void hiddenBladeStabs() throws Exception {
		players();
		assertHas(run("give Alex 280", "hit Alex Bob 2"), "Alex hits Bob for 2");
		assertEquals("> give Alex 69\n> hold Alex 1\n> hit Alex Bob 2\nAlex hits Bob for 2\n",
				run("give Alex 69", "hold Alex 1", "hit Alex Bob 2"));
		assertHas(run("craft Alex 265,0 265,0 334,69", "hold Alex 2", "hit Alex Bob 2"), "Alex hits Bob for 7");
	}

	@Test
	public void leapOfFaithNeedsTheDrop() throws Exception {
		players();
		// Leaves three blocks down, sneaking and a fall of 5: the move half a block up gives the
		// leap and resets the fall to 0.
		run("block 0 61 0 18", "sneak Alex on", "fall Alex 5");
		assertHas(run("move Alex 0.5 64.5 0.5"), "[Alex] You take a leap of faith!");
		assertHas(show("Alex"), " fall 0 ");
		// Stone (id 1) at y 62 stands between Alex and the leaves, so the same move no longer
		// leaps.
		run("block 0 62 0 1");
		assertFalse(run("move Alex 0.5 64 0.5").contains("leap of faith"));
	}

	@Test
	public void vanishInLeaves() throws Exception {
		players();
		// The leaves are two blocks high, one block ahead along +Z, the way Alex faces.
		run("block 0 64 1 18", "block 0 65 1 18");
		// A left click puts Alex at the leaves' block corner, 0 64 1. Bob stops seeing him only
		// after one tick, so the hiding comes from a scheduled task.
		assertHas(run("click Alex left block"), "[Alex] Vanished!");
		assertHas(show("Alex"), "Alex world 0 64 1 ", "unseen by []");
		assertHas(run("tick", "show"), "unseen by [Bob]");
		// Leaving the leaves and waiting makes Alex appear again and be seen by all.
		assertHas(run("move Alex 0.5 64 3", "tick 10"), "[Alex] Appeared!");
		assertHas(show("Alex"), "unseen by []");
		run("move Alex 0.5 64 0.5", "click Alex left block", "tick");
		// A right click from inside makes Alex step out to 0 64 2.5, the free side along +Z.
		assertHas(run("click Alex right block"), "[Alex] Appeared!");
		assertHas(show("Alex"), "Alex world 0 64 2.5 ", "unseen by []");
		// After ten more ticks no task may still be pending.
		run("tick 10");
		assertEquals("[]", server.getScheduler().getPendingTasks().toString());
	}

	@Test
	public void leavingTheLeavesTakesTheFirstFreeSide() throws Exception {
		players();
		run("block 0 64 1 18", "block 0 65 1 18");
		// The stone blocks stay between rounds, so each round blocks one more side. The exits show
		// the order +Z, -Z, +X, -X, then on top of the two-high leaves. With only +Z blocked, for
		// example, Alex leaves to 0 64 -0.5.
		String[] blocked = {"0 64 2", "0 64 0", "1 64 1", "-1 64 1"};
		String[] exits = {"0 64 -0.5", "1.5 64 1", "-1.5 64 1", "0 66 1"};
		for (int i = 0; i < exits.length; i++) {
			run("block " + blocked[i] + " 1", "move Alex 0.5 64 0.5", "click Alex left block", "click Alex right block");
			assertHas(show("Alex"), "Alex world " + exits[i] + " ");
		}
	}

	@Test
	public void loadingABulletTogglesAndUnloadsTheDart() throws Exception {
		players();
		// Slot 0 holds two 370 bullets and slot 1 holds two 262 darts.
		run("give Alex 370 2", "give Alex 262 2", "hold Alex 1");
		// The right click with darts held takes one dart from the stack.
		run("click Alex right air");
		assertHas(show("Alex"), "0: 370 x2 ", "1: 262 x1 ");
		// Clicking with a bullet is cancelled, takes one bullet and gives the dart back.
		assertHas(run("hold Alex 0", "click Alex right air"), "cancelled");
		assertHas(show("Alex"), "0: 370 x1 ", "1: 262 x2 ");
		// A second click returns the bullet to its stack.
		run("click Alex right air");
		assertHas(show("Alex"), "0: 370 x2 ", "1: 262 x2 ");
	}

	@Test
	public void gunShootsALoadedBullet() throws Exception {
		players();
		run("craft Alex 265,0 265,370 334,69", "give Alex 370");
		// With nothing loaded, the gun's click is only cancelled.
		assertEquals("> click Alex right air\ncancelled\n", run("click Alex right air"));
		// Loads a bullet from slot 1, then holds the gun again.
		run("hold Alex 1", "click Alex right air", "hold Alex 0");
		// The shot gives a power 0 explosion two blocks ahead and one block up, then arrow 1
		// flying along +Z at speed 5.
		assertEquals("> click Alex right air\nexplosion at 0 65 2 power 0\nAlex launches arrow 1\ncancelled\n",
				run("click Alex right air"));
		assertHas(run("show"), "arrow 1 shooter Alex velocity (0, 0, 5)");
		// The bullet is spent, so the next click shoots nothing.
		assertFalse(run("click Alex right air").contains("launches"));
		run("give Alex 69", "hold Alex 1");
		// A plain 69 item in slot 1 does nothing, and the click is not even cancelled.
		assertEquals("> click Alex right air\n", run("click Alex right air"));
	}

	@Test
	public void loadingADartLeavesTheClick() throws Exception {
		players();
		run("give Alex 262 2");
		// Loading a dart leaves the click uncancelled.
		assertFalse(run("click Alex right air").contains("cancelled"));
		assertHas(show("Alex"), "0: 262 x1 ");
	}

	@Test
	public void poisonDartPoisons() throws Exception {
		players();
		// Crafts the poison blade, loads one dart from slot 1, then holds the blade.
		run("craft Alex 265,0 265,375 334,69", "give Alex 262", "hold Alex 1", "click Alex right air", "hold Alex 0");
		// The dart flies at speed 2, slower than the gun's bullet at 5.
		assertHas(run("click Alex right air", "show"), "Alex launches arrow 1", "arrow 1 shooter Alex velocity (0, 0, 2)");
		// The number 1 names the arrow, so the dart is the attacker.
		run("hit 1 Bob");
		assertHas(show("Bob"), "effects [BLINDNESS 10000 1, CONFUSION 10000 1, POISON 10000 1, SLOW 10000 1]");
	}

	@Test
	public void smokeGrenade() throws Exception {
		players();
		// Cy stands 8.5 blocks east of Alex and Bob stands 2, so the grenade's reach falls between
		// them.
		run("join Cy 9 64 0.5", "craft Alex 351:15,265,351:15 265,289,265 351:15,265,351:15");
		assertHas(run("craft Alex 351:15,265,351:15 265,289,265 351:15,265,351:15", "click Alex right block"),
				"explosion at 0 65 2 power 0", "[Alex] Vanished in the smoke!", "cancelled");
		// One grenade is left in slot 0 after the throw.
		assertHas(show("Alex"), "effects [INVISIBILITY 100 0]", "0: 402 x1 Grenade [Smoke]");
		assertHas(show("Bob"), "effects [BLINDNESS 3000 1]");
		assertHas(show("Cy"), "effects []");
		run("give Alex 402", "hold Alex 1");
		// A plain 402 item is ignored.
		assertEquals("> click Alex right air\n", run("click Alex right air"));
	}

	@Test
	public void throwingKnife() throws Exception {
		players();
		// Yaw 90 turns Alex toward -X: getDirection gives (-sin 90°, 0, cos 90°) = (-1, 0, 0).
		run("craft Alex 265 280", "move Alex 0.5 64 0.5 90 0");
		assertHas(run("click Alex right air", "show"), "Alex launches arrow 1", "cancelled",
				"arrow 1 shooter Alex velocity (-1, 0, 0)");
		// The thrown knife leaves the inventory empty.
		assertHas(show("Alex"), "inventory []");
		run("give Alex 406");
		assertEquals("> click Alex right air\n", run("click Alex right air"));
	}

	@Test
	public void arrowsVanishWhenTheyHit() throws Exception {
		players();
		// The knife becomes arrow 1, and the arrow's hit removes it.
		run("craft Alex 265 280", "click Alex right air");
		assertHas(run("hit 1 Bob"), "arrow 1 removed");
	}

	@Test
	public void wallJumpOnceUntilLanding() throws Exception {
		players();
		// With stone east of Alex, the left click pushes him west and up.
		run("block 1 64 0 1", "click Alex left block");
		assertHas(show("Alex"), "velocity (-0.36, 0.6, 0)");
		// Moving the wall to the west leaves the velocity unchanged, so there is no second jump
		// before landing.
		run("block 1 64 0 0", "block -1 64 0 1", "click Alex left block");
		assertHas(show("Alex"), "velocity (-0.36, 0.6, 0)");
		// Standing on stone and moving counts as landing. With the floor gone again, the jump off
		// the west wall pushes Alex east.
		run("block 0 63 0 1", "move Alex 0.5 64 0.5", "block 0 63 0 0", "click Alex left block");
		assertHas(show("Alex"), "velocity (0.36, 0.6, 0)");
	}

	@Test
	public void climbAndWallRun() throws Exception {
		players();
		// A log (id 17) to the east, sneaking and a fall of 4: right-clicking the log clears the
		// fall and gives a small climb.
		run("block 1 64 0 17", "sneak Alex on", "fall Alex 4", "click Alex right block");
		assertHas(show("Alex"), "fall 0 ", "velocity (0, 0.21, 0)");
		// Without sneaking, a right click into air climbs faster.
		run("sneak Alex off", "click Alex right air");
		assertHas(show("Alex"), "velocity (0, 0.47, 0)");
		// After landing, sprinting makes the right click rise at 0.65.
		run("block 0 63 0 1", "move Alex 0.5 64 0.5", "block 0 63 0 0", "sprint Alex on", "click Alex right air");
		assertHas(show("Alex"), "velocity (0, 0.65, 0)");
		// After a wall jump off the log, the right click leaves the jump's velocity as it was.
		run("click Alex left block", "click Alex right air");
		assertHas(show("Alex"), "velocity (-0.36, 0.6, 0)");
	}
}
