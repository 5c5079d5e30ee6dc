/*
 * Holds one player's button state in public fields, each read back unchanged by its InputAdapter
 * getter. Nothing here resets a field, so a button stays pressed until a writer sets it to false.
 */
package com.syrarix.android.gdx;

import com.syrarix.engine.adapters.InputAdapter;

/**
 * One player's buttons. GameMain's key handler, its controller events and KnownControllerMappings
 * write the fields; the engine reads them through the getters.
 */
public class InputAdapterImpl implements InputAdapter {
	/**
	 * All fields start false, so nothing counts as pressed before the first write.
	 */
	public boolean leftButton, rightButton, upButton, downButton;
	public boolean fireButton1, fireButton2, fireButton3, fireButton4, fireButton5, fireButton6, fireButton7, fireButton8;
	/**
	 * KnownControllerMappings overwrites backButton on every poll but never touches startButton.
	 */
	public boolean startButton, backButton;

	/**
	 * The screen size is passed in, but nothing reads it yet (the touch handlers ignore touches).
	 */
	public InputAdapterImpl(int screenWidth, int screenHeight) {
	}

	@Override
	public boolean getLeftButton() {
		return leftButton;
	}

	@Override
	public boolean getRightButton() {
		return rightButton;
	}

	@Override
	public boolean getUpButton() {
		return upButton;
	}

	@Override
	public boolean getDownButton() {
		return downButton;
	}

	@Override
	public boolean getFireButton1() {
		return fireButton1;
	}

	@Override
	public boolean getFireButton2() {
		return fireButton2;
	}

	@Override
	public boolean getFireButton3() {
		return fireButton3;
	}

	@Override
	public boolean getFireButton4() {
		return fireButton4;
	}

	@Override
	public boolean getFireButton5() {
		return fireButton5;
	}

	@Override
	public boolean getFireButton6() {
		return fireButton6;
	}

	@Override
	public boolean getFireButton7() {
		return fireButton7;
	}

	@Override
	public boolean getFireButton8() {
		return fireButton8;
	}

	@Override
	public boolean getStartButton() {
		return startButton;
	}

	@Override
	public boolean getBackButton() {
		return backButton;
	}

	/**
	 * Nothing asks for vibration.
	 */
	@Override
	public void vibrate(float lengthInSeconds) {
	}
}
