/*
 * Draws a hiscore table, with a headline, one block per entry, and a set of child buttons below
 * it, and forwards update, input and reset to those buttons. Layout comes from a
 * WindowHiscoreConfig, and the buttons it builds with getButtons are attached through addButtons.
 * addButtons must run before update, draw, checkForInputAction or reset, because each of them
 * loops over the children array. Entries marked as selected flash with the configured color and a
 * thicker shadow.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.Flash;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.engine.util.HiscoreList;
import com.syrarix.engine.util.V2;

/**
 * Window component that displays a hiscore list and its buttons.
 */
public class WindowHiscoreList implements WindowComponent {
	private EngineColor color;

	/** The flashing color */	
	private Flash flashColor = new Flash(1, 0.5f, 0);
	
	/** The size of the shadow */	
	private int shadowSize = 1;
	
	/**
	 * Supplies the screen size, spacing, headline and flash color that both the constructor and
	 * draw read.
	 */
	private WindowHiscoreConfig config;

	/** The fonts */
	private Font headLineFont;
	private Font font;

	/** hiscore entries */
	private HiscoreEntry[] hiscoreList;

	private boolean visible;
	
	/** Container for score numbers*/	
	private CharacterIntArray score = new CharacterIntArray(10);
	
	/** Container for 30 character numbers plus color info */	
	private ColoredCharacterIntArray posAndTag = new ColoredCharacterIntArray(30);
	
	/** Container for 50 character numbers */	
	private CharacterIntArray stageAndDiff = new CharacterIntArray(50);
	
	/** The Y-spacing between two hiscores */
	private int ySpacing;
	
	/** X padding for text */
	private int x;
	
	/** Ypadding for hiscores */
	private int y;
	
	private int buttonYStart;
	
	private WindowComponent[] children;
	
	/**
	 * Standard constructor.
	 */
	public WindowHiscoreList(WindowHiscoreConfig config, Font headlineFont, HiscoreList hiscores, Font font) {
		this.config = config;
		this.font = font;
		this.headLineFont = headlineFont;
		this.hiscoreList = hiscores.getList();
	
		flashColor.set(config.flashColor);
		
		int numCharactersWidth = 30;
		// Centers a 30-character-wide text block: a 320-pixel screen with 8-pixel characters gives
		// x = (320 - 240) / 2 = 40.
		x = (config.screenSize.x - font.characterWidth * numCharactersWidth) / 2;

		// With a character height of 8 and the default spacing of 3, each entry takes 24 pixels.
		ySpacing = (int) (font.characterHeight * config.ySpacingInCharacters);
		// Places the buttons below the last entry: with 10 entries, 60 + 24 * 10 + 20 = 320.
		buttonYStart = config.buttonStartYinPixelsPadding + ySpacing * hiscores.size() + config.headlineY;
	
		score.setThousandSeparation(true);
	}
	
	
	/**
	 * Draw method
	 */
	public void draw(int x, int y, float alpha, EngineCallback engineCallback, GameObjectManager manager) {
		if (visible){
			headLineFont.drawAnchoredText(config.screenSize.x / 2, this.y + y + config.headlineY, config.headline, 1,
                                          Font.BLACK, Font.WHITE, alpha, 2);
	
			for (int i = 0; i < hiscoreList.length; i++) {
	
				// Any nonzero selectedProperty highlights the row; color and shadowSize are
				// overwritten on every iteration, so no row inherits another's style.
				if (hiscoreList[i].selectedProperty != 0){
					color = flashColor.getColor();
					shadowSize = 3;
				}else{
					color = Font.BLACK;
					shadowSize = 1;
				}

				posAndTag.reset();
				stageAndDiff.reset();
				score.reset();
				
				score.add(hiscoreList[i].score);

				// The first line shows the 1-based rank followed by the tag; the second line shows
				// the stage and difficulty separated by two spacing characters.
				posAndTag.add(i + 1, Font.LIGHT_BLUE);
				posAndTag.add(config.spaceCharacter, Font.WHITE);
				posAndTag.add(hiscoreList[i].tag, Font.WHITE);						

				stageAndDiff.add(hiscoreList[i].stage);
				stageAndDiff.addSeveral(2, config.spaceCharacter);
				stageAndDiff.add(hiscoreList[i].difficulty);
				
				font.drawText(6, this.y + config.generalYpos + y + ySpacing * i, posAndTag, shadowSize, color, alpha);

				font.drawText(18, this.y + config.generalYpos + y + font.characterHeight + ySpacing * i, stageAndDiff, shadowSize, color, Font.ORANGE, alpha);
				
				// The score is right-anchored 8 pixels from the screen edge, on the rank line when
				// sameRow is set and otherwise on the stage line.
				font.drawAnchoredText(config.screenSize.x - 8, this.y + config.generalYpos + y + (config.sameRow ? 0 : font.characterHeight) + ySpacing * i, score, shadowSize, color, Font.YELLOW, alpha, 1);
			}
	
			for (int i = 0; i < children.length; i++) {		
				int xx = x + this.x;
				int yy = y + this.y;
				
				// A centered child takes the screen middle on that axis instead of the passed
				// offset.
				if (children[i].isCenteredX()) xx = config.screenSize.x / 2;
				if (children[i].isCenteredY()) yy = config.screenSize.y / 2;
				
				children[i].draw(xx, yy, alpha, engineCallback, manager);
			}
		}
	}
	
	public void setPosition(int x, int y) {
	}

	public void setSize(int w, int h) {
	}

	public void setBackground(WindowBackground background) {
	}

	public void setVisible(boolean t) {
		visible = t;
	}

	public void setFocus(boolean t) {		
	}

	public void update() {
		flashColor.update();
		for (int i = 0; i < children.length; i++) {		
			children[i].update();
		}		
	}

	public V2 getPosition() {
		return null;
	}

	public V2 getSize() {
		return null;
	}

	public boolean isCenteredX() {
		return false;
	}

	public boolean isCenteredY() {
		return false;
	}

	public void setCenteredX(boolean s) {
	}

	public void setCenteredY(boolean s) {		
	}
	
    public boolean checkForInputAction(WindowInputHelper input, WindowInputHelper recentInput) {
    	if (!visible) return false;

	    // Every button sees the input, and their return values are ignored.
	    for (int i = 0; i < children.length; i++) {		
			children[i].checkForInputAction(input, recentInput);
		}
		
		return true;
	}
	
	public WindowComponent[] getChildren() {
		return children;
	}
	
	public void reset(EngineCallback engineCallback) {
	    for (int i = 0; i < children.length; i++) {		
			children[i].reset(engineCallback);
		}
	}

	public boolean isVisible() {
		return visible;
	}

	public void addButtons(WindowComponent[] buttons){
		// Stores the array itself, so these buttons become the ones drawn, updated and reset.
		children = buttons;
		
		for (int i = 0; i < buttons.length; ++i){
			// Stacks the buttons one character height apart starting at buttonYStart, each
			// centered horizontally by draw.
			buttons[i].setPosition(0, buttonYStart + font.characterHeight * i);
			buttons[i].setCenteredX(true);
		}
	}
}
