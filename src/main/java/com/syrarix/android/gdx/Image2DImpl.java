/*
 * Wraps one libGDX Texture as the engine's Image2D. Every draw overload turns its arguments into a
 * single ImagesToDraw.add call, choosing position, origin, size and source rectangle, and the
 * queue does the real drawing later. The two queues are shared with whoever created the image: the
 * normal one, and the additive one used by additive draws and the hit flash. Width and height
 * always refer to the whole texture.
 */
package com.syrarix.android.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.syrarix.engine.adapters.Image2D;

/**
 * An image file under resources/. The texture is loaded when the image is created, so a missing
 * file throws here. Every draw only queues the image; the camera is y-down, so textures are queued
 * with flipY set to show upright.
 */
public class Image2DImpl implements Image2D {
	private Texture texture;
	private ImagesToDraw imagesToDraw;
	private ImagesToDraw imagesToDrawAdditive;

	public Image2DImpl(String filename, ImagesToDraw imagesToDraw, ImagesToDraw imagesToDrawAdditive) {
		this.imagesToDraw = imagesToDraw;
		this.imagesToDrawAdditive = imagesToDrawAdditive;
		// The path is looked up among the app's internal files.
		texture = new Texture(Gdx.files.internal("resources/"+filename));
	}

	/**
	 * Does nothing: the texture never changes after loading.
	 */
	@Override
	public void update() {
	}

	@Override
	public int getWidth() {
		return texture.getWidth();
	}

	@Override
	public int getHeight() {
		return texture.getHeight();
	}

	/**
	 * The source rectangle, unscaled, with its top-left corner at (x,y).
	 */
	@Override
	public void draw(float x, float y, float z, int sourceX, int sourceY, int sourceWidth, int sourceHeight,
			float r, float g, float b, float a) {
		draw(x, y, z, sourceX, sourceY, sourceWidth, sourceHeight, r, g, b, a, 0);
	}

	/**
	 * As above, turned by rotation degrees around the centre of the source rectangle.
	 */
	@Override
	public void draw(float x, float y, float z, int sourceX, int sourceY, int sourceWidth, int sourceHeight,
			float r, float g, float b, float a, float rotation) {
		// The origin is half the source size, so a 32x16 source turns around (16,8) from its
		// top-left corner at scale 1.
		imagesToDraw.add(texture, x, y, z, sourceWidth/2f, sourceHeight/2f, sourceWidth, sourceHeight,
				sourceX, sourceY, sourceWidth, sourceHeight, 1, 1, rotation, false, true, r, g, b, a);
	}

	/**
	 * The source rectangle stretched to w x h, with its top-left corner at (x,y).
	 */
	@Override
	public void draw(float x, float y, float z, int w, int h, int sourceX, int sourceY, int sourceWidth, int sourceHeight,
			float r, float g, float b, float a) {
		// Origin (0,0) and no rotation. w and h set the destination size, so a 16x16 source drawn
		// with w=h=32 appears doubled.
		imagesToDraw.add(texture, x, y, z, 0, 0, w, h, sourceX, sourceY, sourceWidth, sourceHeight, 1, 1, 0, false, true,
				r, g, b, a);
	}

	@Override
	public void draw(float x, float y, float pivotX, float pivotY, float rotation, int mirrorX, int mirrorY,
			float alpha, float scaleX, float scaleY, float z, float r, float g, float b, boolean objectHitOverlayEffect) {
		draw(x, y, pivotX, pivotY, rotation, mirrorX, mirrorY, alpha, scaleX, scaleY, z, r, g, b, objectHitOverlayEffect, false);
	}

	/**
	 * The whole image with the point centre+pivot at (x,y); scale and rotation (degrees) turn around
	 * that point. A negative mirror flips the texture only, not the pivot. A hit adds a copy of the
	 * image to the additive pass, so the object flashes for that frame. The additive pass ignores
	 * alpha, so there the colour is multiplied by it.
	 */
	@Override
	public void draw(float x, float y, float pivotX, float pivotY, float rotation, int mirrorX, int mirrorY,
			float alpha, float scaleX, float scaleY, float z, float r, float g, float b, boolean objectHitOverlayEffect,
			boolean additive) {
		int w = texture.getWidth();
		int h = texture.getHeight();
		// Example: a 64x32 texture with pivot (4,-2) gets origin (36,14) and is queued at (x-36,
		// y-14), which puts that origin exactly on (x,y).
		float originX = w/2f+pivotX;
		float originY = h/2f+pivotY;
		ImagesToDraw queue = additive ? imagesToDrawAdditive : imagesToDraw;
		// Alpha 0.5 on the additive pass halves r, g and b, which fades the glow as alpha would.
		float colour = additive ? alpha : 1;
		// flipY is true by default to suit the y-down camera. A negative mirrorY sets it to false,
		// so the image appears upside down.
		queue.add(texture, x-originX, y-originY, z, originX, originY, w, h, 0, 0, w, h, scaleX, scaleY,
				rotation, mirrorX < 0, !(mirrorY < 0), r*colour, g*colour, b*colour, alpha);
		if (objectHitOverlayEffect) {
			// The flash always goes to the additive queue, whatever additive says. Its colour
			// equals alpha in every channel, so a full-alpha hit adds white.
			imagesToDrawAdditive.add(texture, x-originX, y-originY, z, originX, originY, w, h, 0, 0, w, h, scaleX, scaleY,
					rotation, mirrorX < 0, !(mirrorY < 0), alpha, alpha, alpha, alpha);
		}
	}
}
