package com.syrarix.engine.input;

public class InputState {

	private WindowInputHelper input;
	public boolean[] buttons;
	private InputStateDifference inputStateDifference;

	public InputState(WindowInputHelper input) {
		this.input = input;
		buttons = new boolean[WindowInputHelper.NUM_BUTTONS];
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
	 * Compares the snapshot, read through rotation, with the helper's raw unrotated array. Returns
	 * the same reused object on every call.
	 */
	public InputStateDifference getDifference() {
		inputStateDifference.update(buttons, input.button);
		return inputStateDifference;
	}

	public void setButton(int button) {
		buttons[button] = input.isPressed(button);
	}
}
