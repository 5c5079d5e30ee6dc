package com.syrarix.android.host;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.syrarix.android.Game;

/**
 * STAND-IN launcher for Game.java, which no app of the project creates: an activity that runs the
 * game named by its intent's "game" extra through Game, the way the three apps run OuyaGame.
 */
public class GameActivity extends AndroidApplication {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new Game(getIntent().getStringExtra("game"), this).onCreate(savedInstanceState);
	}
}
