/*
 * Connects the engine's purchase, hiscore, saved-string and screen callbacks to the console store
 * and to libGDX Preferences. The constructor only stores its arguments. onCreate must run next: it
 * builds the GameMain (TestGameMain for the test game) at screenSize and gives it to the activity.
 * changeScreenSize, setScreenRotation and setWallPaper forward to that GameMain, so they need it
 * in place. Hiscore uploads go through HiscorePoster, which reports back to success or fail on
 * this same object.
 */
package com.syrarix.android;

import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.syrarix.android.billing.ConsoleStore;
import com.syrarix.android.gdx.FeedbackToNative;
import com.syrarix.android.gdx.GameMain;
import com.syrarix.android.gdx.HiscorePoster;
import com.syrarix.android.gdx.HiscorePosterListener;
import com.syrarix.android.gdx.InAppPurchase;
import com.syrarix.android.gdx.TestGameMain;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.engine.util.V2int;
import com.syrarix.games.GameStart;

/**
 * The console launcher's side of a game: like Game it is both the purchase and the native-feedback
 * callback of the GameMain it starts. Purchases go through the console store for the items of the
 * buy list; hiscores and saved strings are kept in the game's preferences, so they outlive the run.
 */
public class OuyaGame implements InAppPurchase, FeedbackToNative, HiscorePosterListener {
	/**
	 * The system property holding the hiscore server's address.
	 */
	public static final String HISCORE_URL_SETTING = "syrarix.hiscore.url";
	/**
	 * The fallback, used only when the system property is not set.
	 */
	private static final String DEFAULT_HISCORE_URL = "http://127.0.0.1:8093/hiscore";

	private String game;
	private AndroidApplication activity;
	private V2int screenSize;
	private String[] buyList;
	private String version;

	/**
	 * Null until onCreate. The forwarding methods below call into it without a null check.
	 */
	private GameMain gameMain;

	public OuyaGame(String game, AndroidApplication activity, V2int screenSize, String[] buyList, String version) {
		this.game = game;
		this.activity = activity;
		this.screenSize = screenSize;
		this.buyList = buyList;
		this.version = version;
	}

	public void onCreate(Bundle savedInstanceState) {
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// libGDX keeps the screen from dimming while the game runs.
		cfg.useWakelock = true;
		// The test launcher runs the controller test, which only it creates.
		if (game.equals(GameStart.TEST)) {
			gameMain = new TestGameMain(game, this, this, screenSize.x, screenSize.y, false);
		}
		else {
			gameMain = new GameMain(game, GameStart.OUYA, this, this, screenSize.x, screenSize.y, false);
		}
		// The backend takes gameMain as its application listener and starts calling it each frame.
		activity.initialize(gameMain, cfg);
	}

	public void onDestroy() {
	}

	/**
	 * Only asks the store; the item counts as bought once the store says it is owned.
	 */
	@Override
	public boolean buy(String item) {
		return ConsoleStore.requestPurchase(item);
	}

	/**
	 * "*" asks whether any item of the buy list was bought.
	 */
	@Override
	public boolean hasBought(String item) {
		if (item.equals("*")) {
			if (buyList != null) {
				for (String product : buyList) {
					if (ConsoleStore.isOwned(product)) {
						return true;
					}
				}
			}
			return false;
		}
		return ConsoleStore.isOwned(item);
	}

	/**
	 * Opened again on every call, one store per game. For a game "x" the store name is
	 * "syrarix.x", so games never share keys.
	 */
	private Preferences preferences() {
		return activity.getPreferences("syrarix."+game);
	}

	@Override
	public boolean uploadHiscore(HiscoreEntry newHiscore, String hiscoreName) {
		// The property is read on each upload, so a change made while the game runs takes effect.
		String url = System.getProperty(HISCORE_URL_SETTING, DEFAULT_HISCORE_URL);
		// The board name is the game name joined directly to hiscoreName, with no separator.
		// hasBought("*") tells the poster whether any buy-list item is owned.
		return new HiscorePoster(url, "ouya").post(newHiscore, game+hiscoreName, hasBought("*"), version, this);
	}

	@Override
	public void success(String tag, String highscore) {
		Gdx.app.log("OuyaGame", "hiscore uploaded: "+tag+" "+highscore);
	}

	@Override
	public void fail() {
		Gdx.app.log("OuyaGame", "hiscore upload failed");
	}

	@Override
	public void saveHiscores(HiscoreEntry[] hiscores, String hiscoreName) {
		Preferences p = preferences();
		// Key layout: with hiscoreName "easy", entry 0's score is stored under
		// "hiscore.easy.0.score" and the length under "hiscore.easy.count".
		String key = "hiscore."+hiscoreName+".";
		for (int i = 0; i < hiscores.length; i++) {
			p.putInteger(key+i+".score", hiscores[i].score);
			p.putInteger(key+i+".time", hiscores[i].time);
			p.putString(key+i+".tag", hiscores[i].tag);
			p.putString(key+i+".difficulty", hiscores[i].difficulty);
			p.putString(key+i+".stage", hiscores[i].stage);
		}
		// Example: saving 3 entries after 5 leaves entries 3 and 4 in storage, but count 3 keeps
		// loadHiscores from reading them.
		p.putInteger(key+"count", hiscores.length);
		// Without flush the values stay in memory only and are lost when the process ends.
		p.flush();
	}

	/**
	 * Fills the given entries in place; false when nothing was saved under hiscoreName.
	 */
	@Override
	public boolean loadHiscores(HiscoreEntry[] hiscores, String hiscoreName) {
		Preferences p = preferences();
		String key = "hiscore."+hiscoreName+".";
		// A hiscoreName that was never saved reads as count 0.
		int count = p.getInteger(key+"count", 0);
		if (count == 0) {
			return false;
		}
		// The loop is bounded by both the array length and count. With 10 saved and an array of 5,
		// only the first 5 are filled. With 3 saved and an array of 5, entries 3 and 4 keep
		// whatever they held.
		for (int i = 0; i < hiscores.length && i < count; i++) {
			// The libGDX getter without a default returns 0 for a missing key.
			hiscores[i].score = p.getInteger(key+i+".score");
			hiscores[i].time = p.getInteger(key+i+".time");
			hiscores[i].tag = p.getString(key+i+".tag", null);
			hiscores[i].difficulty = p.getString(key+i+".difficulty", null);
			hiscores[i].stage = p.getString(key+i+".stage", null);
		}
		return true;
	}

	@Override
	public String getUserName(int player) {
		// The same name is returned for every player index.
		return "you!";
	}

	@Override
	public void changeScreenSize(boolean resize) {
		gameMain.changeScreenSize(resize);
	}

	/**
	 * Nothing calls these two.
	 */
	@Override
	public void controllersUnsupported() {
	}

	@Override
	public void controllerConnected() {
	}

	@Override
	public void setScreenRotation(float amount) {
		gameMain.setScreenRotation(amount);
	}

	@Override
	public void setWallPaper(int wall) {
		gameMain.setWallPaper(wall);
	}

	@Override
	public void saveString(String string, String saveName) {
		Preferences p = preferences();
		p.putString(saveName, string);
		// Flushed on every save, so each string is written to storage at once.
		p.flush();
	}

	/**
	 * null when nothing was saved under saveName.
	 */
	@Override
	public String loadString(String saveName) {
		return preferences().getString(saveName, null);
	}

	@Override
	public String getVersion() {
		return version;
	}
}
