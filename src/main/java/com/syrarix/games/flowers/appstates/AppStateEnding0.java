/*
 * Each line is queued in IntroTexts for a fixed time. init clears the scene and objects and keeps
 * the incoming result. frameUpdate advances the texts and a frame timer, and when the timer
 * reaches the texts' total time it requests the title. Subclasses supply other lines through the
 * protected constructor.
 */
package com.syrarix.games.flowers.appstates;

import com.syrarix.engine.Engine;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.V2;
import com.syrarix.games.flowers.AppStateManager;
import com.syrarix.games.flowers.IntroTexts;

/**
 * The bad ending: its lines one after another, then the title. Button 4 skips to the title. The
 * result that came in is passed on, so a record opens the hiscores window there.
 */
public class AppStateEnding0 implements AppState {

	/**
	 * The time given to each line when it is queued.
	 */
	private static final int LINE_TIME = 150;
	private IntroTexts texts = new IntroTexts(10);
	private Font font;
	private V2 backgroundPosition = new V2();
	private AppStateResult result;
	private int timer;

	public AppStateEnding0(Engine engine) {
		this(engine, new String[] {"The island is quiet.", "But the sea has turned grey.", "Too few seeds were saved."});
	}

	protected AppStateEnding0(Engine engine, String[] lines) {
		font = engine.getFontCollection().getFont("font.png");
		for (int i = 0; i < lines.length; i++) {
			texts.add(LINE_TIME, Font.WHITE, lines[i]);
		}
	}

	public void init(Engine engine, AppStateResult lastStateResult, AppStateManager parentStateManager) {
		// No scene and no objects are left, so only the text is drawn.
		engine.setNullScene();
		engine.gameObjectManager.clearAll();
		texts.reset();
		timer = 0;
		// The result is kept as is and passed on unchanged to the title.
		result = lastStateResult;
	}

	public boolean frameUpdate(AppStateManager parentStateManager, Engine engine, WindowInputHelper[] inputAdapters) {
		texts.update();
		// The skip jumps the timer to the total only while the timer is still below it. A press
		// after the switch therefore cannot set the timer back to the total and request the title
		// again.
		if (inputAdapters[0].isPressedUnrepeated(WindowInputHelper.FIRE_1) && timer < texts.getTotalTime()) {
			timer = texts.getTotalTime();
		}
		// Asked once only: another request after the switch has started would run the switch again.
		if (timer++ == texts.getTotalTime()) {
			// The timer equals the total on exactly one frame, and the post-increment then leaves
			// it past the total, so this call is made only once.
			parentStateManager.next("title", 30, result);
		}
		return true;
	}

	public void draw() {
		// Lines start at x 48, y 88 without centring.
		texts.drawUncentered(48, 88, font);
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
