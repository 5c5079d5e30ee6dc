/*
 * Runs one emitter of a particle effect. read parses its settings from the effect file's lines,
 * init allocates a fixed pool of maxCount particles in a ParticleEmitterVariables, and start or
 * reset begins a run. update then advances the run in whole milliseconds, spawning particles at
 * the emission rate and ageing them, and draw renders the live ones. Each particle's values are
 * drawn when it is activated and blended towards a second value along the curves of the
 * ScaledParticleValues.
 */
package com.syrarix.engine.gameobject.particles;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.StaticHolder;

/**
 * The definition of one emitter of a particle effect file, shared by every copy of the effect.
 * All running state lives in ParticleEmitterVariables. Values are in the editor's units (y up,
 * angles in degrees counterclockwise); Particle flips y.
 */
public class ParticleEmitter {
	private static final int POINT = 0;
	private static final int LINE = 1;
	private static final int SQUARE = 2;
	private static final int ELLIPSE = 3;

	/**
	 * Sprite for every particle; its width also turns scale values into factors, so setImage must
	 * be called before the first particle is activated.
	 */
	private Image2D image;

	// Ranged values: {active (1/0), lowMin, lowMax}
	private float[] delay = new float[3];
	private float[] duration = new float[3];
	private float[] xOffset = new float[3];
	private float[] yOffset = new float[3];
	/**
	 * Pool size, and the floor the emitter tops up to while emitting; both are read as floats and
	 * truncated.
	 */
	private int minCount, maxCount;
	private int spawnShape;
	private ScaledParticleValue emission = new ScaledParticleValue();
	private ScaledParticleValue life = new ScaledParticleValue();
	private ScaledParticleValue lifeOffset = new ScaledParticleValue();
	private ScaledParticleValue spawnWidth = new ScaledParticleValue();
	private ScaledParticleValue spawnHeight = new ScaledParticleValue();
	private ScaledParticleValue scale = new ScaledParticleValue();
	private ScaledParticleValue velocity = new ScaledParticleValue();
	private ScaledParticleValue angle = new ScaledParticleValue();
	private ScaledParticleValue rotation = new ScaledParticleValue();
	private ScaledParticleValue wind = new ScaledParticleValue();
	private ScaledParticleValue gravity = new ScaledParticleValue();
	private GradientColorParticleValue tint = new GradientColorParticleValue();
	private ScaledParticleValue transparency = new ScaledParticleValue();
	/**
	 * continuous restarts after each duration instead of finishing; aligned adds the movement
	 * angle to the rotation; additive is copied into every particle by init.
	 */
	private boolean continuous, aligned, additive;

	/**
	 * Reads one emitter block starting at its name line (section order of the particle editor:
	 * Delay, Duration, Count, Emission, Life, Life Offset, X Offset, Y Offset, Spawn Shape, Spawn
	 * Width, Spawn Height, Scale, Velocity, Angle, Rotation, Wind, Gravity, Tint, Transparency,
	 * Options). Returns the index of the "- Image Path -" line.
	 */
	public int read(String[] lines, int start) {
		ParticleValue pv = new ParticleValue();
		// Skips the name line and the Delay header.
		int i = start + 2;
		// The +1 after each range skips the next section header; delay has an active flag,
		// duration always applies.
		i = readRanged(lines, i, true, delay) + 1;
		i = readRanged(lines, i, false, duration) + 1;
		minCount = (int) pv.load(lines[i++]);
		maxCount = (int) pv.load(lines[i++]);
		// Passing i+1 skips the header line in front of each section.
		i = emission.load(lines, i + 1, false);
		i = life.load(lines, i + 1, false);
		i = lifeOffset.load(lines, i + 1, true);
		i = readRanged(lines, i + 1, true, xOffset);
		i = readRanged(lines, i + 1, true, yOffset);
		i++;
		// The shape is matched by substring, so anything without line, square or ellipse, such as
		// point, stays POINT.
		String shape = lines[i++];
		spawnShape = POINT;
		if (StaticHolder.StringFunctions.contains(shape, "line"))
			spawnShape = LINE;
		if (StaticHolder.StringFunctions.contains(shape, "square"))
			spawnShape = SQUARE;
		if (StaticHolder.StringFunctions.contains(shape, "ellipse")) {
			spawnShape = ELLIPSE;
			// edges and side are not used: particles spawn anywhere inside the ellipse.
			i += 2;
		}
		i = spawnWidth.load(lines, i + 1, false);
		i = spawnHeight.load(lines, i + 1, false);
		i = scale.load(lines, i + 1, false);
		i = velocity.load(lines, i + 1, true);
		i = angle.load(lines, i + 1, true);
		i = rotation.load(lines, i + 1, true);
		i = wind.load(lines, i + 1, true);
		i = gravity.load(lines, i + 1, true);
		i = tint.load(lines, i + 1);
		i = transparency.load(lines, i + 1, false);
		// Options: attached, continuous, aligned, additive, behind
		i += 2;
		// The i += 2 above stepped over the Options header and the attached line.
		continuous = pv.load(lines[i++]) > 0;
		aligned = pv.load(lines[i++]) > 0;
		additive = pv.load(lines[i++]) > 0;
		// Steps over the behind line, so the returned index is the Image Path line.
		return i + 1;
	}

