/*
 * Contract for a ship variant: how it fires a volley, which animation indices its poses and smart
 * bomb use, and its HUD icons.
 */
package com.syrarix.games.beaststg;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.util.V2;
import com.syrarix.games.beaststg.wingmates.WingMates;

public interface PlayerType {

	public abstract boolean fire(GameObject mainObject, V2 position, int power, WingMates wingmates);

	public abstract int getAnimation(int which);

	public abstract int getSmartBombAnimation();
	
	Image2D getHudShip();
	Image2D getHudBomb();

}
