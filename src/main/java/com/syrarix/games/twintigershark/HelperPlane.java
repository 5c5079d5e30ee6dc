/*
 * Drives one escort plane that flies in formation beside a main plane and later peels off. init
 * spawns it from the screen-relative planeInit template offset from its slot. update slides it
 * toward the slot, or steers it while leaving, and kills it once the main plane is gone.
 * setLeaving switches it to world-relative movement so it flies off with autoClip. isActive and
 * getGameObject treat a leaving plane as unavailable.
 */
package com.syrarix.games.twintigershark;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.RelativeType;

public class HelperPlane {
	private static final float SPEED = 0.5f;

	private float xOffset;
	private float yPosition;
	
	private GameObject plane;
	private GameObject planeInit;
	private Script script;
	private Engine engine;
	
	private GameObject mainPlane;
	public boolean leaving;
	private int mainPlaneId;
	
	private TwinTigerShark tts;
	
	public HelperPlane(Engine engine, TwinTigerShark tts) {
		this.engine = engine;
		planeInit = new GameObject();
		planeInit.setProperties(engine.getGameObjectPropertiesCollection().get("main_helper_plane.g2d"));
		planeInit.relative.value = RelativeType.SCREEN;
		planeInit.z = 3.0f;
		
		script = new Script();
		
		this.tts = tts;
	}
	
	public void init(GameObject mainPlane, float xOffset, float yPosition) {
		leaving=false;
		this.xOffset = xOffset;
		this.yPosition = yPosition;
		this.mainPlane = mainPlane;
		this.mainPlaneId = mainPlane.id;
		
		// Starting 120 past the target y lets update close the gap 2 per tick: a yPosition of 277
		// starts at 397 and arrives after 60 updates.
		planeInit.position.y = 120.0f+yPosition;
		planeInit.position.x = mainPlane.position.x + xOffset;
		plane = engine.gameObjectManager.addObject(GameObjectManager.MAIN, planeInit, script);
	}
	
	public void kill() {
		plane.dead=true;
		plane.animationRunnerVariables.setAnimation(1);
	}
	
	public void update() {
		// the main plane object may have been recycled, so its id is checked too
		if (mainPlane!=null && mainPlane.active && !mainPlane.dead && mainPlane.id == mainPlaneId) {
			if (leaving) {
				
				// A leaving plane right of x 160 turns by SPEED each tick until its rotation
				// reaches 145; one at or left of it turns the other way, down to -145.
				if (plane.position.x>160.0f) {					
					if (plane.rotation<145) {
						plane.movement.angle+=SPEED;
						plane.rotation+=SPEED;
					}
				}
				else {
					if (plane.rotation>-145) {
						plane.movement.angle-=SPEED;
						plane.rotation-=SPEED;
					}
				}							
			}
			else {
				// Horizontal tracking follows the main plane's current x in steps of 0.5, so the
				// escort lags behind a main plane that moves faster.
				if (plane.position.x > mainPlane.position.x + xOffset) {
					plane.position.x -= SPEED;
				}
				else if (plane.position.x < mainPlane.position.x + xOffset) {
					plane.position.x += SPEED;
				}
				
				if (plane.position.y > yPosition) {
					plane.position.y -= (SPEED*4);
				}
			}
		}
		else {
			kill();
		}
	}
	
	public void clear() {
		if (plane!=null && plane.active) {
			plane.active=false;
		}
	}
	
	public GameObject getGameObject() {
		// Returns null for a dead, inactive or leaving plane, so callers have to check the result.
		return isActive()? plane : null;
	}

	public boolean isActive() {
		return plane != null && plane.active && !plane.dead && !leaving;
	}
	
	public void setLeaving() {
		leaving=true;
		plane.movement.angle=90.0f;
		plane.movement.speed = 2.0f;
		plane.autoClip = true;	
		plane.relative.setNew(RelativeType.WORLD, plane, tts.getBackgroundPosition());
	}
}
