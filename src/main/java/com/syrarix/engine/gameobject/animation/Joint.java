/*
 * Loads a joint tree from the stream and draws it recursively: each joint places itself from its
 * parent's position and rotation, then passes its own to its children. The z helpers walk the
 * whole subtree, so a caller can shift or scale all depths of a keyframe. Drawing walks this tree
 * and the same-shaped tree of the next keyframe in step, child i against child i.
 */
package com.syrarix.engine.gameobject.animation;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.adapters.Stream;
import com.syrarix.engine.gameobject.AnimatedImageCollection;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.util.V2;

/**
 * One node of a keyframe's joint tree: an optional image placed at an offset from the parent
 * joint, turned by the parent's rotation plus its own. The layout it reads is described in
 * Animation.
 */
public class Joint {
	/**
	 * Shared empty array for leaf joints, so children.length works without null checks.
	 */
	private static final Joint[] NO_CHILDREN = new Joint[0];

	public String name = "";
	private AnimatedImage image;
	private float x, y, pivotX, pivotY, rotation, z;
	/**
	 * 0 = none; otherwise the joint turns towards the closest main object (setAutoAimFor).
	 */
	private int aimType;
	private Joint[] children = NO_CHILDREN;

	public void load(Stream s, AnimatedImageCollection ic) {
		name = s.readString();
		String imageName = s.readString();
		boolean animated = s.readInt() == 1;
		// An empty image name leaves image null, so the joint draws nothing of its own but still
		// places its children.
		if (!"".equals(imageName))
			image = animated ? ic.getAnimation(imageName) : ic.getImage(imageName);
		x = s.readFloat();
		y = s.readFloat();
		pivotX = s.readFloat();
		pivotY = s.readFloat();
		rotation = s.readFloat();
		z = s.readFloat();
		int numChildren = s.readInt();
		// Leaves keep the shared empty array.
		if (numChildren > 0)
			children = new Joint[numChildren];
		for (int i=0; i<numChildren; i++) {
			children[i] = new Joint();
			children[i].load(s, ic);
		}
	}

	public float getSmallestZ() {
		// Minimum over this joint and every descendant.
		float smallest = z;
		for (int i=0; i<children.length; i++) {
			float zz = children[i].getSmallestZ();
			if (zz < smallest) smallest = zz;
		}
		return smallest;
	}

	public float getLargestZ() {
		float largest = z;
		for (int i=0; i<children.length; i++) {
			float zz = children[i].getLargestZ();
			if (zz > largest) largest = zz;
		}
		return largest;
	}

	public void addToZ(float value) {
		// Shifts this joint and every descendant by the same amount.
		z += value;
		for (int i=0; i<children.length; i++)
			children[i].addToZ(value);
	}

	public void divZ(float value) {
		// Divides this joint's z and every descendant's by value.
		z /= value;
		for (int i=0; i<children.length; i++)
			children[i].divZ(value);
	}

	public void checkAndSetAim(String jointName, int aimType) {
		// The search continues into the children, so every joint with that name is set, not only
		// the first.
		if (jointName.equals(name))
			this.aimType = aimType;
		for (int i=0; i<children.length; i++)
			children[i].checkAndSetAim(jointName, aimType);
	}

	/**
	 * next is the same joint in the following keyframe (both trees have the same shape); offset
	 * and rotation are blended towards it by the interpolator. A mirrored axis negates the offset,
	 * the pivot and the own rotation.
	 */
	public void draw(Joint next, FrameInterpolator fi, float parentX, float parentY, float parentRotation, V2 scale, V2 mirrored,
			float r, float g, float b, float alpha, boolean hit, float depth, int time, GameObjectManager gom) {
		int mirrorX = mirrored.x < 0 ? -1 : 1;
		int mirrorY = mirrored.y < 0 ? -1 : 1;
		// The blended offset is scaled, then flipped on a mirrored axis; offset x 8 at scale 2,
		// mirrored, gives -16.
		float offsetX = fi.get(x, next.x) * scale.x * mirrorX;
		float offsetY = fi.get(y, next.y) * scale.y * mirrorY;
		// Only the parent's rotation turns this offset; the joint's own rotation turns its image
		// and its children.
		float cos = StaticHolder.Math.cos(parentRotation);
		float sin = StaticHolder.Math.sin(parentRotation);
		// Rotates (offsetX, offsetY) by parentRotation with the usual 2D rotation and adds the
		// parent position.
		float jointX = parentX + offsetX * cos - offsetY * sin;
		float jointY = parentY + offsetX * sin + offsetY * cos;
		// Mirroring one axis reverses the turn direction; mirroring both cancels out, as mirrorX *
		// mirrorY is then 1.
		float jointRotation = parentRotation + fi.get(rotation, next.rotation) * mirrorX * mirrorY;
		// Aiming replaces the whole rotation, the parent's share included, and the children
		// inherit it.
		if (aimType != 0)
			jointRotation = gom.getAngleToClosestMainScreenSpace(jointX, jointY);

		// The depth is the caller's depth plus this joint's own z, not summed down the tree.
		if (image != null)
			image.draw(jointX, jointY, pivotX * mirrorX, pivotY * mirrorY, jointRotation, mirrorX, mirrorY, alpha, scale.x, scale.y, depth + z, time, r, g, b, hit);

		// Children get this joint's position and rotation but the same depth, and each is paired
		// with next's child i, so both trees must have the same shape.
		for (int i=0; i<children.length; i++)
			children[i].draw(next.children[i], fi, jointX, jointY, jointRotation, scale, mirrored, r, g, b, alpha, hit, depth, time, gom);
	}
}
