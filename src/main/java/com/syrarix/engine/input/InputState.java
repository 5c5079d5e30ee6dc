package com.syrarix.engine.input;

public class InputState {

	private WindowInputHelper input;
	public boolean[] buttons;
	private boolean[] current;
	private InputStateDifference inputStateDifference;

	public InputState(WindowInputHelper input) {
		this.input = input;
		buttons = new boolean[WindowInputHelper.NUM_BUTTONS];
		current = new boolean[WindowInputHelper.NUM_BUTTONS];
		inputStateDifference = new InputStateDifference(WindowInputHelper.NUM_BUTTONS);
	}

	/**
	 * Copies the current state of the input into this state.
	 */
	public void setState() {
		for (int i=0; i<buttons.length; i++) {
			setButton(i);
		}
	}

	/**
	 * Compares the snapshot with the helper's current buttons, both read through rotation. Returns
	 * the same reused object on every call.
	 */
	public InputStateDifference getDifference() {
		for (int i=0; i<current.length; i++) {
			current[i] = input.isPressed(i);
		}
		inputStateDifference.update(buttons, current);
		return inputStateDifference;
	}

	public void setButton(int button) {
		buttons[button] = input.isPressed(button);
	}
}
