/*
 * Holds one line of intro text with its own start frame and duration, fading in and out over a
 * given number of frames.
 */
package com.syrarix.games.flowers;

import com.syrarix.engine.font.Font;
import com.syrarix.engine.util.EngineColor;

public class IntroText {
	private String text;
	private EngineColor color;
	private int startTime;
	private int time;
	
	public IntroText(int startTime, int time, EngineColor color, String text){
		this.text = text;
		this.color = color;
		this.startTime = startTime;
		this.time = time;
	}

	public void draw(int x, int y, Font font, float alpha) {
		font.drawText(x-font.getWidth(text)/2, y, text, 0, Font.BLACK, color, alpha);
	}

	public float getAlpha(int currentTime, int fadeTime) {
		float alpha = 1.0f;
		// Worked example: with startTime 100, time 200 and fadeTime 30, frame 115 gives 0.5 on the
		// fade-in, and frame 285 gives 0.5 on the fade-out, which starts after frame 270. Frames
		// before startTime would give negative alpha, but isWithinTime filters those out.
		if (currentTime-startTime < fadeTime){
			alpha = (currentTime-startTime)/(float)fadeTime;
		} else {
			if (currentTime-(startTime+time-fadeTime) <= fadeTime &&
					currentTime-(startTime+time-fadeTime) > 0){
				alpha = 1.0f-(currentTime-(startTime+time-fadeTime))/(float)fadeTime;
			}
		}
		return alpha;
	}

	public boolean isWithinTime(int currentTime) {
		// The visible window is half-open: [startTime, startTime + time).
		return currentTime >= startTime && currentTime < startTime+time;
	}

	public void drawUncentered(int x, int y, Font font, float alpha) {
		font.drawText(x, y, text, 0, Font.BLACK, color, alpha);
	}
}
