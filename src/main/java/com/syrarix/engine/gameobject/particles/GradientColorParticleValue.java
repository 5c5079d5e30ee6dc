/*
 * Reads a colour gradient from consecutive text entries and samples it by progress. load fills the
 * colour values and the timeline stops, with three colour values per stop. getColor finds the two
 * stops that bracket progress and blends linearly between their colours.
 */
package com.syrarix.engine.gameobject.particles;

public class GradientColorParticleValue{
	
	public ParticleValue [] colors;
	public ParticleValue [] timeline;
	private float [] rgb = new float[4];
	
	/**
	 * Reads from offset a colour count, that many values, then a timeline count and that many
	 * values; returns the index just past the last entry read, so the caller can continue parsing
	 * there.
	 */
	public int load(String [] data, int offset) {
		ParticleValue colorCount = new ParticleValue();
		int j = offset;
		int numColors = (int)colorCount.load(data[j++]);
		
		colors = new ParticleValue[numColors];
		for (int i=0; i<numColors; i++) {
			colors[i] = new ParticleValue();
			colors[i].load(data[j++]);
		}
				
		ParticleValue timelineCount = new ParticleValue();
		int numTimeline = (int)timelineCount.load(data[j++]);
		
		timeline = new ParticleValue[numTimeline];
		for (int i=0; i<numTimeline; i++) {
			timeline[i] = new ParticleValue();
			timeline[i].load(data[j++]);
		}
		
		return j;
	}
	
	public float [] getColor(float progress) {
		float r1,g1,b1,t1;
		
		/// get start and end indices
		int start = 0, end = -1;
		// Scans for the first stop above progress; start ends as the stop before it, or as the
		// last stop if none is above.
		for (int i=1, n=timeline.length; i<n; i++) {
			if (timeline[i].getValue() > progress) {
				end = i;
				break;
			}
			start = i;
		}
		
		t1 = timeline[start].getValue();
		// Stop k owns colors[3k..3k+2], so stop 2 starts at colors[6].
		start = start*3;
		
		r1 = colors[start++].getValue();
		g1 = colors[start++].getValue();
		b1 = colors[start++].getValue();
		
		if (end != -1) {
			// With stops at 0 and 0.5 and progress 0.25, diff is 0.5, giving the colour halfway
			// between the two stops.
			float diff = (progress-t1)/(timeline[end].getValue()-t1);
			end *= 3;
			
			rgb[0] = colors[end++].getValue()-r1;
			rgb[1] = colors[end++].getValue()-g1;
			rgb[2] = colors[end++].getValue()-b1;
			
			rgb[0] = rgb[0]*diff + r1;
			rgb[1] = rgb[1]*diff + g1;
			rgb[2] = rgb[2]*diff + b1;
			
			return rgb;
		}
		
		// Progress at or past the last stop, or a single-stop timeline, holds that stop's colour;
		// the same array is returned on every call, so copy it before calling again.
		rgb[0] = r1;
		rgb[1] = g1;
		rgb[2] = b1;
		
		return rgb;
	}
	
}
