package com.syrarix.games.beaststg.missions;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.games.beaststg.beastiary.Beast;

/**
 * Fulfilled when every birth of this special creature that started during the stage has been
 * stopped by killing it.
 */
public class StopSpecialEnemyX implements Mission {

	private ColoredCharacterIntArray headline;
	private ColoredCharacterIntArray text;
	private String propertyName;
	private int value;
	private int numCreated;
	private int numKilled;
	private Image2D icon;

	public StopSpecialEnemyX(Beast beast, int value) {

		this.icon = beast.getIcon();
		this.value = value;
		this.propertyName = beast.getGameObjectPropertyName();
		String enemyName = beast.getName();

		ColorFormatedText headlineFormatter = new ColorFormatedText("Stop the Birth!");
		this.headline = headlineFormatter.getColoredText();

		String txts = "Destroy <255,255,0>" + enemyName + " <255,255,255>before the birth completes."
				+ "\n\n<255,192,0>Reward: <255,255,0>" + value;
		ColorFormatedText textFormatter = new ColorFormatedText(txts);
		this.text = textFormatter.getColoredText();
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

		if(objectNameKilled.equals(propertyName))
			numKilled++;
	}

	@Override
	public void missionObjectCreated(String objectNameCreated, MissionManager manager) {

		if(objectNameCreated.equals(propertyName))
			numCreated++;
	}

	/**
	 * No birth during the stage means nothing was stopped, so no reward.
	 */
	@Override
	public boolean isFullfilled() {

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
