/*
 * Keeps windows by name in parallel arrays and tracks two things: shown, the one window that is
 * updated and drawn, and a stack of window indexes for going back. showWindow moves to a window
 * and trims or grows the stack, and showWindowFromStack goes back one step. Both reset the window
 * they show.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;

/**
 * The named windows of a game and the one shown at a time. The stack holds the windows shown
 * since it was last cleared, the shown one on top, so a back action returns to the window below.
 * At most MAX_WINDOWS windows can be added.
 */
public class WindowCollection {
	public static final int MAX_WINDOWS = 100;

	private String[] names = new String[MAX_WINDOWS];
	private Window[] windows = new Window[MAX_WINDOWS];
	private int numWindows;

	/**
	 * Each window index appears at most once, because showWindow cuts the stack back to an
	 * existing entry and appends only absent ones. The size therefore never exceeds numWindows.
	 */
	private int[] stack = new int[MAX_WINDOWS];
	private int stackSize;

	/** Index of the shown window, -1 when none is shown. */
	private int shown = -1;

	private EngineCallback engineCallback;
	private GameObjectManager gameObjectManager;

	public WindowCollection(EngineCallback engineCallback, GameObjectManager gameObjectManager) {
		this.engineCallback = engineCallback;
		this.gameObjectManager = gameObjectManager;
	}

	/**
	 * A later window with the same name is never found, as lookups return the first match.
	 */
	public void add(String name, Window window) {
		// Has no bound check; adding past MAX_WINDOWS throws ArrayIndexOutOfBoundsException.
		names[numWindows] = name;
		windows[numWindows++] = window;
	}

	/**
	 * Shows the named window on top of the stack; "" (or an unknown name) hides the windows and
	 * leaves the stack as it is. A window already on the stack drops the windows above it, so
	 * going back and forth between menus does not grow the stack. Every show resets the window's
	 * components, so texts are fetched again from the callback. The callers give the second
	 * argument no rule this class needs, so it is not used.
	 */
	public void showWindow(String name, boolean b) {
		int window = find(name);
		if (window == -1) {
			shown = -1;
			return;
		}
		int i = 0;
		// Example: with stack [title, options], showWindow(title) stops at index 0 and leaves
		// [title]; showWindow(char_select) instead appends, giving [title, options, char_select].
		while (i < stackSize && stack[i] != window) {
			i++;
		}
		stack[i] = window;
		stackSize = i + 1;
		show(window);
	}

	/**
	 * Drops the shown window from the stack and shows the one below it, or none.
	 */
	public void showWindowFromStack() {
		if (stackSize > 0) {
			stackSize--;
		}
		// From a stack of one or none, nothing is shown afterwards.
		if (stackSize == 0) {
			shown = -1;
		} else {
			show(stack[stackSize - 1]);
		}
	}

	/**
	 * The shown window stays shown.
	 */
	public void clearStack() {
		stackSize = 0;
	}

	public boolean isWindowShown() {
		return shown != -1;
	}

	public boolean isWindowShown(String name) {
		return shown != -1 && name.equals(names[shown]);
	}

	/**
	 * Once per frame: updates the shown window and gives it each controller's input, stopping at
	 * the first input it uses. lastFrameInput holds each controller's state from the frame before.
	 */
	public void update(WindowInputHelper[] input, WindowInputHelper[] lastFrameInput) {
		if (shown == -1) return;
		windows[shown].update();
		// shown is checked again on each round in case handling one controller's input hid the
		// window.
		for (int i = 0; i < input.length && shown != -1; i++) {
			// lastFrameInput is indexed like input, so it must be at least as long.
			if (windows[shown].checkForInputAction(input[i], lastFrameInput[i])) return;
		}
	}

	public void draw() {
		if (shown != -1) {
			// The root window is drawn at the screen origin with full alpha.
			windows[shown].draw(0, 0, 1f, engineCallback, gameObjectManager);
		}
	}

	private int find(String name) {
		for (int i = 0; i < numWindows; i++) {
			if (name.equals(names[i])) return i;
		}
		return -1;
	}

	private void show(int window) {
		shown = window;
		windows[window].reset(engineCallback);
	}
}
