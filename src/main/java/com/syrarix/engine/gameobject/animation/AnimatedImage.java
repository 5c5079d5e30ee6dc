/*
 * Holds the frames of one image animation and maps a frame time to the frame index to draw,
 * according to one of the playback modes defined as constants. Frames come from a single image,
 * from another instance, or from a property file whose first row gives mode, speed and frame
 * count, with the frames loaded as numbered PNG images. draw, getWidth and getHeight all resolve
 * the frame through getFrameForTime, which yields -1 for ONCE_REMOVE past its last frame so
 * nothing is drawn.
 */
package com.syrarix.engine.gameobject.animation;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.ImageCollection;

public class AnimatedImage {
	
	public static final int MAX_NUM_FRAMES=20;
	public static final int NONE = 0;
	public static final int LOOP = 1;
	public static final int ONCE_STAND = 2;
	public static final int ONCE_REMOVE = 3;
	public static final int PING_PONG = 4;
	public static final int ORDERED_LOOP = 5;
	public static final int ORDERED_STAND = 6;
	public static final int REVERSE_LOOP = 7;
	
	private int animationType=0;
	/**
	 * Frame time units each frame is shown for; getFrameForTime divides by it, so it must not be
	 * zero.
	 */
	private int speed=60;
	private int[] orderedFrames=null;
	private Image2D[] images;
	
	public AnimatedImage(Image2D image)
	{
		images=new Image2D[1];
		images[0] = image;
	}
	
	public AnimatedImage(AnimatedImage animatedImage)
	{
		copy(animatedImage);
	}
	
	/**
	 * A mode name matching none of the six parsed names leaves NONE; REVERSE_LOOP cannot be set
	 * from a file.
	 */
	public AnimatedImage(String filename, ImageCollection imageCollection)
	{
		String propertyFilename = StaticHolder.Resources.getPropertyFilename("images/"+filename);
		
		String[][] data = StaticHolder.Resources.loadTextDataFileAsString(propertyFilename);
		String animationType = data[0][0];
		if ("LOOP".equals(animationType))
			this.animationType=LOOP;
		if ("ONCE_STAND".equals(animationType))
			this.animationType=ONCE_STAND;
		if ("ONCE_REMOVE".equals(animationType))
			this.animationType=ONCE_REMOVE;
		if ("PING_PONG".equals(animationType))
			this.animationType=PING_PONG;
		if ("ORDERED_LOOP".equals(animationType))
			this.animationType=ORDERED_LOOP;
		if ("ORDERED_STAND".equals(animationType))
			this.animationType=ORDERED_STAND;
		
		speed = StaticHolder.Resources.parseIntFromString(data[0][1]);
		int numFrames = StaticHolder.Resources.parseIntFromString(data[0][2]);
		
		// Only ORDERED_LOOP and ORDERED_STAND reach this branch from a file; every row's fourth
		// column gives one sequence entry, so the row count is the sequence length.
		if (this.animationType>=ORDERED_LOOP)
		{
			int numOrderedFrames = data.length;
			orderedFrames = new int[numOrderedFrames];
			for (int i=0; i<numOrderedFrames; i++)
			{
				int frame = StaticHolder.Resources.parseIntFromString(data[i][3]);
				orderedFrames[i]=frame;
			}
		}
		
		// With a count of 3, images animation-name0.png to animation-name2.png are fetched from
		// the collection.
		images = new Image2D[numFrames];
		String anFilename = StaticHolder.Resources.getAnimationFilename(filename);
		for (int i=0; i<numFrames; i++)
			images[i] = imageCollection.getImage(anFilename+i+".png");
	}


	public void setAnimationType(int animationType) 
	{
		this.animationType=animationType;
	}

	/**
	 * The frame and order arrays are shared with the source, not duplicated.
	 */
	public void copy(AnimatedImage copy) 
	{
		images=new Image2D[copy.images.length];
		this.animationType = copy.animationType ;
		this.speed = copy.speed;
		images = copy.images;
		orderedFrames = copy.orderedFrames;
	}
	
	public void draw(float x, float y, float pivotX, float pivotY, float rotation, int mirrorX, int mirrorY, float alpha, float scaleX, float scaleY, float z, int frameTime, float r, float g, float b, boolean objectHitOverlayEffect)
	{
		int frame = getFrameForTime(frameTime);
		if (frame>=0)
			images[frame].draw(x,y,pivotX,pivotY,rotation,mirrorX,mirrorY,alpha, scaleX, scaleY, z, r,g,b,objectHitOverlayEffect);
	}

	/**
	 * 0 once ONCE_REMOVE is past its last frame, as then nothing is drawn.
	 */
	public int getWidth(int frameTime) {
		int frame = getFrameForTime(frameTime);
		return frame>=0 ? images[frame].getWidth() : 0;
	}
	
	public int getHeight(int frameTime) {
		int frame = getFrameForTime(frameTime);
		return frame>=0 ? images[frame].getHeight() : 0;
	}
	
	public int getFrameForTime(int frameTime)
	{
		int frame=0;
		if (animationType==NONE)
			frame=0;
		else if (animationType==ORDERED_LOOP)
		{
			// Cycles through the sequence: with speed 60, a sequence of 3 entries and time 250,
			// 250/60=4 and 4%3=1 selects orderedFrames[1].
			int tFrame =frameTime/speed%orderedFrames.length;
			frame = orderedFrames[tFrame];
		}
		else if (animationType==ORDERED_STAND)
		{
			// Plays the sequence once, then holds its last entry.
			int tFrame =frameTime/speed;
			if (tFrame>=orderedFrames.length)
				frame = orderedFrames[orderedFrames.length-1];
			else
				frame = orderedFrames[tFrame];
		}
		else
		{
			// With speed 60 and 4 images at time 300, frame is 5: LOOP gives 1, ONCE_STAND gives
			// 3, PING_PONG sees 5%8=5 past the forward half and gives 4-1-1=2, and REVERSE_LOOP
			// gives 4-1-1=2.
			frame=frameTime/speed;
			if (animationType==REVERSE_LOOP)
				frame=images.length-(frame%images.length)-1;
			else
			{
				if (frame>=images.length)
				{
					if (animationType==PING_PONG)
					{
						if ((frame%(images.length*2))>=images.length)
							frame = images.length-(frame%images.length)-1;
						else
							frame%=images.length;
					}
					else if (animationType==LOOP)
						frame%=images.length;
					else if (animationType==ONCE_STAND)
						frame=images.length-1;
					else if (animationType==ONCE_REMOVE)
						frame=-1;
				}
			}
		}
		return frame;
	}
}
