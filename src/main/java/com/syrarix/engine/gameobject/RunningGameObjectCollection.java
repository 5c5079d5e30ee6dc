/*
 * Keeps a fixed pool of GameObject slots, allocated once, and reuses inactive slots instead of
 * creating objects during play. addObject fills the first inactive slot below max; update then
 * advances each active object by running its script frame and, if it stays active, the updater,
 * while delayed objects only count down. Collision checks pair each collision-active object of
 * this pool with the objects of another pool, letting the engine callback take over or else
 * exchanging energy or landing on standable objects. The scratch copies collisionObj0 and
 * collisionObj1, the energyDecreases array and the closest-object fields are reused by every call
 * rather than allocated.
 */
package com.syrarix.engine.gameobject;

import com.syrarix.engine.Engine;
import com.syrarix.engine.background.Map;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.animation.FrameInterpolator;
import com.syrarix.engine.gameobject.obstacles.ObstacleHandler;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.script.ScriptCollection;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.engine.util.ZSortStrategy;

public class RunningGameObjectCollection
{
	/**
	 * Public and not final, so a changed value applies to pools built later with the two-argument
	 * constructor.
	 */
	public static int MAX_NUMBER_OF_RUNNING_OBJECTS = 100; 
	GameObject[] gameObjects;
	/**
	 * Passed to the gravity runner when an incoming object lands on a standable target.
	 */
	GravityRunnerTargetObject gravityRunnerTarget = new GravityRunnerTargetObject();

	/**
	 * Scratch copies placed in screen space for the overlap tests, so the real objects' positions
	 * are not changed by toScreenSpace.
	 */
	private GameObject collisionObj0 = new GameObject(), collisionObj1 = new GameObject();
	/**
	 * Index 0 holds the incoming object's energy and index 1 the target's; the callback may
	 * rewrite both, and each side then loses the other side's value.
	 */
	private int[] energyDecreases = new int[2];
	private GameObjectManager gameObjectManager;
	Engine engine;
 
	public RunningGameObjectCollection(GameObjectManager gameObjectManager, Engine engine)
	{
		create(gameObjectManager,engine,MAX_NUMBER_OF_RUNNING_OBJECTS);
	}
	
	public RunningGameObjectCollection(GameObjectManager gameObjectManager, Engine engine, int numRunningObjects)
	{
		create(gameObjectManager,engine,numRunningObjects);
	}
	
	/**
	 * Every slot gets a GameObject up front, so get and the loops never meet a null slot; max
	 * starts at the full pool size.
	 */
	private void create(GameObjectManager gameObjectManager, Engine engine, int numRunningObjects)
	{
		this.engine=engine;
		this.gameObjectManager=gameObjectManager;

		gameObjects = new GameObject[numRunningObjects];
		for (int i=0; i<gameObjects.length; i++)
			gameObjects[i] = new GameObject();
		
		max=numRunningObjects;
}
	
	/**
	 * Bounds only addObject and hasFreeSpots; the other loops scan the whole array, so with a pool
	 * of 100 and setMax(20) new objects go only into slots 0 to 19, but objects already in higher
	 * slots still update, draw and collide.
	 */
	int max;
	/**
	 * Returns null when no inactive slot exists below max. The objectCreated callback receives the
	 * already initialized slot and the creator.
	 */
	public GameObject addObject(int delay, GameObject gameObject, Script script, GameObject createdBy)
	{
		for (int i=0; i<max; i++)
			if (!gameObjects[i].active)
			{
				gameObjects[i].init(delay, gameObject, script, gameObjectManager.getGameObjectId());
				engine.gameObjectManager.engineCallback.objectCreated(gameObjects[i], createdBy,engine);
				return gameObjects[i];
			}
		
		return null;
	}
	
