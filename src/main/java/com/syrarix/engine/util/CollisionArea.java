/*
 * Tests whether two objects' areas overlap. Each area is turned into a centre and a size using its
 * object's position, mirroring and scale, is optionally rotated, and the two are then compared as
 * axis-aligned boxes.
 */
package com.syrarix.engine.util;

import com.syrarix.engine.gameobject.GameObject;

/**
 * A box around an object's position: pos is the offset of its centre, size its width and height.
 */
public class CollisionArea {
	public boolean active;
	public V2 pos = new V2();
	public V2 size = new V2();

	public float getPosX() {
		return pos.x;
	}

	public float getPosY() {
		return pos.y;
	}

	/** Overlap of the two areas, their offsets and sizes turned with each object's rotation. */
	public boolean check(GameObject thisObj, GameObject otherObj, CollisionArea otherArea) {
		return overlap(thisObj, otherObj, otherArea, true);
	}

	/** Overlap of the two areas as axis-aligned boxes. */
	public boolean checkWithoutRotation(GameObject thisObj, GameObject otherObj, CollisionArea otherArea) {
		return overlap(thisObj, otherObj, otherArea, false);
	}

	private boolean overlap(GameObject a, GameObject b, CollisionArea bArea, boolean rotate) {
		// An inactive or missing area never collides, whichever side it is on.
		if (!active || bArea == null || !bArea.active)
			return false;
		float[] ea = extent(a, this, rotate);
		float[] eb = extent(b, bArea, rotate);
		// The test is strict: the centres must be closer than half the summed sizes on both axes,
		// so boxes that only touch do not overlap.
		return java.lang.Math.abs(ea[0] - eb[0]) * 2 < ea[2] + eb[2]
				&& java.lang.Math.abs(ea[1] - eb[1]) * 2 < ea[3] + eb[3];
	}

	/** Centre x, y and the width, height of the box that holds the (turned) area. */
	private static float[] extent(GameObject go, CollisionArea area, boolean rotate) {
		// The offset follows mirroring and signed scale, while the size uses the scale's
		// magnitude: pos (10, 0) with scale 2 and mirrored x of -1 gives offset (-20, 0).
		float ox = area.pos.x * go.mirrored.x * go.scale.x, oy = area.pos.y * go.mirrored.y * go.scale.y;
		float w = area.size.x * java.lang.Math.abs(go.scale.x), h = area.size.y * java.lang.Math.abs(go.scale.y);
		if (rotate && go.rotation != 0) {
			double r = java.lang.Math.toRadians(go.rotation);
			float c = (float) java.lang.Math.cos(r), s = (float) java.lang.Math.sin(r);
			float nx = ox * c - oy * s;
			oy = ox * s + oy * c;
			ox = nx;
			// These lines compute the box that holds the turned rectangle: an 8 x 4 area at 90
			// degrees becomes 4 x 8, and offset (-20, 0) turns to about (0, -20).
			float nw = java.lang.Math.abs(w * c) + java.lang.Math.abs(h * s);
			h = java.lang.Math.abs(w * s) + java.lang.Math.abs(h * c);
			w = nw;
		}
		return new float[] { go.position.x + ox, go.position.y + oy, w, h };
	}
}
