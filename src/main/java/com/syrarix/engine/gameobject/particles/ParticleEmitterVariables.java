/*
 * Running state of one effect copy for a ParticleEmitter: the particle pool and its flags, the
 * timers, and the per-run values drawn by restart.
 */
package com.syrarix.engine.gameobject.particles;

/**
 * The running state of one ParticleEmitter in one ParticleEffect. Times are in milliseconds.
 */
public class ParticleEmitterVariables {
	public Particle[] particles;
	public boolean[] active;
	public int activeCount;
	/**
	 * Fraction of a millisecond carried to the next update.
	 */
	public float accumulator;
	public boolean firstUpdate;
	public float delay, delayTimer;
	public float duration, durationTimer;
	public int emission, emissionDiff;
	public float emissionDelta;
	public int life, lifeDiff;
	public int lifeOffset, lifeOffsetDiff;
	public float spawnWidth, spawnWidthDiff, spawnHeight, spawnHeightDiff;
}
