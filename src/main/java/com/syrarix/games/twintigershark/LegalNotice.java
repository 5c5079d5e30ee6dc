/*
 * Draws a start-button notice over a stretched white image until the player has pressed start,
 * after which draw does nothing. The PRESS START line pulses through the blue Flash, which only
 * advances while the notice is shown.
 */
package com.syrarix.games.twintigershark;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.util.Flash;

public class LegalNotice {
	
	String row0 = "Notice";
	String row1 = "In order to play";
	String row2 = "this game";
	String row3 = "you need to press the";
	String row4 = "start button on your";
	String row5 = "controller. Failing to";
	String row6 = "do so may result in";
	String row7 = "not being able to play";
	String row8 = "the game at all.";
	String row9 = "The start button is";
	String rowA = "located to the left of";
	String rowB = "the blue X button.";
	String pressStartText = "PRESS START BUTTON";

	Flash blueFlash = new Flash(0, 0.5f, 1.0f);
	
	public void draw(Font font, Font font16h, boolean hasPressedStart, Image2D whiteImage) {	
		
		if (hasPressedStart==false) {
			blueFlash.update();
			
			float scaleX=192/whiteImage.getWidth();
			float scaleY=352/whiteImage.getHeight();
			whiteImage.draw(96.0f, 176, 0.0f,0,0,1,1,0.8f,scaleX,scaleY, 5.0f,0,0,0,false);
			
			int yplus=10;
			int x = 16;
			int y = 32;
			// The title gets one extra 10-pixel gap: row0 is drawn at 32 and y becomes 42, so row1
			// lands at 52 and each later row 10 further down, with rowB at 152.
			font.drawText(x,y,row0,0,Font.BLACK, Font.WHITE);y+=yplus;
			font.drawText(x,y+=10,row1,0,Font.BLACK, Font.WHITE);
			font.drawText(x,y+=10,row2,0,Font.BLACK, Font.RED);
			font.drawText(x,y+=10,row3,0,Font.BLACK, Font.WHITE);
			font.drawText(x,y+=10,row4,0,Font.BLACK, Font.WHITE);
			font.drawText(x,y+=10,row5,0,Font.BLACK, Font.WHITE);
			font.drawText(x,y+=10,row6,0,Font.BLACK, Font.WHITE);
			font.drawText(x,y+=10,row7,0,Font.BLACK, Font.WHITE);
			font.drawText(x,y+=10,row8,0,Font.BLACK, Font.WHITE);
			font.drawText(x,y+=10,row9,0,Font.BLACK, Font.WHITE);
			font.drawText(x,y+=10,rowA,0,Font.BLACK, Font.WHITE);
			font.drawText(x,y+=10,rowB,0,Font.BLACK, Font.WHITE);
			// Centers the 18-character line on x 96 at 6 pixels per character: 96 minus 54 gives
			// 42.
			font16h.drawText(96-(pressStartText.length()*6)/2, 190, pressStartText, 5, blueFlash.getColor(), Font.WHITE);
		}
	}

}
