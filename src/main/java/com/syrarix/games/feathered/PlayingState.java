/*
 * Runs a stage in play, working mostly on fields shared through FeatheredOrbs. Each frame it
 * counts down game over back to the title, counts down the stage intro before scrolling starts,
 * and scrolls the background only while no window is shown. A boss death triggers random
 * explosions, then an 8-second bonus tally. draw reveals and scores the tally line by line, and
 * its end starts a fade to black. When the fade completes, transitionInDone restarts through
 * startStage with its last argument true, where init passes false.
 */
package com.syrarix.games.feathered;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.transitions.Transition;
import com.syrarix.engine.transitions.TransitionListener;
import com.syrarix.engine.util.CharacterIntArray;

public class PlayingState implements State, TransitionListener{

	private FeatheredOrbs fo;
	
	/**
	 * Frames left of the bonus display, where 0 means none is showing.
	 */
	private int endOfStageBonusCounter;
	/**
	 * 8 seconds at 60 frames, so 480 frames.
	 */
	private int endOfStageBonusCounterStart = 8 * 60;
	
	private String endOfStageBonus_timeText = "Boss Destruction";
	/**
	 * These buffers are filled once at boss death, so draw only prints them.
	 */
	private CharacterIntArray endOfStageBonus_time = new CharacterIntArray(20, true);
	private int endOfStageBonus_timeInt;
	
	private String endOfStageBonus_bombText = "Bombs";
	private CharacterIntArray endOfStageBonus_bomb = new CharacterIntArray(20, true);
	private int endOfStageBonus_bombInt;
	
	private String endOfStageBonus_liveText = "Lives";
	private CharacterIntArray endOfStageBonus_live = new CharacterIntArray(20, true);
	private int endOfStageBonus_liveInt;
	
	private String endOfStageBonus_secretText = "Seed of Life";
	private CharacterIntArray endOfStageBonus_secret = new CharacterIntArray(20, true);
	private int endOfStageBonus_secretInt;
	
	private String endOfStageBonus_totalText = "Bonus Total";
	private CharacterIntArray endOfStageBonus_total = new CharacterIntArray(20, true);
	
	private SoundAdapter bonusCount;
	
	public PlayingState(FeatheredOrbs fo, SoundAdapter bonusCount){
		this.fo = fo;
		this.bonusCount = bonusCount;
	}
	
	@Override
	public void frameUpdate(Engine engine, WindowInputHelper[] inputAdapters) {
		if(fo.gameOverCounter > 0){
			fo.gameOverCounter--;
			if(fo.gameOverCounter == 0){
				fo.nextState = fo.titleState;
			}
		}
		
		if(fo.stageIntro > 0){
			fo.stageIntro--;

			if(fo.stageIntro == 0){
				fo.screenIsMoving = true;
			}
		}
		
		if(!engine.windowCollection.isWindowShown()){
			fo.bkgPosFakeX++;
			if(fo.screenIsMoving){
				fo.backgroundPosition.x += 1;
			}
		}
		
		if(fo.bossDeadCounter > 0){
			fo.bossDeadCounter--;
			
			if(fo.bossDeadCounter == 0){
				// When the death countdown ends, the tally starts and its strings are built.
				endOfStageBonusCounter = endOfStageBonusCounterStart;
				createEndOfStageBonusStrings();
			}else{
				// While above 120, every 8th frame spawns an explosion within x 80..272 and y
				// 50..142, offset by the background position; a random value of 0.5 gives x 176
				// before the offset.
				if(((fo.bossDeadCounter % 8) == 0) && (fo.bossDeadCounter > 120)){
					fo.expl.position.x = 80 + (float)StaticHolder.Math.random() * 192 + fo.backgroundPosition.x;
					fo.expl.position.y = 50 + (float)StaticHolder.Math.random() * 92 + fo.backgroundPosition.y;
					engine.gameObjectManager.addObject(GameObjectManager.NON_INTERACTIVE, fo.expl, fo.script);
				}
			}
		}else{
			if(endOfStageBonusCounter > 0){
				endOfStageBonusCounter--;
				if(endOfStageBonusCounter == 0){
					// This state is the transition listener, so the finished fade calls
					// transitionInDone.
					engine.transitionManager.startTransition(fo.fadeToBlackTransition, 60, this);
				}
			}else if(fo.bossTimer > 0){
				fo.bossTimer--;
			}
		}
	}
	
