/*
 * Writes a small binary window file through TestHost and loads it with WindowLoaderBinary into a
 * WindowCollection and its focus groups. It then drives the windows frame by frame with simulated
 * buttons. The anonymous callbacks built in setUp share the fired list and the score field with
 * the tests, so tests can observe actions and steer the text shown. The checks cover focus
 * movement, actions reported to the listener, the window stack, text fetched from the engine
 * callback, nine-patch backgrounds and colour parsing.
 */
package com.syrarix.engine.windowsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.syrarix.engine.TestHost;
import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.font.FontCollection;
import com.syrarix.engine.gameobject.ImageCollection;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.NullEngineCallback;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.EngineColor;

public class WindowSystemTest {
	private TestHost h;
	private WindowCollection windows;
	/**
	 * Every action the listener receives, as action:parameter, in the order received.
	 */
	private List<String> fired = new ArrayList<>();
	/**
	 * The callback returns this for ${score}; a change shows only after the window is shown again.
	 */
	private String score = "42";
	/**
	 * input holds this frame's buttons for the two controllers and last holds the previous
	 * frame's.
	 */
	private WindowInputHelper[] input, last;

	@Before
	public void setUp() throws IOException {
		h = new TestHost();
		h.writePng("fonts/f.png", 128, 128);
		h.writePng("images/box_9p.png", 24, 24);
		// The values are written in the order the loader reads them: the group count and the
		// groups, then the window count and, for each window, its name, header and components.
		try (DataOutputStream o = h.writeBinary("windows/test.w2d")) {
			o.writeInt(2);
			group(o, "menu", 2);
			group(o, "opts", 1);
			// Three windows: title with Start and Options in group menu, options with Back in
			// group opts, and score with a single text.
			o.writeInt(3);
			o.writeUTF("title");
			window(o, 10, 20, 100, 60, "", 1, 2);
			button(o, "Start", "menu", "ACTION", "start");
			button(o, "Options", "menu", "WINDOW", "options");
			o.writeUTF("options");
			// The only window with a nine-patch background, drawn at alpha 0.5.
			window(o, 10, 20, 100, 60, "box_9p.png", 0.5f, 1);
			button(o, "Back", "opts", "BACK", "");
			o.writeUTF("score");
			window(o, 0, 0, 0, 0, "", 1, 1);
			o.writeInt(1); // text
			o.writeUTF("${score}");
			// drawnText expects the first glyph of this text at x 16.
			o.writeInt(16); o.writeInt(8); o.writeInt(0); o.writeInt(0);
			o.writeInt(0); o.writeInt(0);
			o.writeUTF("f.png"); o.writeUTF(""); o.writeInt(0);
		}
		windows = new WindowCollection(new NullEngineCallback() {
			@Override
			public ColoredCharacterIntArray getText(String name) {
				// Only ${score} resolves to the score field; any other name yields ?.
				return new ColoredCharacterIntArray("${score}".equals(name) ? score : "?");
			}
		}, null);
		// Only actionFired records anything; focus and press notifications are ignored.
		WindowsFocusGroupCollection groups = new WindowsFocusGroupCollection(5, new WindowActionListener() {
			public void gotFocused(WindowComponent c) { }
			public void gotPressed(WindowButton b, int button, int controller) { }
			public void actionFired(String action, String parameter, int controller) {
				fired.add(action + ":" + parameter);
			}
		}, windows);
		ImageCollection images = new ImageCollection(h.adapters.getImage2DFactory());
		new WindowLoaderBinary().load("windows/test.w2d", groups, windows, images, new FontCollection(images), null,
				null, new BackgroundCollection(5), new SoundEffectCollection(h.resources, false));
		// Focus starts on Start, so the first FIRE_1 fires ACTION:start.
		groups.focusFirst();
		// Both arrays wrap the same TestHost inputs, so last starts out equal to input.
		input = new WindowInputHelper[] { new WindowInputHelper(h.inputs[0]), new WindowInputHelper(h.inputs[1]) };
		last = new WindowInputHelper[] { new WindowInputHelper(h.inputs[0]), new WindowInputHelper(h.inputs[1]) };
	}

	private static void group(DataOutputStream o, String name, int capacity) throws IOException {
		// One focus group: its name, capacity, a wrap flag of 1, the DOWN and UP buttons that move
		// focus, then two empty strings.
		o.writeUTF(name);
		o.writeInt(capacity);
		o.writeInt(1); // wrap
		o.writeInt(WindowInputHelper.DOWN);
		o.writeInt(WindowInputHelper.UP);
		o.writeUTF("");
		o.writeUTF("");
	}

	private static void window(DataOutputStream o, int x, int y, int w, int hh, String bkg, float alpha, int children)
			throws IOException {
		// Window header: bounds, background image name, alpha, then the number of components that
		// follow.
		o.writeInt(x); o.writeInt(y); o.writeInt(w); o.writeInt(hh);
		o.writeUTF(bkg);
		o.writeFloat(alpha);
		o.writeInt(children);
	}

	private static void button(DataOutputStream o, String label, String group, String action, String parameter)
			throws IOException {
		// Component kind 0 is a button; the text in the score window uses kind 1.
		o.writeInt(0);
		o.writeUTF(label);
		o.writeUTF(group);
		o.writeInt(0); o.writeInt(0); o.writeInt(100); o.writeInt(8);
		o.writeUTF("f.png");
		o.writeUTF("");
		o.writeInt(0); o.writeInt(0);
		// ACTION reaches the listener, WINDOW opens the named window, and BACK returns to the
		// window below it on the stack.
		o.writeUTF(action);
		o.writeUTF(parameter);
	}

