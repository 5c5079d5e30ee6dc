/*
 * One hiscore row as public fields; Oscar fills, orders and saves these.
 */
package com.syrarix.engine.util;

public class HiscoreEntry {
	public int score;
	public int time;
	public String tag;
	public String difficulty = "";
	public String stage;
	public int selectedProperty;
}