	/**
	 * The total sums four parts: with bossTimer 30, 2 bombs, 1 life and the secret, that is 30000
	 * + 300000 + 500000 + 1000000 = 1830000.
	 */
	private void createEndOfStageBonusStrings(){
		int total = 0;		
		endOfStageBonus_timeInt = fo.bossTimer * 1000;
		endOfStageBonus_time.reset();
		endOfStageBonus_time.add(endOfStageBonus_timeInt);	
		total += endOfStageBonus_timeInt;
		
		endOfStageBonus_bombInt = fo.player.getNumberOfBombs() * 150000;
		endOfStageBonus_bomb.reset();
		endOfStageBonus_bomb.add(endOfStageBonus_bombInt);
		total += endOfStageBonus_bombInt;
		
		endOfStageBonus_liveInt = fo.player.getNumberOfLives() * 500000;
		endOfStageBonus_live.reset();
		endOfStageBonus_live.add(endOfStageBonus_liveInt);
		total += endOfStageBonus_liveInt;
		
		endOfStageBonus_secretInt= (fo.secretDead? 1000000:0);
		endOfStageBonus_secret.reset();
		endOfStageBonus_secret.add(endOfStageBonus_secretInt);
		total += endOfStageBonus_secretInt;
		
		endOfStageBonus_total.reset();
		endOfStageBonus_total.add(total);	
	}
	
	@Override
	public void init(Engine engine) {
		fo.startStage(engine, fo.nextStageConfig.stage, false);
		
		engine.musicCollection.closeAll();
		fo.nextStageConfig.music.play(0, true);
	}

	@Override
	public void transitionInDone(Transition transition, Engine engine) {
		fo.startStage(engine, fo.nextStageConfig.stage, true);
		
		engine.musicCollection.closeAll();
		fo.nextStageConfig.music.play(0, true);
	}

	@Override
	public void draw(Engine engine) {		
		Font font = engine.getFontCollection().getFont("font.png");
		Font largeFont = engine.getFontCollection().getFont("font1616.png");
		
		font.drawText(8, 8, fo.player.getScoreHud(), 1);

		largeFont.drawText(8, 20, fo.player.getLivesHud(), 2);
		largeFont.drawText(8, 168, fo.player.getBombsHud(), 2);
		
		if(endOfStageBonusCounter > 0){
			// Counts up from 0 as the tally runs, and each line appears after its threshold: 30,
			// 90, 150, 210 and 270 frames.
			int reverseEndOfStageBonusCounter = endOfStageBonusCounterStart - endOfStageBonusCounter;
			//Draw score text
			
			int y = 16;
			drawBonusPair(y, font, largeFont, endOfStageBonus_timeText, 		endOfStageBonus_time, 		endOfStageBonus_timeInt, 	reverseEndOfStageBonusCounter, 30);
			y += 32;
			drawBonusPair(y, font, largeFont, endOfStageBonus_bombText, 		endOfStageBonus_bomb,			endOfStageBonus_bombInt,  reverseEndOfStageBonusCounter, 90);
			y += 32;
			drawBonusPair(y, font, largeFont, endOfStageBonus_liveText, 		endOfStageBonus_live, 		endOfStageBonus_liveInt,  reverseEndOfStageBonusCounter, 150);
			y += 32;
			drawBonusPair(y, font, largeFont, endOfStageBonus_secretText, 	endOfStageBonus_secret, 	endOfStageBonus_secretInt,reverseEndOfStageBonusCounter, 210);
			y += 32;
			// The total passes 0 points, so revealing it adds nothing the earlier lines did not.
			drawBonusPair(y, font, largeFont, endOfStageBonus_totalText, 		endOfStageBonus_total, 		0,						  reverseEndOfStageBonusCounter, 270);
		}
	}
	
	/**
	 * Points are added, and the sound played, only on the draw call where time equals timeOver.
	 * The label and value are drawn on every later call.
	 */
	private void drawBonusPair(int y, Font font, Font largeFont, String text, CharacterIntArray points, int pointsInt, int time, int timeOver){
		if(time == timeOver){
			fo.player.addScore(pointsInt);
			bonusCount.play(0, false);
		}
		
		if(time > timeOver){
			// Label and value are each centred on x 176, with the value placed characterHeight + 2
			// below the label.
			int x = 176 - font.getWidth(text)/2;
			font.drawText(x, y, text, 2);
			x = 176 - largeFont.getWidth(points)/2;
			largeFont.drawText(x, font.characterHeight + y + 2, points, 2);
		}
	}
	
	@Override
	public boolean shouldRunShowingWindow() {
		return false;
	}
}
