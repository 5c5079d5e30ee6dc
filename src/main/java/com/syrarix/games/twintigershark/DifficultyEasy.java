/*
 * Gives three kinds of spawned objects, matched by propertiesName, the easier scripts held by tts,
 * but only while currentLoop is 0; from loop 1 on, and for every other object, the script is left
 * as created.
 */
package com.syrarix.games.twintigershark;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;

public class DifficultyEasy implements Difficulty {

	@Override
	public void objectCreated(TwinTigerShark tts, GameObject gameObject, GameObject createdBy, Engine engine) {
		if ("ebe1.g2d".equals(gameObject.propertiesName)) {
			if (tts.currentLoop < 1) {
				gameObject.scriptHolder.init(tts.ebe1EasyScript);			
			}
		}
		else if ("ebe2.g2d".equals(gameObject.propertiesName)) {
			if (tts.currentLoop < 1) {
				gameObject.scriptHolder.init(tts.ebe2EasyScript);
			}
		}
		else if ("ebe3.g2d".equals(gameObject.propertiesName)) {
			if (tts.currentLoop < 1) {
				gameObject.scriptHolder.init(tts.ebe3EasyScript);
			}
		}
	}

}
