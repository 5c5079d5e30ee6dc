/*
 * Holds one particle's drawing state (position, colour, scale, rotation, mirroring) plus public
 * motion parameters that other code reads and updates. It draws itself through Image2D at its
 * position plus a given offset.
 */
package com.syrarix.engine.gameobject.particles;

import com.syrarix.engine.adapters.Image2D;

public class Particle {
	
	private float x, y, r, g, b, a, s, rot;
	private int mirrorX = 1, mirrorY = 1;
	
	public boolean additive;
	
	public int life;
	public int currentLife;
	
	public float velocity, velocityDiff;
	public float gravity, gravityDiff;
	public float angle, angleSin, angleCos, angleDiff;
	public float rotation, rotationDiff;
	public float wind, windDiff; 
	public float scale, scaleDiff;
	public float transparency, transparencyDiff;
	public float [] tint;
	
	public void setScale(float scale) {
		s = scale;
	}
	
	public void setRotation(float radians) {
		rot = radians;
	}
	
	public void translate(float x, float y) {
		this.x += x;
		// y is subtracted, so a positive y step lowers the stored y, the opposite of how draw adds
		// y.
		this.y -= y;
	}
	
	public void setColor(float r, float g , float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}
	
	public void flip(boolean flipX, boolean flipY) {
		mirrorX = flipX ? -1: 1;
		mirrorY = flipY ? -1: 1;
	}
	
	/**
	 * w and h are ignored; only the position is set.
	 */
	public void setBounds(float x, float y, float w, float h) {
		this.x = x;
		this.y = y;
	}
	
	public void draw(Image2D image, float adjustmentX, float adjustmentY, float layer) {
		// The adjustment offsets the stored position; s is passed for both scale arguments, and
		// rgb and alpha come from setColor.
		image.draw(x + adjustmentX, y + adjustmentY, 0,0, rot, mirrorX, mirrorY, a, s, s, layer, r, g, b, false, additive);
	}

	
}
