/*
 * Groups particle emitters, each paired with its own ParticleEmitterVariables, and drives them
 * together through start, reset, update and draw. loadEmitters parses a text description into
 * emitters. The copy constructor shares those emitter objects but gives the copy fresh variables,
 * so several instances of one effect can run with separate state. update reports whether any
 * emitter is still active.
 */
package com.syrarix.engine.gameobject.particles;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.ImageCollection;

public class ParticleEffect {
	
	private ParticleEmitter [] emitters;
	private ParticleEmitterVariables [] variables;
	private int emittersSize;
	
	/**
	 * Construct an empty particle effect
	 * @param maxEmitters maximum number of emitters
	 */
	public ParticleEffect(int maxEmitters) {
		emitters = new ParticleEmitter[maxEmitters];
	}
	
	/**
	 * Copies emitter references, not the emitters, so any change to an emitter's own state shows
	 * in every copy; other must already have loaded emitters, or the copy is empty.
	 */
	public ParticleEffect(ParticleEffect other) {
		emittersSize = other.emittersSize;
		emitters = new ParticleEmitter[emittersSize];
		for (int i = 0; i<emittersSize; i++) {
			emitters[i] = other.emitters[i];
		}
		
		variables = new ParticleEmitterVariables[emittersSize];
		for (int i = 0; i<emittersSize; i++) {
			variables[i] = new ParticleEmitterVariables();
			// init prepares each fresh variables object before the copy is started or reset.
			emitters[i].init(variables[i]);
		}
	}
	
	public void start() {
		for (int i = 0; i<emittersSize; i++) {
			emitters[i].start(variables[i]);
		}
	}
	
	public void reset() {
		for (int i = 0; i<emittersSize; i++) {
			emitters[i].reset(variables[i]);
		}
	}
	
	public boolean update(float delta) {
		boolean somethingsActive = false;
		for (int i = 0; i<emittersSize; i++) {
			// Every emitter is updated each call, even after an earlier one has reported active.
			boolean active = emitters[i].update(delta, variables[i]);
			if (active) {
				somethingsActive = true;
			}
		}
		return somethingsActive;
	}
	
	public void draw(float posX, float posY, float layer) {
		for (int i = 0; i<emittersSize; i++) {
			emitters[i].draw(variables[i], posX, posY, layer);
		}
	}
	
	/**
	 * Each emitter block is parsed by em.read, followed by one skipped line, the image path line,
	 * and two more skipped lines. More blocks than maxEmitters throw.
	 */
	public void loadEmitters(String effectData, ImageCollection imageCollection) {

		int count = 0, parseNum = 0;
		String [] parsed = StaticHolder.StringFunctions.split(effectData, "\n");
		System.out.println(parsed.length);
		
		while(count < parsed.length) {
			ParticleEmitter em = new ParticleEmitter();
			
			count = em.read(parsed, count) + 1;
			String imageFileString = parsed[count++];
			// Keeps the text after the last backslash, so a path like dir\spark.png becomes
			// spark.png.
			imageFileString = StaticHolder.StringFunctions.getSubstring(
					StaticHolder.StringFunctions.getLastIndexOf("\\", imageFileString)+1,
					imageFileString);
			
			em.setImageName(imageFileString);
			em.setImage(imageCollection.getImage(imageFileString, "particles"));
			emitters[parseNum++] = em;
			count += 2;
		}
		emittersSize = parseNum;
		// Rebuilt after parsing so there is one variables object per loaded emitter.
		variables = new ParticleEmitterVariables[emittersSize];
		for (int i = 0; i<emittersSize; i++) {
			variables[i] = new ParticleEmitterVariables();
			emitters[i].init(variables[i]);
		}
	}
	
}
