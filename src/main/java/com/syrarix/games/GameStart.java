/*
 * Picks a game by name and returns it as the EngineCallback the engine will drive. start compares
 * gameName against the string constants and builds the first match. Platform and press-start
 * settings go only to constructors that take them. The two Oscar names differ only in the last
 * constructor argument, 1 or 2.
 */
package com.syrarix.games;

import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.feathered.FeatheredOrbs;
import com.syrarix.games.flowers.Flowers;
import com.syrarix.games.kng.KnightAndGrail;
import com.syrarix.games.twintigershark.TwinTigerShark;
import com.syrarix.games.zombie.Zombie;

public class GameStart {

	/**
	 * Platform ids are passed unchanged as the platform argument to the games that take one.
	 */
	public static int XBOX = 0;
	public static int OUYA = 1;
	public static int PC = 2;
	public static int VITA = 3;
	public static int RETROSPELSMASSAN = 4;
	
	public static String TEST = "test";
	public static String OSCAR = "oscar";
	public static String OSCAR_2 = "oscar2";
	public static String KNG = "kng";
	public static String FEATHERED_ORBS = "feathered";
	public static String ZOMBIE = "zombie";
	public static String FLOWERS = "flowers";
	public static String TWINTIGERSHARK = "twintigershark";
	public static String BEAST_STG = "beaststg";
	
	//here you define which game you will launch when starting this
	public EngineCallback start(String gameName, int platform, String pressStartScreenText, boolean showPressStartScreen) {
		// An unknown name leaves game null, so callers must handle a null return; gameName must
		// not be null, since equals is called on it.
		EngineCallback game = null;
		if (gameName.equals(OSCAR)) {
			game = new Oscar(platform, pressStartScreenText, showPressStartScreen, 1);
		} else if (gameName.equals(OSCAR_2)) {
			game = new Oscar(platform, pressStartScreenText, showPressStartScreen, 2);
		} else if (gameName.equals(KNG)) {
			game = new KnightAndGrail(pressStartScreenText, showPressStartScreen);
		} else if (gameName.equals(FEATHERED_ORBS)) {
			game = new FeatheredOrbs(pressStartScreenText, showPressStartScreen);
		} else if (gameName.equals(ZOMBIE)) {
			game = new Zombie(pressStartScreenText, showPressStartScreen);
		} else if (gameName.equals(FLOWERS)) {
			game = new Flowers(platform);
		} else if (gameName.equals(TWINTIGERSHARK)) {
			game = new TwinTigerShark(platform);
		} else if (gameName.equals(BEAST_STG)) {
			game = new BeastSTG(platform);
		}
		return game;
	}

}
