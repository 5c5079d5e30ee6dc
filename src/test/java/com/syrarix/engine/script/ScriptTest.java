/*
 * Runs small text scripts on one GameObject through ScriptCollection and ScriptRunner. run writes
 * the rows to a new file, inits the object's ScriptHolder with it and runs the given frames. Tests
 * cover arithmetic on variables and properties, frames, loops and conditions, player distance and
 * direction, and global events. They also cover sounds, windows, unknown rows, removal and bullet
 * patterns fired through the engine callback.
 */
package com.syrarix.engine.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.syrarix.engine.TestHost;
import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.util.GlobalEvents;
import com.syrarix.engine.windowsystem.Window;
import com.syrarix.engine.windowsystem.WindowCollection;

public class ScriptTest {
	TestHost h = new TestHost();
	GlobalEvents events = new GlobalEvents(new NullEngineCallback());
	ScriptRunner runner = new ScriptRunner(events);
	WindowCollection windows = new WindowCollection(new NullEngineCallback(), null);
	ScriptCollection scripts = new ScriptCollection(h.adapters, new SoundEffectCollection(h.resources, false), windows, null);
	GameObject go = new GameObject();
	int loaded;

	/** Loads the rows as a script file, puts it on go and runs the given number of frames. */
	ScriptHolder run(int frames, String... rows) {
		// A new name on every call, counted by loaded, so each run loads its own rows instead of a
		// script already loaded under that name.
		String name = "test" + (loaded++) + ".txt";
		h.write("scripts/" + name, String.join("\n", rows));
		go.active = true;
		go.scriptHolder.init(scripts.get(name));
		runner.runFrames(go, frames);
		return go.scriptHolder;
	}

	@Test
	public void arithmeticOnProperties() {
		go.movement.speed = 3;
		ScriptHolder s = run(1, "# a comment", "set variable0 10", "add variable0 5", "sub variable0 3", "mul variable0 2",
				"set variable1 variable0", "add_random variable2 4", "add position_x speed", "print variable0");
		// 10 + 5 - 3 = 12, doubled to 24 and copied to variable1; position_x gains speed 3 from
		// its start at 0.
		assertEquals(24, s.variable0, 0);
		assertEquals(24, s.variable1, 0);
		assertTrue(s.variable2 >= 0 && s.variable2 < 4);
		assertEquals(3, go.position.x, 0);
	}

	@Test
	public void framesAndLoops() {
		ScriptHolder s = run(3, "loop 3", "{", "add variable0 1", "frame", "}", "set variable1 1");
		// Each pass adds 1 and then waits at frame, so 3 frames finish the three passes but stop
		// before the row after the loop; the fourth frame runs it.
		assertEquals(3, s.variable0, 0);
		assertEquals(0, s.variable1, 0);
		runner.runFrame(go);
		assertEquals(1, s.variable1, 0);

		// A loop count belongs to its own block only; nested loops multiply; a count may be a property.
		s = run(1, "loop 2", "{", "loop 3", "{", "add variable0 1", "}", "}", "{", "add variable1 1", "}",
				"set variable2 2", "loop variable2", "{", "add variable3 1", "}");
		// 2 * 3 = 6 adds. The block after the outer loop runs once, since the count does not carry
		// over, and loop variable2 uses its value 2.
		assertEquals(6, s.variable0, 0);
		assertEquals(1, s.variable1, 0);
		assertEquals(2, s.variable3, 0);

		s = run(5, "loop -1", "{", "add variable0 1", "frame", "}");
		// loop -1 never ends; with one frame per pass, 5 frames give 5 adds.
		assertEquals(5, s.variable0, 0);
	}

	@Test
	public void ifBranchesSkipBlocks() {
		ScriptHolder s = run(1, "set variable0 2",
				"if_equals variable0 2", "{", "add variable1 1", "}",
				"if_equals variable0 3", "{", "add variable1 10", "if_greater variable0 5", "add variable1 100", "}",
				"if_greater variable0 1", "{", "add variable2 1", "}",
				"if_less variable0 1", "{", "add variable2 10", "}",
				"loop 2", "{", "if_equals variable0 2", "{", "add variable3 1", "}", "}");
		// The if_equals 3 block is skipped together with its inner if_greater row, so variable1
		// stays 1 rather than 101. 2 > 1 adds to variable2 but 2 < 1 does not, and the if inside
		// loop 2 passes twice.
		assertEquals(1, s.variable1, 0);
		assertEquals(1, s.variable2, 0);
		assertEquals(2, s.variable3, 0);
	}

