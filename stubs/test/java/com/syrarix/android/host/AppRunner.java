package com.syrarix.android.host;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.controllers.mappings.Ouya;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.Glyph;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.GlyphLayout.GlyphRun;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.syrarix.android.GameActivity;
import com.syrarix.android.OuyaGame;
import com.syrarix.android.billing.ConsoleStore;
import com.syrarix.android.controllertest.ControllerTestApp;
import com.syrarix.android.flowers.Flowers;
import com.syrarix.android.fo.FeatheredOrbs;
import com.syrarix.android.gdx.GameMain;

/**
 * Starts an app under Robolectric as a user would, on the console, runs it for a number of frames with
 * keys pressed at given frames, and prints what the player would see change: the game state, the
 * window shown, the images and the text drawn. Apps: controllertest, flowers, feathered; any other
 * name is a game run by GameActivity through Game.java (with -Douya=true, through OuyaGame). Keys are
 * libGDX Keys names: NAME@F presses at frame F for one frame, NAME@F-G holds it from F to G. -Dpad
 * plugs one pad (an OUYA Game Controller) and presses its buttons, Ouya names, the same way.
 *   mvn -o -q test -Dtest=AppRunner -Dapp=flowers -Dframes=600 -Dkeys="A@200 DPAD_DOWN@260 Z@300"
 *   mvn -o -q test -Dtest=AppRunner -Dapp=controllertest -Dframes=40 -Dpad="BUTTON_O@10-20"
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {
	@Test
	public void run() throws Exception {
		String app = System.getProperty("app");
		Assume.assumeNotNull(app);
		// the console is the host: Ouya.runningOnOuya reads this once, before anything else loads Ouya
		ShadowBuild.setDevice("ouya_1_1");
		int frames = Integer.parseInt(System.getProperty("frames", "300"));
		List<int[]> keys = presses("keys", Keys.class);
		List<int[]> buttons = presses("pad", Ouya.class);
		// a hiscore address the user gives holds; otherwise the stand-in server on this machine
		HiscoreServer server = System.getProperty(OuyaGame.HISCORE_URL_SETTING) == null ? HiscoreServer.start() : null;
		HostControllers.use();
		Pad pad = new Pad(Ouya.ID);
		if (System.getProperty("pad") != null)
			HostControllers.plug(pad);
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ActivityController<? extends Activity> c = start(app);
		GlThread gl = new GlThread(1280, 720);
		GameMain main = (GameMain) Gdx.app.getApplicationListener();
		String last = "";
		for (int f = 1; f <= frames; f++) {
			for (int[] k : keys) {
				if (k[1] == f) {
					System.out.println("frame " + f + ": press " + Keys.toString(k[0]));
					c.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, k[0]));
				}
				if (k[2] + 1 == f) {
					c.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, k[0]));
				}
			}
			for (int[] b : buttons) {
				if (b[1] == f) {
					for (Field n : Ouya.class.getFields())
						if (n.getName().startsWith("BUTTON_") && n.getInt(null) == b[0])
							System.out.println("frame " + f + ": press pad " + n.getName());
					pad.press(b[0]);
				}
				if (b[2] + 1 == f) {
					pad.release(b[0]);
				}
			}
			gl.frame();
			ShadowLooper.idleMainLooper();
			String now = describe(main);
			if (!now.equals(last)) {
				System.out.println("frame " + f + ": " + now);
				last = now;
			}
		}
		Thread.sleep(500);
		System.out.println("purchases requested: " + ConsoleStore.requests());
		if (server != null) {
			System.out.println("hiscore server received: " + server.received);
			server.stop();
		}
	}

	/** The presses a property lists, as {code, first frame, last frame}: NAME@F or NAME@F-G, names of c's fields. */
	private static List<int[]> presses(String property, Class<?> c) throws Exception {
		List<int[]> l = new ArrayList<int[]>();
		for (String k : System.getProperty(property, "").trim().split("\\s+")) {
			if (k.isEmpty())
				continue;
			String[] p = k.split("[@-]");
			l.add(new int[]{c.getField(p[0]).getInt(null), Integer.parseInt(p[1]), Integer.parseInt(p[p.length - 1])});
		}
		return l;
	}

	private static ActivityController<? extends Activity> start(String app) {
		if (app.equals("controllertest"))
			return Robolectric.buildActivity(ControllerTestApp.class).setup();
		if (app.equals("flowers"))
			return Robolectric.buildActivity(Flowers.class).setup();
		if (app.equals("feathered"))
			return Robolectric.buildActivity(FeatheredOrbs.class).setup();
		Intent i = new Intent().putExtra("game", app).putExtra("ouya", Boolean.getBoolean("ouya"));
		return Robolectric.buildActivity(GameActivity.class, i).setup();
	}

	/** The state of the game, the window shown and the image files drawn in the last frame. */
	private static String describe(GameMain main) throws Exception {
		StringBuilder s = new StringBuilder();
		Object game = main.getGame();
		if (game != null) {
			for (Field f : game.getClass().getDeclaredFields()) {
				f.setAccessible(true);
				Object v = f.get(game);
				if (v != null && hasMethod(v, "getCurrentState")) {
					Object state = v.getClass().getMethod("getCurrentState").invoke(v);
					s.append("state=").append(state == null ? null : state.getClass().getSimpleName()).append(' ');
				}
			}
		}
		Object engine = get(main, GameMain.class, "engine");
		Object windows = engine == null ? null : engine.getClass().getField("windowCollection").get(engine);
		if (windows != null) {
			int shown = (Integer) get(windows, windows.getClass(), "shown");
			s.append("window=").append(shown < 0 ? "none" : ((String[]) get(windows, windows.getClass(), "names"))[shown]);
		}
		s.append(" images=").append(drawnFiles(main));
		List<String> text = drawnText(main);
		return text.isEmpty() ? s.toString() : s.append(" text=").append(text).toString();
	}

	/** The lines of GameMain's font as it drew them last; the test app draws its text in one call a frame. */
	public static List<String> drawnText(GameMain main) throws Exception {
		List<String> lines = new ArrayList<String>();
		for (GlyphLayout layout : ((BitmapFont) get(main, GameMain.class, "font")).getCache().getLayouts()) {
			for (GlyphRun run : layout.runs) {
				StringBuilder line = new StringBuilder();
				for (Glyph g : run.glyphs)
					line.append((char) g.id);
				lines.add(line.toString());
			}
		}
		return lines;
	}

	/** The files of the images queued for the last frame, both passes. */
	public static TreeSet<String> drawnFiles(GameMain main) throws Exception {
		TreeSet<String> files = new TreeSet<String>();
		for (String queue : new String[]{"imagesToDraw", "imagesToDrawAdditive"}) {
			Object q = get(main, GameMain.class, queue);
			Object[] images = (Object[]) get(q, q.getClass(), "images");
			int count = (Integer) get(q, q.getClass(), "count");
			for (int i = 0; i < count; i++) {
				Texture t = (Texture) get(images[i], images[i].getClass(), "texture");
				TextureData d = t.getTextureData();
				files.add(d instanceof FileTextureData ? ((FileTextureData) d).getFileHandle().path() : "?");
			}
		}
		return files;
	}

	private static boolean hasMethod(Object o, String name) {
		try {
			o.getClass().getMethod(name);
			return true;
		} catch (NoSuchMethodException e) {
			return false;
		}
	}

	private static Object get(Object o, Class<?> c, String field) throws Exception {
		Field f = c.getDeclaredField(field);
		f.setAccessible(true);
		return f.get(o);
	}
}
