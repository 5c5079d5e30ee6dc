/*
 * One player's controls as booleans, plus vibration; Engine wraps each adapter in a
 * WindowInputHelper.
 */
package com.syrarix.engine.adapters;

/**
 * One player's buttons as the host reads them this frame.
 */
public interface InputAdapter {
	boolean getLeftButton();
	boolean getRightButton();
	boolean getUpButton();
	boolean getDownButton();
	boolean getFireButton1();
	boolean getFireButton2();
	boolean getFireButton3();
	boolean getFireButton4();
	boolean getFireButton5();
	boolean getFireButton6();
	boolean getFireButton7();
	boolean getFireButton8();
	boolean getStartButton();
	boolean getBackButton();
	/**
	 * The length is given in seconds.
	 */
	void vibrate(float lengthInSeconds);
}
