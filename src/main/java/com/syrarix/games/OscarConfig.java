/*
 * Declares the per-variant names a game reads for music, saves, scenes and windows, plus the
 * starting stage number.
 */
package com.syrarix.games;

public interface OscarConfig {
	String getSaveName();
	String getMusicTitle();
	String getMusicBoss();
	String getMusicStage(int stageNumber);
	String getMusicEnding();
    String getMusicGain();
    String getMusicCharSelect();
    String getIntroScene();
    String getTitleScreenWindow();
    String getGoodEndingWindow();
    int getFirstStage();
}
