package com.syrarix.engine.input;

import com.syrarix.engine.adapters.InputAdapter;

/**
 * Holds the held state of each button plus a flag that is true only on the update where a press
 * began. Controller rotation is applied when these are queried.
 */
public class WindowInputHelper {

	public boolean[] button;
	public boolean[] buttonUnrepeat;
	private InputAdapter input;
	/**
	 * Defaults to 0, RotatedInput.NONE, so nothing is remapped until setControllerRotation is
	 * called.
	 */
	private int rotation;
	
	/**
	 * Button indices shared by every array here. Directions must stay 0 to 3 for RotatedInput, and
	 * NUM_BUTTONS must exceed the largest index.
	 */
	public static final int UP = 0;
	public static final int DOWN = 1;
	public static final int LEFT = 2;
	public static final int RIGHT = 3;
	public static final int FIRE_1 = 4;
	public static final int FIRE_2 = 5;
	public static final int START = 6;
	public static final int BACK = 7;
	public static final int FIRE_3 = 8;
	public static final int FIRE_4 = 9;
	public static final int FIRE_5 = 10;
	public static final int FIRE_6 = 11;
	public static final int FIRE_7 = 12;
	public static final int FIRE_8 = 13;
	
	public static final int CANCEL = FIRE_2;
	public static final int OK = FIRE_1;
	public static final int NONE = -1;
	public static final int NUM_BUTTONS = 14;
	
	private RotatedInput rotated;
	
	public WindowInputHelper(InputAdapter input) {
		this.input = input;
		button = new boolean[NUM_BUTTONS];
		buttonUnrepeat = new boolean[NUM_BUTTONS];
		rotated = new RotatedInput();
	}
	
	public void setControllerRotation(int val) {
		rotation = val;
	}
	
	/**
	 * Scans in index order, so the lowest newly pressed button after rotation wins; returns NONE
	 * (-1) if there is none.
	 */
	public int getFirstPressedUnrepeatButton() {
		for (int i=0; i<NUM_BUTTONS;i++) {
			if (rotated.getRotatedUnrepeat(this, i, rotation)) {
				return i;
			}
		}
		return WindowInputHelper.NONE;
	}
	
	public boolean isPressedUnrepeated(int buttonName) {
		return rotated.getRotatedUnrepeat(this, buttonName, rotation);
	}
	
	public boolean isPressed(int buttonName) {
		return rotated.getRotatedPressed(this, buttonName, rotation);
	}
	
	public void clearGamePlayButtons() {
		clearArray(button);
		clearArray(buttonUnrepeat);
	}
	
	/**
	 * START and BACK are left untouched.
	 */
	private void clearArray(boolean[] arr) {
		arr[WindowInputHelper.LEFT] = false;
		arr[WindowInputHelper.RIGHT] = false;
		arr[WindowInputHelper.UP] = false;
		arr[WindowInputHelper.DOWN] = false;
		arr[WindowInputHelper.FIRE_1] = false;
		arr[WindowInputHelper.FIRE_2] = false;
		arr[WindowInputHelper.FIRE_3] = false;
		arr[WindowInputHelper.FIRE_4] = false;
		arr[WindowInputHelper.FIRE_5] = false;
		arr[WindowInputHelper.FIRE_6] = false;
		arr[WindowInputHelper.FIRE_7] = false;
		arr[WindowInputHelper.FIRE_8] = false;				
	}
	
