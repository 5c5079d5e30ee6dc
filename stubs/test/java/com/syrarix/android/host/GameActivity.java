package com.syrarix.android.host;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.syrarix.android.Game;
import com.syrarix.android.OuyaGame;
import com.syrarix.engine.util.V2int;

/**
 * STAND-IN launcher for Game.java, which no app of the project creates: an activity that runs the
 * game named by its intent's "game" extra through Game, the way the three apps run OuyaGame. With
 * the extra "ouya" set to true it runs the game through OuyaGame instead (352x192, buy list {""},
 * version "1.0"), whose hiscores and saved strings outlive the run.
 */
public class GameActivity extends AndroidApplication {
	private OuyaGame ouya;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getBooleanExtra("ouya", false)) {
			V2int ss = new V2int();
			ss.x = 352;
			ss.y = 192;
			ouya = new OuyaGame(getIntent().getStringExtra("game"), this, ss, new String[]{""}, "1.0");
			ouya.onCreate(savedInstanceState);
			return;
		}
		new Game(getIntent().getStringExtra("game"), this).onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		if (ouya != null)
			ouya.onDestroy();
		super.onDestroy();
	}
}