	public void update(ScriptRunner runner, GameObjectUpdater updater, V2 cameraPosition, V2 cameraSize, V4 clippingArea, Map map, ObstacleHandler obstacleHandler, ScriptCollection scriptCollection)
	{
			// An object with delay 2 is decremented on frames 1 and 2 and runs its first script
			// frame on frame 3.
			for (int i=0; i<gameObjects.length; i++)
				if (gameObjects[i].active)
					if (gameObjects[i].delay==0)
					{
						// The script may deactivate the object, which is why active is tested
						// again before the updater runs.
						runner.runFrame(gameObjects[i]);
						if (gameObjects[i].active)
							updater.update(gameObjects[i], cameraPosition, cameraSize, clippingArea, map, gameObjectManager, obstacleHandler, scriptCollection);
						else  
						{
							// The removed callback runs while active reads true; afterwards the
							// slot is freed and its id reset to -1 so addObject can reuse it.
							gameObjects[i].active=true;
							gameObjectManager.engineCallback.removed(gameObjects[i],engine);
							gameObjects[i].active=false;
							gameObjects[i].id=-1;
						}
					}
					else
						gameObjects[i].delay--;
	}
	
	public void draw(FrameInterpolator frameInterpolator, V2 cameraPosition, float z)
	{
		for (int i=0; i<gameObjects.length; i++)
			if (gameObjects[i].active)
				gameObjects[i].draw(frameInterpolator, cameraPosition, z, gameObjectManager);
	}
	
	/**
	 * Objects of this pool are the incoming side and runningGameObjects holds the targets;
	 * overrideCollisionActive relaxes the collisionActive test only for the incoming side, as
	 * targets still need it.
	 */
	public void checkCollision(RunningGameObjectCollection runningGameObjects, V2 cameraPosition, V2 cameraSize, boolean overrideCollisionActive, boolean rotateCollisionWithRotation)
	{
		for (int i=0; i<gameObjects.length; i++)
			if (gameObjects[i].active)
				if (gameObjects[i].collisionActive || overrideCollisionActive)
					runningGameObjects.checkCollisionWithObject(gameObjects[i], cameraPosition, gameObjectManager.engineCallback, rotateCollisionWithRotation);
	}

	private void checkCollisionWithObject(GameObject gameObject, V2 cameraPosition, EngineCallback engineCallback, boolean rotateCollisionWithRotation)
	{
		// The incoming object is copied and moved to screen space once, then tested against every
		// target.
		collisionObj0.init(0, gameObject,null,0);
		collisionObj0.toScreenSpace(cameraPosition);
		for (int i=0; i<gameObjects.length; i++)
		{
			// Bullet targets ignore incoming objects that collide only with objects; ENEMY targets
			// are skipped if either side collides only with bullets.
			boolean collisionWith=true;
			// Type filter: bullets ignore incoming objects that collide only with objects; ENEMY
			// pairs are skipped if either side collides only with bullets.
			switch(gameObjects[i].objectType)
			{
			case GameObjectManager.ENEMY_BULLET:
			case GameObjectManager.MAIN_BULLET:
				if (gameObject.collisionWith==GameObjectManager.ONLY_OBJECTS) collisionWith=false;
				break;
			case GameObjectManager.ENEMY:
				if (gameObjects[i].collisionWith==GameObjectManager.ONLY_BULLETS) collisionWith=false;
				if (gameObject.collisionWith==GameObjectManager.ONLY_BULLETS) collisionWith=false;
				break;
			}
			
			// Targets already marked hit are skipped, so one target takes at most one hit per
			// call.
			if (gameObjects[i].active)
				if (gameObjects[i].collisionActive)
					if (!gameObjects[i].hit)
						if (collisionWith)
						{
							collisionObj1.init(0, gameObjects[i],null,0);
							collisionObj1.toScreenSpace(cameraPosition);
							
							// Each side's current animation index selects which of its collision
							// areas is tested.
							int ca0 = gameObjects[i].animationRunnerVariables.animation;
							int ca1 = gameObject.animationRunnerVariables.animation;
							
							boolean collision;
							if (rotateCollisionWithRotation)
								collision = gameObjects[i].collisionAreas[ca0].check(collisionObj1, collisionObj0, gameObject.collisionAreas[ca1]);
							else
								collision = gameObjects[i].collisionAreas[ca0].checkWithoutRotation(collisionObj1, collisionObj0, gameObject.collisionAreas[ca1]);
							if (collision)
							{
									// A true result means the callback handled the collision, and
									// then no energy, standing or lastHitBy change is made here.
									boolean collisionHandled = engineCallback.collisionOccured(gameObject, gameObjects[i], engine);
									
									if (!collisionHandled)
									{
										
										if (gameObjects[i].collisionStandable)
										{
											// An object already standing on an elevator is not
											// placed again; standingOnElevator follows the gravity
											// runner's lastCollisionIsValid, while elevatorObject
											// is set to the target either way.
											if (!gameObject.standingOnElevator)
											{
												gameObject.gravityRunner.update(gameObject, cameraPosition, gravityRunnerTarget, false);
												gameObject.standingOnElevator=gameObject.gravityRunner.lastCollisionIsValid;
												gameObject.elevatorObject=gameObjects[i];	
											}
										}
										else
										{
	
											// descide who hits who 0 - 1
											if (gameObjects[i].objectType!=GameObjectManager.PICKUP)
											{
												// Example: incoming energy 5 and target energy 3
												// with the callback leaving them unchanged gives the
												// incoming object 5-3=2 and the target 3-5=-2, and
												// both are marked hit.
												energyDecreases[0]=gameObject.energy;
												energyDecreases[1]=gameObjects[i].energy;
												
												engineCallback.energyDecrease(energyDecreases);
												gameObject.energy-=energyDecreases[1];
												gameObject.hit=true;
												gameObjects[i].hit=true;
												gameObjects[i].energy-=energyDecreases[0];
											}
											else
											{
												// A PICKUP is only marked with energy -1. Neither hit
												// flag is set and gameObject keeps its energy.
												gameObjects[i].energy=-1;
											}
											
											// Set for pickups and other targets alike, so each
											// side can tell what it touched.
											gameObjects[i].lastHitBy=gameObject;
											gameObject.lastHitBy=gameObjects[i];
										}
									}
							}
						}		
		}
	}


