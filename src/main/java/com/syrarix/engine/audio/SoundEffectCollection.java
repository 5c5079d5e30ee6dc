/*
 * Keeps sound adapters in two parallel arrays and finds them with a linear name search. A miss
 * asks Resources for music or for a sound, as the constructor flag chose, and stores the result in
 * the next slot. closeAll stops everything stored so far.
 */
package com.syrarix.engine.audio;

import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.adapters.SoundAdapter;

/**
 * Loads each sound or music file once and caches it by its name, which is the path under the
 * resources root ("sounds/x.wav", "music/x.mp3"). An empty name gives a silent sound, so get never
 * returns null.
 */
public class SoundEffectCollection {

	public static final int MAX_NUM_SOUNDS = 100;
	private String[] names = new String[MAX_NUM_SOUNDS];
	private SoundAdapter[] sounds = new SoundAdapter[MAX_NUM_SOUNDS];
	/**
	 * Count of filled slots; for every i below it, names[i] and sounds[i] belong together.
	 */
	private int numSounds;
	private Resources resources;
	private boolean music;

	/**
	 * One shared no-op adapter for the empty name; it is never stored, so closeAll never reaches
	 * it.
	 */
	private SoundAdapter nullSound = new SoundAdapter() {
		@Override
		public void play(int priority, boolean loop) {
		}

		@Override
		public void stop() {
		}
	};

	public SoundEffectCollection(Resources resources, boolean music) {
		this.resources = resources;
		this.music = music;
	}

	/**
	 * Linear search, so lookup time grows with the number of loaded names; an equal name returns
	 * the adapter already cached for it.
	 */
	public SoundAdapter get(String name) {
		if (name.length() == 0)
			return nullSound;
		for (int i = 0; i < numSounds; i++) {
			if (name.equals(names[i]))
				return sounds[i];
		}
		// The adapter is stored at numSounds before the name, and the post-increment on the next
		// line then counts the slot, so the pair stays at the same index.
		sounds[numSounds] = music ? resources.loadMusic(name) : resources.loadSound(name);
		names[numSounds++] = name;
		return sounds[numSounds - 1];
	}

	/**
	 * Stops every loaded entry but keeps it, so callers holding one can play it again.
	 */
	public void closeAll() {
		for (int i = 0; i < numSounds; i++)
			sounds[i].stop();
	}
}
