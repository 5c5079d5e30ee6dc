/*
 * Between stages, shows a centred "Stage N" line and a row of marks, one per stage, then hands the
 * same result on to the "playing" state. init must run first: it takes the result, resets the
 * timer and builds both texts, which draw only reads. frameUpdate counts frames and starts the
 * switch once, either when the timer reaches SHOW_TIME or earlier after a press.
 */
package com.syrarix.games.flowers.appstates.game;

import com.syrarix.engine.Engine;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.V2;
import com.syrarix.games.flowers.AppStateManager;
import com.syrarix.games.flowers.appstates.AppState;
import com.syrarix.games.flowers.appstates.AppStateResult;

/**
 * Shows which stage comes next, one mark per stage, then starts it after 120 ticks or on button
 * 4. The result it got ("stage", "strider") goes on to the playing state.
 */
public class AppStateGameProgressMap implements AppState {

	private static final int SHOW_TIME = 120;
	private Font font;
	private V2 backgroundPosition = new V2();
	private CharacterIntArray stageText = new CharacterIntArray(20);
	/**
	 * Two characters per stage, a mark and a space, so the row fills this capacity exactly.
	 */
	private CharacterIntArray marks = new CharacterIntArray(AppStateGamePlaying.NUMBER_OF_STAGES * 2);
	private AppStateResult result;
	private int timer;

	public AppStateGameProgressMap(Engine engine) {
		font = engine.getFontCollection().getFont("font.png");
	}

	public void init(Engine engine, AppStateResult lastStateResult, AppStateManager parentStateManager) {
		engine.setNullScene();
		engine.gameObjectManager.clearAll();
		result = lastStateResult;
		timer = 0;
		int stage = lastStateResult.get("stage");
		stageText.reset();
		stageText.add("Stage ");
		// The stage is stored zero-based and shown one-based: stage 2 reads "Stage 3".
		stageText.add(stage + 1);
		// Cleared stages are 'o', the next one '*', the rest '.'.
		marks.reset();
		for (int i = 0; i < AppStateGamePlaying.NUMBER_OF_STAGES; i++) {
			// Example with stage 2 and five stages: "o o * . . ".
			marks.add(i < stage ? "o " : (i == stage ? "* " : ". "));
		}
	}

	public boolean frameUpdate(AppStateManager parentStateManager, Engine engine, WindowInputHelper[] inputAdapters) {
		// A press jumps timer to SHOW_TIME, so the check below fires on this same frame; once
		// timer is past SHOW_TIME, later presses do nothing. Without a press the switch comes on
		// the 121st call, when timer goes from 120 to 121.
		if (inputAdapters[0].isPressedUnrepeated(WindowInputHelper.FIRE_1) && timer < SHOW_TIME) {
			timer = SHOW_TIME;
		}
		// Asked once only: another request after the switch has started would run the switch again.
		if (timer++ == SHOW_TIME) {
			parentStateManager.next("playing", 30, result);
		}
		return true;
	}

	public void draw() {
		// Centres on x 176 with integer division: 7 characters 8 px wide start at 176 - 28 = 148.
		font.drawText(176 - stageText.size() * font.characterWidth / 2, 80, stageText, 1);
		font.drawText(176 - marks.size() * font.characterWidth / 2, 100, marks, 1);
	}

	public boolean emitterCreated(int objectType, GameObject gameObject, Script script, GameObjectManager gameObjectManager, Engine engine, GameObject createdBy) {
		return false;
	}

	public boolean collisionOccured(GameObject gameObject1, GameObject gameObject2, Engine engine) {
		return false;
	}

	public void objectCreated(GameObject gameObject, GameObject createdBy, Engine engine) {
	}

	public void objectDead(GameObject go, Engine e) {
	}

	public V2 getBackgroundPosition() {
		return backgroundPosition;
	}

	public void mainCharacterUpdate(AppStateManager parentStateManager, int player, WindowInputHelper inputAdapter, Engine engine) {
	}

	public void done(Engine engine) {
	}

	public ColoredCharacterIntArray getTextFor(String text) {
		return null;
	}
}
