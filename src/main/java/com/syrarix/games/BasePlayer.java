/*
 * Declares the contract that one player in the game must meet. It covers being switched on and
 * off, keeping a score, owning a main character that can be built, cleared, updated each frame,
 * hit and killed, and adjusting shots as they are created. It also covers drawing its own HUD and
 * exposing its shared PlayerVariables. FasterPlayer meets it by passing most of the per-frame and
 * hit logic to a PlayerUtil.
 */
package com.syrarix.games;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.V2;

public interface BasePlayer {
	void setActive(boolean active);
	boolean isActive();
	int getScore();
	void addScore(int add);
	void createAndAddMainCharacter(Engine engine, V2 backgroundPosition);
	void clear();
	void fireCreated(GameObject fireObject);
	/**
	 * A true return tells the caller not to add gameObject itself, as FasterPlayer's
	 * implementation shows.
	 */
	boolean fireSecondaryWeaponCreated(int objectType, GameObject gameObject, GameObjectManager gom);
	void makeMainEnterStage(Engine engine);
	void update(WindowInputHelper inputAdapter, Engine engine, V2 backgroundPosition, Oscar oscar);
	boolean checkIfHit(Oscar oscar, Engine engine, GameObject go, SoundAdapter hitSound, SoundAdapter power1Sound, SoundAdapter power2Sound, SoundAdapter explosionSound);
	boolean isDead();
	void drawHud(Engine engine, CharacterIntArray textArray, int hudX, int hudY, int counter);
	boolean isPlayer(GameObject go);
	int getCurrentSecondaryWeapon();
	PlayerVariables getVariables();
	void setUndeadFlashingCounter(int default_undead_flashing_counter);
	void makeDead(SoundAdapter explosionSound);
	void playerWasCreated();
}