	/**
	 * Fills range as {active, min, max} and returns the index after the last line read. Without an
	 * active flag range[0] becomes 1; an inactive range keeps its earlier min and max, so callers
	 * check range[0] before newLowValue.
	 */
	private int readRanged(String[] lines, int i, boolean hasActive, float[] range) {
		ParticleValue pv = new ParticleValue();
		range[0] = 1;
		if (hasActive) {
			range[0] = pv.load(lines[i++]);
			if (range[0] == 0)
				return i;
		}
		range[1] = pv.load(lines[i++]);
		range[2] = pv.load(lines[i++]);
		return i;
	}

	/**
	 * Uniform pick between min and max: min 100, max 300 and a random 0.25 give 150.
	 */
	private float newLowValue(float[] range) {
		return range[1] + (range[2] - range[1]) * (float) StaticHolder.Math.random();
	}

	/** The name is not needed: setImage gives the image. */
	public void setImageName(String imageName) {
	}

	public void setImage(Image2D image) {
		this.image = image;
	}

	/**
	 * Must run before start, reset, update or draw, which all use these arrays; the maxCount
	 * particles are allocated once and reused, so no more than maxCount are ever alive.
	 */
	public void init(ParticleEmitterVariables v) {
		v.particles = new Particle[maxCount];
		v.active = new boolean[maxCount];
		for (int i=0; i<maxCount; i++) {
			v.particles[i] = new Particle();
			v.particles[i].tint = new float[3];
			v.particles[i].additive = additive;
		}
	}

	/**
	 * firstUpdate makes the first update after the delay emit one particle at once, without
	 * waiting for the emission interval.
	 */
	public void start(ParticleEmitterVariables v) {
		v.firstUpdate = true;
		restart(v);
	}

	/**
	 * Setting durationTimer to the old duration makes the subtraction in restart leave it at 0, so
	 * the run begins afresh with no live particles and no emission carry.
	 */
	public void reset(ParticleEmitterVariables v) {
		v.emissionDelta = 0;
		v.durationTimer = v.duration;
		for (int i=0; i<v.active.length; i++)
			v.active[i] = false;
		v.activeCount = 0;
		start(v);
	}

	/**
	 * Draws a new delay, duration and per-run ranges. Subtracting the old duration keeps the
	 * overshoot: a 1000 ms run that ended at durationTimer 1016 restarts at 16.
	 */
	private void restart(ParticleEmitterVariables v) {
		v.delay = delay[0] > 0 ? newLowValue(delay) : 0;
		v.delayTimer = 0;
		v.durationTimer -= v.duration;
		v.duration = newLowValue(duration);
		// A non-relative value stores high minus low as its diff; a relative one keeps high, which
		// is added on top of low. The int casts truncate.
		v.emission = (int) emission.newLowValue();
		v.emissionDiff = (int) emission.newHighValue();
		if (!emission.isRelative()) v.emissionDiff -= v.emission;
		v.life = (int) life.newLowValue();
		v.lifeDiff = (int) life.newHighValue();
		if (!life.isRelative()) v.lifeDiff -= v.life;
		v.lifeOffset = lifeOffset.active ? (int) lifeOffset.newLowValue() : 0;
		v.lifeOffsetDiff = lifeOffset.active ? (int) lifeOffset.newHighValue() : 0;
		if (!lifeOffset.isRelative()) v.lifeOffsetDiff -= v.lifeOffset;
		v.spawnWidth = spawnWidth.newLowValue();
		v.spawnWidthDiff = spawnWidth.newHighValue();
		if (!spawnWidth.isRelative()) v.spawnWidthDiff -= v.spawnWidth;
		v.spawnHeight = spawnHeight.newLowValue();
		v.spawnHeightDiff = spawnHeight.newHighValue();
		if (!spawnHeight.isRelative()) v.spawnHeightDiff -= v.spawnHeight;
	}

