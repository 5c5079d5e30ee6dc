/*
 * Calls the game core makes into the platform layer: hiscore storage and upload, player names,
 * screen and controller events, wallpaper, saved strings and the version.
 */
package com.syrarix.android.gdx;

import com.syrarix.engine.util.HiscoreEntry;

public interface FeedbackToNative {
	boolean uploadHiscore(HiscoreEntry newHiscore, String hiscoreName);
	void saveHiscores(HiscoreEntry[] hiscores, String hiscoreName);
	/**
	 * The boolean result tells the caller whether anything was loaded.
	 */
	boolean loadHiscores(HiscoreEntry[] hiscores, String hiscoreName);
	String getUserName(int player);
	void changeScreenSize(boolean resize);
	void controllersUnsupported();
	void setScreenRotation(float amount);
	void controllerConnected();
	void setWallPaper(int wall);
	
	void saveString(String string, String saveName);
	String loadString(String saveName);
	String getVersion();
}
