/*
 * Lets the owner of a nested AppStateManager, as AppStateDemo does, learn its outcome.
 */
package com.syrarix.games.flowers;

import com.syrarix.games.flowers.appstates.AppStateResult;

/**
 * Told when the states of an AppStateManager have finished, with their outcome.
 */
public interface AppStateExitListener {
	void finished(AppStateResult result);
}
