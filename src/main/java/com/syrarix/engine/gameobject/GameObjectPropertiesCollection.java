/*
 * Caches loaded GameObjectProperties by name in two parallel arrays of MAX_NUM_GAME_OBJECTS
 * entries, loading a definition from resources the first time its name is requested. Entries
 * 0..index-1 are filled, and index is the next free slot.
 */
package com.syrarix.engine.gameobject;

import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.gameobject.animation.AnimatedObjectCollection;
import com.syrarix.engine.script.ScriptCollection;

public class GameObjectPropertiesCollection {
	public static final int MAX_NUM_GAME_OBJECTS = 60;
	private Resources resources;
	private GameObjectProperties[] gameObjectProperties;
	private String[] gameObjectPropertiesFileNames;
	private int index = 0;
	private AnimatedObjectCollection animatedObjectCollection;
	private ScriptCollection scriptCollection;
	private AnimatedImageCollection animatedImageCollection;
	
	public GameObjectPropertiesCollection(Resources resources, AnimatedObjectCollection animatedObjectCollection, AnimatedImageCollection animatedImageCollection, ScriptCollection scriptCollection) {
		this.resources = resources;
		gameObjectProperties = new GameObjectProperties[MAX_NUM_GAME_OBJECTS];
		gameObjectPropertiesFileNames = new String[MAX_NUM_GAME_OBJECTS];
		this.animatedObjectCollection = animatedObjectCollection;
		this.animatedImageCollection = animatedImageCollection;
		this.scriptCollection = scriptCollection;
	}

	public GameObjectProperties get(String gameObjectName) {
		// Linear search over loaded names, so repeat requests return the same instance.
		for(int i=0; i<index; i++) {
			if(gameObjectName.equals(gameObjectPropertiesFileNames[i]))
				return gameObjectProperties[i];
		}
		
		// Loaded before taking the slot: loading may get other definitions (emitters) first.
		GameObjectProperties properties = new GameObjectProperties();
		properties.load(resources, gameObjectName, animatedObjectCollection, animatedImageCollection, scriptCollection, this);
		// Once all 60 slots are filled, a further new name throws ArrayIndexOutOfBoundsException
		// here.
		gameObjectProperties[index] = properties;
		gameObjectPropertiesFileNames[index] = gameObjectName;
		return gameObjectProperties[index++];
	}
}
