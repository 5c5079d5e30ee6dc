/*
 * Holds one bestiary entry: its display name, colored description, the properties and script used
 * to spawn a preview enemy, an icon, an animation index, and kill and encounter counters.
 * prepareToDraw must run before update or draw, because it spawns the preview object through the
 * game object manager and stores the returned object that both later methods use. draw lays out
 * the text panel and moves that object beneath it, while update holds its speed at zero. The
 * counters grow only when an event passes the very same properties instance this entry holds.
 */
package com.syrarix.games.beaststg.beastiary;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.windowsystem.NinePatchBackground;

public class Beast {

	private GameObject gameObjectToBeDrawn;
	private String name;
	private ColoredCharacterIntArray description;
	private GameObjectProperties gameObjectProperties;
	private Image2D icon;
	private Script script;
	private int animation;
	private int numKilled = 0;
	private int numEncountered = 0;
	private ColoredCharacterIntArray killedVsEncountered;

	public Beast(String name, String colorFormatedDescription, GameObjectProperties beetle, Image2D icon, int animation, Script script) {
		
		this.name = name;
		this.icon = icon;
		this.script = script;
		this.description = new ColorFormatedText(colorFormatedDescription).getColoredText();
		this.gameObjectProperties = beetle;
		this.animation = animation;
		this.killedVsEncountered = new ColoredCharacterIntArray(21);
	}

	/**
	 * An entry unlocks only after at least one kill; encounters alone never unlock it.
	 */
	public boolean isUnlocked() {

		return numKilled != 0;
	}

	public void prepareToDraw(GameObject gameObject, GameObjectManager gameObjectManager) {

		gameObject.setProperties(gameObjectProperties);
		gameObject.relative.value = RelativeType.SCREEN;
		// Parks the object far off screen until the next draw call sets its real position.
		gameObject.position.x = -3000;
		gameObject.animationRunnerVariables.animation = animation;
		// Later calls use the object returned by addObject, not the one passed in.
		gameObjectToBeDrawn = gameObjectManager.addObject(GameObjectManager.ENEMY, gameObject, script);

		// The ratio text is rebuilt from the current counters each time, so 3 kills out of 5
		// encounters reads "Kill Ratio 3/5".
		this.killedVsEncountered.reset();
		this.killedVsEncountered.add("Kill Ratio ", Font.WHITE);
		this.killedVsEncountered.add(numKilled, Font.RED);
		this.killedVsEncountered.add("/", Font.WHITE);
		this.killedVsEncountered.add(numEncountered, Font.LIGHT_GRAY);
		
		gameObjectToBeDrawn.movement.speed = 0;
	}

	public void update() {
		gameObjectToBeDrawn.movement.speed = 0;
	}

	public void draw(Font font, Font font16, int x, int y, int width, NinePatchBackground bkg) {

		// The background starts 8 pixels left of x and 16 below y, and is width + 16 wide and 72
		// tall.
		bkg.draw(x - 8, y + 16, width + 16, 72, 0.8f);
		font16.drawAnchoredText(x, y, name, 2, Font.RED, Font.WHITE, 1.0f, 0);
		font.drawText(x, y + 24, description, 1, width / 6, 1.0f, Font.BLACK);
		font.drawText(x, y + 84 - 12, killedVsEncountered, 1, width / 6, 1.0f, Font.BLACK);
		
		// Centres the preview horizontally in the panel, 212 pixels below y.
		gameObjectToBeDrawn.position.x = x + width / 2;
		gameObjectToBeDrawn.position.y = y + 180 + 32;
	}

	/**
	 * Compares by reference, so a different properties object with equal values is not counted.
	 */
	public void checkIfKilled(GameObjectProperties propertiesName) {
		
		if(gameObjectProperties == propertiesName)
			numKilled++;
	}
	
	public void checkIfEncountered(GameObjectProperties propertiesName) {
		
		if(gameObjectProperties == propertiesName)
			numEncountered++;
	}

	public boolean isNamed(String name) {
		
		// Exact, case-sensitive match; a null argument throws NullPointerException.
		return name.equals(this.name);
	}

	/**
	 * Missions match event names against this string, not against the display name.
	 */
	public String getGameObjectPropertyName() {

		return gameObjectProperties.name;
	}

	public String getName() {
		
		return name;
	}
	
	public Image2D getIcon() {
		return icon;
	}
}
