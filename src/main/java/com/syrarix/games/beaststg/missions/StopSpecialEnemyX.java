/*
 * Builds the headline and the colour-marked mission text once, when the mission is made, and hands
 * out the same arrays on every call. Deciding whether the mission is fulfilled is inherited from
 * FreeAll.
 */
package com.syrarix.games.beaststg.missions;

import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.games.beaststg.beastiary.Beast;

/**
 * Fulfilled when every birth of this special creature that started during the stage has been
 * stopped by killing it: judged as FreeAll judges its creatures, so no birth means no reward.
 */
public class StopSpecialEnemyX extends FreeAll {

	private ColoredCharacterIntArray headline;
	private ColoredCharacterIntArray text;

	public StopSpecialEnemyX(Beast beast, int value) {

		super(beast, value);
		this.headline = new ColorFormatedText("Stop the Birth!").getColoredText();

		// The bracketed triples are colour markup for ColorFormatedText. The creature's name and
		// the reward are baked in here, so a later change to either is not shown.
		String textMarkup = "Destroy <255,255,0>" + beast.getName() + " <255,255,255>before the birth completes."
				+ "\n\n<255,192,0>Reward: <255,255,0>" + value;
		this.text = new ColorFormatedText(textMarkup).getColoredText();
	}

	@Override
	public ColoredCharacterIntArray getMissionHeadline() {

		return headline;
	}

	@Override
	public ColoredCharacterIntArray getMissionText() {

		return text;
	}
}
