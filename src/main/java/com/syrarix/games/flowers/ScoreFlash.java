/*
 * Shows a score number that rises half a pixel and fades linearly each update until its timer
 * reaches 0.
 */
package com.syrarix.games.flowers;

import com.syrarix.engine.font.Font;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.V2;

public class ScoreFlash {

	private V2 pos = new V2();
	/**
	 * A value of 0 marks the flash as finished and free for ScoreFlashManager to reuse.
	 */
	public int time;
	private int initTime;
	private float alpha;
	private CharacterIntArray scoreCIA = new CharacterIntArray(5);
	
	public ScoreFlash(){
		
	}

	public void init(int time, int score, V2 pos) {
		this.time = time;
		initTime = time;
		this.pos.init(pos);
		alpha = 1.0f;
		scoreCIA.reset();
		scoreCIA.add(score);
	}

	public void update() {
		if (time > 0) {
			time--;
			pos.y -= 0.5f;
			alpha = (float)time/initTime;
		}
	}

	public void draw(Font font) {
		if (time > 0) {
			// The text is centred on pos.x using 6 pixels per character.
			font.drawText((int)pos.x-scoreCIA.size()*6/2, (int)pos.y, scoreCIA, 1, alpha);
		}
	}
}
