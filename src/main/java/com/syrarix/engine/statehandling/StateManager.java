/*
 * Registers states in parallel arrays of names and states, and forwards update and draw to the
 * current state. change records the target state and its result, then starts the TransitionManager
 * with this manager as listener. When the screen is covered, transitionInDone switches states and
 * calls init. set performs the same switch immediately.
 */
package com.syrarix.engine.statehandling;

import com.syrarix.engine.Engine;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.transitions.Transition;
import com.syrarix.engine.transitions.TransitionListener;

/**
 * Holds states under integer names. change runs the transition and switches when the screen is
 * covered, while set switches at once.
 */
public class StateManager implements TransitionListener {
	private Engine engine;
	private Transition transition;

	/**
	 * currentState is null until set runs or a transition finishes covering the screen, so update
	 * and draw need one of those first.
	 */
	private State currentState;
	private State[] states;
	private int[] stateNames;
	/**
	 * Counts the registered states; an add past the constructor's capacity throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private int index;

	private State nextState;
	private StateResult nextStateResult;

	public StateManager(int capacity, Engine engine, Transition transition) {
		states = new State[capacity];
		stateNames = new int[capacity];
		this.engine = engine;
		this.transition = transition;
	}

	public void add(int stateName, State state) {
		states[index] = state;
		stateNames[index++] = stateName;
	}

	/**
	 * Unknown names are ignored. When called twice before the screen is covered, the last call
	 * wins.
	 */
	public void change(int nextStateName, StateResult nextStateResult) {
		for (int i = 0; i < index; i++) {
			if (stateNames[i] == nextStateName) {
				this.nextState = states[i];
				this.nextStateResult = nextStateResult;
				engine.transitionManager.startTransition(transition, transition.getTime(), this);
			}
		}
	}

	/**
	 * The engine decides whether the game updates during a transition, so the state is not
	 * frozen here.
	 */
	public void update(Engine e, WindowInputHelper[] input) {
		currentState.update(this, e, input);
	}

	public void draw(Engine e) {
		currentState.draw(e);
	}

	@Override
	public void transitionInDone(Transition transition, Engine e) {
		currentState = nextState;
		// init runs on the update when the screen is fully covered, so the new state starts while
		// it is hidden.
		currentState.init(e, nextStateResult);
	}

	/**
	 * Switches with no transition; init gets a null result.
	 */
	public void set(int stateName) {
		for (int i = 0; i < index; i++) {
			if (stateNames[i] == stateName) {
				// With a duplicate name, every match is set and initialised in turn, ending on the
				// last one.
				currentState = states[i];
				currentState.init(engine, null);
			}
		}
	}

	public boolean isState(int stateName) {
		for (int i = 0; i < index; i++) {
			if (stateNames[i] == stateName) {
				// Only the first state registered under the name is compared.
				return currentState == states[i];
			}
		}
		return false;
	}

	public State getState() {
		return currentState;
	}
}
