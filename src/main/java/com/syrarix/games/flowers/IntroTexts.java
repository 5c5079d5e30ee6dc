/*
 * Plays intro lines back to back on one shared frame counter. Each added line starts where the
 * previous one ended.
 */
package com.syrarix.games.flowers;

import com.syrarix.engine.font.Font;
import com.syrarix.engine.util.EngineColor;

public class IntroTexts {
	private IntroText[] texts;
	private int currentTime;
	private int index;
	/**
	 * Running start frame for the next add; it also ends up as the total duration.
	 */
	private int indexTime = 0;
	
	public IntroTexts(int size){
		texts = new IntroText[size];
	}

	public void reset(){
		// Only the clock is rewound; texts already added are kept.
		currentTime = 0;
	}
	
	public void add(int time, EngineColor color, String text){
		IntroText it = new IntroText(indexTime,time,color,text);
		// The array size is fixed in the constructor, so adding more lines than that size throws.
		texts[index++] = it; 
		indexTime += time;
	}

	public void update() {
		currentTime++;
	}

	public void draw(int x, int y, Font font) {
		for (int i=0;i<index;i++){
			if (texts[i].isWithinTime(currentTime)){
				// Each line fades over 30 frames.
				texts[i].draw(x, y, font, texts[i].getAlpha(currentTime,30));
			}
		}
	}
	
	public void drawUncentered(int x, int y, Font font) {
		for (int i=0;i<index;i++){
			if (texts[i].isWithinTime(currentTime)){
				texts[i].drawUncentered(x, y, font, texts[i].getAlpha(currentTime,30));
			}
		}
	}

	public int getTotalTime() {
		return indexTime;
	}
	
}
