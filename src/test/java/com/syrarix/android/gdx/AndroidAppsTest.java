/*
 * Runs the Android apps under Robolectric with a simulated GL thread and simulated host
 * controllers. The tests check startup, input routing, the launcher's frame for each game, the
 * controller dialog, store purchases, saved data and hiscore upload. Before each test, host resets
 * the controllers and the store; start then builds an activity, renders the given number of frames
 * and returns the libGDX application listener as GameMain. Frames advance only when a test calls
 * frames, so every input change needs a frame before its effect is asserted.
 */
package com.syrarix.android.gdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.controllers.mappings.Ouya;
import com.syrarix.android.GameActivity;
import com.syrarix.android.billing.ConsoleStore;
import com.syrarix.android.controllertest.ControllerTestApp;
import com.syrarix.android.flowers.Flowers;
import com.syrarix.android.fo.FeatheredOrbs;
import com.syrarix.android.host.AppRunner;
import com.syrarix.android.host.GlThread;
import com.syrarix.android.host.HiscoreServer;
import com.syrarix.android.host.HostControllers;
import com.syrarix.android.host.Pad;
import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.util.HiscoreEntry;

/**
 * The three apps and the games' launcher, started under Robolectric as a user starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidAppsTest {
	/**
	 * Kept from the last start call so tests can send key events to that activity or finish it.
	 */
	ActivityController<? extends Activity> app;
	GlThread gl;

	@Before
	public void host() {
		HostControllers.use();
		HostControllers.unplugAll();
		ConsoleStore.reset();
		// the console is the host (Ouya.runningOnOuya reads it once, when the app first uses it)
		ShadowBuild.setDevice("ouya_1_1");
		// Every media source reports a length of 100 ms and no preparation delay, so loading music
		// under the shadow player does not stall.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	GameMain start(Class<? extends Activity> activity, int frames) {
		app = Robolectric.buildActivity(activity).setup();
		// Each start gets a fresh 1280 by 720 GL thread, so frames drive only the activity that
		// was just built.
		gl = new GlThread(1280, 720);
		frames(frames);
		return (GameMain) Gdx.app.getApplicationListener();
	}

	void frames(int n) {
		for (int i = 0; i < n; i++)
			gl.frame();
	}

	/**
	 * Fills the fields that a saved or uploaded hiscore carries. The difficulty and stage reappear
	 * at the end of the upload query.
	 */
	static HiscoreEntry entry(String tag, int score) {
		HiscoreEntry e = new HiscoreEntry();
		e.tag = tag;
		e.score = score;
		e.difficulty = "easy";
		e.stage = "2";
		return e;
	}

	@Test
	public void eachAppStartsAndReachesItsFirstScreen() throws Exception {
		GameMain test = start(ControllerTestApp.class, 3);
		// The controller test app runs no game, so getGame returns null.
		assertTrue(test instanceof TestGameMain);
		assertNull(test.getGame());
		// no buy list: nothing can have been bought
		assertTrue(StaticHolder.Resources.isTrialGame("*"));

		GameMain flowers = start(Flowers.class, 3);
		assertTrue(flowers.getGame() instanceof com.syrarix.games.flowers.Flowers);
		assertTrue(AppRunner.drawnFiles(flowers).contains("resources/images/unsourced/rgcd_logo.png"));

		GameMain orbs = start(FeatheredOrbs.class, 3);
		assertTrue(orbs.engine.windowCollection.isWindowShown("title_window"));
	}

	@Test
	public void keysAndControllerButtonsReachThePlayers() {
		Pad pad = new Pad(Ouya.ID);
		HostControllers.plug(pad);
		GameMain m = start(Flowers.class, 1);
		InputAdapterImpl p0 = m.inputAdapters[0];
		// The key press appears in player 0's fire button only after a frame runs. The release
		// clears it after the next frame.
		app.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Z));
		frames(1);
		assertTrue(p0.fireButton1);
		app.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_Z));
		frames(1);
		assertFalse(p0.fireButton1);

		// the first button binds the pad to player 0; from then on it is polled
		pad.press(Ouya.BUTTON_U);
		pad.move(Ouya.AXIS_LEFT_Y, -0.5f);
		frames(1);
		assertTrue(p0.fireButton3 && p0.upButton && !p0.downButton);
		// Player 1's adapter stays untouched, which shows the pad went to player 0 only.
		assertFalse(m.inputAdapters[1].fireButton3);

		// start comes from the menu event; the poll keeps it, the update after it ends it
		pad.press(Ouya.BUTTON_MENU);
		m.checkButtons(pad, 0, 0);
		assertTrue(p0.startButton);
		frames(1);
		assertFalse(p0.startButton);
	}

	@Test
	public void theControllerTestShowsEachSlotItsPlayerAndWhatThePlayerHolds() throws Exception {
		Pad first = new Pad(Ouya.ID);
		Pad second = new Pad("second pad");
		HostControllers.plug(first);
		HostControllers.plug(second);
		GameMain m = start(ControllerTestApp.class, 1);
		// Before any button is pressed, each plugged pad is listed by slot with no player line.
		assertEquals(Arrays.asList("slot 1: " + Ouya.ID, "slot 2: second pad", "slot 3: free", "slot 4: free"),
				AppRunner.drawnText(m));

		// the pad pressed first drives player 1, whichever its slot
		second.press(Ouya.BUTTON_O);
		frames(1);
		first.press(Ouya.BUTTON_A);
		first.move(Ouya.AXIS_LEFT_X, -1);
		frames(1);
		// The second pad was pressed first, so it drives player 1 even though it sits in slot 2,
		// and the first pad gets player 2. The x axis at -1 reads as left.
		assertEquals(Arrays.asList("slot 1: " + Ouya.ID, "  player 2 holds left fire2", "slot 2: second pad",
				"  player 1 holds fire1", "slot 3: free", "slot 4: free"), AppRunner.drawnText(m));
		second.release(Ouya.BUTTON_O);
		frames(1);
		// Index 3 is the line under slot 2, which shows the second pad's player.
		assertEquals("  player 1 holds nothing", AppRunner.drawnText(m).get(3));
	}

	/** Every image drawn lies inside the game's frame, which the launcher gives the game. */
	static void assertFrameHolds(AppSession s, int width, int height) {
		// The session's original size must equal the frame passed in, for example 480x270.
		assertEquals(width + "x" + height, s.main.originalWidth + "x" + s.main.originalHeight);
		for (String queue : new String[]{"imagesToDraw", "imagesToDrawAdditive"}) {
			for (Object i : s.queued(queue)) {
				float x = (Float) AppSession.field(i, "x"), y = (Float) AppSession.field(i, "y");
				String at = AppSession.file(i) + " at " + x + "," + y;
				// Each queued image must start at or after 0,0 and end within the given width and
				// height.
				assertTrue(at, x >= 0 && y >= 0 && x + (Integer) AppSession.field(i, "width") <= width);
				assertTrue(at, y + (Integer) AppSession.field(i, "height") <= height);
			}
		}
	}

	@Test
	public void theLauncherRunsEachGameInItsOwnFrame() {
		// zombie's title menu lies below y 192, twintigershark's plane and HUD below y 300
		AppSession zombie = new AppSession(GameActivity.class, new Intent().putExtra("game", "zombie").putExtra("ouya", true));
		assertFrameHolds(zombie.frames(3), 480, 270);
		AppSession tts = new AppSession(GameActivity.class, new Intent().putExtra("game", "twintigershark").putExtra("ouya", true));
		// The session gets two key presses and 60 frames, so the frame is also checked after those
		// inputs.
		assertFrameHolds(tts.frames(3).press(Keys.A).press(Keys.Z).frames(60), 192, 352);
		AppSession kng = new AppSession(GameActivity.class, new Intent().putExtra("game", "kng").putExtra("ouya", true));
		assertFrameHolds(kng.frames(3), 352, 192);
	}

	@Test
	public void aControllerConnectingDismissesTheNoControllerDialogIfThereIsOne() throws Exception {
		final FeedbackToNative game = AppSession.game("kng").main.feedback;
		// A connect that arrives while no dialog exists must do no harm.
		game.controllerConnected();
		// both from the GL thread, before the UI thread has built the dialog
		Thread t = new Thread(() -> { game.controllersUnsupported(); game.controllerConnected(); });
		t.start();
		t.join();
		// Runs the posted UI work, so the check sees the state after both calls from the other
		// thread.
		ShadowLooper.idleMainLooper();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void aPurchaseStaysUnpaidUntilTheStoreHasIt() {
		start(Flowers.class, 1);
		Resources r = StaticHolder.Resources;
		// buyGame returns true once the request is made, yet everything stays in trial until the
		// store reports a purchase.
		assertTrue(r.buyGame(0, "xseed-donate-99"));
		frames(3);
		assertEquals(Arrays.asList("xseed-donate-99"), ConsoleStore.requests());
		assertTrue(r.isTrialGame("*"));

		// Marking a different item as bought clears the general check, but the item that was asked
		// for and the game key stay in trial.
		ConsoleStore.markBought("xseed-donate-199");
		assertFalse(r.isTrialGame("*"));
		assertTrue(r.isTrialGame("xseed-donate-99"));
		assertTrue(r.isTrialGame("game"));
	}

	@Test
	public void savedHiscoresAndStringsAreLoadedOnTheNextStart() {
		start(Flowers.class, 1);
		// Before anything is saved, loading hiscores returns false and a missing string comes back
		// as null.
		assertFalse(StaticHolder.Resources.loadHiscores(new HiscoreEntry[]{new HiscoreEntry()}, "flowers"));
		assertNull(StaticHolder.Resources.loadString("tts_sfxVolume"));
		StaticHolder.Resources.saveHiscores(new HiscoreEntry[]{entry("ann", 4321), entry("bo", 99)}, "flowers");
		StaticHolder.Resources.saveString("0.5", "tts_sfxVolume");
		app.get().finish();
		// The activity is shut down fully before the second start, so the values read afterwards
		// must come from what was saved.
		gl.whileWaiting(() -> app.pause().stop().destroy());

		start(Flowers.class, 1);
		HiscoreEntry[] back = {new HiscoreEntry()};
		assertTrue(StaticHolder.Resources.loadHiscores(back, "flowers"));
		assertEquals("ann", back[0].tag);
		assertEquals(4321, back[0].score);
		assertEquals("0.5", StaticHolder.Resources.loadString("tts_sfxVolume"));
	}

	@Test
	public void anUploadedHiscoreReachesTheServer() throws Exception {
		HiscoreServer server = HiscoreServer.start();
		try {
			start(Flowers.class, 1);
			assertTrue(StaticHolder.Resources.uploadHiscore(entry("bo b", 900), ""));
			// The upload is asynchronous, so the test polls up to 500 times at 10 ms, about five
			// seconds in all.
			for (int i = 0; i < 500 && server.received.isEmpty(); i++)
				Thread.sleep(10);
			String q = server.received.get(0);
			// The space in the tag is sent as +, as form encoding does, and the tag and score from
			// entry appear in order.
			assertTrue(q, q.startsWith("g=flowers&p=ouya&u=bo+b&s=900&t=false&h="));
			assertTrue(q, q.endsWith("&v=1.0&tm=0&diff=easy&stage=2"));
		} finally {
			// Stopped in finally so that a failed assertion does not leave the server running.
			server.stop();
		}
	}
}
