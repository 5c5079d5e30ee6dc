/*
 * Draws its label and optional background around the position it is given, and holds focus state
 * set from outside. setFocus notifies the listener on gaining focus, update advances the Flash
 * only while focused, and checkForInputAction forwards a new press to the listener. setFocusColor
 * has to be called before the button gains focus, because update and draw then use the Flash.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.Flash;
import com.syrarix.engine.util.V2;

/**
 * A text button. While focused, the first newly pressed button is reported to the listener (its
 * focus group), which moves the focus or carries out action and parameter. The focused label is
 * drawn with a three-pixel shadow in the group's flashing colour.
 */
public class WindowButton implements WindowComponent {
	private String label;
	public String action;
	public String parameter;
	/** Marks the button a back press acts on in its group. */
	public boolean isBackButton;

	private WindowActionListener listener;
	private Font font;
	private Flash focusColor;
	private WindowBackground background;
	private V2 position = new V2();
	private V2 size = new V2();
	private boolean visible = true;
	private boolean focused;
	private boolean centeredX;
	private boolean centeredY;

	public WindowButton(String label, WindowActionListener listener, Font font, String action, String parameter) {
		this.label = label;
		this.listener = listener;
		this.font = font;
		this.action = action;
		this.parameter = parameter;
	}

	public void draw(int x, int y, float alpha, EngineCallback engineCallback, GameObjectManager manager) {
		if (!visible) return;
		// Like WindowText: a centred axis ignores the position and centres on x or y.
		int xx = centeredX ? x - (int) size.x / 2 : x + (int) position.x;
		int yy = centeredY ? y - (int) size.y / 2 : y + (int) position.y;
		if (background != null) {
			background.draw(xx, yy, (int) size.x, (int) size.y, alpha);
		}
		// Centred text is placed by its own width rather than by size. For example, 5 characters
		// of 8 pixels start 20 pixels left of x; otherwise the text starts at the background's
		// left edge.
		int textX = centeredX ? x - font.characterWidth * label.length() / 2 : xx;
		if (focused) {
			font.drawText(textX, yy, label, 3, focusColor.getColor(), Font.WHITE, alpha);
		} else {
			// An unfocused label gets a one-pixel black shadow instead of the flashing one.
			font.drawText(textX, yy, label, 1, Font.BLACK, Font.WHITE, alpha);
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
	 * Only a gain of focus is reported; losing focus is silent.
	 */
	public void setFocus(boolean t) {
		focused = t;
		if (t) {
			listener.gotFocused(this);
		}
	}

	/**
	 * The group's buttons share one Flash, so only the focused one advances it.
	 */
	public void update() {
		if (focused) {
			focusColor.update();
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
	 * The input carries no controller number, so presses are reported as controller 0.
	 */
	public boolean checkForInputAction(WindowInputHelper input, WindowInputHelper recentInput) {
		// Only a visible, focused button reacts, so in a window of buttons at most the focused one
		// takes the input.
		if (!visible || !focused) return false;
		int button = input.getFirstPressedUnrepeatButton();
		// NONE means no button was newly pressed this frame; returning false lets the parent try
		// its next child.
		if (button == WindowInputHelper.NONE) return false;
		listener.gotPressed(this, button, 0);
		// Returning true marks the input as used, so Window and WindowCollection stop passing it
		// on.
		return true;
	}

	public WindowComponent[] getChildren() {
		return null;
	}

	/**
	 * Nothing to reset; the label is fixed at construction.
	 */
	public void reset(EngineCallback engineCallback) {
	}

	public boolean isVisible() {
		return visible;
	}

	public void setFocusColor(Flash flash) {
		focusColor = flash;
	}
}
