/*
 * Succeeds as soon as one kill of the target enemy type is reported, matched by the bestiary
 * entry's property name. The flag then stays set until clear resets it for the next run. Creation
 * events do not matter to this mission. Headline and text are built once from color markup that
 * includes the enemy name and the reward value.
 */
package com.syrarix.games.beaststg.missions;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.games.beaststg.beastiary.Beast;

public class KillEnemyX implements Mission {

	private ColoredCharacterIntArray headline;
	private ColoredCharacterIntArray text;
	private String propertyName;
	private int value;
	private boolean fullfilled;
	private Image2D icon;

	public KillEnemyX(Beast beast, int value) {

		this.icon = beast.getIcon();
		// Assigned before addReward, which appends this field's value.
		this.value = value;
		this.propertyName = beast.getGameObjectPropertyName();
		String enemyName = beast.getName();
		
		String headlineMarkup = "Sniper Mission!";
		ColorFormatedText headlineFormatter = new ColorFormatedText(headlineMarkup);
		this.headline = headlineFormatter.getColoredText();

		String textMarkup = "Kill at least one <255,255,0>" + enemyName + " <255,255,255>during the stage.";
		textMarkup = addReward(textMarkup, value);
		ColorFormatedText textFormatter = new ColorFormatedText(textMarkup);
		this.text = textFormatter.getColoredText();
	}

	private String addReward(String textMarkup, int value) {

		// Adds the reward line after a blank line, for example "Reward: 500".
		return textMarkup + "\n\n<255,192,0>Reward: <255,255,0>" + this.value;
	}

	@Override
	public void clear() {

		// Must run before each attempt; otherwise a kill from an earlier run would still count.
		fullfilled = false;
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
		
		// Once the flag is set, later kills change nothing.
		if(!fullfilled && objectNameKilled.equals(propertyName))
			 fullfilled = true;
	}

	@Override
	public void missionObjectCreated(String objectNameCreated, MissionManager manager) {
	}

	@Override
	public boolean isFullfilled() {

		// True after the first matching kill since the last clear.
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
