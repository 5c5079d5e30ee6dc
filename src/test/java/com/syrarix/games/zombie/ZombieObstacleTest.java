/*
 * Writes a map and a binary scene through TestHost, starts Zombie on a bare Engine without
 * Android, and checks that walking right stops at a tile in the obstacle layer. Input is set on
 * TestHost's first input slot, and frames() steps the engine with one update per frame.
 */
package com.syrarix.games.zombie;

import static com.syrarix.android.gdx.AppSession.field;
import static org.junit.Assert.assertEquals;

import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

import com.syrarix.engine.Engine;
import com.syrarix.engine.TestHost;

/** Zombie on a stage built here, whose obstacle layer (3) holds one concrete barrier. */
public class ZombieObstacleTest {
	TestHost h = new TestHost();

	void frames(Engine e, int n) {
		for (int i = 0; i < n; i++)
			e.update();
	}

	@Test
	public void thePlayerCannotWalkIntoABarrierOfTheObstacleLayer() throws IOException {
		// 4 layers of 40 x 17 tiles; tile 1 is named conc_v and stands in layer 3 at (10, 10), its
		// top left at (160, 160) in the world
		StringBuilder map = new StringBuilder("4,40,17,16,16,0\n0,0\n");
		for (int l = 0; l < 4; l++)
			for (int y = 0; y < 17; y++)
				for (int x = 0; x < 40; x++)
					map.append(l == 3 && x == 10 && y == 10 ? "1" : "0").append(x < 39 ? "," : "\n");
		h.write("maps/barrier.map", map + ",conc_v\n");
		// The scene's fields must match its reader's order and types exactly. The loop writes one
		// float pair for each of the map's 4 layers.
		try (DataOutputStream o = h.writeBinary("scenes/stage_0.s2d")) {
			o.writeUTF("barrier.map");
			o.writeUTF("empty_tiles.png");
			o.writeInt(0);
			o.writeInt(0);
			o.writeInt(480);
			o.writeInt(270);
			o.writeUTF("");
			o.writeInt(0);
			o.writeInt(4);
			for (int l = 0; l < 4; l++) {
				o.writeFloat(1);
				o.writeFloat(1);
			}
			o.writeInt(0);
		}
		Zombie zombie = new Zombie("", false);
		Engine e = new Engine(h.adapters, zombie);
		// new game on the title, then confirm on the stage card
		h.inputs[0].fireButton1 = true;
		frames(e, 1);
		h.inputs[0].fireButton1 = false;
		frames(e, 70);
		h.inputs[0].fireButton1 = true;
		frames(e, 1);
		h.inputs[0].fireButton1 = false;
		frames(e, 100);
		Player player = (Player) field(zombie, "player");
		// The player's start position, which the walking below is measured from.
		assertEquals(100, player.playerTorso.position.x, 0);
		assertEquals(180, player.playerTorso.position.y, 0);

		// scrolled 32 on, the barrier is at 128 on screen: 60 frames at 2 a frame would reach 220,
		// on this row it starts right of 122
		zombie.getBackgroundPosition().x = 32;
		// Right is held for all 60 frames and never released.
		h.inputs[0].rightButton = true;
		frames(e, 60);
		assertEquals(122, player.playerTorso.position.x, 0);
	}
}
