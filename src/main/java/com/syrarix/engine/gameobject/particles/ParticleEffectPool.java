/*
 * Keeps a fixed set of instances of one effect, each slot with an active flag and a position. Slot
 * 0 is parsed from text and the other slots are copies that share its emitters. activate claims
 * the first free slot, and update advances active slots by a fixed 1/60 step, freeing any slot
 * that finishes.
 */
package com.syrarix.engine.gameobject.particles;

import com.syrarix.engine.gameobject.ImageCollection;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V3;

public class ParticleEffectPool {
	ParticleEffect [] pool;
	boolean [] active;
	V3 [] pos;
	
	public ParticleEffectPool(String effectData, int capacity, int maxEmitters, ImageCollection imageCollection) {
		pool = new ParticleEffect[capacity];
		active = new boolean[capacity];
		pos = new V3[capacity];
		pool[0] = new ParticleEffect(maxEmitters);
		pool[0].loadEmitters(effectData, imageCollection);
		pos[0] = new V3();
		for (int i = 1; i<capacity; i++) {
			active[i] = false;
			pos[i] = new V3();
			pool[i] = new ParticleEffect(pool[0]);
		}
	}
	
	public void activate(float posX, float posY, float layer) {
		for (int i = 0; i<active.length; i++)
			if (!active[i]) {
				active[i] = true;
				pos[i].x = posX;
				pos[i].y = posY;
				pos[i].z = layer;
				pool[i].reset();
				// When all slots are busy, the request is dropped silently.
				break;
			}
	}
	
	public void update() {
		for (int i = 0; i<active.length; i++)
			if (active[i]) {
				// The step is always 1/60 whatever the real frame time; a slot is freed once its
				// effect reports nothing active.
				active[i] = pool[i].update(1f/60f);
			}
	}
	
	public void draw(V2 screen) {
		for (int i = 0; i<active.length; i++) {
			// Subtracting screen converts the stored world position to screen space; z carries the
			// draw layer.
			if (active[i]) pool[i].draw(pos[i].x - screen.x, pos[i].y - screen.y, pos[i].z);
		}
	}
	
	public void clear() {
		for (int i = 0; i<active.length; i++) {
			active[i] = false;
		}
	}
}
