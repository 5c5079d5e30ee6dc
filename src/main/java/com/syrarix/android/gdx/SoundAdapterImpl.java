/*
 * Wraps one audio file as either streamed libGDX Music or an in-memory Sound, chosen once at
 * construction. Each play uses the volume currently stored in the shared ResourceImpl.
 */
package com.syrarix.android.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.syrarix.engine.adapters.SoundAdapter;

public class SoundAdapterImpl implements SoundAdapter{
	Sound sound;
	Music music;
	boolean isMusic;
	String fileName;
	private ResourceImpl resourceImpl;
	
	public SoundAdapterImpl(String fileName,boolean isMusic,ResourceImpl resourceImpl) {
		this.resourceImpl = resourceImpl;
			System.out.println("Loading sound: "+fileName);
			if (isMusic) {
				this.sound = null;
				this.music = Gdx.audio.newMusic(Gdx.files.internal(fileName));
			}
			else {
				this.sound = Gdx.audio.newSound(Gdx.files.internal(fileName));
			}
			this.isMusic = isMusic;
			this.fileName = fileName;
	}

	@Override
	public void play(int priority, boolean loop) {
			if (isMusic) {
				// Stopping first makes each play restart the track from its start instead of
				// continuing where it was.
				stop();
				music.setLooping(loop);
				music.setVolume(resourceImpl.musicVolume);
				music.play();
			}
			else {
				// Each Sound play or loop call starts a new instance, so repeated calls overlap,
				// and stop ends all of them.
				if (loop)
					this.sound.loop(resourceImpl.sfxVolume);
				else
					this.sound.play(resourceImpl.sfxVolume);
			}
	}

	@Override
	public void stop() {
			if (isMusic)
				this.music.stop();
			else
				this.sound.stop();
	}
		
}
