/*
 * Holds a fixed-capacity list of states keyed by integer names and runs the current one. change
 * starts a fade-to-black and stores the target. When the transition calls transitionInDone, the
 * stored state becomes current and is initialised with the stored result. set switches at once
 * with NULL_RESULT, and it must be called before update or draw because currentState starts null.
 */
package com.syrarix.games.zombie.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.transitions.FadeBlackTransition;
import com.syrarix.engine.transitions.Transition;
import com.syrarix.engine.transitions.TransitionListener;
import com.syrarix.engine.transitions.TransitionManager;

public class ZombieStateManager implements TransitionListener {
	public static ZombieStateResult NULL_RESULT;
	private Engine engine;

	private TransitionManager transitionManager;

	private ZombieState currentState;
	private ZombieState[] states;
	private int[] stateNames;
	private int index;

	private FadeBlackTransition fadeBlackTransition;
	private int transitionTime = 30;

	private ZombieState nextState;

	private ZombieStateResult nextStateResult;
	
	public ZombieStateManager(int capacity, Engine engine) {
		// The result passed by set; it is static, so each new manager replaces it.
		NULL_RESULT = new ZombieStateResult(1);
		states = new ZombieState[capacity];
		stateNames = new int[capacity];
		this.engine = engine;
		Image2D whiteSquare = engine.imageCollection.getImage("unsourced/white32x32.png");
		fadeBlackTransition = new FadeBlackTransition(
				whiteSquare, 
				480,
				292);
		this.transitionManager = engine.transitionManager;
	}

	public void change(int nextStateName, ZombieStateResult nextStateResult) {
		// An unknown name does nothing. The loop does not break, so each matching entry restarts
		// the transition and the last match wins.
		for(int i = 0; i < index; i++) {
			if(stateNames[i] == nextStateName) {
				this.nextState = states[i];
				this.nextStateResult = nextStateResult;
				transitionManager.startTransition(fadeBlackTransition, transitionTime, this);
			}
		}
	}
	
	public void update(Engine e, WindowInputHelper[] inputAdapters) {
		// Input is not processed while a transition runs, so a state cannot start another change
		// mid-fade.
		if(!transitionManager.isInTransit()) {
			currentState.update(this, e, inputAdapters);
		}
	}

	public void draw(Engine e) {
		currentState.draw(e);
	}

	public void add(int stateName, ZombieState state) {
		states[index] = state;
		stateNames[index++] = stateName;
	}

	@Override
	public void transitionInDone(Transition transition, Engine e) {
		currentState = nextState;
		currentState.init(e, nextStateResult);
	}

	public void set(int nextStateName) {
		for(int i = 0; i < index; i++) {
			if(stateNames[i] == nextStateName) {
				currentState = states[i];
				currentState.init(engine, NULL_RESULT);
			}
		}
	}

	public boolean isState(int stateName) {
		boolean found = false;
		for(int i = 0; i < index; i++) {
			// Only the first entry with this name is compared with the current state.
			if(stateNames[i] == stateName) {
				if(currentState == states[i]) {
					found = true;
				}
				break;
			}
		}
		return found;
	}
	
	public ZombieState getState() {
		return currentState;
	}
	
}
