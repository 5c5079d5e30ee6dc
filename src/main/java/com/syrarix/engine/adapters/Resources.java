/*
 * Host services the engine reaches through StaticHolder.Resources: loading and parsing files,
 * sound and music, hiscores and saved strings, purchases, and screen settings. The parse methods
 * take strings and return int, long or float.
 */
package com.syrarix.engine.adapters;

import com.syrarix.engine.util.HiscoreEntry;

/**
 * Files, saved data, purchases and hiscores as the host provides them.
 */
public interface Resources {
	Stream startStream(String filename);
	String getPropertyFilename(String filename);
	String[][] loadTextDataFileAsString(String filename);
	int parseIntFromString(String value);
	String getAnimationFilename(String filename);
	String[] loadScript(String filename);
	float parseFloatFromString(String value);
	boolean wasParseError();
	SoundAdapter loadSound(String filename);
	SoundAdapter loadMusic(String filename);
	String getUsername(int userNumber);
	boolean buyGame(int index, String product);
	boolean isTrialGame(String product);
	boolean saveHiscores(HiscoreEntry[] entries, String filename);
	boolean loadHiscores(HiscoreEntry[] entries, String filename);
	void changeScreenSize(boolean val);
	long parseLongFromString(String value);
	String loadTextFileAsString(String filename);
	Image2D getQRCodeForHiscoreEntryUpload(HiscoreEntry entry, String gamename, String hiscoreName);
	boolean uploadHiscore(HiscoreEntry entry, String hiscoreName);
	void setVolume(boolean sfx, float value);
	void setScreenRotation(float rotationDegrees);
	void setWallPaper(int num);
	void saveString(String data, String saveName);
	String loadString(String saveName);
	String getVersion();
}