	@Test
	public void distanceAndDirectionToPlayer() {
		// NullEngineCallback puts the player and the camera at 0,0.
		go.position.x = 30;
		go.position.y = 40;
		ScriptHolder s = run(1, "if_distance_less 60", "{", "set variable0 1", "}",
				"if_distance_less 50", "{", "set variable1 1", "}", "set speed 5", "set angle player_direction");
		assertEquals(1, s.variable0, 0);
		// The distance from (30, 40) to the player at the origin is exactly 50: under 60 but not
		// under 50.
		assertEquals(0, s.variable1, 0);
		go.movement.move(go.position);
		// Speed 5 toward the origin along the 3-4-5 direction moves by (-3, -4), landing at (27,
		// 36).
		assertEquals(27, go.position.x, 0.001f);
		assertEquals(36, go.position.y, 0.001f);
	}

	/**
	 * The timeout fails the test rather than hanging if a loop is entered by mistake.
	 */
	@Test(timeout = 5000)
	public void whileLoopsUntilFalse() {
		String[] rows = { "while_equals variable0 0", "{", "add variable1 1",
				"if_equals variable1 3", "{", "set variable0 1", "}", "frame", "}",
				// a while or an endless loop inside a skipped block is passed, not entered
				"if_equals variable0 9", "{", "while_equals variable4 0", "{", "frame", "}",
				"loop -1", "{", "frame", "}", "}",
				"set variable2 1" };
		ScriptHolder s = run(3, rows);
		// Frames 1 to 3 add 1 each, and on frame 3 variable1 reaches 3 and sets variable0. On
		// frame 4 the condition fails, the loop ends, the skipped block is passed and variable2
		// becomes 1.
		assertEquals(3, s.variable1, 0);
		assertEquals(0, s.variable2, 0);
		runner.runFrame(go);
		assertEquals(3, s.variable1, 0);
		assertEquals(1, s.variable2, 0);
	}

	@Test
	public void globalEventsReadAndWritten() {
		events.setEvent(3, 4);
		ScriptHolder s = run(1, "set event1 7", "add event2 event1", "set camera_move 0",
				"if_equals event3 4", "{", "set variable0 1", "}");
		// event2 starts at 0 and gains event1's 7; camera_move 0 turns the flag off; event3 was
		// set to 4 before the run.
		assertEquals(7, events.getEvent(1));
		assertEquals(7, events.getEvent(2));
		assertFalse(events.cameraMove);
		assertEquals(1, s.variable0, 0);

		events.reset();
		// reset clears events to 0 and turns cameraMove back on.
		assertEquals(0, events.getEvent(1));
		assertTrue(events.cameraMove);
	}

	@Test
	public void soundWindowUnknownRowAndRemove() {
		h.write("sounds/ping.wav", "");
		windows.add("pause", new Window(0, 0, null));
		windows.add("menu", new Window(0, 0, null));
		ScriptHolder s = run(1, "play_sound sounds/ping.wav", "show_window pause",
				"if_equals variable0 5", "{", "play_sound sounds/ping.wav", "show_window menu", "}",
				"jump high", "set variable0 1", "remove", "set variable1 1");
		// The second play_sound and show_window menu sit in a skipped block. jump high is not a
		// known row and is passed, so variable0 is still set. remove deactivates go, and the rows
		// after it do not run this frame.
		assertEquals(Arrays.asList("sounds/ping.wav"), h.played);
		assertTrue(windows.isWindowShown("pause"));
		assertEquals(1, s.variable0, 0);
		assertFalse(go.active);
		assertEquals(0, s.variable1, 0);
	}

	@Test
	public void aBulletPatternRowFiresThroughTheGame() {
		int[] fired = {-1};
		events.engineCallback = new NullEngineCallback() {
			@Override
			public void fireBulletPattern(int pattern, GameObject source) {
				fired[0] = source == go ? pattern : -2;
			}
		};
		run(1, "set bullet_pattern 3");
		// fired stays -1 if the callback is never called and becomes -2 for any other source, so 3
		// means the row passed both its value and go.
		assertEquals(3, fired[0]);
	}
}
