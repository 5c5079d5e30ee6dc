/*
 * Keeps one entry per slot in parallel arrays, all allocated up front. A slot is busy while its
 * framesLeft is above zero. add fills the lowest free slot, update moves each busy slot and counts
 * it down, and draw renders only busy slots.
 */
package com.syrarix.engine.util;

import com.syrarix.engine.font.Font;

/**
 * Short texts that float across the screen, e.g. "Power Up!" at a pickup. Each view keeps its own
 * copy of the text and position, centred on the position in screen space, and moves by its
 * velocity every update until its frames run out. When all views are busy a new text is dropped.
 */
public class TextViewManager {
	private Font font;
	private ColoredCharacterIntArray[] texts;
	private V2[] positions;
	private V2[] velocities;
	private float[] framesLeft;

	public TextViewManager(int maxViews, int maxCharacters, Font font) {
		this.font = font;
		texts = new ColoredCharacterIntArray[maxViews];
		positions = new V2[maxViews];
		velocities = new V2[maxViews];
		framesLeft = new float[maxViews];
		for (int i = 0; i < maxViews; i++) {
			texts[i] = new ColoredCharacterIntArray(maxCharacters);
			positions[i] = new V2();
			velocities[i] = new V2();
		}
	}

	/**
	 * Characters are copied one by one into the slot's own buffer, but colours are kept by
	 * reference. Changing a colour object later therefore recolours a view that is still on
	 * screen.
	 */
	public void add(ColoredCharacterIntArray text, V2 screenPos, V2 velocity, float frames) {
		for (int i = 0; i < texts.length; i++) {
			if (framesLeft[i] <= 0) {
				texts[i].reset();
				for (int c = 0; c < text.size(); c++) {
					texts[i].addCharacter(text.getCharacterIntArray().get(c), text.getColor(c));
				}
				positions[i].init(screenPos);
				velocities[i].init(velocity);
				// frames may be fractional. For example, 2.5 stays busy through three updates
				// (2.5, 1.5, 0.5) and stops at -0.5.
				framesLeft[i] = frames;
				return;
			}
		}
	}

	public void update() {
		for (int i = 0; i < texts.length; i++) {
			if (framesLeft[i] > 0) {
				positions[i].add(velocities[i]);
				framesLeft[i]--;
			}
		}
	}

	public void draw() {
		for (int i = 0; i < texts.length; i++) {
			if (framesLeft[i] > 0) {
				font.drawAnchoredText((int) positions[i].x, (int) positions[i].y, texts[i], 1, Font.BLACK, 1f, 2);
			}
		}
	}
}
