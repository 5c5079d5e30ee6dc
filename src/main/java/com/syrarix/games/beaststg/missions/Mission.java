/*
 * Contract shared by the stage missions: MissionManager calls clear when a mission is activated,
 * forwards the names of created and killed objects, and pays getFullfillmentValue only while
 * isFullfilled returns true.
 */
package com.syrarix.games.beaststg.missions;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.ColoredCharacterIntArray;

public interface Mission {

	void clear();
	ColoredCharacterIntArray getMissionHeadline();
	ColoredCharacterIntArray getMissionText();
	void missionObjectKilled(String objectNameKilled, MissionManager manager);
	void missionObjectCreated(String objectNameCreated, MissionManager manager);
	boolean isFullfilled();
	int getFullfillmentValue();
	Image2D getMissionIcon();
}
