/*
 * Remaps the four direction buttons by a controller rotation before reading WindowInputHelper's
 * arrays. Buttons from index 4 up pass through unchanged.
 */
package com.syrarix.engine.input;

public class RotatedInput {
	
	public static final int NONE = 0;
	public static final int RIGHT = 1;
	public static final int RIGHT_180 = 2;
	public static final int LEFT = 3;
	
	private WindowInputHelper helper;
	
	/**
	 * Indexed as [rotation][requested direction] and yielding the helper index to read. The RIGHT
	 * and LEFT tables undo each other, and RIGHT_180 is its own inverse.
	 */
	private int[][] buttonConversion = new int[4][];
	public RotatedInput() {
		
		buttonConversion[NONE] = new int[4];
		buttonConversion[NONE][WindowInputHelper.LEFT] = WindowInputHelper.LEFT;
		buttonConversion[NONE][WindowInputHelper.RIGHT] = WindowInputHelper.RIGHT;
		buttonConversion[NONE][WindowInputHelper.UP] = WindowInputHelper.UP;
		buttonConversion[NONE][WindowInputHelper.DOWN] = WindowInputHelper.DOWN;
		
		buttonConversion[RIGHT] = new int[4];
		// Example: with RIGHT rotation, asking for LEFT reads DOWN.
		buttonConversion[RIGHT][WindowInputHelper.LEFT] = WindowInputHelper.DOWN;
		buttonConversion[RIGHT][WindowInputHelper.RIGHT] = WindowInputHelper.UP;
		buttonConversion[RIGHT][WindowInputHelper.UP] = WindowInputHelper.LEFT;
		buttonConversion[RIGHT][WindowInputHelper.DOWN] = WindowInputHelper.RIGHT;
			
		buttonConversion[LEFT] = new int[4];
		buttonConversion[LEFT][WindowInputHelper.LEFT] = WindowInputHelper.UP;
		buttonConversion[LEFT][WindowInputHelper.RIGHT] = WindowInputHelper.DOWN;
		buttonConversion[LEFT][WindowInputHelper.UP] = WindowInputHelper.RIGHT;
		buttonConversion[LEFT][WindowInputHelper.DOWN] = WindowInputHelper.LEFT;
		
		buttonConversion[RIGHT_180] = new int[4];
		buttonConversion[RIGHT_180][WindowInputHelper.LEFT] = WindowInputHelper.RIGHT;
		buttonConversion[RIGHT_180][WindowInputHelper.RIGHT] = WindowInputHelper.LEFT;
		buttonConversion[RIGHT_180][WindowInputHelper.UP] = WindowInputHelper.DOWN;
		buttonConversion[RIGHT_180][WindowInputHelper.DOWN] = WindowInputHelper.UP;
	}

	/**
	 * rotation must be 0 to 3, and buttonNum must be at least 0; NONE (-1) would index outside the
	 * table.
	 */
	public boolean getRotatedPressed(WindowInputHelper helper, int buttonNum, int rotation) {
		if (buttonNum >= 4) return helper.button[buttonNum];
		return helper.button[buttonConversion[rotation][buttonNum]];
	}
	
	public boolean getRotatedUnrepeat(WindowInputHelper helper, int buttonNum, int rotation) {
		if (buttonNum >= 4) return helper.buttonUnrepeat[buttonNum];
		return helper.buttonUnrepeat[buttonConversion[rotation][buttonNum]];
	}
	
}
