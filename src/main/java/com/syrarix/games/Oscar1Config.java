/*
 * Supplies the asset and screen names for one game variant: music tracks, high-score save name,
 * intro scene, title and ending windows, and starting stage. It shares its music and intro with
 * the other configuration.
 */
package com.syrarix.games;

public class Oscar1Config implements OscarConfig {

	private String musicTitle = "music/hr_titel.mp3";
	private String musicBoss = "music/hr_boss.mp3";
	private String musicStage1 = "music/hr_stage_lu.mp3";
	private String musicStage2 = "music/hr_stage.mp3";
	private String musicStage3 = "music/hr_stage_ar.mp3";
	private String musicStage4 = "music/hr_stage_sw.mp3";
	private String musicEnding = "music/harbour.mp3";
	private String musicGain = "music/gain.mp3";
	private String charSelectMusic = "music/hr_char_select.mp3";
	
	
	@Override
	public String getSaveName() {
		// This save name differs from the other configuration's, so the two keep separate high
		// scores.
		return "hr_hiscores_12";
	}

	@Override
	public String getMusicTitle() {
		return musicTitle;
	}

	@Override
	public String getMusicBoss() {
		return musicBoss;
	}

	@Override
	public String getMusicStage(int stageNumber) {
		// Stages 0, 1 and 2 map to the first three tracks. Any other number, including negatives
		// and 3 or above, gets the fourth.
		return stageNumber == 0 ? musicStage1 : (stageNumber == 1 ? musicStage2 : (stageNumber == 2 ? musicStage3 : musicStage4));

	}

	@Override
	public String getMusicEnding() {
		return musicEnding;
	}
	
	@Override
	public String getMusicGain() {
		return musicGain;
	}
	
	@Override
	public String getMusicCharSelect() {
		return charSelectMusic;
	}

	@Override
	public String getIntroScene() {
		return "intro.s2d";
	}

	@Override
	public String getTitleScreenWindow() {
		return "title_screen";
	}

	@Override
	public String getGoodEndingWindow() {
		return "good_ending";
	}

	@Override
	public int getFirstStage() {
		// This variant starts at stage 0.
		return 0;
	}
}
