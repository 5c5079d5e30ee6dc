/*
 * Builds six stage mission collections of eight missions each, taking beasts from the bestiary by
 * name, and draws the mission selection screen. Usage order: setCurrentRunningStage picks the
 * stage, draw shows its 4-by-2 icon grid with the selected mission's text, and setActive makes one
 * mission current and clears it. During play, reported created and killed names go only to that
 * current mission, and getMissionReward pays its value if it was fulfilled. update pulses the
 * alpha of the selection highlight.
 */
package com.syrarix.games.beaststg.missions;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.windowsystem.NinePatchBackground;
import com.syrarix.games.beaststg.beastiary.BeastiaryManager;

public class MissionManager {

	private MissionCollection[] stageMissions;
	/**
	 * Starts at 0, below the minimum; the first update clamps it up to 0.3.
	 */
	private float selectAlpha;
	private String selectMissionText = "Select Mission";
	private float minSelectAlpha = 0.3f;
	private float dir = 0.025f;
	private NinePatchBackground selectBkg;
	private Image2D hudBkg;
	private Image2D iconSelect;
	/**
	 * 8 missions at 4 per row give 2 rows in the grid.
	 */
	public static final int MISSIONS_PER_ROW = 4;
	private static final int MISSIONS_PER_STAGE = 8;
	private MissionCollection currentRunningStageMission;

	public MissionManager(Engine e, NinePatchBackground ninepatchSelect, Image2D bkg, BeastiaryManager beastiary) {

		// One slot per stage, indexed from 0.
		stageMissions = new MissionCollection[6];

		this.selectBkg = ninepatchSelect;
		this.hudBkg = bkg;
		this.iconSelect = e.imageCollection.getImage("icon_select.png");

		Mission[] stage1Missions = new Mission[MISSIONS_PER_STAGE];
		// getBeast returns null for an unknown name, and each mission constructor calls methods on
		// the beast, so every name here must already be registered in the bestiary.
		stage1Missions[0] = new KillEnemyX(beastiary.getBeast("Cavus"), 500);
		stage1Missions[1] = new KillEnemyX(beastiary.getBeast("Vires"), 1000);
		stage1Missions[2] = new KillEnemyX(beastiary.getBeast("Cassidini"), 2000);
		stage1Missions[3] = new KillEnemyX(beastiary.getBeast("Coccineus"), 5000);
		stage1Missions[4] = new KillAllEnemyX(beastiary.getBeast("Lucanidae"), 5500);
		stage1Missions[5] = new KillAllEnemyX(beastiary.getBeast("Sphaeridium"), 6000);
		stage1Missions[6] = new KillAllEnemyX(beastiary.getBeast("Cyanea"), 8500);
		stage1Missions[7] = new StopSpecialEnemyX(beastiary.getBeast("Regina Partum I"), 12000);

		Mission[] stage2Missions = new Mission[MISSIONS_PER_STAGE];
		stage2Missions[0] = new KillEnemyX(beastiary.getBeast("Cavus"), 500);
		stage2Missions[1] = new KillEnemyX(beastiary.getBeast("Coccineus"), 3000);
		stage2Missions[2] = new SpareAllEnemyX(beastiary.getBeast("Arma Partum"), 5000);
		stage2Missions[3] = new KillAllEnemyX(beastiary.getBeast("Sphaeridium"), 6000);
		stage2Missions[4] = new FreeAll(beastiary.getBeast("Caged Aurum"), 8000);
		stage2Missions[5] = new KillAllEnemyX(beastiary.getBeast("Cyanea"), 8500);
		stage2Missions[6] = new KillAllEnemyX(beastiary.getBeast("Concha"), 11500);
		stage2Missions[7] = new StopSpecialEnemyX(beastiary.getBeast("Regina Partum II"), 12000);

		Mission[] stage3Missions = new Mission[MISSIONS_PER_STAGE];
		stage3Missions[0] = new KillEnemyX(beastiary.getBeast("Coccineus"), 2500);
		stage3Missions[1] = new KillEnemyX(beastiary.getBeast("Sphaeridium Plus"), 3000);
		stage3Missions[2] = new KillEnemyX(beastiary.getBeast("Cassidini"), 4500);
		stage3Missions[3] = new KillAllEnemyX(beastiary.getBeast("Sphaeridium"), 6000);
		stage3Missions[4] = new FreeAll(beastiary.getBeast("Caged Aurum"), 8000);
		stage3Missions[5] = new KillAllEnemyX(beastiary.getBeast("Cyanea"), 8500);
		stage3Missions[6] = new KillAllEnemyX(beastiary.getBeast("Concha"), 11500);
		stage3Missions[7] = new StopSpecialEnemyX(beastiary.getBeast("Regina Partum III"), 12000);

		Mission[] stage4Missions = new Mission[MISSIONS_PER_STAGE];
		stage4Missions[0] = new KillEnemyX(beastiary.getBeast("Coccineus"), 2500);
		stage4Missions[1] = new KillEnemyX(beastiary.getBeast("Sphaeridium Plus"), 3000);
		stage4Missions[2] = new KillAllEnemyX(beastiary.getBeast("Sphaeridium"), 6000);
		stage4Missions[3] = new KillEnemyX(beastiary.getBeast("Anguem"), 6500);
		stage4Missions[4] = new FreeAll(beastiary.getBeast("Caged Aurum"), 8000);
		stage4Missions[5] = new KillAllEnemyX(beastiary.getBeast("Cyanea"), 8500);
		stage4Missions[6] = new KillAllEnemyX(beastiary.getBeast("Concha"), 11500);
		stage4Missions[7] = new StopSpecialEnemyX(beastiary.getBeast("Regina Partum III"), 12000);

		// The collections store these arrays as given.
		stageMissions[0] = new MissionCollection(stage1Missions);
		stageMissions[1] = new MissionCollection(stage2Missions);
		stageMissions[2] = new MissionCollection(stage3Missions);
		stageMissions[3] = new MissionCollection(stage4Missions);
		// Stages 5 and 6 reuse the stage 3 array, so the three collections share the same Mission
		// objects and their progress state, although each collection keeps its own current index.
		stageMissions[4] = new MissionCollection(stage3Missions);
		stageMissions[5] = new MissionCollection(stage3Missions);
		
		// Stage 0 is the default until setCurrentRunningStage is called.
		currentRunningStageMission = stageMissions[0];
	}

