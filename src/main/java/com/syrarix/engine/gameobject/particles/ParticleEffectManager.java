/*
 * Registers named particle effects, each backed by a pool of reusable instances, and forwards
 * activate, clear, update and draw to them. draw subtracts the engine's background position, so
 * effects placed in world coordinates appear at screen positions.
 */
package com.syrarix.engine.gameobject.particles;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.ImageCollection;

public class ParticleEffectManager {

	private ParticleEffectPool[] effects;
	private String[] name;
	private EngineCallback engineCallback;
	private int index;

	public ParticleEffectManager(int maxParticleEffects, EngineCallback engineCallback) {
		effects = new ParticleEffectPool[maxParticleEffects];
		name = new String[maxParticleEffects];
		this.engineCallback = engineCallback;
	}

	/**
	 * Builds a pool of capacity instances from the text at path; ids are not checked for
	 * duplicates, and loading more than maxParticleEffects throws.
	 */
	public void load(String id, String path, int capacity, int maxEmitters, ImageCollection imageCollection) {
		String effectData = StaticHolder.Resources.loadTextFileAsString(path);

		name[index] = id;
		effects[index] = new ParticleEffectPool(effectData, capacity, maxEmitters, imageCollection);
		index++;
	}

	public void activate(String effect, float posX, float posY, float layer) {
		for (int i = 0; i < index; i++) {
			// Every entry whose name matches is activated, so a duplicated id starts one instance
			// in each of its pools.
			if (effect.equals(name[i])) effects[i].activate(posX, posY, layer);
		}
	}

	public void clearAll() {
		for (int i = 0; i < index; i++) {
			effects[i].clear();
		}
	}

	public void update() {
		for (int i = 0; i < index; i++) {
			effects[i].update();
		}
	}

	public void draw() {
		for (int i = 0; i < index; i++) {
			effects[i].draw(engineCallback.getBackgroundPosition());
		}
	}

}
