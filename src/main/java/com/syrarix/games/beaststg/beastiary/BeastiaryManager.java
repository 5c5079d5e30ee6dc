/*
 * Keeps a fixed-capacity array of beasts, filled in order by add, and lets the player browse those
 * that are unlocked. The field number is the selected entry; showNext and showPrevious wrap around
 * and skip locked beasts, and setSelected empties the engine's game object manager before spawning
 * the preview of the newly chosen beast. A single GameObject instance is reused for every preview.
 * Kill and encounter events go to every beast, and each beast decides whether the event is its
 * own.
 */
package com.syrarix.games.beaststg.beastiary;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.windowsystem.NinePatchBackground;

public class BeastiaryManager {

	private int number;
	/**
	 * Counts the added beasts and is also the next free slot.
	 */
	private int index = 0;
	private Beast[] beasts;
	private Font font;
	private Font font16;
	private Engine e;
	private GameObject gameObject;
	private NinePatchBackground bkg;

	public BeastiaryManager(Engine e, int capacity, Font mainFontTest, Font font16, NinePatchBackground bkg) {
		beasts = new Beast[capacity];
		this.font = mainFontTest;
		this.font16 = font16;
		this.e = e;
		gameObject = new GameObject();
		this.bkg = bkg;
	}

	public void add(String name, String description, GameObjectProperties beetle, Image2D icon, int animation, Script script) {
		// Adding more beasts than the capacity throws ArrayIndexOutOfBoundsException.
		beasts[index++] = new Beast(name, description, beetle, icon, animation, script);
	}

	/**
	 * Linear search over the added beasts that returns the first match, or null when no name
	 * matches.
	 */
	public Beast getBeast(String name) {
		
		Beast beast = null;
		
		for(int i=0; i<index; i++) {
			
			if(beasts[i].isNamed(name)) {
				beast = beasts[i];
				break;
			}
		}
		
		return beast;
	}

	private void setSelected(int number) {
		
		this.number = number;
		// clearAll removes every object in the manager, not only the previous preview.
		e.gameObjectManager.clearAll();
		beasts[number].prepareToDraw(gameObject, e.gameObjectManager);
	}

	public void update() {
		beasts[number].update();
	}

	public void draw(int x, int y, int width) {
		if (hasBeastsUnlocked() > 0) {
			if (hasBeastsUnlocked() > 1){

			}
			beasts[number].draw(font, font16, x, y, width, bkg);
		} else {
			// With nothing unlocked, only a fixed message box is drawn.
			bkg.draw(8, 70, 176, 28, 0.8f);
			font.drawAnchoredText(96, 80, "No Creatures Unlocked", 1, Font.BLACK, Font.WHITE, 1.0f, 2);
		}
	}

	/**
	 * Wraps modulo the number added, so with 5 beasts selection 4 moves to 0. Calls itself again
	 * past locked beasts, so at least one beast must be unlocked before this is called.
	 */
	public void showNext() {
		number++;
		number = number % (index);
		if (beasts[number].isUnlocked())
			setSelected(number);
		else {
			showNext();
		}
	}

	public void showPrevious() {
		number--;
		// Stepping back from 0 wraps to the last added beast.
		if (number < 0)
			number = index - 1;
		if (beasts[number].isUnlocked())
			setSelected(number);
		else {
			showPrevious();
		}
	}

	/**
	 * Selects the first beast whether or not it is unlocked, and spawns its preview.
	 */
	public void clear() {
		this.number = 0;
		setSelected(number);
	}

	/**
	 * Returns a count rather than a flag; draw compares it with 0.
	 */
	public int hasBeastsUnlocked() {

		int numUnlocked = 0;

		for (int i = 0; i < index; i++) {

			if (beasts[i].isUnlocked()) {
				numUnlocked++;
			}
		}

		return numUnlocked;
	}

	public void beastKilled(GameObjectProperties propertiesName) {

		for(int i=0; i<index; i++) {
			
			beasts[i].checkIfKilled(propertiesName);
		}
	}
	
	public void beastEncountered(GameObjectProperties propertiesName) {

		for(int i=0; i<index; i++) {
			
			beasts[i].checkIfEncountered(propertiesName);
		}
	}
}
