/*
 * Checks how Image2DImpl puts sprites into the normal and additive ImagesToDraw pools and how a
 * pool draws them, through a SpriteBatch whose draw call writes its arguments as text instead of
 * rendering. The instance initializer stubs GL, graphics and app so the batch can be built off a
 * device, gives each pool room for three images, and writes an 8x4 image for the tests to use.
 * Each test queues draws, calls draw() on the pools and compares the recorded lines.
 */
package com.syrarix.android.gdx;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.syrarix.android.host.NullGL;
import com.syrarix.engine.TestHost;

public class Image2DImplTest {
	TestHost host = new TestHost();
	List<String> drawn = new ArrayList<String>();
	SpriteBatch batch;
	ImagesToDraw normal, additive;

	{
		GdxNativesLoader.load();
		Gdx.gl = Gdx.gl20 = NullGL.GLES20;
		Gdx.graphics = stub(Graphics.class);
		Gdx.app = stub(Application.class);
		batch = new SpriteBatch() {
			@Override
			public void draw(Texture t, float x, float y, float originX, float originY, float w, float h, float scaleX,
					float scaleY, float rotation, int srcX, int srcY, int srcW, int srcH, boolean flipX, boolean flipY) {
				// Colours print in libGDX's rrggbbaa hex, so an alpha of 0.5 shows as 7f.
				drawn.add(x + "," + y + " o" + originX + "," + originY + " " + w + "x" + h + " s" + scaleX
						+ " r" + rotation + " src" + srcX + "," + srcY + "," + srcW + "," + srcH + " " + flipX + "," + flipY
						+ " c" + getColor());
			}
		};
		normal = new ImagesToDraw(batch, 3);
		additive = new ImagesToDraw(batch, 3);
		host.writePng("images/a.png", 8, 4);
	}

	@SuppressWarnings("unchecked")
	static <T> T stub(Class<T> type) {
		// Answers int, boolean and float methods with 0, false and 0f, and every other method with
		// null.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
				(p, m, a) -> m.getReturnType() == int.class ? (Object) 0 : m.getReturnType() == boolean.class ? (Object) false
						: m.getReturnType() == float.class ? (Object) 0f : null);
	}

	@Test
	public void imagesAreQueuedInTheYDownCameraAndDrawnStablyByZ() {
		Image2DImpl img = new Image2DImpl("images/a.png", normal, additive);
		// top-left at (8,4), mirrored: only the texture flips
		img.draw(8, 4, -4, -2, 90, -1, 1, 0.5f, 2, 2, 5, 1, 1, 1, false);
		img.draw(10, 20, 1, 1, 1, 2, 2, 0, 0, 0, 1);
		img.draw(0, 0, 5, 16, 8, 0, 0, 8, 4, 1, 1, 1, 1);
		img.draw(0, 0, 0, 0, 0, 4, 4, 1, 1, 1, 1); // beyond the pool: dropped
		// Sorted by z: the image with z 1 comes first, then the two with z 5 in the order they
		// were queued, which is what drawing stably by z means.
		normal.draw();
		assertEquals(List.of(
				"10.0,20.0 o1.0,1.0 2.0x2.0 s1.0 r0.0 src1,1,2,2 false,true c000000ff",
				"8.0,4.0 o0.0,0.0 8.0x4.0 s2.0 r90.0 src0,0,8,4 true,true cffffff7f",
				"0.0,0.0 o0.0,0.0 16.0x8.0 s1.0 r0.0 src0,0,8,4 false,true cffffffff"), drawn);
		// After clear the pool is empty, so a second draw emits nothing.
		normal.clear();
		drawn.clear();
		normal.draw();
		assertEquals(0, drawn.size());
	}

	@Test
	public void additiveImagesCarryTheirAlphaInTheColourAndAHitFlashes() {
		Image2DImpl img = new Image2DImpl("images/a.png", normal, additive);
		// Additive, with mirrorY -1 and alpha 0.5: its RGB is scaled by alpha, so 1 becomes 7f,
		// and the mirror cancels the y-down flip, so flipY prints false.
		img.draw(4, 2, 0, 0, 0, 1, -1, 0.5f, 1, 1, 3, 1, 0, 1, false, true);
		img.draw(4, 2, 0, 0, 0, 1, 1, 1, 1, 1, 4, 0, 1, 0, true);
		normal.draw();
		// normal.draw() runs first, so only the green image comes from the normal pool; the
		// magenta image and the white copy flashing the hit come from the additive pool.
		additive.draw();
		assertEquals(List.of(
				"0.0,0.0 o4.0,2.0 8.0x4.0 s1.0 r0.0 src0,0,8,4 false,true c00ff00ff",
				"0.0,0.0 o4.0,2.0 8.0x4.0 s1.0 r0.0 src0,0,8,4 false,false c7f007f7f",
				"0.0,0.0 o4.0,2.0 8.0x4.0 s1.0 r0.0 src0,0,8,4 false,true cffffffff"), drawn);
	}

	@Test(expected = GdxRuntimeException.class)
	public void aMissingImageFileThrowsWhenCreated() {
		new Image2DImpl("images/none.png", normal, additive);
	}
}
