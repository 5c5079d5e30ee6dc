/*
 * A container component. draw offsets by its position, draws the background over its size, then
 * gives each child either that offset or the window's centre on the child's centred axes. update,
 * reset and input checks are forwarded to the children in array order. The window's own centred
 * flags are read by a parent Window, not by its own draw.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.V2;

/**
 * A rectangle with an optional background and children drawn relative to its top-left. A child
 * centred on an axis gets the window's centre on that axis instead. children is null for a window
 * without children.
 */
public class Window implements WindowComponent {
	private V2 position;
	private V2 size = new V2();
	private WindowComponent[] children;
	private WindowBackground background;
	private boolean visible = true;
	private boolean centeredX;
	private boolean centeredY;

	public Window(int x, int y, WindowComponent[] children) {
		position = new V2(x, y);
		this.children = children;
	}

	public void draw(int x, int y, float alpha, EngineCallback engineCallback, GameObjectManager manager) {
		if (!visible) return;
		// Positions add up through nesting. A child window at (10, 5) inside a window at (20, 20),
		// with the outer one drawn at 0, 0, starts at (30, 25).
		int xx = x + (int) position.x;
		int yy = y + (int) position.y;
		if (background != null) {
			background.draw(xx, yy, (int) size.x, (int) size.y, alpha);
		}
		if (children == null) return;
		for (int i = 0; i < children.length; i++) {
			// A centred child gets the midpoint, e.g. a window at x 20 that is 200 wide passes x
			// 120; how the child places itself around it is up to the child.
			children[i].draw(children[i].isCenteredX() ? xx + (int) size.x / 2 : xx,
					children[i].isCenteredY() ? yy + (int) size.y / 2 : yy, alpha, engineCallback, manager);
		}
	}

	public void setPosition(int x, int y) {
		position.x = x;
		position.y = y;
	}

	public void setSize(int w, int h) {
		size.x = w;
		size.y = h;
	}

	public void setBackground(WindowBackground background) {
		this.background = background;
	}

	public void setVisible(boolean t) {
		visible = t;
	}

	/**
	 * Focus has no effect on a window.
	 */
	public void setFocus(boolean t) {
	}

	/**
	 * Children are updated even while this window is hidden, since visible is not checked here.
	 */
	public void update() {
		if (children == null) return;
		for (int i = 0; i < children.length; i++) {
			children[i].update();
		}
	}

	public V2 getPosition() {
		return position;
	}

	public V2 getSize() {
		return size;
	}

	public boolean isCenteredX() {
		return centeredX;
	}

	public boolean isCenteredY() {
		return centeredY;
	}

	public void setCenteredX(boolean s) {
		centeredX = s;
	}

	public void setCenteredY(boolean s) {
		centeredY = s;
	}

	/**
	 * Stops at the first child that uses the input, so a press that moves the focus to a later
	 * button is not seen again by that button.
	 */
	public boolean checkForInputAction(WindowInputHelper input, WindowInputHelper recentInput) {
		if (!visible || children == null) return false;
		for (int i = 0; i < children.length; i++) {
			if (children[i].checkForInputAction(input, recentInput)) {
				return true;
			}
		}
		return false;
	}

	public WindowComponent[] getChildren() {
		return children;
	}

	/**
	 * Reset is forwarded whether or not the window is visible, so every child starts fresh the
	 * next time it is shown.
	 */
	public void reset(EngineCallback engineCallback) {
		if (children == null) return;
		for (int i = 0; i < children.length; i++) {
			children[i].reset(engineCallback);
		}
	}

	public boolean isVisible() {
		return visible;
	}
}