	/** One frame with the button down, then one with it up, as the engine runs them. */
	private void press(int button) {
		// Only controller 0 is pressed. last is copied after each update, so every frame is
		// compared against the one before it.
		TestHost.TestInput in = h.inputs[0];
		for (boolean down : new boolean[] { true, false }) {
			in.upButton = down && button == WindowInputHelper.UP;
			in.downButton = down && button == WindowInputHelper.DOWN;
			in.fireButton1 = down && button == WindowInputHelper.FIRE_1;
			in.fireButton2 = down && button == WindowInputHelper.FIRE_2;
			for (int i = 0; i < input.length; i++)
				input[i].update();
			windows.update(input, last);
			for (int i = 0; i < input.length; i++)
				last[i].set(input[i]);
		}
	}

	@Test
	public void focusMovesPressesActAndBackReturns() {
		windows.showWindow("title", true);
		assertTrue(windows.isWindowShown("title"));
		press(WindowInputHelper.FIRE_1);
		assertEquals("[ACTION:start]", fired.toString());

		// Down moves the focus to Options, whose WINDOW action opens "options".
		press(WindowInputHelper.DOWN);
		press(WindowInputHelper.FIRE_1);
		assertTrue(windows.isWindowShown("options"));
		// The WINDOW action opened options without reaching the listener, so fired still holds one
		// entry.
		assertEquals(1, fired.size());

		// The back button (FIRE_2) runs the group's BACK action: the window below on the stack
		// returns, its focus still on Options.
		press(WindowInputHelper.FIRE_2);
		assertTrue(windows.isWindowShown("title"));
		press(WindowInputHelper.DOWN); // wraps to Start
		press(WindowInputHelper.FIRE_1);
		assertEquals("[ACTION:start, ACTION:start]", fired.toString());
	}

	@Test
	public void stackRules() {
		windows.showWindow("title", true);
		windows.showWindow("options", false);
		// Showing a window already on the stack drops those above it.
		windows.showWindow("title", false);
		windows.showWindowFromStack();
		assertFalse(windows.isWindowShown());

		windows.showWindow("title", true);
		windows.showWindow("options", true);
		// An empty name leaves no window shown.
		windows.showWindow("", true);
		assertFalse(windows.isWindowShown());
		windows.showWindowFromStack();
		assertTrue(windows.isWindowShown("title"));

		// clearStack keeps the shown window. Nothing is below options afterwards, so going back
		// from it shows nothing.
		windows.clearStack();
		assertTrue(windows.isWindowShown("title"));
		windows.showWindow("options", true);
		windows.showWindowFromStack();
		assertFalse(windows.isWindowShown());
	}

	@Test
	public void textIsFetchedFromTheCallbackOnEachShow() {
		// The callback is asked for the text when the window is shown, not on every draw.
		windows.showWindow("score", true);
		assertEquals("42", drawnText());
		score = "7";
		assertEquals("42", drawnText());
		windows.showWindow("score", true);
		assertEquals("7", drawnText());
	}

	private String drawnText() {
		// Reads back the glyphs drawn at depth 6. Each must sit 8 px right of the previous one,
		// starting at x 16. The source cell maps back to a character on a 16-column grid of 8 px
		// cells.
		h.drawn.clear();
		windows.draw();
		StringBuilder s = new StringBuilder();
		for (TestHost.Drawn d : h.drawn)
			if (d.z == 6f) {
				assertEquals(16f, d.x - 8 * s.length(), 0);
				s.append((char) (d.srcX / 8 + d.srcY / 8 * 16));
			}
		return s.toString();
	}

	@Test
	public void ninePatchKeepsCornersAndStretchesTheRest() {
		windows.showWindow("options", true);
		h.drawn.clear();
		windows.draw();
		List<TestHost.Drawn> box = new ArrayList<>();
		for (TestHost.Drawn d : h.drawn)
			if ("images/box_9p.png".equals(d.file))
				box.add(d);
		// The 24x24 image is split into 8 px cells and drawn as nine pieces.
		assertEquals(9, box.size());
		// Top-left corner, stretched middle, bottom-right corner.
		assertEquals("10.0,20.0 8x8 from 0,0", cell(box.get(0)));
		// The window is 100x60 at 10,20, so the middle starts after the 8 px corner at 18,28 and
		// stretches to 100 - 16 by 60 - 16 = 84x44.
		assertEquals("18.0,28.0 84x44 from 8,8", cell(box.get(4)));
		// The bottom-right corner goes at 10 + 100 - 8, 20 + 60 - 8 = 102,72 and uses source cell
		// 16,16.
		assertEquals("102.0,72.0 8x8 from 16,16", cell(box.get(8)));
		assertEquals(0.5f, box.get(4).a, 0);
	}

	private static String cell(TestHost.Drawn d) {
		return d.x + "," + d.y + " " + d.w + "x" + d.h + " from " + d.srcX + "," + d.srcY;
	}

	@Test
	public void colorsAreParsedFrom255AndKept() {
		ColorCollection colors = new ColorCollection(2);
		// Components are divided by 255, so 51 gives 0.2.
		EngineColor c = colors.get("255,51,0");
		assertEquals(1f, c.r, 0);
		assertEquals(0.2f, c.g, 1e-6);
		assertEquals(0f, c.b, 0);
		// The same string returns the same instance, not a new one.
		assertSame(c, colors.get("255,51,0"));
	}
}
