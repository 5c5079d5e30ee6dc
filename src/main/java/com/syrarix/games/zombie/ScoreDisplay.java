/*
 * A floating score label reused from a pool. init activates it for 60 update calls, and each
 * update moves it up half a unit and counts down. draw centers the score, followed by " xN" when
 * the multiplier exceeds 1, on its position and passes counter/60 as the last drawText argument.
 * That value falls from 1 toward 0 over the label's life.
 */
package com.syrarix.games.zombie;

import com.syrarix.engine.font.Font;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.V2;

public class ScoreDisplay {

	private V2 pos=new V2();
	private int score;
	private int multiplier;
	private int counter;
	public boolean active;
	
	
	
	
	public void init(V2 pos, int score, int multiplier) {
		this.active=true;
		this.pos.init(pos);
		
		this.score=score;
		this.multiplier=multiplier;
		
		counter = 60;
	}




	public void draw(Font font, CharacterIntArray cia) {

		cia.reset();
		cia.add(score);

		if (multiplier>1){
			cia.add(" x");
			cia.add(multiplier);
		}
		
		// Centers the text on pos.x; for example, "120 x4" is 6 characters, so with a character
		// width of 8 it starts 24 left of pos.x.
		int halfWidth=(cia.size()*font.characterWidth)/2;
		// A multiplier of exactly 16 switches the first colour to red.
		if (multiplier==16)
			font.drawText((int)pos.x-halfWidth, (int)pos.y, cia, 1, Font.RED, Font.WHITE,counter/60.0f);
		else
			font.drawText((int)pos.x-halfWidth, (int)pos.y, cia, 1, Font.BLACK, Font.WHITE,counter/60.0f);
		
		
	}




	public void update() {
		pos.y-=0.5f;
		counter--;
		// Reaches 0 after the 60th update; the manager only updates active labels, so the count
		// stops there.
		if (counter==0)
			active=false;
		
	}

}
