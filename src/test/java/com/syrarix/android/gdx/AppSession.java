/*
 * Starts an app's activity under Robolectric and steps it one frame at a time, reading the game's
 * private state by reflection so tests can check music, draw queues, objects and text. The
 * constructor resets host controllers and the store, then fixes the device, media info and random
 * seed before building the activity, because the app reads them while it starts. The GlThread and
 * the GameMain it keeps are what frames() and the readers work through. Key helpers send Android
 * key events to the activity between frames, so input lands on frame boundaries.
 */
package com.syrarix.android.gdx;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.syrarix.android.GameActivity;
import com.syrarix.android.billing.ConsoleStore;
import com.syrarix.android.host.AppRunner;
import com.syrarix.android.host.GlThread;
import com.syrarix.android.host.HostControllers;
import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.util.CharacterIntArray;

/**
 * An app started under Robolectric (inside a RobolectricTestRunner test) and driven frame by frame
 * with keys, as a player presses them: Z fire1, C fire2, X fire3, V fire4, A start, S back, arrows.
 */
public class AppSession {
	public final ActivityController<? extends Activity> app;
	public final GlThread gl;
	public final GameMain main;

	public AppSession(Class<? extends Activity> activity, Intent intent) {
		HostControllers.use();
		HostControllers.unplugAll();
		ConsoleStore.reset();
		// the console is the host (Ouya.runningOnOuya reads it once, when an app first uses it)
		ShadowBuild.setDevice("ouya_1_1");
		// Gives every media data source media info, so music the app prepares can be handled by
		// the shadow player.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// the engine's random numbers (StaticHolder.Math) come from here: the same run every time
		MathUtils.random.setSeed(1);
		app = Robolectric.buildActivity(activity, intent).setup();
		gl = new GlThread(1280, 720);
		// Gdx.app is only set once the activity has started, so this must come after setup(); a
		// listener that is not a GameMain fails here with a ClassCastException.
		main = (GameMain) Gdx.app.getApplicationListener();
	}

	/** A game by its GameStart name, run by the games' launcher through Game.java. */
	public static AppSession game(String name) {
		return new AppSession(GameActivity.class, new Intent().putExtra("game", name));
	}

	public Engine engine() {
		return main.engine;
	}

	public AppSession frames(int n) {
		for (int i = 0; i < n; i++) {
			gl.frame();
			// Work posted to the Android main thread during a frame is done before the next frame
			// starts.
			ShadowLooper.idleMainLooper();
		}
		return this;
	}

	/** Holds a key (a libGDX/Android key code) for the given frames, then lets it go for one frame. */
	public AppSession hold(int key, int frames) {
		app.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
		frames(frames);
		app.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		// A hold of n frames takes n+1 frames in all, so press(key) is down for one frame and up
		// for the next: two frames.
		return frames(1);
	}

	public AppSession press(int key) {
		return hold(key, 1);
	}

	/** The music files playing. */
	public List<String> music() {
		List<String> l = new ArrayList<String>();
		// names[i] names sounds[i]; the scan stops at the first empty sounds slot, so entries
		// after it are never reported.
		Object[] sounds = (Object[]) field(engine().musicCollection, "sounds");
		String[] names = (String[]) field(engine().musicCollection, "names");
		for (int i = 0; i < sounds.length && sounds[i] != null; i++)
			if (((Music) field(sounds[i], "music")).isPlaying())
				l.add(names[i]);
		return l;
	}

	/** The images of a GameMain draw queue ("imagesToDraw", "imagesToDrawAdditive") in the last frame, in drawing order. */
	public List<Object> queued(String queue) {
		Object q = field(main, queue);
		Object[] images = (Object[]) field(q, "images");
		// The list is a view over the queue's own array cut to its count, so later frames that
		// refill the queue change it; copy it to keep one frame's result.
		return Arrays.asList(images).subList(0, (Integer) field(q, "count"));
	}

	/** The image file of a queued image, e.g. "resources/fonts/font.png". */
	public static String file(Object image) {
		return ((FileTextureData) ((Texture) field(image, "texture")).getTextureData()).getFileHandle().path();
	}

	/** The active objects of the group that were made from that file, e.g. "coin.g2d". */
	public List<GameObject> named(int group, String file) {
		List<GameObject> l = new ArrayList<GameObject>();
		for (GameObject o : (GameObject[]) field(engine().gameObjectManager.getRunningObjects(group), "gameObjects"))
			if (o.active && file.equals(o.propertiesName))
				l.add(o);
		return l;
	}

	/** A private field of the object, declared in its class or a superclass. */
	public static Object field(Object o, String name) {
		// Climbs from the runtime class, so a field in a subclass hides one of the same name in a
		// superclass; NoSuchFieldException only moves the search to the next class.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		// Reached only when no class up to Object declares the field.
		throw new RuntimeException(new NoSuchFieldException(name));
	}

	public static String text(CharacterIntArray a) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < a.size(); i++)
			b.appendCodePoint(a.get(i));
		return b.toString();
	}

	/** The image files drawn in the last frame, e.g. "resources/images/x.png". */
	public Set<String> drawn() {
		try {
			// Checked exceptions from the reader are rewrapped so tests need no throws clause.
			return AppRunner.drawnFiles(main);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