	/**
	 * Frees all slots without firing the removed callback.
	 */
	public void clear()
	{
		for (int i=0; i<gameObjects.length; i++)
		{
			gameObjects[i].active=false;
			gameObjects[i].id=-1;
		}
	}

	GameObject closest;
	V2 diff= new V2(), collisionPosition=null;
	/**
	 * Only objects within 99999 units can be returned; objects without a centered collision
	 * position are skipped, and on equal distances the lower slot wins. The result is also kept in
	 * closest.
	 */
	public GameObject getClosestObject(V2 position, boolean includeOnlyObjectCollisions)
	{
		float len=99999;
		closest=null;
		for (int i=0; i<gameObjects.length; i++)
			if (gameObjects[i].active)
				if (gameObjects[i].collisionActive)
					if (gameObjects[i].collisionWith!=GameObjectManager.ONLY_OBJECTS || includeOnlyObjectCollisions)
					{
						collisionPosition=gameObjects[i].getCenteredCollisionPosition();
						if (collisionPosition!=null)
						{
							diff.set(collisionPosition, position);
							float size = diff.size();
							if (size<len)
							{
								len=size;
								closest = gameObjects[i];
							}
						}
					}
		
		return closest;
	}
	
	/**
	 * No bounds or active check: an index outside the pool throws and an inactive slot is returned
	 * as is.
	 */
	public GameObject get(int objectNumber) 
	{
		return gameObjects[objectNumber];
	}

	/**
	 * Hits every active, living, non-standable object in the pool, with no area test and no
	 * callback; evenUncollidables also switches collision on for them.
	 */
	public void smartBomb(int hits, GameObject gameObject, boolean evenUncollidables)
	{
			for (int i=0; i<gameObjects.length; i++)
				if (gameObjects[i].active)
					if (!gameObjects[i].dead)
						if (!gameObjects[i].collisionStandable)
						{
							if (evenUncollidables) gameObjects[i].collisionActive=true;
							gameObjects[i].energy-=hits;
							gameObjects[i].hit=true;
							gameObjects[i].lastHitBy=gameObject;
						}
	}

