/*
 * Runs a game's frame loop on libGDX with an on-screen list of controller slots. On Ouya, up to
 * four controllers are placed in slots, which are kept in step with connects and disconnects. Each
 * frame polls every filled slot, updates the engine, then draws that frame's images in an
 * alpha-blended pass followed by an additive pass. The overlay text shows each slot and the
 * buttons each mapped player holds.
 */
package com.syrarix.android.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerAdapter;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.controllers.mappings.Ouya;
import com.badlogic.gdx.graphics.GL20;

public class TestGameMain extends GameMain {

	public TestGameMain(String gameName,InAppPurchase inAppPurchase,FeedbackToNative feedbackToNative,int nativeWidth,int nativeHeight,boolean useUnevenPixels) {
		super(gameName,0,inAppPurchase,feedbackToNative,nativeWidth,nativeHeight,useUnevenPixels);
	}

	@Override
	public void addControllerSupport() {
		// Controllers already connected take slots from 0 upward in the order reported; past the
		// fourth they get none.
		int index = 0;
		// Off Ouya this method fills no slot and adds no listener.
		if (Ouya.runningOnOuya) {
			for (Controller c : Controllers.getControllers()) {
				if (index == 4)
					break;
				controllers[index] = c;
				index++;
			}
			Controllers.addListener(new ControllerAdapter() {
				public void connected(Controller controller) {
					// A controller that connects while all four slots are taken gets no slot.
					for (int i=0; i<4; i++) {
						if (controllers[i] == null) {
							controllers[i] = controller;
							break;
						}
					}
				}

				public void disconnected(Controller controller) {
					for (int i=0; i<4; i++) {
						if (controllers[i] == controller) {
							controllers[i] = null;
							removePlayerControllerMap(i);
							break;
						}
					}
				}
				
				@Override
				public boolean buttonDown (Controller controller, int buttonCode) {
					// The menu button sets start on the first two input adapters and consumes the
					// event. Any other button, and any axis move, ties the controller to a player
					// and lets the event pass on.
					if (buttonCode == Ouya.BUTTON_MENU) {
						inputAdapters[0].startButton = true;
						inputAdapters[1].startButton = true;
						return true;
					}
					else {
						mapPlayerToController(controller);
					}
					return false;
				}
				
				@Override
				public boolean axisMoved (Controller controller, int axisCode, float value) {
					mapPlayerToController(controller);
					return false;
				}
			});
		}
	}
	
	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The viewport is offset by sx, sy and sized to the game area, so drawing lands in the
		// game's rectangle.
		Gdx.gl.glViewport((int) sx, (int) sy, gameWidth, gameHeight);
		
			if (engine != null) {
				// Buttons are polled before engine.update, so this frame's update sees the current
				// input.
				for (int c=0;c<4;c++) {
					if (controllers[c] != null) {
						checkButtons(controllers[c], 0, c);
					}
				}
				
				// A true result from engine.update ends the app and skips drawing for this frame.
				if (engine.update()) {
					Gdx.app.exit();
				}
				else {
					// Start is cleared right after the update that read it, so a menu press counts
					// for exactly one update.
					inputAdapters[0].startButton = false;
					inputAdapters[1].startButton = false;
					// Emptied before engine.draw, so images from the previous frame are not drawn
					// again.
					imagesToDraw.clear();
					imagesToDrawAdditive.clear();
					engine.draw();
					// Drawn in its own pass before the image passes, so any image drawn over the
					// text covers it.
					drawControllerInfo();
					spriteBatch.setProjectionMatrix(camera.combined);
					spriteBatch.enableBlending();
					spriteBatch.setBlendFunction(GL20.GL_SRC_ALPHA,GL20.GL_ONE_MINUS_SRC_ALPHA);
					spriteBatch.begin();
					imagesToDraw.draw();
					spriteBatch.end();
					// The additive pass runs second, and GL_ONE, GL_ONE adds its colours onto what
					// the first pass left.
					spriteBatch.setBlendFunction(GL20.GL_ONE,GL20.GL_ONE);
					spriteBatch.begin();
					imagesToDrawAdditive.draw();
					spriteBatch.end();
				}
			}
		}

	/**
	 * For each of the four slots: the controller's name or free, the player it drives and what that
	 * player's input holds now. All in one font call, on its own batch pass.
	 */
	private void drawControllerInfo() {
		String text = "";
		for (int c=0; c<4; c++) {
			text += "slot "+(c+1)+": "+(controllers[c] == null ? "free" : controllers[c].getName())+"\n";
			for (int j=0; j<2; j++) {
				// Only filled slots list players, and a player appears under slot c when its
				// usedControllerIndex is c.
				if (controllers[c] != null && usedControllerIndex[j] == c) {
					text += "  player "+(j+1)+" holds"+held(inputAdapters[j])+"\n";
				}
			}
		}
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();
		font.draw(spriteBatch, text, 8, 8);
		spriteBatch.end();
	}

	private static String held(InputAdapterImpl in) {
		// The two arrays must keep the same order and length, since names[i] labels down[i].
		boolean[] down = {in.leftButton, in.rightButton, in.upButton, in.downButton, in.fireButton1, in.fireButton2,
				in.fireButton3, in.fireButton4, in.fireButton5, in.fireButton6, in.fireButton7, in.fireButton8,
				in.startButton, in.backButton};
		String[] names = {"left", "right", "up", "down", "fire1", "fire2", "fire3", "fire4", "fire5", "fire6",
				"fire7", "fire8", "start", "back"};
		String s = "";
		for (int i=0; i<down.length; i++) {
			if (down[i]) {
				s += " "+names[i];
			}
		}
		// The leading spaces fit the caller's "holds" text. With left and fire1 held this gives "
		// left fire1", so the line reads "player 1 holds left fire1".
		return s.isEmpty() ? " nothing" : s;
	}
	
}
