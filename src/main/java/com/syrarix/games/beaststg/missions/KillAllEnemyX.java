/*
 * Counts every reported creation and kill of one enemy type, matched by the bestiary entry's
 * property name. The mission succeeds only when every created instance was also killed and at
 * least one appeared. Headline and description are built once from color markup, with the enemy's
 * name and the reward value inserted. clear zeroes both counters and must be called before each
 * run, otherwise counts from an earlier run carry over.
 */
package com.syrarix.games.beaststg.missions;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.games.beaststg.beastiary.Beast;

public class KillAllEnemyX implements Mission {

	private ColoredCharacterIntArray headline;
	private ColoredCharacterIntArray text;
	private String propertyName;
	private int value;
	private int numCreated;
	private int numKilled;
	private Image2D icon;

	public KillAllEnemyX(Beast beast, int value) {

		this.icon = beast.getIcon();
		// Must be set before addReward, which reads this field rather than its parameter.
		this.value = value;
		this.propertyName = beast.getGameObjectPropertyName();
		String enemyName = beast.getName();
		
		String headlineMarkup = "Extermination!";
		ColorFormatedText headlineFormatter = new ColorFormatedText(headlineMarkup);
		this.headline = headlineFormatter.getColoredText();

		String textMarkup = "Kill all <255,255,0>" + enemyName + "s <255,255,255>during the stage.";
		textMarkup = addReward(textMarkup, value);
		ColorFormatedText textFormatter = new ColorFormatedText(textMarkup);
		this.text = textFormatter.getColoredText();
	}

	private String addReward(String textMarkup, int value) {

		// Produces the reward line after an empty line, for example "Reward: 5500".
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

		// Names are compared exactly and are case-sensitive; a null name throws
		// NullPointerException.
		if(objectNameKilled.equals(propertyName))
			numKilled++;
	}

	@Override
	public void missionObjectCreated(String objectNameCreated, MissionManager manager) {

		// Every creation of the matching type raises the count that kills must equal.
		if(objectNameCreated.equals(propertyName))
			numCreated++;
	}

	@Override
	public boolean isFullfilled() {

		// For example, 4 created and 4 killed succeeds, 4 created and 3 killed fails, and no
		// creations at all also fails.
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
