/*
 * Tracks one enemy type, identified by the bestiary entry's property name, over a stage: each
 * reported creation and each reported kill of that name is counted. The mission is fulfilled when
 * the two counts are equal and nonzero. The headline and the text, which includes the beast's name
 * and the reward, are converted from color markup once in the constructor. clear resets both
 * counts, so it must run before each attempt.
 */
package com.syrarix.games.beaststg.missions;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.games.beaststg.beastiary.Beast;

public class FreeAll implements Mission {

	private ColoredCharacterIntArray headline;
	private ColoredCharacterIntArray text;
	private String propertyName;
	private int value;
	private int numCreated;
	private int numKilled;
	private Image2D icon;

	public FreeAll(Beast beast, int value) {

		this.icon = beast.getIcon();
		// value is assigned before addReward runs, because addReward reads the field.
		this.value = value;
		this.propertyName = beast.getGameObjectPropertyName();
		String enemyName = beast.getName();
		
		String headlineMarkup = "Liberation!";
		ColorFormatedText headlineFormatter = new ColorFormatedText(headlineMarkup);
		this.headline = headlineFormatter.getColoredText();

		String textMarkup = "Free all <255,255,0>" + enemyName + "s <255,255,255> during the stage.";
		textMarkup = addReward(textMarkup, value);
		ColorFormatedText textFormatter = new ColorFormatedText(textMarkup);
		this.text = textFormatter.getColoredText();
	}

	private String addReward(String textMarkup, int value) {

		// Appends the reward after a blank line, for example "Reward: 8000".
		return textMarkup + "\n\n<255,192,0>Reward: <255,255,0>" + this.value;
	}

	@Override
	public void clear() {

		numCreated = 0;
		numKilled = 0;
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

		// Exact string comparison; a null name throws NullPointerException.
		if(objectNameKilled.equals(propertyName))
			numKilled++;
	}

	@Override
	public void missionObjectCreated(String objectNameCreated, MissionManager manager) {

		if(objectNameCreated.equals(propertyName))
			numCreated++;
	}

	@Override
	public boolean isFullfilled() {

		// 3 created and 3 killed is fulfilled; 3 created and 2 killed is not; 0 and 0 is not, so a
		// stage without this enemy never pays out.
		return (numCreated == numKilled) && numCreated != 0;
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
