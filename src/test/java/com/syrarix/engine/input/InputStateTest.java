/*
 * Checks that InputState compares a snapshot stored by setState with the current WindowInputHelper
 * state, flagging exactly the buttons that toggled in between. The order matters: update the
 * helper, call setState to store the frame, then update again before getDifference. A controller
 * rotation set afterwards does not count as a change.
 */
package com.syrarix.engine.input;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.syrarix.engine.TestHost;

public class InputStateTest {
	@Test
	public void differenceBetweenFrames() {
		TestHost h = new TestHost();
		WindowInputHelper input = new WindowInputHelper(h.inputs[0]);
		InputState state = new InputState(input);
		h.inputs[0].leftButton = true;
		h.inputs[0].upButton = true;
		input.update();
		state.setState();

		h.inputs[0].leftButton = false;
		h.inputs[0].fireButton1 = true;
		input.update();
		// Left went from pressed to released and fire 1 from released to pressed. Up stayed
		// pressed and right stayed released, so neither counts.
		boolean[] changed = state.getDifference().changed;
		assertTrue(changed[WindowInputHelper.LEFT]);
		assertTrue(changed[WindowInputHelper.FIRE_1]);
		assertFalse(changed[WindowInputHelper.UP]);
		assertFalse(changed[WindowInputHelper.RIGHT]);

		// Turned by 180 degrees, a snapshot of unchanged input differs in nothing.
		input.setControllerRotation(RotatedInput.RIGHT_180);
		state.setState();
		changed = state.getDifference().changed;
		assertFalse(changed[WindowInputHelper.UP]);
		assertFalse(changed[WindowInputHelper.DOWN]);
	}
}
