/*
 * Implements the EngineCallback hooks shown with empty bodies or fixed answers: hooks returning
 * boolean give false, hooks returning an object give null, and void hooks do nothing. It keeps no
 * state, so calls can arrive in any order and repeat without effect.
 */
package com.syrarix.games.thatdongnguyrules;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.BackgroundLayerData;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.engine.windowsystem.WindowCollection;

public class ThatDongnGuyRules implements EngineCallback {

	
	/**
	 * Dead, created and removed objects are not counted or tracked anywhere in this class.
	 */
	@Override
	public void objectDead(GameObject go, Engine e) {
		
	}

	@Override
	public void draw(Engine engine) {

	}

	@Override
	public boolean shouldQuit() {
		return false;
	}

	@Override
	public boolean frameUpdate(Engine engine, WindowInputHelper[] InputAdapters) {
		return false;
	}

	@Override
	public void mainCharacterUpdate(int player,
			WindowInputHelper inputAdapter, Engine engine) {

	}


	@Override
	public boolean willDrawLayer(BackgroundLayerData backgroundLayerData) {
		return false;
	}

	
	/**
	 * Returns null for any text, so a caller receives no character array to draw.
	 */
	@Override
	public ColoredCharacterIntArray getText(String text) {
		return null;
	}

	/**
	 * Like getPlayerPosInScreenSpace, getBackgroundPosition and getClippingArea, this answers null
	 * rather than a vector.
	 */
	@Override
	public V2 getScreenSizeInTiles() {
		return null;
	}

	@Override
	public boolean collisionOccured(GameObject gameObject1,
			GameObject gameObject2, Engine engine) {
		return false;
	}

	/**
	 * Both emitter hooks answer without reading their arguments: false for any object type here,
	 * and null instead of a created object below.
	 */
	@Override
	public boolean emitterCreated(int objectType, GameObject gameObject,
			Script script, GameObjectManager gameObjectManager, Engine engine,
			GameObject createdBy) {
		return false;
	}

	@Override
	public void objectCreated(GameObject gameObject, GameObject createdBy, Engine engine) {

		
	}

	@Override
	public boolean emitterWillCreateBulletPattern(
			BulletPatternInitVariables bulletPatternInitVariables) {
		return false;
	}

	@Override
	public GameObject emitterWillCreate(Engine engine, GameObject gameObject,
			GameObject createdBy) {
		return null;
	}

	@Override
	public void removed(GameObject gameObject, Engine engine) {
		
	}

	@Override
	public V2 getPlayerPosInScreenSpace() {
		return null;
	}

	@Override
	public Script getBulletPatternScript(int type) {
		return null;
	}

	@Override
	public GameObject getBulletPatternGameObject(
			int type, float x, float y) {
		return null;
	}

	@Override
	public GameObject getPlayerObjectForAim(GameObject gameObject) {
		return null;
	}

	/**
	 * Receives the engine, adapters and property collection but stores none of them, so no later
	 * hook can reach them.
	 */
	@Override
	public void engineInitialized(Engine engine, AdapterCollection adapterCollection,
			GameObjectPropertiesCollection gameObjectPropertiesCollection) {
		
	}

	@Override
	public V2 getBackgroundPosition() {
		return null;
	}

	@Override
	public void energyDecrease(int[] energyDecreases) {
		
	}

	@Override
	public V4 getClippingArea() {
		return null;
	}

	@Override
	public void fireBulletPattern(int bulletPattern,
			GameObject gameObject) {
		
	}

	@Override
	public void drawPressStartScreen(Engine engine) {
		
	}

	@Override
	public void createWindows(WindowCollection windowCollection, Engine engine) {
		
	}

	/**
	 * The window and update checks answer false whatever the engine's state.
	 */
	@Override
	public boolean shouldRunShowingWindow() {
		return false;
	}

	@Override
	public boolean shouldEngineControlledObjectAndBackgroundBeUpdated() {
		return false;
	}
}
