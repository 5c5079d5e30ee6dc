/*
 * Loads an object's animations from a binary stream, where an int count precedes the data of each
 * animation, and rescales the joint depths of all frames into one shared range. draw and update
 * delegate to the animation chosen by the runner variables' animation index, and setAutoAimFor
 * hands a joint name and aim type to every frame of every animation.
 */
package com.syrarix.engine.gameobject.animation;

import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.adapters.Stream;
import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.gameobject.AnimatedImageCollection;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternSequenceCollection;
import com.syrarix.engine.util.V2;

public class AnimatedObject {
	
	public static final float MAX_Z_DEPTH=0.1f;
	/**
	 * Shared by all instances and created by the first constructor call.
	 */
	public static Joint nullJoint=null; 
	public Animation[] animations;
	private String filename;

	public AnimatedObject(Resources resources, String filename, AnimatedImageCollection imageCollection, GameObjectPropertiesCollection gameObjectPropertiesCollection, SoundEffectCollection soundEffectCollection, BulletPatternSequenceCollection bulletPatternSequenceCollection)
	{
		if (nullJoint==null)
			nullJoint = new Joint();
		this.filename=filename;
		
		Stream stream = resources.startStream(filename);
		int numAnimations = stream.readInt();
		animations = new Animation[numAnimations];

		for (int i=0; i<numAnimations; i++)
		{
			animations[i] = new Animation();
			animations[i].load(stream,imageCollection,gameObjectPropertiesCollection,soundEffectCollection, bulletPatternSequenceCollection);
		}
		stream.close();
		
		normalizeZ();
	}

	/**
	 * Shifts every joint so the smallest z becomes 0, then divides by span/MAX_Z_DEPTH; z from -2
	 * to 3 becomes 0 to 5 after adding 2, and dividing by 5/0.1=50 gives 0 to 0.1. If all z are
	 * equal the span is taken as 1 and every z ends at 0.
	 */
	private void normalizeZ()
	{
		float zSmallest=99999;
		float zLargest=-99999;
		int i,j;
		for (i=0; i<animations.length; i++)
			for (j=0; j<animations[i].frames.length; j++)
			{
				float zz=animations[i].frames[j].rootJoint.getSmallestZ();
				if (zz<zSmallest) zSmallest=zz;
				zz=animations[i].frames[j].rootJoint.getLargestZ();
				if (zz>zLargest) zLargest=zz;
			}
			
		float norm=-zSmallest;
		float dist = zLargest-zSmallest;
		if (dist==0) dist=1;
		dist = dist / MAX_Z_DEPTH;
		for (i=0; i<animations.length; i++)
			for (j=0; j<animations[i].frames.length; j++)
			{
				animations[i].frames[j].rootJoint.addToZ(norm);
				animations[i].frames[j].rootJoint.divZ(dist);
			}
	}


	public void draw(float x, float y, float rotation, V2 scale, AnimationRunnerVariables animationRunnerVariables, V2 mirrored,  FrameInterpolator frameInterpolator, float r, float g, float b, float alpha, boolean objectHitOverlayEffect, float z, GameObjectManager gameObjectManager)
	{
		animations[animationRunnerVariables.animation].draw(x,y,rotation,animationRunnerVariables,mirrored,frameInterpolator,r,g,b,alpha,scale,objectHitOverlayEffect, z, gameObjectManager);
	}

	/**
	 * Returns whatever the current animation's update reports.
	 */
	public boolean update(AnimationRunnerVariables animationRunnerVariables) 
	{
		return animations[animationRunnerVariables.animation].update(animationRunnerVariables);
	}

	public void setAutoAimFor(String jointName, int aimType)
	{
		int i,j;
		for (i=0; i<animations.length; i++)
			for (j=0; j<animations[i].frames.length; j++)
			{
				animations[i].frames[j].checkAndSetAim(jointName, aimType);
			}
	}

}
