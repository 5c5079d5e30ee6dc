/*
 * Caches AnimatedObject models by name in two parallel fixed arrays, so each model file under
 * objects/ is loaded once and later requests get the same instance. add passes the properties and
 * bullet pattern collections given to setGameObjectPropertiesCollection to each model it loads;
 * before that call they are null.
 */
package com.syrarix.engine.gameobject.animation;

import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.gameobject.AnimatedImageCollection;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternSequenceCollection;

public class AnimatedObjectCollection {
	public static final int MAX_NO_ANIMATED_OBJECTS = 100;
	private String[] names;
	private int index;
	private AnimatedObject[] animatedObjects;
	private Resources resources;
	AnimatedImageCollection imageCollection;
	GameObjectPropertiesCollection gameObjectPropertiesCollection;
	SoundEffectCollection soundEffectCollection;
	private BulletPatternSequenceCollection bulletPatternSequenceCollection;
	
	public AnimatedObjectCollection(Resources resources,AnimatedImageCollection imageCollection, SoundEffectCollection soundEffectCollection)
	{
		this.soundEffectCollection=soundEffectCollection;
		this.imageCollection = imageCollection;
		this.resources=resources;
		animatedObjects= new AnimatedObject[MAX_NO_ANIMATED_OBJECTS];
		names = new String[MAX_NO_ANIMATED_OBJECTS];
	}

	/**
	 * Linear search over loaded names; returns null for a model not yet added and never loads one.
	 */
	public AnimatedObject get(String modelFilename)
	{
		for (int i=0; i<index; i++)
			if (modelFilename.equals(names[i]))
				return animatedObjects[i];
		
		return null;
	}

	/**
	 * Keyed by the name without the objects/ prefix; at most MAX_NO_ANIMATED_OBJECTS models fit,
	 * and a repeated name returns the cached model without reading the file again.
	 */
	public AnimatedObject add(String modelFilename) 
	{
		for (int i=0; i<index; i++)
			if (modelFilename.equals(names[i]))
				return animatedObjects[i];
		
		int newIndex=index;
		index++;
		
		animatedObjects[newIndex] = new AnimatedObject(resources, "objects/"+modelFilename,imageCollection,gameObjectPropertiesCollection,soundEffectCollection,bulletPatternSequenceCollection);
		names[newIndex] = modelFilename;
		
		return animatedObjects[newIndex];
	}

	public void setGameObjectPropertiesCollection(GameObjectPropertiesCollection gameObjectPropertiesCollection, BulletPatternSequenceCollection bulletPatternSequenceCollection)
	{
		this.gameObjectPropertiesCollection = gameObjectPropertiesCollection;
		this.bulletPatternSequenceCollection=bulletPatternSequenceCollection;
	}

}
