/*
 * Runs the title screen. On entry it clears all game objects, loads the title scene, shows the
 * title window, resets the background x and stops all music. Each frame it scrolls the background
 * at half the playing speed. It draws nothing itself and answers true when asked whether it runs
 * while a window is shown.
 */
package com.syrarix.games.feathered;

import com.syrarix.engine.Engine;
import com.syrarix.engine.input.WindowInputHelper;

public class TitleState implements State{

	private FeatheredOrbs fo;
	
	public TitleState(FeatheredOrbs fo){
		this.fo = fo;
	}
	
	@Override
	public void init(Engine engine) {
		engine.gameObjectManager.clearAll();
		engine.loadAndShowScene("title.s2d", null);
		engine.windowCollection.showWindow("title_window", true);

		fo.backgroundPosition.x = 0;
		
		//Stop all music
		engine.musicCollection.closeAll();
		
	}

	@Override
	public void frameUpdate(Engine engine, WindowInputHelper[] inputAdapters) {
		fo.bkgPosFakeX++;
		fo.backgroundPosition.x += 0.5f;
	}

	@Override
	public void draw(Engine engine) {
		
	}

	@Override
	public boolean shouldRunShowingWindow() {
		return true;
	}
	
}
