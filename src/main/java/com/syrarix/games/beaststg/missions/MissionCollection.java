/*
 * Wraps one stage's mission array together with the index of the mission that is running; that
 * index starts at 0 until setCurrent is called.
 */
package com.syrarix.games.beaststg.missions;

public class MissionCollection {

	private Mission[] missions;
	private int currentRunning;

	public MissionCollection(Mission[] missions) {
		this.missions = missions;
	}

	public void setCurrent(int currentRunning) {
		this.currentRunning = currentRunning;
	}

	public Mission[] getMissions() {
		return missions;
	}

	public Mission getCurrentMission() {
		// No bounds check; the index must be within the array.
		return missions[currentRunning];
	}
}