	public void update() {
		update(input);
	}
	/**
	 * The parameter shadows the field so that another adapter, such as a playback one, can drive
	 * this helper. A key held for three updates then released gives button true, true, true, false
	 * and buttonUnrepeat true, false, false, false.
	 */
	public void update(InputAdapter input) {
		if (input.getLeftButton())  { 
			buttonUnrepeat[LEFT] = false;
			// This checks the stored state, so clearing button while the key is still down makes
			// the next update report a fresh press.
			if (!button[LEFT]) { // if it wasn't pressed last frame, set unrepeatable to true 
				buttonUnrepeat[LEFT] = true;
				button[LEFT] = true; 
			}
		} else {
			button[LEFT] = false;
			buttonUnrepeat[LEFT] = false;
		}
		
		if (input.getRightButton()) {
			buttonUnrepeat[RIGHT] = false;
			if (!button[RIGHT]) { // if it wasn't pressed last frame, set unrepeatable to true 
				buttonUnrepeat[RIGHT] = true;
				button[RIGHT] = true; 
			}
		} else {
			button[RIGHT] = false;
			buttonUnrepeat[RIGHT] = false;
		}
	
		if (input.getUpButton()) { 
			buttonUnrepeat[UP] = false;
			if (!button[UP]) { // if it wasn't pressed last frame, set unrepeatable to true 
				buttonUnrepeat[UP] = true;
				button[UP] = true; 
			}
		} else {
			button[UP] = false;
			buttonUnrepeat[UP] = false;
		}
		if (input.getDownButton()) { 
			buttonUnrepeat[DOWN] = false;
			if (!button[DOWN]) { // if it wasn't pressed last frame, set unrepeatable to true 
				buttonUnrepeat[DOWN] = true;
				button[DOWN] = true; 
			}
		} else {
			button[DOWN] = false;
			buttonUnrepeat[DOWN] = false;
		}
		if (input.getFireButton1()) { 
			buttonUnrepeat[FIRE_1] = false;
			if (!button[FIRE_1]) { // if it wasn't pressed last frame, set unrepeatable to true 
				buttonUnrepeat[FIRE_1] = true;
				button[FIRE_1] = true; 
			}
		} else {
			buttonUnrepeat[FIRE_1] = false;
			button[FIRE_1] = false;
		}
		if (input.getFireButton2()) { 
			buttonUnrepeat[FIRE_2] = false;
			if (!button[FIRE_2]) { // if it wasn't pressed last frame, set unrepeatable to true 
				buttonUnrepeat[FIRE_2] = true;
				button[FIRE_2] = true; 
			}
		} else {
			buttonUnrepeat[FIRE_2] = false;
			button[FIRE_2] = false;
		}
		if (input.getStartButton()) { 
			buttonUnrepeat[START] = false;
			if (!button[START]) { // if it wasn't pressed last frame, set unrepeatable to true 
				buttonUnrepeat[START] = true;
				button[START] = true; 
			}
		} else {
			buttonUnrepeat[START] = false;
			button[START] = false;
		}
		if (input.getBackButton()) { 
			buttonUnrepeat[BACK] = false;
			if (!button[BACK]) { // if it wasn't pressed last frame, set unrepeatable to true 
				buttonUnrepeat[BACK] = true;
				button[BACK] = true; 
			}
		} else {
			buttonUnrepeat[BACK] = false;
			button[BACK] = false;
		}
		if (input.getFireButton3()) { 
			buttonUnrepeat[FIRE_3] = false;
			if (!button[FIRE_3]) { // if it wasn't pressed last frame, set unrepeatable to true 
				buttonUnrepeat[FIRE_3] = true;
				button[FIRE_3] = true; 
			}
		} else {
			buttonUnrepeat[FIRE_3] = false;
			button[FIRE_3] = false;
		}
		if (input.getFireButton4()) { 
			buttonUnrepeat[FIRE_4] = false;
			if (!button[FIRE_4]) { // if it wasn't pressed last frame, set unrepeatable to true 
				buttonUnrepeat[FIRE_4] = true;
				button[FIRE_4] = true; 
			}
		} else {
			buttonUnrepeat[FIRE_4] = false;
			button[FIRE_4] = false;
		}
		if (input.getFireButton5()) { 
			buttonUnrepeat[FIRE_5] = false;
			if (!button[FIRE_5]) { // if it wasn't pressed last frame, set unrepeatable to true 
				buttonUnrepeat[FIRE_5] = true;
				button[FIRE_5] = true; 
			}
		} else {
			buttonUnrepeat[FIRE_5] = false;
			button[FIRE_5] = false;
		}
		if (input.getFireButton6()) { 
			buttonUnrepeat[FIRE_6] = false;
			if (!button[FIRE_6]) { // if it wasn't pressed last frame, set unrepeatable to true 
				buttonUnrepeat[FIRE_6] = true;
				button[FIRE_6] = true; 
			}
		} else {
			buttonUnrepeat[FIRE_6] = false;
			button[FIRE_6] = false;
		}
		if (input.getFireButton7()) { 
			buttonUnrepeat[FIRE_7] = false;
			if (!button[FIRE_7]) { // if it wasn't pressed last frame, set unrepeatable to true 
				buttonUnrepeat[FIRE_7] = true;
				button[FIRE_7] = true; 
			}
		} else {
			buttonUnrepeat[FIRE_7] = false;
			button[FIRE_7] = false;
		}
		if (input.getFireButton8()) { 
			buttonUnrepeat[FIRE_8] = false;
			if (!button[FIRE_8]) { // if it wasn't pressed last frame, set unrepeatable to true 
				buttonUnrepeat[FIRE_8] = true;
				button[FIRE_8] = true; 
			}
		} else {
			buttonUnrepeat[FIRE_8] = false;
			button[FIRE_8] = false;
		}
	}
	
	/**
	 * Leaves buttonUnrepeat as it is.
	 */
	public void setButtonPressed(int whichButton, boolean buttonValue) {
		button[whichButton] = buttonValue;
	}
	
	public void setButtonUnrepeat(int whichButton, boolean buttonValue) {
		buttonUnrepeat[whichButton] = buttonValue;
	}
	
	/**
	 * The src arrays must be at least as long as these.
	 */
	public void set(WindowInputHelper src) {
		for (int i=0; i<button.length;i++) {
			button[i] = src.button[i];
			buttonUnrepeat[i] = src.buttonUnrepeat[i];
		}
	}
	
}
