/*
 * Lets the player rebind the shoot and bomb actions on a three-row menu and saves the choice. The
 * constructor sets the Player's fireButton and bombButton from saved strings. update moves the
 * cursor, records button presses into fire and bomb and passes each change straight to the Player.
 * draw shows each binding as a glyph string in fontSpecial. activate resets the cursor before the
 * screen is shown, and the caller watches update's return value to leave the screen.
 */
package com.syrarix.games.twintigershark;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.Flash;

public class ControlConfigScreen {
	public boolean active;
	
	private int fire = 4;
	private int bomb = 8;
	
	private Font font, font16h, fontSpecial;

	// maps an input button index to its glyph index in buttonTexts, -1 if not assignable
	private int [] buttonMap = new int [14];
	/**
	 * Indexed by buttonMap's values 0 to 5; for example button 9 maps to 3 and is drawn with
	 * buttonTexts[3].
	 */
	private String [] buttonTexts = new String[6];
	
	private Player player;
	
	int currentRow = 0;
	Flash selectColor = new Flash(1.0f, 0.0f, 1.0f);
	
	public ControlConfigScreen(Font font, Font font16h, Font fontSpecial, Player player) {
		this.font = font;
		this.font16h = font16h;		
		this.player = player;
		this.fontSpecial = fontSpecial;
		
		for(int i=0;i<14;i++) {
			buttonMap[i] = -1;
		}
		buttonMap[4] = 0;
		buttonMap[5] = 1;
		buttonMap[8] = 2;
		buttonMap[9] = 3;
		buttonMap[12] = 4;
		buttonMap[13] = 5;
		
		buttonTexts[0] = "01";
		buttonTexts[1] = "23";
		buttonTexts[2] = "45";
		buttonTexts[3] = "67";
		buttonTexts[4] = "lm";
		buttonTexts[5] = "jk";
				
		String fireButtonText = StaticHolder.Resources.loadString("tts_firebutton");
		String bombButtonText = StaticHolder.Resources.loadString("tts_bombbutton");
		
		// Only a parsed value above zero replaces the default, so a missing or zero saved setting
		// keeps fire at 4 (and bomb at 8 below); the Player is set in both branches.
		int savedFireButton = StaticHolder.Resources.parseIntFromString(fireButtonText);
		if (savedFireButton>0) {
			fire = savedFireButton;
			player.fireButton = savedFireButton;
		}
		else {
			player.fireButton = fire;
		}
		
		int savedBombButton = StaticHolder.Resources.parseIntFromString(bombButtonText);
		if (savedBombButton>0) {
			bomb = savedBombButton;
			player.bombButton = savedBombButton;
		}
		else {
			player.bombButton = bomb;
		}
	}
	
	public boolean update(WindowInputHelper input) {
		boolean exit = false;
				
		if (input.isPressedUnrepeated(WindowInputHelper.DOWN)) {
			currentRow++;
			if (currentRow > 2) {
				currentRow = 2;
			}
		}
		
		if (input.isPressedUnrepeated(WindowInputHelper.UP)) {
			currentRow--;
			
			if (currentRow<0) {
				currentRow = 0;
			}
		}
		
		// Confirming on the Back row saves both bindings and ends the screen; on that call no
		// rebinding and no flash update happen.
		if (input.isPressedUnrepeated(WindowInputHelper.FIRE_1) && currentRow==2) {
			exit=true;
			active = false;
			StaticHolder.Resources.saveString(""+fire,"tts_firebutton");
			StaticHolder.Resources.saveString(""+bomb,"tts_bombbutton");
		}
		else {
			int button = input.getFirstPressedUnrepeatButton();
			if (button>=0 && buttonMap[button]!=-1) {
				// A button already used by the other action is ignored, so fire and bomb never
				// share one: with bomb at 8, pressing 8 on row 0 leaves fire unchanged.
				if (currentRow==0 && bomb!=button) {
					fire=button;
					player.fireButton = fire;
				}
				
				if (currentRow==1 && fire!=button) {
					bomb=button;
					player.bombButton = bomb;
				}
			}
			
			selectColor.update();
		}

		return exit;
	}
	
	public void draw() {
		EngineColor selected = Font.BLACK;
		if (currentRow==0) {
			selected = selectColor.getColor();
		}
		font.drawText(70, 280, "Shoot: ", 3, selected,Font.WHITE);
		fontSpecial.drawText(110, 280, buttonTexts[buttonMap[fire]],0, Font.BLACK,Font.WHITE);
		
		selected = Font.BLACK;
		if (currentRow==1) {
			selected = selectColor.getColor();
		}
		font.drawText(70, 290, "Bomb: ", 3, selected,Font.WHITE);
		fontSpecial.drawText(110, 290, buttonTexts[buttonMap[bomb]],0, Font.BLACK,Font.WHITE);
		
		selected = Font.BLACK;
		if (currentRow==2) {
			selected = selectColor.getColor();
		}
		
		font.drawText(80, 300, "Back",3, selected,Font.WHITE);
	}
	
	public void activate() {
		currentRow = 0;
		active = true;
	}
}
