/*
 * Turns a libGDX Controller's raw axes and buttons into InputAdapterImpl booleans, using one index
 * table per mapping. checkButtons chooses the table from the mapping number, and poll reads the
 * table in a fixed order. Each poll overwrites every button field except startButton.
 */
package com.syrarix.android.gdx;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.mappings.Ouya;
import com.badlogic.gdx.controllers.mappings.Xbox;

/**
 * Polls a controller bound to a player into that player's buttons, for the mappings GameMain
 * knows: 0 OUYA, 1 Xbox, 2 "USB Gamepad"; any other mapping is ignored. The start button is never
 * polled: it comes only from the menu event, which a poll would wipe before the update reads it.
 * Each mapping lists: stick x axis, stick y axis, left, right, up, down, fire 1-8, back (-1 = none).
 * The stick counts as a direction beyond the dead zone.
 */
public class KnownControllerMappings {
	/**
	 * The order of the entries must match the indices poll reads: 0-1 axes, 2-5 directions, 6-13
	 * fire buttons, 14 back.
	 */
	private static final int[] OUYA = {Ouya.AXIS_LEFT_X, Ouya.AXIS_LEFT_Y,
			Ouya.BUTTON_DPAD_LEFT, Ouya.BUTTON_DPAD_RIGHT, Ouya.BUTTON_DPAD_UP, Ouya.BUTTON_DPAD_DOWN,
			Ouya.BUTTON_O, Ouya.BUTTON_A, Ouya.BUTTON_U, Ouya.BUTTON_Y,
			Ouya.BUTTON_L1, Ouya.BUTTON_R1, Ouya.BUTTON_L2, Ouya.BUTTON_R2, -1};
	/**
	 * The direction entries are -1, so on this mapping left, right, up and down come only from the
	 * stick.
	 */
	private static final int[] USB_GAMEPAD = {0, 1, -1, -1, -1, -1, 0, 1, 2, 3, 4, 5, 6, 7, 8};
	// Xbox's numbers depend on the backend, which exists only once the application has started.
	private int[] xbox;

	private InputAdapterImpl[] inputAdapters;

	/**
	 * The array is kept, not its elements: GameMain fills it later, in create().
	 */
	public KnownControllerMappings(InputAdapterImpl[] inputAdapters) {
		this.inputAdapters = inputAdapters;
	}

	public void checkButtons(Controller controller, int mapping, int player) {
		if (mapping == 0) {
			// player must be within inputAdapters, and that slot must already be filled.
			poll(controller, OUYA, inputAdapters[player]);
		}
		else if (mapping == 1) {
			// The table is built on the first poll of this mapping and reused after that.
			if (xbox == null) {
				xbox = new int[]{Xbox.L_STICK_HORIZONTAL_AXIS, Xbox.L_STICK_VERTICAL_AXIS,
						Xbox.DPAD_LEFT, Xbox.DPAD_RIGHT, Xbox.DPAD_UP, Xbox.DPAD_DOWN,
						Xbox.A, Xbox.B, Xbox.X, Xbox.Y, Xbox.L_BUMPER, Xbox.R_BUMPER, Xbox.L_STICK, Xbox.R_STICK, Xbox.BACK};
			}
			poll(controller, xbox, inputAdapters[player]);
		}
		else if (mapping == 2) {
			poll(controller, USB_GAMEPAD, inputAdapters[player]);
		}
	}

	private void poll(Controller c, int[] m, InputAdapterImpl in) {
		float x = c.getAxis(m[0]);
		float y = c.getAxis(m[1]);
		// All mappings use the same dead-zone constant. A stick x below minus the dead zone counts
		// as left even when the d-pad is not pressed.
		in.leftButton = c.getButton(m[2]) || x < -Ouya.STICK_DEADZONE;
		in.rightButton = c.getButton(m[3]) || x > Ouya.STICK_DEADZONE;
		in.upButton = c.getButton(m[4]) || y < -Ouya.STICK_DEADZONE;
		in.downButton = c.getButton(m[5]) || y > Ouya.STICK_DEADZONE;
		// Fire buttons come from buttons only; stick movement never sets them.
		in.fireButton1 = c.getButton(m[6]);
		in.fireButton2 = c.getButton(m[7]);
		in.fireButton3 = c.getButton(m[8]);
		in.fireButton4 = c.getButton(m[9]);
		in.fireButton5 = c.getButton(m[10]);
		in.fireButton6 = c.getButton(m[11]);
		in.fireButton7 = c.getButton(m[12]);
		in.fireButton8 = c.getButton(m[13]);
		in.backButton = c.getButton(m[14]);
	}
}
