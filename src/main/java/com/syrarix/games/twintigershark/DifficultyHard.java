/*
 * Leaves the first loop untouched and, from currentLoop 1 on, switches the same three object kinds
 * to their loop-2 scripts.
 */
package com.syrarix.games.twintigershark;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;

public class DifficultyHard implements Difficulty {

	@Override
	public void objectCreated(TwinTigerShark tts, GameObject gameObject, GameObject createdBy, Engine engine) {
		if (tts.currentLoop>=1) {
			if ("ebe1.g2d".equals(gameObject.propertiesName)) {
				gameObject.scriptHolder.init(tts.ebe1Loop2Script);			
			}
			else if ("ebe2.g2d".equals(gameObject.propertiesName)) {
				gameObject.scriptHolder.init(tts.ebe2Loop2Script);
				// The shared ebe1Init template is repositioned and re-angled before each
				// addObject, giving two extra enemy bullets from the ebe2 object's position: at
				// angle 90 they get 88 and 94.
				tts.ebe1Init.position.init(gameObject.position);
				tts.ebe1Init.movement.angle = gameObject.movement.angle - 2;
				engine.gameObjectManager.addObject(GameObjectManager.ENEMY_BULLET, tts.ebe1Init, tts.ebe1InitScript);
				tts.ebe1Init.movement.angle = gameObject.movement.angle + 4;					
				engine.gameObjectManager.addObject(GameObjectManager.ENEMY_BULLET, tts.ebe1Init, tts.ebe1InitScript);				
				
			}
			else if ("ebe3.g2d".equals(gameObject.propertiesName)) {
				gameObject.scriptHolder.init(tts.ebe3Loop2Script);
			}
		}
		
	}

}
