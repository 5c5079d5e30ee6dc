/*
 * Shows the stage title card between stages: a shaking "Stage N" heading, a narrative quote for
 * that stage, and the player standing at screen centre. init clears the scene, reads the stage
 * from the given result and spawns the player's torso and legs. update animates the card and, on
 * fire, asks the manager to switch to state 1 with the same result. init must run before update or
 * draw.
 */
package com.syrarix.games.zombie.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.games.zombie.Player;
import com.syrarix.games.zombie.Zombie;

public class ZombieStateInterlude implements ZombieState {
	private int stageNumber;
	private Font font;
	private Font font6x10;
	private CharacterIntArray stageNumberText;
	private CharacterIntArray stageText;
	private ZombieStateResult stageResult;
	private int clipAnimationCounter;
	Player player;
	private int shakeX;
	private int shakeY;
	private Zombie zombie;
	private String[] stageTextArr;
	public ZombieStateInterlude(Zombie zombie, Engine e, Player player) {
		this.zombie = zombie;
		this.player = player;
		font = e.getFontCollection().getFont("font_dialog.png");
		font6x10 = e.getFontCollection().getFont("font_6x10.png");
		stageNumberText = new CharacterIntArray(8);
		stageText = new CharacterIntArray(100);
		// One quote per stage index, so the stage number used in draw must stay within 0..10.
		stageTextArr = new String[11];
		stageTextArr[0] = "\"I couldn't believe the horror that met me.\"";
		stageTextArr[1] = "\"Fat zombies puking projectiles...\"";
		stageTextArr[2] = "\"...and the skinny ones. Ah, the skinny ones.\"";
		stageTextArr[3] = "\"Even the dogs were affected.\"";
		stageTextArr[4] = "\"And outside school, it was even worse...\"";
		stageTextArr[5] = "\"...at least I could get myself lots of gold.\"";
		
		stageTextArr[6] = "\"They had really tried to stop them...\"";
		stageTextArr[7] = "\"...but some areas were too crowded.\"";
		stageTextArr[8] = "\"Barrels helps to keep the warmth.\"";
		stageTextArr[9] = "\"I have to cross the park.\"";
		stageTextArr[10] = "\"Since I've got nothing more to say, restarting game.\"";
		
	}
	
	@Override
	public void update(ZombieStateManager stateManager, Engine e, WindowInputHelper[] inputAdapters) {
		clipAnimationCounter++;
		// After sixty updates the weapon switches from its idle animation to the clip animation.
		if(clipAnimationCounter == 60) {
			player.currentWeapon.setClipAnimation(player.playerTorso);
		}
		// Every fifth update picks a new shake offset; for random() in [0,1), (int)(r * 6) - 3
		// gives -3 to 2 on each axis.
		if(clipAnimationCounter % 5 == 0) {
			shakeX = (int)(StaticHolder.Math.random() * 6) - 3; 
			shakeY = (int)(StaticHolder.Math.random() * 6) - 3;
		}
		// Only the first controller's fire press advances, and the unchanged result is passed on
		// to state 1.
		if(inputAdapters[0].buttonUnrepeat[WindowInputHelper.FIRE_1]) {
			stateManager.change(1, stageResult);
		}
	}

	@Override
	public void init(Engine e, ZombieStateResult nextStateResult) {
		clipAnimationCounter = 0;
		e.setNullScene();
		e.gameObjectManager.clearAll();
		e.particleEffectManager.clearAll();
		this.stageResult = nextStateResult;
		// Slot 0 holds the stage, with -1 read as the first stage. When slot 2 equals 1 the game
		// is being continued, and the saved stage overrides it.
		stageNumber = stageResult.get(0);
		if(stageNumber == -1) {
			stageNumber = 0;
		}
		int continueGame = stageResult.get(2);
		if(continueGame == 1) {
			stageNumber = zombie.getContinueData().stage;
		}
		// The torso is placed at screen coordinates 240,180 and the legs one pixel to its left at
		// the same height; both use the player's null script.
		player.playerTorsoInit.position.x = 240;
		player.playerTorsoInit.position.y = 180;
		player.playerTorsoInit.relative.value = RelativeType.SCREEN;
		player.playerTorso = e.gameObjectManager.addObject(GameObjectManager.MAIN, player.playerTorsoInit, player.nullScript);
		player.playerLeg = e.gameObjectManager.addObject(GameObjectManager.NON_INTERACTIVE, player.playerLegInit, player.nullScript);
		player.playerLeg.position.y = player.playerTorso.position.y;
		player.playerLeg.position.x = player.playerTorso.position.x - 1;
		player.currentWeapon.setIdleAnimation(player.playerTorso);
		
		player.playerLeg.animationRunnerVariables.setAnimation(1);
		zombie.introMusic.play(1, true);
	}
	
	@Override
	public void actionFired(ZombieStateManager stateManager, Engine e, String invoker, String action, int controllerIndex) {
	}

	@Override
	public void draw(Engine e) {

		stageNumberText.reset();
		stageNumberText.add("Stage ");
		// The displayed number is 1-based.
		stageNumberText.add(stageNumber + 1);
		stageText.reset();
		stageText.add(stageTextArr[stageNumber]);
		// The dark red copy jitters by the shake offset behind the steady white copy drawn at the
		// same anchor.
		font.drawAnchoredText(240 + shakeX, 60 + shakeY, stageNumberText, 2, Font.DARK_RED, Font.DARK_RED, 1, 2);
		font.drawAnchoredText(240, 60, stageNumberText, 0, Font.DARK_GRAY, Font.WHITE, 1, 2);
		font6x10.drawAnchoredText(240, 190, stageText, 1, Font.DARK_GRAY, Font.WHITE, 1, 2);
	}

}
