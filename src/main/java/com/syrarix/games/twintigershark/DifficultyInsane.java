/*
 * Applies the loop-2 scripts to the three object kinds from the very first loop and adds extra
 * enemy bullets, with more of them from currentLoop 1 on. Every extra bullet comes from the shared
 * tts.ebe1Init template, whose position, angle and extraInteger are set before each addObject
 * call.
 */
package com.syrarix.games.twintigershark;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;

public class DifficultyInsane implements Difficulty {

	@Override
	public void objectCreated(TwinTigerShark tts, GameObject gameObject, GameObject createdBy, Engine engine) {
		if ("ebe1.g2d".equals(gameObject.propertiesName)) {
			gameObject.scriptHolder.init(tts.ebe1Loop2Script);
			// 12345 marks bullets spawned here so they don't spawn further ones
			if (tts.currentLoop>=1 && gameObject.extraInteger!=12345) {
				// The original turns by -1 and its twin takes the new angle plus 2, so an object
				// at 90 ends at 89 with a twin at 91.
				gameObject.movement.angle-=1.0f;
				tts.ebe1Init.extraInteger = 12345;
				tts.ebe1Init.position.init(gameObject.position);
				tts.ebe1Init.movement.angle = gameObject.movement.angle + 2;					
				engine.gameObjectManager.addObject(GameObjectManager.ENEMY_BULLET, tts.ebe1Init, tts.ebe1InitScript);
				// Resetting the marker keeps it out of later spawns that use the same template.
				tts.ebe1Init.extraInteger = 0;
			}
		}
		else if ("ebe2.g2d".equals(gameObject.propertiesName)) {
			gameObject.scriptHolder.init(tts.ebe2Loop2Script);
			
			tts.ebe1Init.extraInteger = 12345;
			tts.ebe1Init.position.init(gameObject.position);
			tts.ebe1Init.movement.angle = gameObject.movement.angle - 2;							
			engine.gameObjectManager.addObject(GameObjectManager.ENEMY_BULLET, tts.ebe1Init, tts.ebe1InitScript);
			tts.ebe1Init.movement.angle = gameObject.movement.angle + 4;						
			engine.gameObjectManager.addObject(GameObjectManager.ENEMY_BULLET, tts.ebe1Init, tts.ebe1InitScript);
			
			// From loop 1 on two more bullets follow: at angle 90 the four extras fly at 88, 94,
			// 89 and 92.
			if (tts.currentLoop>=1) {
				tts.ebe1Init.position.init(gameObject.position);
				tts.ebe1Init.movement.angle = gameObject.movement.angle - 1.0f;					
																
				engine.gameObjectManager.addObject(GameObjectManager.ENEMY_BULLET, tts.ebe1Init, tts.ebe1InitScript);
				tts.ebe1Init.movement.angle = gameObject.movement.angle + 2;
											
				engine.gameObjectManager.addObject(GameObjectManager.ENEMY_BULLET, tts.ebe1Init, tts.ebe1InitScript);
			}
			
			tts.ebe1Init.extraInteger = 0;
		}
		else if ("ebe3.g2d".equals(gameObject.propertiesName)) {
			gameObject.scriptHolder.init(tts.ebe3Loop2Script);
			
			if (tts.currentLoop>=1) {
								
				tts.ebe1Init.extraInteger = 12345;
				tts.ebe1Init.position.init(gameObject.position);
				// At angle 90 this pair flies at 89 and 92.
				tts.ebe1Init.movement.angle = gameObject.movement.angle - 1.0f;					
				engine.gameObjectManager.addObject(GameObjectManager.ENEMY_BULLET, tts.ebe1Init, tts.ebe1InitScript);
				tts.ebe1Init.movement.angle = gameObject.movement.angle + 2;				
				engine.gameObjectManager.addObject(GameObjectManager.ENEMY_BULLET, tts.ebe1Init, tts.ebe1InitScript);
				tts.ebe1Init.extraInteger = 0;
			}
		}
	}

}
