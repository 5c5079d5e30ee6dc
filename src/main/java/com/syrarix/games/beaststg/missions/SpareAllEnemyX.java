/*
 * Succeeds only if no object of the target type, matched by the bestiary entry's property name, is
 * reported killed during the stage. clear sets the flag to true, so the mission starts as
 * fulfilled, and the first matching kill sets it to false for the rest of the run. Before the
 * first clear the field holds Java's default of false. Headline and text are built once from color
 * markup that includes the enemy name and the reward.
 */
package com.syrarix.games.beaststg.missions;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.games.beaststg.beastiary.Beast;

public class SpareAllEnemyX implements Mission {

	private ColoredCharacterIntArray headline;
	private ColoredCharacterIntArray text;
	private String propertyName;
	private int value;
	private boolean fullfilled;
	private Image2D icon;

	public SpareAllEnemyX(Beast beast, int value) {

		this.icon = beast.getIcon();
		// Set before addReward, which reads this field.
		this.value = value;
		this.propertyName = beast.getGameObjectPropertyName();
		String enemyName = beast.getName();
		
		String headlineMarkup = "Harmless!";
		ColorFormatedText headlineFormatter = new ColorFormatedText(headlineMarkup);
		this.headline = headlineFormatter.getColoredText();

		String textMarkup = "Not a single <255,255,0>" + enemyName + " <255,255,255>must be harmed during the stage.";
		textMarkup = addReward(textMarkup, value);
		ColorFormatedText textFormatter = new ColorFormatedText(textMarkup);
		this.text = textFormatter.getColoredText();
	}

	private String addReward(String textMarkup, int value) {

		// Adds the reward after an empty line, for example "Reward: 5000".
		return textMarkup + "\n\n<255,192,0>Reward: <255,255,0>" + this.value;
	}

	@Override
	public void clear() {

		// Sets the flag to true at the start of an attempt; matching kills can only take it away.
		fullfilled = true;
	}

	@Override
	public ColoredCharacterIntArray getMissionHeadline() {

		return headline;
	}

	@Override
	public ColoredCharacterIntArray getMissionText() {

		return text;
	}

	@Override
	public void missionObjectKilled(String objectNameKilled, MissionManager manager) {
		
		// After the first matching kill the flag stays false until the next clear.
		if(fullfilled && objectNameKilled.equals(propertyName))
			fullfilled = false;
	}

	@Override
	public void missionObjectCreated(String objectNameCreated, MissionManager manager) {
	}

	@Override
	public boolean isFullfilled() {

		return fullfilled;
	}

	@Override
	public int getFullfillmentValue() {

		return this.value;
	}

	@Override
	public Image2D getMissionIcon() {
		return icon;
	}
}
