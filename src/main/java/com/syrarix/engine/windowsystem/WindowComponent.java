/*
 * The contract for everything a Window holds, including Window itself, so windows nest. Parents
 * pass offsets down through draw and forward update, reset and input checks.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.V2;

/**
 * A part of a window. x and y given to draw are the parent's offset, or the parent's centre on an
 * axis where the component is centred. checkForInputAction returns true when the input was used,
 * and reset must run before the first draw.
 */
public interface WindowComponent {
	void draw(int x, int y, float alpha, EngineCallback engineCallback, GameObjectManager manager);

	void setPosition(int x, int y);

	void setSize(int w, int h);

	void setBackground(WindowBackground background);

	void setVisible(boolean t);

	/**
	 * Components without focus ignore this; WindowButton also notifies its listener.
	 */
	void setFocus(boolean t);

	void update();

	V2 getPosition();

	V2 getSize();

	boolean isCenteredX();

	boolean isCenteredY();

	void setCenteredX(boolean s);

	void setCenteredY(boolean s);

	boolean checkForInputAction(WindowInputHelper input, WindowInputHelper recentInput);

	/**
	 * Leaf components return null, and Window treats null children as none.
	 */
	WindowComponent[] getChildren();

	void reset(EngineCallback engineCallback);

	boolean isVisible();
}
