/*
 * Shows an on-screen character grid that the player steers with the direction buttons to type a
 * fixed-length name, then reports completion to a WindowActionListener. The grid has 10 columns by
 * 9 rows of character cells plus one extra row holding an erase cell and a done cell.
 * checkForInputAction moves the cursor through move and applies FIRE_1 through setTagCharacter,
 * which writes, erases or flags the tag as finished. On the done cell the component hides itself
 * and fires the done action, after which getTagText returns the entered codes. update drives the
 * flashing highlight that draw uses for the cursor cell and the current tag slot.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.Flash;
import com.syrarix.engine.util.V2;

public class WindowEnterTag implements WindowComponent{
	private static final int CHARACTERS_IN_TAG = 8;
	private static final int EXTRA_CHARACTERS = 2;
	private static final int MAX_CHARACTERS = 90;
	/**
	 * Character code drawn in the first grid cell; every cell's code is START plus its row-major
	 * index, which is also how setTagCharacter turns the cursor into a character.
	 */
	private static final int START = 33;
	private static final int X = 0;
	private static final int Y = 1;
	
	private boolean visible;
	/**
	 * Holds character codes, not chars; every slot starts at 95, the value setTagCharacter treats
	 * as an empty slot.
	 */
	private int[] tag = new int[CHARACTERS_IN_TAG];
	/**
	 * Slot the next picked character goes into; setTagCharacter keeps it within
	 * 0..CHARACTERS_IN_TAG-1.
	 */
	private int tagIndex;
	
	private Image2D marker;
	private int cursorX, cursorY;
	
	private int charactersPerRow;
	private int charactersPerColumn;

	private Font font;
	private Font fontBig;
	
	private WindowActionListener windowActionListener;
	private String doneActionParamter;
	private int screenWidth;
	private int screenHeight;
	
	private int cellWidth;
	private int cellHeight;
	
	private int realX;
	private int realY;
	
	private int enterTagY;
	private int tagY;
	
	private Flash flashColor;
	
	/**
	 * Set by setTagCharacter and consumed later in the same checkForInputAction call, so the done
	 * action fires at most once per press.
	 */
	private boolean quitAndSave;
	
	/**
	 * Standard constructor
	 * @param marker The marker image with 1x1 frames
	 * @param windowActionListener The listener that should unserstand stuff from this component
	 * @param screenWidth The width of the entire window
	 * @param screenHeight Height of the entire window
	 * @param doneActionParamter Whatever keyword comes from this component save an exit
	 * @param font The normal font
	 * @param fontBig The headline font
	 */
	public WindowEnterTag(Image2D marker, WindowActionListener windowActionListener, int screenWidth, int screenHeight, String doneActionParamter, Font font, Font fontBig){
		this.marker = marker;
		this.windowActionListener = windowActionListener;
		this.screenHeight = screenHeight;
		this.screenWidth = screenWidth;
		this.doneActionParamter = doneActionParamter;
		this.font = font;
		this.fontBig = fontBig;
		
		charactersPerRow = 10;
		charactersPerColumn = 9;
		
		flashColor = new Flash(1,0,0);
		
		// Both cell sides derive from the character width: with a width of 8, each cell is 16 by
		// 24 pixels.
		cellWidth = font.characterWidth * 2;
		cellHeight = font.characterWidth * 3;
		
		// Centers the 10x9 grid: for a 320-pixel-wide screen and 16-pixel cells, realX = 160 -
		// 160/2 = 80.
		realX = screenWidth / 2 - cellWidth * charactersPerRow / 2;
		realY = screenHeight / 2 - cellHeight * charactersPerColumn / 2;

		enterTagY = realY - cellHeight * 2;
		// Row charactersPerColumn below the grid holds the erase and done cells, so the name is
		// drawn one cell below that extra row.
		tagY = realY + cellHeight * charactersPerColumn + cellHeight;

		for (int i = 0; i < CHARACTERS_IN_TAG; ++i)
			tag[i] = 95;
		
		// Starts with the cursor on the top-left cell and the first tag slot active.
		reset(null);
	}

	@Override
	public void draw(int x, int y, float alpha, EngineCallback engineCallback, GameObjectManager manager) {
		if (visible){
			fontBig.drawAnchoredText(screenWidth / 2, enterTagY, "Enter Name", 2, Font.BLACK, Font.WHITE, 1f, 2);
			
			// The characters
			for (int i = 0; i < charactersPerColumn; ++i){
				for (int j = 0; j < charactersPerRow; ++j){
					// Row-major code, e.g. column 3 of row 2 gives 3 + 33 + 20 = 56; since the
					// grid has exactly MAX_CHARACTERS cells, the check below keeps every cell
					// drawn.
					int currentCharacter = j + START + charactersPerRow * i;
					
					if (currentCharacter < START + MAX_CHARACTERS){
						if (cursorX == j && cursorY == i){
							font.drawCharacter(cellWidth * j + realX, cellHeight * i + realY, currentCharacter, 3, flashColor.getColor(), Font.WHITE, 1f);
						}else{
							font.drawCharacter(cellWidth * j + realX, cellHeight * i + realY, currentCharacter, 1, Font.BLACK, Font.LIGHT_GRAY, 1f);
						}
					}
				}
			}

			// The marker
			int mx = cursorX * cellWidth + realX + font.characterWidth / 2;
			int my = cursorY * cellHeight + realY + font.characterHeight / 2;

			marker.draw(mx, my, 0, 0, 0, 1, 1, 1f, 1f, 1f, 4f, 1f, 1f, 1f, false);			
			
			// The special characters
			int backX = 0;
			int backY = charactersPerColumn;
			drawSpecialCharacter(realX, realY, backX, backY, 114);
			
			int endX = 1;
			int endY = charactersPerColumn;
			drawSpecialCharacter(realX, realY, endX, endY, 115);

			// The name
			for (int i = 0; i < CHARACTERS_IN_TAG; ++i){
				if (i == tagIndex){
					// Centers the eight name slots around the screen middle and flashes the slot
					// that the next pick will fill.
					fontBig.drawCharacter(fontBig.characterWidth * i + screenWidth / 2 - fontBig.characterWidth * CHARACTERS_IN_TAG / 2, tagY, tag[i], 2, flashColor.getColor(), Font.WHITE, 1f);
				}else{
					fontBig.drawCharacter(fontBig.characterWidth * i + screenWidth / 2 - fontBig.characterWidth * CHARACTERS_IN_TAG / 2, tagY, tag[i], 2, Font.BLACK, Font.WHITE, 1f);
				}
			}
		}
	}

	private void drawSpecialCharacter(int sx, int sy, int x, int y, int character){
		if (cursorX == x && cursorY == y){
			font.drawCharacter(cellWidth * x + sx, cellHeight * y + sy, character + START, 3, flashColor.getColor(), Font.WHITE, 1f);
		}else{
			font.drawCharacter(cellWidth * x + sx, cellHeight * y + sy, character + START, 1, Font.BLACK, Font.LIGHT_GRAY, 1f);
		}
	}

	@Override
	public void setPosition(int x, int y) {
	}

	@Override
	public void setSize(int w, int h) {
	}

	@Override
	public void setBackground(WindowBackground background) {
	}

	@Override
	public void setVisible(boolean t) {
		this.visible = t;
	}

	@Override
	public void setFocus(boolean t) {		
	}

	@Override
	public void update() {
		flashColor.update();
	}

	@Override
	public V2 getPosition() {
		return null;
	}

	@Override
	public V2 getSize() {
		return null;
	}

	@Override
	public boolean isCenteredX() {	
		return false;
	}

	@Override
	public boolean isCenteredY() {	
		return false;
	}

	@Override
	public void setCenteredX(boolean s) {	
	}

	@Override
	public void setCenteredY(boolean s) {
	}

	@Override
	public boolean checkForInputAction(WindowInputHelper input, WindowInputHelper recentInput) {
		// A hidden component takes no input; a visible one always reports the input as handled.
		if (!visible) return false;

		// The direction buttons move the cursor, and FIRE_1 picks the cell under it.
		if (input.isPressedUnrepeated(WindowInputHelper.RIGHT)) {
			move(X, 1);
		}
		
		if (input.isPressedUnrepeated(WindowInputHelper.LEFT)) {
			move(X, -1);
		}
		
		if (input.isPressedUnrepeated(WindowInputHelper.UP)) {
			move(Y, -1);
		}
		
		if (input.isPressedUnrepeated(WindowInputHelper.DOWN)) {
			move(Y, 1);
		}
		
		if (input.isPressedUnrepeated(WindowInputHelper.FIRE_1)) {
			setTagCharacter();
		}
		
		// Hiding before firing keeps later calls from reacting to input once the listener has
		// taken over.
		if (quitAndSave){
			visible = false;
			quitAndSave = false;
			windowActionListener.actionFired("action", doneActionParamter, 0);
		}
		
		return true;
	}

	private void setTagCharacter(){
		// Same row-major index as draw: the erase cell (column 0, row 9) gives index 90 and the
		// done cell (column 1, row 9) gives 91.
		int newCharacter = cursorX + START + cursorY * charactersPerRow;
			
		if (newCharacter - START == MAX_CHARACTERS + EXTRA_CHARACTERS - 1){
			quitAndSave = true;
		}else if (newCharacter - START == MAX_CHARACTERS + EXTRA_CHARACTERS - 2){
			// A full tag keeps the index on its filled last slot, which is then the one erased.
			if (tag[tagIndex] == 95 && tagIndex > 0){
				tagIndex -= 1;
			}
			tag[tagIndex] = 95;
		}else{
			tag[tagIndex++] = newCharacter;
			// Once all eight slots are filled, the index stays on the last slot, so further picks
			// overwrite it.
			if (tagIndex == CHARACTERS_IN_TAG) tagIndex = CHARACTERS_IN_TAG - 1;
		}
	}
	
	private void move(int direction, int num){
		if (direction == X){
			cursorX += num;
			// Horizontal moves wrap around within the 10 columns.
			if (cursorX >= charactersPerRow) cursorX -= charactersPerRow;
			if (cursorX < 0) cursorX += charactersPerRow;
		}
		
		if (direction == Y){
			cursorY += num;
			// Vertical moves wrap across 10 rows, the 9 grid rows plus the erase/done row.
			if (cursorY >= charactersPerColumn + 1) cursorY -= charactersPerColumn + 1;
			if (cursorY < 0) cursorY += charactersPerColumn + 1;
		}
		
		// Keeps the cursor off empty cells of the last row: at column 5 of row 9, index 95 is at
		// least 92, so cursorX becomes 92 - 90 - 1 = 1, the done cell.
		if (cursorX + cursorY * charactersPerRow >= MAX_CHARACTERS + EXTRA_CHARACTERS){
			cursorX = MAX_CHARACTERS + EXTRA_CHARACTERS - cursorY * charactersPerRow - 1; 
		}
	}

	@Override
	public WindowComponent[] getChildren() {
		return null;
	}

	@Override
	public void reset(EngineCallback engineCallback) {
		// Only the cursor and the write position are reset; characters already in the tag remain.
		tagIndex = 0;
		cursorX = 0;
		cursorY = 0;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}
	
	public String getTagText(){
		String tagText = "";
		
		for (int i = 0; i < CHARACTERS_IN_TAG; ++i){
			// Casts each code to a char, so empty slots keep their 95 code and the result is
			// always CHARACTERS_IN_TAG characters long.
			tagText += (char)tag[i];
		}
	
		return tagText;
	}
}
