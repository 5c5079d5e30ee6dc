/*
 * Declares what every game screen provides: setup on entry, a per-frame update, drawing, and
 * whether it runs while a window is shown.
 */
package com.syrarix.games.feathered;

import com.syrarix.engine.Engine;
import com.syrarix.engine.input.WindowInputHelper;

public interface State {
	public void init(Engine engine);
	public void frameUpdate(Engine engine, WindowInputHelper[] inputAdapters);
	public void draw(Engine engine);
	public boolean shouldRunShowingWindow();
}
