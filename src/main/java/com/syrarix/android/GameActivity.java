/*
 * Picks how to start the game named in the launching intent: either through OuyaGame, at the size
 * screenSize gives, or through Game. Only the OuyaGame path keeps a reference in a field, so only
 * that object gets onDestroy forwarded to it.
 */
package com.syrarix.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.syrarix.engine.util.V2int;
import com.syrarix.games.GameStart;

/**
 * The launcher of the games that have no app of their own: it runs the game named by its intent's
 * "game" extra through Game (352x192 for every game). With the extra "ouya" set to true it runs the
 * game through OuyaGame instead, at the game's own size (buy list {""}, version "1.0"), whose
 * hiscores and saved strings outlive the run.
 */
public class GameActivity extends AndroidApplication {
	private OuyaGame ouya;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On the "ouya" path this must not be null, because screenSize calls equals on it.
		String game = getIntent().getStringExtra("game");
		if (getIntent().getBooleanExtra("ouya", false)) {
			ouya = new OuyaGame(game, this, screenSize(game), new String[]{""}, "1.0");
			ouya.onCreate(savedInstanceState);
			// Returns so that the Game path does not also initialize the activity.
			return;
		}
		new Game(game, this).onCreate(savedInstanceState);
	}

	/**
	 * Zombie is 480x270, TwinTigerShark and BeastSTG are portrait 192x352, the others 352x192.
	 */
	static V2int screenSize(String game) {
		V2int screenSize = new V2int();
		screenSize.x = 352;
		screenSize.y = 192;
		if (game.equals(GameStart.ZOMBIE)) {
			screenSize.x = 480;
			screenSize.y = 270;
		}
		else if (game.equals(GameStart.TWINTIGERSHARK) || game.equals(GameStart.BEAST_STG)) {
			screenSize.x = 192;
			screenSize.y = 352;
		}
		return screenSize;
	}

	@Override
	public void onDestroy() {
		// ouya stays null on the Game path, so nothing is forwarded there.
		if (ouya != null)
			ouya.onDestroy();
		super.onDestroy();
	}
}
