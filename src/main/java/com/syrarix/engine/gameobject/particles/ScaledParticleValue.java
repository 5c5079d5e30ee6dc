/*
 * Holds a random value range and a piecewise-linear scale curve read from a token array. load
 * fills them in a fixed order, the new*Value methods draw between min and max, and getScale
 * interpolates the curve.
 */
package com.syrarix.engine.gameobject.particles;

import com.syrarix.engine.adapters.StaticHolder;

public class ScaledParticleValue {
	
	public boolean active = true;

	private ParticleValue activePv = new ParticleValue();
	private ParticleValue lowMin = new ParticleValue();
	private ParticleValue lowMax = new ParticleValue();
	private ParticleValue hiMin = new ParticleValue();
	private ParticleValue hiMax = new ParticleValue();
	private ParticleValue relative = new ParticleValue();
	/**
	 * Default curve is one scaling of 1 and an empty timeline slot, so getScale returns 1 until
	 * load replaces both.
	 */
	public ParticleValue[] scalings = new ParticleValue[1];
	public ParticleValue[] timeline = new ParticleValue[1];

	public ScaledParticleValue() {
		scalings[0] = new ParticleValue();
		scalings[0].setValue(1f);
	}
	
	/**
	 * Reads from sector onward and returns the index after the last token used, so loads can be
	 * chained. An inactive flag stops early and leaves the other fields at their defaults; each
	 * array is preceded by its count token.
	 */
	public int load(String[] split, int sector, boolean hasActive) {
		if (hasActive) {
			activePv.load(split[sector++]);
			if (!activePv.isTrue()) {
				active = false;
				return sector;
			}
		} 
		lowMin.load(split[sector++]);
		lowMax.load(split[sector++]);
		hiMin.load(split[sector++]);
		hiMax.load(split[sector++]);
		relative.load(split[sector++]);
		
		ParticleValue countpv = new ParticleValue();
		int count =  (int)countpv.load(split[sector++]);
		scalings = new ParticleValue[count];
		for (int i=0; i<count; i++)  {
			scalings[i] = new ParticleValue();
			scalings[i].load(split[sector++]);
		}
		
		countpv = new ParticleValue();
		count =  (int)countpv.load(split[sector++]);
		timeline = new ParticleValue[count];
		for (int i=0; i<count; i++)  {
			timeline[i] = new ParticleValue();
			timeline[i].load(split[sector++]);
		}

		return sector;
	}
	
	public boolean isRelative() {
		return relative.getValue() > 0f;
	}

	public float getScale(float percent) {
		int index = -1;
		int length = timeline.length;
		// Starts at 1 so a match always has a previous point. Example: timeline 0,0.5,1 with
		// scalings 1,3,2 and percent 0.25 picks index 1, giving 1+(3-1)*(0.25/0.5)=2.
		for (int i=1; i<length; i++) {
			float v = timeline[i].getValue();
			if (v > percent) {
				index = i;
				break;
			}
		}
		// No later point, so the last scaling is used; scalings is indexed by the timeline's
		// length here.
		if (index == -1) return scalings[length-1].getValue();
		int lowerIndex = index-1;
		float lowValue = scalings[lowerIndex].getValue();
		float lowTime = timeline[lowerIndex].getValue();
		return lowValue + ((scalings[index].getValue()-lowValue)*((percent-lowTime)/(timeline[index].getValue() - lowTime)));
	}

	public float newLowValue() {
		return lowMin.getValue()+((lowMax.getValue()-lowMin.getValue())*(float)StaticHolder.Math.random());
	}
	

	public float newHighValue() {
		return hiMin.getValue()+((hiMax.getValue()-hiMin.getValue())*(float)StaticHolder.Math.random());
	}
}
