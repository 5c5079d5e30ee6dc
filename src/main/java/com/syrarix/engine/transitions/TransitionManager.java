/*
 * The transition field doubles as the running flag: startTransition sets it, and update clears it
 * after both halves. update counts frames and tells the listener at the midpoint; draw derives the
 * cover amount from the same counter, so timing is measured in update calls.
 */
package com.syrarix.engine.transitions;

import com.syrarix.engine.Engine;

/**
 * Runs one transition at a time: the screen is covered over the given number of frames, the
 * listener is told, and the screen is uncovered over the same number of frames.
 */
public class TransitionManager {

	private Engine engine;
	private Transition transition;
	private TransitionListener listener;
	private int time;
	private int counter;
	private boolean okToUpdateDuringTransit;

	public TransitionManager(Engine engine) {
		this.engine = engine;
	}

	/**
	 * A start while another transition runs replaces it and begins again from uncovered, so the
	 * new listener is always told.
	 */
	public void startTransition(Transition transition, int time, TransitionListener listener) {
		this.transition = transition;
		this.time = time;
		this.listener = listener;
		counter = 0;
	}

	public boolean isInTransit() {
		return transition != null;
	}

	public void setIsOkToUpdateDuringTransit(boolean okToUpdateDuringTransit) {
		this.okToUpdateDuringTransit = okToUpdateDuringTransit;
	}

	public boolean isOkToUpdateDuringTransit() {
		return okToUpdateDuringTransit;
	}

	public void update() {
		if (transition == null)
			return;
		counter++;
		// With time 30, the listener is told on update 30 and the transition ends on update 60.
		// time must be at least 1, because with 0 the first update reaches 1 >= 0 and the
		// transition ends without telling the listener.
		if (counter == time)
			listener.transitionInDone(transition, engine);
		else if (counter >= time * 2)
			transition = null;
	}

	public void draw() {
		if (transition == null)
			return;
		// With time 30, counter 15 draws 0.5, counter 30 draws 1, and counter 45 draws (60 - 45) /
		// 30, which is 0.5.
		transition.draw(counter <= time ? (float) counter / time : (float) (time * 2 - counter) / time);
	}
}