	/**
	 * Advances by delta seconds. Returns false once a non-continuous emitter has run its duration
	 * and all its particles have died.
	 */
	public boolean update(float delta, ParticleEmitterVariables v) {
		// Each call adds at most 250 ms to the leftover fraction, and only whole milliseconds are
		// spent: 16.7 ms gives deltaMillis 16 and carries 0.7.
		v.accumulator += Math.min(delta * 1000, 250);
		// Under 1 ms nothing advances and the emitter still reports itself alive.
		if (v.accumulator < 1)
			return true;
		int deltaMillis = (int) v.accumulator;
		v.accumulator -= deltaMillis;

		// During the delay nothing is emitted, but live particles are still aged below.
		if (v.delayTimer < v.delay) {
			v.delayTimer += deltaMillis;
		} else {
			boolean done = false;
			if (v.firstUpdate) {
				v.firstUpdate = false;
				addParticles(v, 1);
			}
			// Once durationTimer reaches duration, a non-continuous emitter stops emitting and a
			// continuous one restarts.
			if (v.durationTimer < v.duration)
				v.durationTimer += deltaMillis;
			else if (!continuous)
				done = true;
			else
				restart(v);

			if (!done) {
				v.emissionDelta += deltaMillis;
				// This is the rate in particles per second at this point of the run, turned into
				// milliseconds per particle: 50 per second gives 20 ms, so an emissionDelta of 45
				// emits 2 and keeps 5.
				float emissionTime = v.emission + v.emissionDiff * emission.getScale(v.durationTimer / v.duration);
				if (emissionTime > 0) {
					emissionTime = 1000 / emissionTime;
					if (v.emissionDelta >= emissionTime) {
						int emitCount = (int) (v.emissionDelta / emissionTime);
						v.emissionDelta -= emitCount * emissionTime;
						v.emissionDelta %= emissionTime;
						addParticles(v, emitCount);
					}
				}
				// Tops the live count up to minCount whatever the rate.
				if (v.activeCount < minCount)
					addParticles(v, minCount - v.activeCount);
			}
		}

		// Motion uses delta in seconds and life uses deltaMillis; a particle whose life runs out
		// frees its slot.
		for (int i=0; i<v.active.length; i++) {
			if (v.active[i] && !updateParticle(v.particles[i], delta, deltaMillis)) {
				v.active[i] = false;
				v.activeCount--;
			}
		}
		// False only when a non-continuous emitter is past its delay and duration and has no live
		// particle.
		return continuous || v.delayTimer < v.delay || v.durationTimer < v.duration || v.activeCount > 0;
	}

	/**
	 * Clamps count to the free slots and fills the lowest-numbered inactive slots first; a full
	 * pool adds nothing.
	 */
	private void addParticles(ParticleEmitterVariables v, int count) {
		count = Math.min(count, maxCount - v.activeCount);
		for (int i=0; i<v.active.length && count > 0; i++) {
			if (!v.active[i]) {
				activateParticle(v, v.particles[i]);
				v.active[i] = true;
				v.activeCount++;
				count--;
			}
		}
	}