	/**
	 * Like smartBomb but limited to objects whose current collision area overlaps that of
	 * gameObjectWithArea, always with the rotating test, and the callback may take over each hit.
	 */
	public void smartBombArea(EngineCallback engineCallback, int hits, GameObject gameObjectWithArea, GameObject byGameObject, boolean evenUncollidables, V2 cameraPosition) 
	{
			collisionObj0.init(0, gameObjectWithArea, null, 0);
		collisionObj0.toScreenSpace(cameraPosition);
			for (int i=0; i<gameObjects.length; i++)
				if (gameObjects[i].active)
					if (!gameObjects[i].dead)
						if (!gameObjects[i].collisionStandable)
						{
							collisionObj1.init(0, gameObjects[i], null, 0);
							collisionObj1.toScreenSpace(cameraPosition);
							
							int ca0 = gameObjects[i].animationRunnerVariables.animation;
							int ca1 = collisionObj0.animationRunnerVariables.animation;

							boolean collision = gameObjects[i].collisionAreas[ca0].check(collisionObj1, collisionObj0, collisionObj0.collisionAreas[ca1]);
							if (collision)
							{
								boolean collisionHandled = engineCallback.collisionOccured(gameObjects[i], gameObjectWithArea, engine);
								if (!collisionHandled)
								{
									if (evenUncollidables) gameObjects[i].collisionActive=true;
									gameObjects[i].energy-=hits;
									gameObjects[i].hit=true;
									gameObjects[i].lastHitBy=byGameObject;								
								}
							}
						}		
	}

	/**
	 * Adds 0.001 per z-sortable object already placed, so objects with equal strategy values still
	 * differ; the third such object gets its strategy z plus 0.002.
	 */
	public void setZBasedOnStrategy(ZSortStrategy zSortStrategy, V2 cameraPosition)
	{
		float z=0;
		for (int i=0; i<gameObjects.length; i++)
			if (gameObjects[i].active && gameObjects[i].zSortable)
			{
				gameObjects[i].z=zSortStrategy.getZFor(gameObjects[i].getScreenSpacePosition(cameraPosition))+z;
				z+=0.001f;
			}
	}

	public boolean notEmpty() 
	{
		for (int i=0; i<gameObjects.length; i++)
			if (gameObjects[i].active)
				return true;
		return false;
	}
	
	/**
	 * Each living object with an obstacle area registers it at its screen position and stores the
	 * index the handler returns.
	 */
	public void addObstacles(V2 cameraPosition, ObstacleHandler obstacleHandler)
	{
		for (int i=0; i<gameObjects.length; i++)
			if (gameObjects[i].active)
				if (!gameObjects[i].dead)
					if (gameObjects[i].obstacleArea!=null)
						gameObjects[i].obstacleAreaIndex = obstacleHandler.add(gameObjects[i].getScreenSpacePosition(cameraPosition), gameObjects[i].obstacleArea);
	}

	/**
	 * True when some active, living object has exactly the given collisionWith value.
	 */
	public boolean notEmptyAndCollidesWith(int collidesWith)
	{
		for (int i=0; i<gameObjects.length; i++)
			if (gameObjects[i].active)
				if (gameObjects[i].collisionWith==collidesWith)
					if (!gameObjects[i].dead)
						return true;
		return false;
	}

	public void setMax(int num) {
		max=num;	
	}
	
	/**
	 * Counts inactive slots below max and stops as soon as num is reached; a num of 0 still needs
	 * one inactive slot to return true.
	 */
	public boolean hasFreeSpots(int num)
	{
		int no=0;
		for (int i=0; i<max; i++)
		{
			if (!gameObjects[i].active)
				if (++no>=num) return true;
		}
		return false;
	}

	/**
	 * Counts over the whole array, so it can exceed max after setMax lowers it.
	 */
	public int getNumberOfActiveObjects() 
	{
		int no=0;
		for (int i=0; i<gameObjects.length; i++)
			if (gameObjects[i].active)
				no++;
		
		return no;
	}
}
