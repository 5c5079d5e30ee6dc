/*
 * Manages up to three trailing pods, each in a fixed slot with its own offset. addMainPod spawns
 * into the first inactive slot from a shared template object. clear deactivates every active pod,
 * and reCreate respawns all active pods at the template position. update, fire and stopFire
 * forward only to pods whose active flag is set.
 */
package com.syrarix.games;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.script.Script;

public class MainPodCollection {
	private MainPod mainPod[] = new MainPod[3]; 
	/**
	 * The slot offsets grow with the index, so the third pod trails at (-16, -54), farther than
	 * the first at (-8, -38).
	 */
	private float xPos[] = {-8, -12, -16};
	private float yPos[] = {-38, -46, -54};
	private GameObject mainPodInit;
	private Script script;
	String podName;
	
	public MainPodCollection(String podName, GameObjectPropertiesCollection gameObjectPropertiesCollection) {
		this.podName = podName;
		mainPodInit = new GameObject();
		mainPodInit.setProperties(gameObjectPropertiesCollection.get(podName));
		
		mainPod[0] = new MainPod();
		mainPod[1] = new MainPod();
		mainPod[2] = new MainPod();
		// One empty script is shared by every pod this collection spawns.
		script = new Script(); 
	}
	
	public int numberOfActivePods() {
		int num = 0;
		for (int i = 0; i < mainPod.length; i++) {
			if (mainPod[i].active) {
				num++;
			}
		}
		return num;
	}
	
	public void addMainPod(Engine engine, GameObject mainGubbe) {
		// The template is reused for every spawn, so its position is reset to the main character
		// minus 16 in x and 48 in y each time.
		mainPodInit.position.x = mainGubbe.position.x - 16;
		mainPodInit.position.y = mainGubbe.position.y - 48;
		mainPodInit.movement.speed = 1.0f;
		mainPodInit.movement.angle = 0.0f;
		
		for (int i = 0; i < mainPod.length; i++) {
			if (mainPod[i].active == false) {
				mainPod[i].set(engine, podName, mainPodInit, script, xPos[i], yPos[i]);
				return;
			}
		}
		// Reached only when all three slots are active; nothing is spawned.
		System.out.println("Already have 3 pods!");	
	}
	
	public void clear() {
		for (int i = 0; i < mainPod.length; i++) {
			if (mainPod[i].active == true) {
				mainPod[i].deActivate();
			}
		}		
	}
	
	public void update(GameObject mainGubbe) {
		for (int i = 0; i < mainPod.length; i++) {
			if (mainPod[i].active == true) {
				mainPod[i].update(mainGubbe);
			}
		}	
	}
	
	public void fire(float mirrored) {
		for (int i = 0; i < mainPod.length; i++) {
			if (mainPod[i].active == true) {
				mainPod[i].fire(mirrored);
			}
		}		
	}

	public void stopFire() {
		for (int i = 0; i < mainPod.length; i++) {
			if (mainPod[i].active == true) {
				mainPod[i].stopFire();
			}
		}				
	}
	
	/**
	 * Each active pod gets a freshly spawned object in its own slot; inactive slots stay empty.
	 */
	public void reCreate(Engine engine, GameObject mainGubbe) {
		mainPodInit.position.x = mainGubbe.position.x - 16;
		mainPodInit.position.y = mainGubbe.position.y - 48;
		mainPodInit.movement.speed = 1.0f;
		mainPodInit.movement.angle = 0.0f;
		
		for (int i = 0; i < mainPod.length; i++) {
			if (mainPod[i].active == true) {
				mainPod[i].set(engine, podName, mainPodInit, script, xPos[i], yPos[i]);
			}
		}
	}
	
	
}