	public void setCurrentRunningStage(int stage) {

		// stage is 0-based and must be from 0 to 5.
		currentRunningStageMission = stageMissions[stage];
	}

	/**
	 * select must be from 0 to 7, because it indexes the current stage's mission array for the
	 * text.
	 */
	public void draw(int x, int y, Font fontX, Font font16, int select) {

		int textX = 16;
		int titleY = 44;

		// Shifts the title background left by 3 pixels per character: 14 characters give x = 89 -
		// 42 = 47.
		hudBkg.draw(89 - selectMissionText.length() * 3, 39, -hudBkg.getWidth() / 2, -hudBkg.getHeight() / 2, 0,
				1, 1, 0.6f, 1.0f, 1.0f, 4.0f, 1.0f, 1.0f, 1.0f, false);
		fontX.drawAnchoredText(96, titleY, selectMissionText, 1, Font.RED, Font.WHITE, 1.0f, 2);

		int dist = 36;
		int listY = titleY + 40;

		for (int index = 0; index < MISSIONS_PER_STAGE; index++) {

			// The selected icon is fully opaque and the others are half transparent; the highlight
			// multiplies this by the pulsing selectAlpha.
			float alpha = (index == select) ? 1f : 0.5f;
			// Column is index % 4 and row is index / 4 on a 36-pixel pitch; index 5 lands at xx =
			// 36 + 42 = 78, yy = 36 + 100 = 136.
			float xx = (index % MISSIONS_PER_ROW) * dist + 16 + 24 + 2;
			float yy = (index / MISSIONS_PER_ROW) * dist + 84 + 16;
			currentRunningStageMission.getMissions()[index].getMissionIcon().draw(xx, yy, 0, 0, 0, 1, 1, alpha, 1.0f,
					1.0f, 4.0f, 1.0f, 1.0f, 1.0f, false);
			if (index == select) {
				iconSelect.draw(xx, yy, 0, 0, 0, 1, 1, alpha * selectAlpha, 1.0f, 1.0f, 4.0f,
						1.0f, 1.0f, 1.0f, false);
			}
		}

		selectBkg.draw(8, 248, 176, 84, 1.0f);
		font16.drawAnchoredText(textX, 232, currentRunningStageMission.getMissions()[select].getMissionHeadline().getCharacterIntArray(),
				1, Font.RED, Font.WHITE, 1.0f, 0);
		fontX.drawText(textX, 268, currentRunningStageMission.getMissions()[select].getMissionText(), 1, 29, 1.0f, Font.BLACK);
	}

	public void update() {

		// Moves by 0.025 per call and reverses at 1.0 and at 0.3. From the initial 0, the first
		// call clamps to 0.3 and flips dir negative, the second clamps again and flips it back,
		// and the value then climbs toward 1.0.
		selectAlpha += dir;
		if (selectAlpha > 1.0f) {
			selectAlpha = 1.0f;
			dir *= -1;
		}
		if (selectAlpha < minSelectAlpha) {
			selectAlpha = minSelectAlpha;
			dir *= -1;
		}
	}

	public void missionObjectKilled(String objectNameKilled) {

		// Only the current mission sees events; the other missions of the stage stay untouched.
		currentRunningStageMission.getCurrentMission().missionObjectKilled(objectNameKilled, this);
	}

	public void missionObjectCreated(String objectNameCreated) {

		currentRunningStageMission.getCurrentMission().missionObjectCreated(objectNameCreated, this);
	}

	public int getMissionReward() {

		// For example, a fulfilled KillEnemyX worth 500 returns 500; an unfulfilled mission
		// returns 0.
		return currentRunningStageMission.getCurrentMission().isFullfilled() ? currentRunningStageMission.getCurrentMission().getFullfillmentValue() : 0;
	}

	public void setActive(int selected) {

		// Clearing here resets the chosen mission before play; for SpareAllEnemyX this is what
		// makes it start as fulfilled.
		currentRunningStageMission.setCurrent(selected);
		currentRunningStageMission.getCurrentMission().clear();
	}

	public int getNumberOfMissions() {

		// The same constant for every stage.
		return MISSIONS_PER_STAGE;
	}
}
