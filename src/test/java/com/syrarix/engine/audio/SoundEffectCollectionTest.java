/*
 * SoundEffectCollection hands out one SoundAdapter per name, so asking twice for ping yields the
 * same instance. The adapter for an empty name plays nothing, so TestHost's played log holds only
 * the two ping plays.
 */
package com.syrarix.engine.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.syrarix.engine.TestHost;
import com.syrarix.engine.adapters.SoundAdapter;

public class SoundEffectCollectionTest {
	TestHost h = new TestHost();

	@Test
	public void loadsEachNameOnceAndEmptyNamesAreSilent() {
		h.writeBinary("sounds/ping.wav");
		SoundEffectCollection sounds = new SoundEffectCollection(h.resources, false);
		SoundAdapter ping = sounds.get("sounds/ping.wav");
		assertSame(ping, sounds.get("sounds/ping.wav"));
		sounds.get("").play(0, false);
		ping.play(0, false);
		ping.play(0, false);
		assertEquals("[sounds/ping.wav, sounds/ping.wav]", h.played.toString());
	}
}
