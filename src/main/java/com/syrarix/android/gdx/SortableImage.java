/*
 * Captures one textured quad's draw parameters so draws can be collected, ordered by depth and
 * issued later on a shared SpriteBatch. set fills the fields, compareTo orders by z, and draw
 * replays them with the stored tint.
 */
package com.syrarix.android.gdx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class SortableImage implements Comparable<SortableImage> {
	
	@Override
	public int compareTo(SortableImage other) {
		// Ascending z, so after a sort the smaller z is drawn first and ends up under later
		// images.
		return Float.compare(z,other.z);
	}

	private Texture texture;
	private float x,y,z,originX,originY, scaleX, scaleY, angle, r,g,b,alpha;
	private int sourceX,sourceY,srcWidth, srcHeight,width,height;
	private boolean flipX, flipY;
	private SpriteBatch spriteBatch;
	
	public void set(Texture texture,float x,float y,float z, float originX,float originY, int width,int height, 
			int sourceX,int sourceY, int srcWidth, int srcHeight,
			float scaleX,float scaleY, float angle,
			boolean flipX, boolean flipY, float r,float g,float b,float alpha) {
		this.texture = texture;
		this.x = x; this.y = y; this.z=z;
		this.originX = originX; this.originY = originY;
		this.width = width; this.height = height;
		this.sourceX = sourceX; this.sourceY = sourceY;
		this.srcWidth = srcWidth; this.srcHeight = srcHeight;
		this.scaleX = scaleX; this.scaleY = scaleY;
		this.angle = angle;
		this.flipX = flipX; this.flipY = flipY;
		this.r = r; this.g = g; this.b = b; this.alpha = alpha;
	}
	public SortableImage(SpriteBatch spriteBatch) {
		this.spriteBatch = spriteBatch;
	}
	public void draw() {
		// Must run between the batch's begin and end. The tint stays set on the batch afterwards,
		// and z is used only for ordering and never reaches the batch.
		spriteBatch.setColor(r,g,b,alpha);
		spriteBatch.draw(texture,x, y, originX, originY, width, height, scaleX, scaleY,
				angle, sourceX, sourceY, srcWidth, srcHeight, flipX, flipY);
	}
}
