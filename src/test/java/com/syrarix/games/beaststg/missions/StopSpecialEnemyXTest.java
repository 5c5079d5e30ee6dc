package com.syrarix.games.beaststg.missions;

import static org.junit.Assert.*;

import org.junit.Test;

import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.games.beaststg.beastiary.Beast;

public class StopSpecialEnemyXTest {

	@Test
	public void wonOnlyWhenEveryBirthStartedIsStopped() {
		GameObjectProperties queen = new GameObjectProperties();
		queen.name = "queen_birth_1.g2d";
		StopSpecialEnemyX mission = new StopSpecialEnemyX(new Beast("Regina Partum I", "", queen, null, 0, null), 12000);
		mission.clear();
		assertFalse(mission.isFullfilled());
		mission.missionObjectCreated("queen_birth_1.g2d", null);
		mission.missionObjectCreated("queen_birth_1.g2d", null);
		mission.missionObjectKilled("queen_birth_1.g2d", null);
		mission.missionObjectKilled("beetle.g2d", null);
		assertFalse(mission.isFullfilled());
		mission.missionObjectKilled("queen_birth_1.g2d", null);
		assertTrue(mission.isFullfilled());
		assertEquals(12000, mission.getFullfillmentValue());
	}
}
