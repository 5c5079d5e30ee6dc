/*
 * Switches an application between named states by way of engine transitions. States are registered
 * with add, and setState picks the first one directly. next records a pending target, its result
 * and a duration. The following update hands that duration to the transition manager. When the
 * manager calls transitionInDone, the old state is finished and the target is initialised.
 */
package com.syrarix.games.flowers;

import com.syrarix.engine.Engine;
import com.syrarix.engine.transitions.Transition;
import com.syrarix.engine.transitions.TransitionListener;
import com.syrarix.engine.transitions.TransitionManager;
import com.syrarix.games.flowers.appstates.AppState;
import com.syrarix.games.flowers.appstates.AppStateResult;

public class AppStateManager implements TransitionListener {

	/**
	 * Filled in step with stateNames by add, so the name at index i belongs to the state at index
	 * i.
	 */
	private AppState[] states;
	private String[] stateNames;
	private int stateIndex;
	private AppState currentState;
	private TransitionManager transitionManager;
	private Transition transition;
	private int transitionTime;
	private AppState nextState;
	private AppStateResult nextResult;
	
	private AppStateExitListener exitListener;
	
	/**
	 * Returned by getState for any name not registered, so currentState and nextState never hold
	 * null.
	 */
	private AppState nullState = new AppStateNull();
	private AppStateResult nullResult = new AppStateResult(1);
	
	
	public AppStateManager( int nStates, Engine engine, AppStateExitListener exitListener) {
		
		states = new AppState[nStates];
		stateNames = new String[nStates];
		currentState = nullState;
		nextResult = nullResult;
		this.transitionManager = engine.transitionManager;
		this.exitListener = exitListener;
	}
	
	
	/**
	 * Fills the next free slot; only nStates calls fit the arrays sized in the constructor.
	 */
	public void add(String name, AppState state) {
		stateNames[stateIndex] = name;
		states[stateIndex++] = state;
	}

	public void next(String nextState, int transitionTime, AppStateResult result) {
		// A zero transitionTime means no request is waiting, because update clears it once the
		// transition has started. A second call before that update is ignored.
		if(this.transitionTime == 0) {
			this.transitionTime = transitionTime;
			this.nextResult = result;
			this.nextState = getState(nextState);
		}
	}
	
	private AppState getState(String state) {
		
		for( int i = 0; i < states.length; ++i) {
			
			if(state.equals(stateNames[i])) {
				return states[i];
			}
		}

		return nullState;
	}
	
	public void update(Engine engine) {
		
		// For example, next("menu", 30, r) sets transitionTime to 30. This update starts a 30-long
		// transition and sets it back to 0, which allows new requests.
		if(transitionTime > 0) {
			
			transitionManager.startTransition(transition, transitionTime, this);
			transitionTime = 0;
		}
	}
	
	public AppState getCurrentState() {
		return currentState;
	}


	public void setState( String appState) {
		currentState = getState(appState);
		
	}


	public boolean isInTransition() {
		return transitionManager.isInTransit();
	}


	public void setTransition(Transition transition) {
		this.transition = transition;
	}


	public void exit( AppStateResult result) {
		exitListener.finished(result);
		
	}
	
	@Override
	public void transitionInDone(final Transition transition, final Engine engine) {
		// The outgoing state is finished before the swap, and then the target receives the result
		// passed to next.
		currentState.done(engine);
		currentState = nextState;
		currentState.init(engine, nextResult, this);
	}
	
	
}
