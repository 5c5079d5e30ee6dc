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
import org.robolectric.shadows.ShadowMediaPlayer;

import android.app.Activity;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.controllers.mappings.Ouya;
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
 * The three apps, started under Robolectric as a user starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidAppsTest {
	ActivityController<? extends Activity> app;
	GlThread gl;

	@Before
	public void host() {
		HostControllers.use();
		HostControllers.unplugAll();
		ConsoleStore.reset();
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	GameMain start(Class<? extends Activity> activity, int frames) {
		app = Robolectric.buildActivity(activity).setup();
		gl = new GlThread(1280, 720);
		frames(frames);
		return (GameMain) Gdx.app.getApplicationListener();
	}

	void frames(int n) {
		for (int i = 0; i < n; i++)
			gl.frame();
	}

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
		assertFalse(m.inputAdapters[1].fireButton3);

		// start comes from the menu event; the poll keeps it, the update after it ends it
		pad.press(Ouya.BUTTON_MENU);
		m.checkButtons(pad, 0, 0);
		assertTrue(p0.startButton);
		frames(1);
		assertFalse(p0.startButton);
	}

	@Test
	public void aPurchaseStaysUnpaidUntilTheStoreHasIt() {
		start(Flowers.class, 1);
		Resources r = StaticHolder.Resources;
		assertTrue(r.buyGame(0, "xseed-donate-99"));
		frames(3);
		assertEquals(Arrays.asList("xseed-donate-99"), ConsoleStore.requests());
		assertTrue(r.isTrialGame("*"));

		ConsoleStore.markBought("xseed-donate-199");
		assertFalse(r.isTrialGame("*"));
		assertTrue(r.isTrialGame("xseed-donate-99"));
		assertTrue(r.isTrialGame("game"));
	}

	@Test
	public void savedHiscoresAndStringsAreLoadedOnTheNextStart() {
		start(Flowers.class, 1);
		assertFalse(StaticHolder.Resources.loadHiscores(new HiscoreEntry[]{new HiscoreEntry()}, "flowers"));
		assertNull(StaticHolder.Resources.loadString("tts_sfxVolume"));
		StaticHolder.Resources.saveHiscores(new HiscoreEntry[]{entry("ann", 4321), entry("bo", 99)}, "flowers");
		StaticHolder.Resources.saveString("0.5", "tts_sfxVolume");
		app.get().finish();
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
			for (int i = 0; i < 500 && server.received.isEmpty(); i++)
				Thread.sleep(10);
			String q = server.received.get(0);
			assertTrue(q, q.startsWith("g=flowers&p=ouya&u=bo+b&s=900&t=false&h="));
			assertTrue(q, q.endsWith("&v=1.0&tm=0&diff=easy&stage=2"));
		} finally {
			server.stop();
		}
	}
}