	private void activateParticle(ParticleEmitterVariables v, Particle p) {
		// Share of the run's duration used so far; life, spawn size and life offset follow their
		// curves over the emitter's run, while the other values follow them over the particle's
		// own life.
		float percent = v.durationTimer / v.duration;
		p.currentLife = p.life = v.life + (int) (v.lifeDiff * life.getScale(percent));

		if (velocity.active) {
			p.velocity = velocity.newHighValue();
			p.velocityDiff = velocity.newHighValue();
			if (!velocity.isRelative()) p.velocityDiff -= p.velocity;
		}
		p.angle = angle.newHighValue();
		p.angleDiff = angle.newHighValue();
		if (!angle.isRelative()) p.angleDiff -= p.angle;

		float spriteWidth = image.getWidth();
		// Scale values are in pixels and become a factor of the sprite width: 32 on a 64-pixel
		// image gives 0.5.
		p.scale = scale.newHighValue() / spriteWidth;
		p.scaleDiff = scale.newHighValue() / spriteWidth;
		if (!scale.isRelative()) p.scaleDiff -= p.scale;
		p.setScale(p.scale + p.scaleDiff * scale.getScale(0));

		// Particles are reused, so rotation is zeroed when inactive; velocity, wind and gravity
		// keep stale values, which updateParticle ignores while those values are inactive.
		p.rotation = 0;
		p.rotationDiff = 0;
		if (rotation.active) {
			p.rotation = rotation.newHighValue();
			p.rotationDiff = rotation.newHighValue();
			if (!rotation.isRelative()) p.rotationDiff -= p.rotation;
		}
		if (wind.active) {
			p.wind = wind.newHighValue();
			p.windDiff = wind.newHighValue();
			if (!wind.isRelative()) p.windDiff -= p.wind;
		}
		if (gravity.active) {
			p.gravity = gravity.newHighValue();
			p.gravityDiff = gravity.newHighValue();
			if (!gravity.isRelative()) p.gravityDiff -= p.gravity;
		}
		float[] color = tint.getColor(0);
		p.tint[0] = color[0];
		p.tint[1] = color[1];
		p.tint[2] = color[2];
		// Transparency always blends from low to high, with no relative mode.
		p.transparency = transparency.newLowValue();
		p.transparencyDiff = transparency.newHighValue() - p.transparency;

		// Spawn point relative to the effect position.
		float x = 0;
		float y = 0;
		if (xOffset[0] > 0) x += newLowValue(xOffset);
		if (yOffset[0] > 0) y += newLowValue(yOffset);
		float width = v.spawnWidth + v.spawnWidthDiff * spawnWidth.getScale(percent);
		float height = v.spawnHeight + v.spawnHeightDiff * spawnHeight.getScale(percent);
		// The square is centred on the spawn point, the line runs from it along width and height,
		// and the ellipse is filled inside; the square root of the random radius spreads points
		// evenly over the area.
		if (spawnShape == SQUARE) {
			x += width * (float) StaticHolder.Math.random() - width / 2;
			y += height * (float) StaticHolder.Math.random() - height / 2;
		} else if (spawnShape == LINE) {
			float t = (float) StaticHolder.Math.random();
			x += width * t;
			y += height * t;
		} else if (spawnShape == ELLIPSE) {
			float a = 360 * (float) StaticHolder.Math.random();
			float r = (float) Math.sqrt(StaticHolder.Math.random());
			x += StaticHolder.Math.cos(a) * r * width / 2;
			y += StaticHolder.Math.sin(a) * r * height / 2;
		}
		// The editor's y points up, so the offset is negated.
		p.setBounds(x, -y, 0, 0);

		int offsetTime = (int) (v.lifeOffset + v.lifeOffsetDiff * lifeOffset.getScale(percent));
		if (offsetTime > 0) {
			// The offset is clamped to one millisecond short of the life, so the pre-ageing update
			// cannot end the particle: life 500 with offset 600 leaves currentLife 1.
			if (offsetTime >= p.currentLife) offsetTime = p.currentLife - 1;
			updateParticle(p, offsetTime / 1000f, offsetTime);
		}
	}

	/**
	 * Returns false, leaving the particle untouched, when this step uses up its life. percent is
	 * the share of life used: life 1000 with 250 left gives 0.75.
	 */
	private boolean updateParticle(Particle p, float delta, int deltaMillis) {
		int lifeLeft = p.currentLife - deltaMillis;
		if (lifeLeft <= 0)
			return false;
		p.currentLife = lifeLeft;
		float percent = 1 - lifeLeft / (float) p.life;

		p.setScale(p.scale + p.scaleDiff * scale.getScale(percent));
		float particleAngle = p.angle + p.angleDiff * angle.getScale(percent);
		// Wind and gravity act only inside this branch, so with velocity inactive the particle
		// does not move.
		if (velocity.active) {
			float speed = (p.velocity + p.velocityDiff * velocity.getScale(percent)) * delta;
			float velocityX = speed * StaticHolder.Math.cos(particleAngle);
			float velocityY = speed * StaticHolder.Math.sin(particleAngle);
			if (wind.active)
				velocityX += (p.wind + p.windDiff * wind.getScale(percent)) * delta;
			if (gravity.active)
				velocityY += (p.gravity + p.gravityDiff * gravity.getScale(percent)) * delta;
			p.translate(velocityX, velocityY);
		}
		if (rotation.active || aligned) {
			float particleRotation = p.rotation + p.rotationDiff * rotation.getScale(percent);
			if (aligned)
				particleRotation += particleAngle;
			// Counterclockwise in the editor, y down here.
			p.setRotation(-particleRotation);
		}

		// A one-key tint keeps the colour stored at activation instead of sampling the gradient on
		// each step.
		float[] color = tint.timeline.length > 1 ? tint.getColor(percent) : p.tint;
		p.setColor(color[0], color[1], color[2], p.transparency + p.transparencyDiff * transparency.getScale(percent));
		return true;
	}

	/**
	 * Draws each live particle with the emitter's image at the given effect position and layer.
	 */
	public void draw(ParticleEmitterVariables v, float posX, float posY, float layer) {
		for (int i=0; i<v.active.length; i++)
			if (v.active[i])
				v.particles[i].draw(image, posX, posY, layer);
	}
}
