/*
 * Shows short floating texts, either a registered string or an integer, that drift upward and fade
 * out. A fixed pool of EventText slots is allocated once, and each slot has its own
 * CharacterIntArray for digits. activate claims the first free slot and centres the text on x,
 * handle ages each active slot once per call, and draw renders the active slots. String texts must
 * be registered with addText before their index is activated.
 */
package com.syrarix.games;

import com.syrarix.engine.Engine;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.util.CharacterIntArray;

public class EventTextHandler {
	private EventText[] eventTextData;
	private String[] eventTexts;
	private CharacterIntArray[] eventTextInts;
	
	/**
	 * numberOfTexts sizes the string table, and numberOfSimultaneousTexts caps how many texts can
	 * be on screen at once.
	 */
	public EventTextHandler(int numberOfTexts, int numberOfSimultaneousTexts) {
		eventTextData = new EventText[numberOfSimultaneousTexts];
		eventTextInts = new CharacterIntArray[numberOfSimultaneousTexts];
		for (int i = 0; i < eventTextData.length; i++) {
			eventTextData[i] = new EventText();
			eventTextInts[i] = new CharacterIntArray(5);
		}
		eventTexts = new String[numberOfTexts];
	}
	
	public void addText(int textIndex, String text) {
		eventTexts[textIndex] = text;
	}
	
	public void activate(Engine engine, int textIndex, float x, float y) {
		activate(engine, textIndex, -1, x, y, false);
	}
	
	public void activate(Engine engine, float x, float y, int integer) {
		activate(engine, -1, integer, x, y, true);
	}
	
	/**
	 * When every slot is already active, the request is dropped silently; the integer overloads
	 * pass textIndex -1, which is never used to index eventTexts because integer is true.
	 */
	public void activate(Engine engine, int textIndex, int integer, float x, float y, boolean integerText) {
		for (int i = 0; i < eventTextData.length; i++) {
			if (eventTextData[i].active == false) {
				eventTextData[i].active = true;
				eventTextData[i].textIndex = textIndex;
				eventTextData[i].y = y;
				eventTextData[i].scale = 1;
				eventTextData[i].alpha = 1;
				eventTextData[i].integer = integerText;
				if (integerText) {
					eventTextInts[i].reset();
					eventTextInts[i].add(integer);
					// Subtracting half the rendered width centres the text on x; integers use
					// font1616.png and strings use font.png, matching the fonts used by draw.
					eventTextData[i].x = x - engine.getFontCollection().getFont("font1616.png").getWidth(eventTextInts[i]) / 2;
				} else {
					eventTextData[i].x = x - engine.getFontCollection().getFont("font.png").getWidth(eventTexts[textIndex]) / 2;
				}
				break;
			}
		}
	}
	
	public void handle(Engine engine) {
		for (int i = 0; i < eventTextData.length; i++) {
			if (eventTextData[i].active) {
				// Alpha starts at 1 and loses 0.02 per call, so a text lasts about 50 calls and
				// rises about 40 units in that time.
				eventTextData[i].alpha -= 0.02f;
				eventTextData[i].y -= 0.8f;
				if (eventTextData[i].alpha <= 0) {
					// Clamping to 0 and clearing active hands the slot back to the next activate.
					eventTextData[i].alpha = 0;
					eventTextData[i].active = false;
				}
			}
		}
	}
	
	public void draw(Engine engine) {
		for (int i = 0; i < eventTextData.length; i++) {
			if (eventTextData[i].active) {
				if (eventTextData[i].integer) {
					engine.getFontCollection().getFont("font1616.png").drawText((int) eventTextData[i].x, (int) eventTextData[i].y, eventTextInts[i], 0, Font.BLACK, Font.WHITE, eventTextData[i].alpha);
				} else {
					engine.getFontCollection().getFont("font.png").drawText((int) eventTextData[i].x, (int) eventTextData[i].y, eventTexts[ eventTextData[i].textIndex ], 0, Font.BLACK, Font.WHITE, eventTextData[i].alpha);
				}
			}
		}
	}

}
