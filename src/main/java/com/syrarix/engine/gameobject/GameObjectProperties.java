/*
 * Holds the static definition of one kind of game object, read by load from the resource stream
 * gameobjects/<name>, plus shadow settings applied afterwards through the setShadow methods. load
 * reads a fixed sequence of strings, ints and floats, so its read order must match the stream
 * layout exactly. Script names are resolved through the script collection, and the model name
 * through the animated object collection.
 */
package com.syrarix.engine.gameobject;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.adapters.Stream;
import com.syrarix.engine.background.LayerList;
import com.syrarix.engine.gameobject.animation.AnimatedObject;
import com.syrarix.engine.gameobject.animation.AnimatedObjectCollection;
import com.syrarix.engine.obstacles.ObstacleArea;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.script.ScriptCollection;
import com.syrarix.engine.util.CollisionArea;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.V2;

public class GameObjectProperties {
	public String name;
	public int type;
	public boolean gravity;
	public int jumpAnimation;
	public int fallAnimation;
	public int impactAction;
	public int deadAnimation;
	public int idleAnimation;
	public boolean autoClip;
	public boolean elevator;
	public int energy;
	public int score;
	public Script defaultScript;
	public Script deadScript;
	
	/**
	 * Stays null until setAsObstacle is called.
	 */
	public ObstacleArea obstacleArea = null;
	public boolean obstacleCollisionActive = false;
	
	public int spriteCollisionType;
	public int collidesWith;
	public boolean bkgCollisionActive;
	public V2 spriteCollisionPos = new V2();
	public V2 spriteCollisionSize = new V2();
	/**
	 * One entry per animation; its length comes from the count in the stream.
	 */
	public CollisionArea[] collisionAreas;

	//shadow
	public boolean shadowActive;
	public float shadowAlpha;
	public float shadowX;
	public float shadowY;
	public float shadowZ;
	public V2 shadowScale = new V2();
	public EngineColor shadowColor = new EngineColor();
	public LayerList backgroundLayerForShadow;
	/**
	 * Only setShadowWithImage assigns this; the other setShadow overloads leave it unchanged.
	 */
	public Image2D shadowImage = null;
	public AnimatedObject animatedObject;
	
	public void load(Resources resources, String name, AnimatedObjectCollection animatedObjectCollection, AnimatedImageCollection animatedImageCollection, ScriptCollection scriptCollection, GameObjectPropertiesCollection gameObjectPropertiesCollection) {
		Stream s = resources.startStream("gameobjects/" + name);
		this.name = name;
		// skipped: leading string field, not used
		s.readString();
		String model = s.readString();
		// Stored one-based in the stream, so a stored 1 becomes type 0.
		type = s.readInt() - 1;
		// Flags are stored as ints where only 1 means true; any other value reads as false.
		gravity = s.readInt() == 1;
		jumpAnimation = s.readInt();
		fallAnimation = s.readInt();
		idleAnimation = s.readInt();
		deadAnimation = s.readInt();
		elevator = s.readInt() == 1;
		autoClip = s.readInt() == 1;
		bkgCollisionActive = s.readInt() == 1;
		energy = s.readInt();
		score = s.readInt();
		spriteCollisionType = s.readInt();
		collidesWith = s.readInt();
		spriteCollisionPos.x = s.readFloat();
		spriteCollisionPos.y = s.readFloat();
		spriteCollisionSize.x = s.readFloat();
		spriteCollisionSize.y = s.readFloat();
		defaultScript = scriptCollection.get(s.readString());
		deadScript = scriptCollection.get(s.readString());
		impactAction = s.readInt();
		
		// Next comes a count of per-animation collision areas, each an active flag followed by
		// four floats for position and size. A count of 0 gives an empty array.
		int numAnims = s.readInt();
		collisionAreas = new CollisionArea[numAnims];
		for(int i=0; i<numAnims; i++) {
			collisionAreas[i] = new CollisionArea();
			collisionAreas[i].active = s.readInt() == 1;
			collisionAreas[i].pos.x = s.readFloat();
			collisionAreas[i].pos.y = s.readFloat();
			collisionAreas[i].size.x = s.readFloat();
			collisionAreas[i].size.y = s.readFloat();
		}
		// The model name read near the start is only resolved after the rest of the stream has
		// been read.
		animatedObject = animatedObjectCollection.add(model);
		s.close();
	}

	public void setAsObstacle(ObstacleArea obstacleArea) {
		this.obstacleArea = obstacleArea;
	}
	
	public void setShadow(float a, float x, float y, float z, float sx, float sy,
			EngineColor color,
			LayerList shadowLayers) {
		// Order matters: the seven-argument overload resets backgroundLayerForShadow to null, so
		// the layers are assigned after it returns.
		setShadow(a, x, y, z, sx, sy, color);
		backgroundLayerForShadow = shadowLayers;
	}
	
	public void setShadow(float a, float x, float y, float z, float sx, float sy,
			EngineColor color) {
		shadowActive = true;
		shadowAlpha = a;
		shadowX = x;
		shadowY = y;
		shadowZ = z;
		shadowScale.x = sx;
		shadowScale.y = sy;
		shadowColor.set(color);
		// A shadow set without layers carries no layer list, even if an earlier call set one.
		backgroundLayerForShadow = null;
	}

	public void setShadowWithImage(Image2D image2d, float a, float x, float y, float z, float sx, float sy,
			EngineColor color,
			LayerList shadowLayers) {
		setShadow(a, x, y, z, sx, sy, color, shadowLayers);
		shadowImage = image2d;
	}
}
