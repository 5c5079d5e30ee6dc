/*
 * Drives libGDX's AndroidGraphics from the test thread with NullGL: the constructor sizes the
 * surface, frame() draws one frame, and whileWaiting() draws frames from a helper thread while a
 * step blocks.
 */
package com.syrarix.android.host;

import java.lang.reflect.Field;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

/**
 * STAND-IN for the GL thread's part of the Android host, which never runs under Robolectric (there
 * is no surface). Created after the activity's setup(): it hands libGDX the NullGL, gives the
 * surface its size (which runs create() and resize()) and then draws one frame per frame() call
 * (input events, runnables, render()). onSurfaceCreated is never called: it reaches EGL.
 */
public class GlThread {
	private final AndroidGraphics graphics;

	public GlThread(int width, int height) {
		graphics = (AndroidGraphics) Gdx.graphics;
		graphics.setGL20(NullGL.GLES20);
		graphics.onSurfaceChanged(NullGL.GLES10, width, height);
	}

	public void frame() {
		graphics.onDrawFrame(NullGL.GLES10);
	}

	/**
	 * Runs a lifecycle step (pause, or a finishing activity's destroy) that waits for the GL thread:
	 * meanwhile a second thread draws the frame the step waits for, which pauses or disposes the game.
	 */
	public void whileWaiting(Runnable step) {
		final boolean[] done = {false};
		Thread gl = new Thread(() -> {
			try {
				while (!done[0]) {
					if (flag("pause") || flag("destroy")) {
						frame();
					}
					Thread.sleep(1);
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		gl.start();
		try {
			step.run();
		} finally {
			done[0] = true;
		}
		try {
			gl.join();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	private boolean flag(String name) throws ReflectiveOperationException {
		Field f = AndroidGraphics.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.getBoolean(graphics);
	}
}
