/*
 * Keeps a fixed pool of 16 ScoreDisplay labels that share one CharacterIntArray buffer. add fills
 * the first inactive label and drops the request when all 16 are active. draw and update only
 * touch active labels, and clear deactivates them all.
 */
package com.syrarix.games.zombie;

import com.syrarix.engine.font.Font;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.V2;

public class ScoreDisplayManager {
	ScoreDisplay[] displays=new ScoreDisplay[16];
	/**
	 * Shared by every label; each ScoreDisplay.draw resets it first, and labels draw one after
	 * another, so one buffer is enough.
	 */
	CharacterIntArray cia=new CharacterIntArray(10);
	public ScoreDisplayManager()
	{
		
		for (int i=0;i<displays.length;i++){
			displays[i]=new ScoreDisplay();
		}
			
	}
	
	
	public void add(V2 pos, int score, int multiplier)
	{
		// First fit: the lowest-indexed free label is taken. If none is free, the loop ends
		// without adding anything.
		for (int i=0;i<displays.length;i++){
			if (!displays[i].active){
				displays[i].init(pos,score,multiplier);
				break;
			}
		}
		
	}
	public void draw(Font font)
	{
		for (int i=0;i<displays.length;i++){
			if (displays[i].active){
				displays[i].draw(font,cia);
			}
		}
		
		
	}
	public void update()
	{
		for (int i=0;i<displays.length;i++){
			if (displays[i].active){
				displays[i].update();
			}
		}
		
	}
	public void clear()
	{
		for (int i=0;i<displays.length;i++){
			displays[i].active=false;
		}
		
	}
}
