/*
 * Manages a fixed pool of six HelperPlane escorts, of which the first index entries are in use.
 * add spawns a formation around the main plane and starts a countdown. update counts it down,
 * sends the escorts away when it reaches zero and advances each escort. fire makes every
 * non-leaving escort shoot through the shared WeaponStraight.
 */
package com.syrarix.games.twintigershark;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.util.V2;

public class HelperPlanes {

	private V2 [] planePositions;
	private HelperPlane [] helperPlanes;
	private int index = 0;
	private WeaponStraight weapon;

	private int planesTime;
	private TwinTigerShark tts;
	
	public HelperPlanes(Engine engine, WeaponStraight weapon, TwinTigerShark tts) {
		planePositions = new V2[6];
		helperPlanes = new HelperPlane[6];
		
		helperPlanes[0] = new HelperPlane(engine, tts);
		helperPlanes[1] = new HelperPlane(engine, tts);
		helperPlanes[2] = new HelperPlane(engine, tts);
		helperPlanes[3] = new HelperPlane(engine, tts);
		helperPlanes[4] = new HelperPlane(engine, tts);
		helperPlanes[5] = new HelperPlane(engine, tts);
		
		planePositions[0] = new V2();
		planePositions[1] = new V2();		
		planePositions[2] = new V2();
		planePositions[3] = new V2();
		planePositions[4] = new V2();
		planePositions[5] = new V2();
		
		
		// Slots come in mirrored pairs: x is an offset from the main plane and y the screen
		// target, so slots 0 and 1 sit 34 to either side at 277.
		planePositions[0].x = -34.0f;
		planePositions[0].y = 277f;
		
		planePositions[1].x=34f;
		planePositions[1].y = 277f;
		
		planePositions[2].x=-68f;
		planePositions[2].y = 312f;
		
		planePositions[3].x=68f;
		planePositions[3].y = 312f;
		
		planePositions[4].x=-49f;
		planePositions[4].y = 242f;
		
		planePositions[5].x=49f;
		planePositions[5].y = 242f;
		
		
		this.weapon = weapon;
		this.tts = tts;
	}
	
	private void add(GameObject mainPlaneObject, int num) {		
		// Takes the next pool entry, so at most six calls fit before index is reset.
		helperPlanes[index++].init(mainPlaneObject, planePositions[num].x, planePositions[num].y);
	}
	
	public void clear() {
		for (int i=0;i<index;i++) {
			helperPlanes[i].clear();
		}
		
		index=0;
	}
	
	public void update() {
		if (planesTime>0) {
			planesTime--;
			if (planesTime==0) {
				setLeaving();
			}
		}
		
		for (int i=0;i<index;i++) {
			helperPlanes[i].update();
		}
	}
	
	public void fire(V2 bkgPos) {
		for(int i=0;i<index;i++) {
			if (!helperPlanes[i].leaving) {
				weapon.fireSingleShot(helperPlanes[i].getGameObject(), 0, -4.0f,bkgPos);
			}
		}
	}
	
	public int getNumActiveHelperPlanes() {
		int activePlanes = 0;
		
		for(int i=0;i<index;i++) {
			if(helperPlanes[i].isActive()){
				activePlanes++;
			}
		}
		
		return activePlanes;
	}
	
	public int getMaxBurstOnScreen() {
		return 3;
	}
	
	public void add(GameObject mainPlaneObject) {
		// Earlier escorts are killed before the pool restarts at 0, so adding again replaces a
		// formation rather than stacking a second one.
		killAll();
		index = 0;
		add(mainPlaneObject, 0);
		add(mainPlaneObject, 1);
		// The countdown runs in update calls: two escorts for 1200, or on loop 0 all six for 1800.
		planesTime = 20*60;
		
		if (tts.currentLoop==0) {
			add(mainPlaneObject, 2);
			add(mainPlaneObject, 3);
			add(mainPlaneObject, 4);
			add(mainPlaneObject, 5);
			planesTime = 30*60;
		}
	}
	
	public void killAll() {
		for (int i=0;i<index;i++) {
			if (helperPlanes[i].isActive()) {
				helperPlanes[i].kill();
			}
		}
	}
	
	public void setLeaving() {
		for (int i=0;i<index;i++) {
			if (helperPlanes[i].isActive()) {
				helperPlanes[i].setLeaving();
			}
		}
	}
	
	public GameObject getFirstActiveHelperPlaneGameObject() {
		for (int i=0;i<index;i++) {
			if (helperPlanes[i].isActive()) {
				return helperPlanes[i].getGameObject();
			}
		}
		return null;
	}
}
