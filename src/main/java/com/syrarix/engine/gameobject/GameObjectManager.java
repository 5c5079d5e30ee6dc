/*
 * Owns six pools of running game objects, one per category index from ENEMY to PICKUP, plus fixed
 * slot arrays for delayed area smart bombs and bullet-pattern sequences. Objects enter through
 * addObject, emitObject or fire, which set objectType and route the object to the pool with that
 * index. Each update call adds obstacles, counts down delayed bombs and runs a fixed set of
 * collision pairs, then updates every pool, steps every pattern slot and, if a strategy is set,
 * recomputes z order. draw then renders the pools in a fixed order. The engine callback supplies
 * background position, aim targets and bullet templates throughout.
 */
package com.syrarix.engine.gameobject;

import com.syrarix.engine.Engine;
import com.syrarix.engine.background.LayerList;
import com.syrarix.engine.background.Map;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.animation.FrameInterpolator;
import com.syrarix.engine.gameobject.animation.interpolations.InterpolationCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternSequenceRunner;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternSequenceVariables;
import com.syrarix.engine.gameobject.bulletscript.FireCallBack;
import com.syrarix.engine.gameobject.obstacles.ObstacleHandler;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.script.util.GlobalEvents;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.engine.util.ZSortStrategy;

public class GameObjectManager implements FireCallBack {

	/**
	 * Fixed number of pattern slots; addBulletPatternSequence starts nothing when all of them are
	 * active.
	 */
	public static final int NUM_PATTERNS = 20;
	/**
	 * Fixed number of delayed bomb slots; a request arriving when all are counting down is
	 * dropped.
	 */
	public static final int NUM_DELAYED_SMARTBOMBS = 10;
	/**
	 * Category constants are used both as indices into runningGameObjects and as the value stored
	 * in GameObject.objectType, so they must stay distinct and within 0..5.
	 */
	public static final int ENEMY = 0;
	public static final int ENEMY_BULLET = 1;
	public static final int MAIN = 2;
	public static final int MAIN_BULLET = 3;
	public static final int NON_INTERACTIVE = 4;
	public static final int PICKUP = 5;
	
	public static final int BOTH_BULLETS_AND_OBJECTS = 0;
	public static final int ONLY_BULLETS = 1;
	public static final int ONLY_OBJECTS = 2;
	
	private ZSortStrategy zSortStrategy;
	
	/**
	 * Counter handed out by getGameObjectId, starting at 0.
	 */
	private int globalId;
	private DelayedSmartBomb[] delayedSmartBombs = new DelayedSmartBomb[NUM_DELAYED_SMARTBOMBS];
	private GameObjectUpdater updater = new GameObjectUpdater();
	private BulletPatternSequenceRunner bulletPatternSequenceRunner = new BulletPatternSequenceRunner();
	private BulletPatternSequenceVariables[] bulletPatternSequenceVariables = new BulletPatternSequenceVariables[NUM_PATTERNS];
	/**
	 * Shared creator passed by the overloads that take no createdBy, so collections are not handed
	 * null from them.
	 */
	public GameObject nullObject = new GameObject();
	
	private boolean enemyBulletRotationOnCollisionArea = false;
	
	/**
	 * Scratch object reused by getAngleToClosestMainScreenSpace instead of allocating one per
	 * call.
	 */
	GameObject aimProbe = new GameObject();
	/**
	 * Offset passed to aimAt; nothing here modifies it.
	 */
	private V2 nulloffset = new V2();
	public FrameInterpolator frameInterpolator;
	public EngineCallback engineCallback;
	
	private ScriptRunner runner;
	private RunningGameObjectCollection[] runningGameObjects;

	private Engine engine;

	public GameObjectManager(GlobalEvents globalEvents, EngineCallback engineCallback, InterpolationCollection interpolationCollection, Engine engine) {
		frameInterpolator = new FrameInterpolator(interpolationCollection);
		this.engineCallback = engineCallback;
		for(int i=0; i<NUM_DELAYED_SMARTBOMBS; i++)
			delayedSmartBombs[i] = new DelayedSmartBomb();
		runner = new ScriptRunner(globalEvents);
		
		// Capacities are MAIN 20, MAIN_BULLET 100, NON_INTERACTIVE 900 and ENEMY_BULLET 500, while
		// ENEMY and PICKUP use the collection's own default. All six slots must be filled because
		// update, draw, clearAll and getTotalNumberOfActiveObjects walk the whole array.
		runningGameObjects = new RunningGameObjectCollection[6];
		runningGameObjects[ENEMY] = new RunningGameObjectCollection(this, engine);
		runningGameObjects[MAIN] = new RunningGameObjectCollection(this, engine, 20);
		runningGameObjects[MAIN_BULLET] = new RunningGameObjectCollection(this, engine, 100);
		runningGameObjects[NON_INTERACTIVE] = new RunningGameObjectCollection(this, engine, 900);
		runningGameObjects[PICKUP] = new RunningGameObjectCollection(this, engine);
		runningGameObjects[ENEMY_BULLET] = new RunningGameObjectCollection(this, engine, 500);
		
		for(int i=0; i<NUM_PATTERNS; i++) {
			bulletPatternSequenceVariables[i] = new BulletPatternSequenceVariables();
			// Marks each slot free so addBulletPatternSequence can claim it.
			bulletPatternSequenceVariables[i].active = false;
		}
		this.engine = engine;
	}
	
	/**
	 * category is an index such as ENEMY or MAIN_BULLET.
	 */
	public void setObjectLimit(int category, int value) {
		// category is not range-checked, so a value outside 0..5 throws
		// ArrayIndexOutOfBoundsException.
		runningGameObjects[category].setMax(value);
	}

	public void setEnemyBulletRotationOnCollisionArea(boolean value) {
		enemyBulletRotationOnCollisionArea  = value;
	}
	
	public GameObject addDelayedObject(int delay, int type, GameObject gameObject, Script script) {
		gameObject.objectType = type;
		// objectType is set before routing so it matches the pool the object enters, and
		// nullObject stands in as the creator.
		return addObject(delay, gameObject, runningGameObjects[type], script, nullObject);
	}
	
	public GameObject addObject(int type, GameObject gameObject, Script script) {
		gameObject.objectType = type;
		return addObject(0, gameObject, runningGameObjects[type], script, nullObject);
	}
	
	public GameObject addObject(int delay, int type, GameObject gameObject, Script script, GameObject createdBy) {
		gameObject.objectType = type;
		return addObject(delay, gameObject, runningGameObjects[type], script, createdBy);
	}

	private GameObject addObject(int delay, GameObject gameObject, RunningGameObjectCollection collection, Script script, GameObject createdBy) {
		return collection.addObject(delay, gameObject, script, createdBy);
	}
	
	public void update(ObstacleHandler obstacleHandler, V2 cameraPosition, V2 cameraSize, V4 clippingArea, Map map) {
		// Order matters: obstacles and delayed bombs are applied first, and all collisions are
		// checked before the per-pool update below moves objects, so hits are judged on positions
		// from before this tick's movement.
		runningGameObjects[ENEMY].addObstacles(cameraPosition, obstacleHandler);
		updateDelayedSmartBombs();
		runningGameObjects[ENEMY].checkCollision(runningGameObjects[MAIN_BULLET], cameraPosition, cameraSize, false, true);
		// MAIN against PICKUP is the only pair that passes true as the fourth flag.
		runningGameObjects[MAIN].checkCollision(runningGameObjects[PICKUP], cameraPosition, cameraSize, true, true);
		runningGameObjects[MAIN].checkCollision(runningGameObjects[ENEMY], cameraPosition, cameraSize, false, true);
		// Only the MAIN against ENEMY_BULLET pair takes its last flag from
		// enemyBulletRotationOnCollisionArea; the other three pairs pass true.
		runningGameObjects[MAIN].checkCollision(runningGameObjects[ENEMY_BULLET], cameraPosition, cameraSize, false, enemyBulletRotationOnCollisionArea);
		
		for(int i=0; i<runningGameObjects.length; i++) {
			runningGameObjects[i].update(
					runner, updater, 
					cameraPosition, cameraSize, 
					clippingArea,
					map,
					obstacleHandler, engine.getScriptCollection());
		}
		
		// Patterns
		for(int i=0; i<NUM_PATTERNS; i++) {
			// Every slot is stepped, active or not, with the current background position and the
			// player object the callback picks for aiming at that slot's game object.
			bulletPatternSequenceRunner.update(this, bulletPatternSequenceVariables[i], engineCallback.getBackgroundPosition(), engineCallback.getPlayerObjectForAim(bulletPatternSequenceVariables[i].gameObject));
		}
		
		// Per-object z is only recomputed after activateZSort has supplied a strategy.
		if(zSortStrategy != null) {
			sortObjects(cameraPosition);
		}
	}
	
	private void sortObjects(V2 cameraPosition) {
		sortObjects(runningGameObjects[MAIN], cameraPosition);
		sortObjects(runningGameObjects[ENEMY], cameraPosition);
		sortObjects(runningGameObjects[MAIN_BULLET], cameraPosition);
		sortObjects(runningGameObjects[NON_INTERACTIVE], cameraPosition);
		sortObjects(runningGameObjects[ENEMY_BULLET], cameraPosition);
		sortObjects(runningGameObjects[PICKUP], cameraPosition);
	}

	private void sortObjects(RunningGameObjectCollection gameObjects, V2 cameraPosition) {
		for(int i=0; i<runningGameObjects.length; i++) {
			gameObjects.setZBasedOnStrategy(zSortStrategy, cameraPosition);
		}
	}

	public void draw(V2 cameraPosition) {
		// Without a z strategy each category gets a fixed layer: ENEMY 0.1, PICKUP 0.2, MAIN 0.3,
		// MAIN_BULLET 0.4, NON_INTERACTIVE 0.5, ENEMY_BULLET 0.6. With a strategy all share 0.1
		// and per-object z from sortObjects decides.
		float z = 0.1f;
		runningGameObjects[ENEMY].draw(frameInterpolator, cameraPosition, z); if(zSortStrategy == null) z+=0.1f;
		runningGameObjects[PICKUP].draw(frameInterpolator, cameraPosition, z); if(zSortStrategy == null) z+=0.1f;
		runningGameObjects[MAIN].draw(frameInterpolator, cameraPosition, z); if(zSortStrategy == null) z+=0.1f;
		runningGameObjects[MAIN_BULLET].draw(frameInterpolator, cameraPosition, z); if(zSortStrategy == null) z+=0.1f;
		runningGameObjects[NON_INTERACTIVE].draw(frameInterpolator, cameraPosition, z); if(zSortStrategy == null) z+=0.1f;
		runningGameObjects[ENEMY_BULLET].draw(frameInterpolator, cameraPosition, z);
	}
	
	/**
	 * Raised by objects created from another object
	 * @param type
	 * @param gameObject
	 * @param script
	 * @param createdBy
	 */
	public void emitObject(int type, GameObject gameObject, Script script, GameObject createdBy) {
		// A screen-relative emitter gives positions relative to the view, so the background
		// position is added to turn them into world coordinates. The emitted object is then marked
		// WORLD whatever the emitter was.
		if(createdBy.relative.value == RelativeType.SCREEN) {
			gameObject.position.x += engineCallback.getBackgroundPosition().x;
			gameObject.position.y += engineCallback.getBackgroundPosition().y;
		}
		gameObject.relative.value = RelativeType.WORLD;
		// The callback may substitute another object; null keeps the original. If emitterCreated
		// returns true, the callback has handled insertion and nothing is added here.
		emittedObject = engineCallback.emitterWillCreate(engine, gameObject, createdBy);
		if(emittedObject == null) emittedObject = gameObject;
		if(!engineCallback.emitterCreated(type, emittedObject, script, this, engine, createdBy))
			addObject(0, type, emittedObject, script, createdBy);
		
	}

	/**
	 * Only the object pools are cleared; delayed smart bombs keep counting down, and pattern slots
	 * stay active until clearBulletPatterns is called.
	 */
	public void clearAll() {
		for(int i=0; i<runningGameObjects.length; i++)
			runningGameObjects[i].clear();
	}

	public RunningGameObjectCollection getRunningObjects(int array) {
		return runningGameObjects[array];
	}

	public void smartBomb(int hits, int objectArray, GameObject byGameObject, boolean evenUncollidables) {
		runningGameObjects[objectArray].smartBomb(hits, byGameObject, evenUncollidables);
	}

	public void smartBombArea(int delay, int hits, GameObject gameObjectWithArea, int objectArray, GameObject byGameObject, boolean evenUncollidables, V2 cameraPosition) {
		// A delay of 0 hits at once. A positive delay is parked in a slot and applied by
		// updateDelayedSmartBombs when its countdown ends. For example, delay 3 goes 3 to 2 to 1
		// to 0 and hits during the third update call after scheduling.
		if(delay == 0)
			runningGameObjects[objectArray].smartBombArea(engineCallback, hits, gameObjectWithArea, byGameObject, evenUncollidables, cameraPosition);
		else
			addSmartBombDelayed(delay, hits, gameObjectWithArea, objectArray, byGameObject, evenUncollidables, cameraPosition);
	}

	private void addSmartBombDelayed(int delay, int hits, GameObject gameObjectWithArea, int objectArray, GameObject byGameObject, boolean evenUncollidables, V2 cameraPosition) {
		// A slot whose delay is 0 counts as free, and the first free slot is taken.
		for(int i=0; i<NUM_DELAYED_SMARTBOMBS; i++) {
			if(delayedSmartBombs[i].delay == 0) {
				delayedSmartBombs[i].set(delay, hits, gameObjectWithArea, objectArray, byGameObject, evenUncollidables, cameraPosition);
				break;
			}
		}
	}
	
	private void updateDelayedSmartBombs() {
		for(int i=0; i<NUM_DELAYED_SMARTBOMBS; i++) {
			// Reaching exactly 0 both triggers the bomb and frees the slot, since
			// addSmartBombDelayed treats a delay of 0 as free.
			if(delayedSmartBombs[i].delay > 0) {
				delayedSmartBombs[i].delay--;
				if(delayedSmartBombs[i].delay == 0)
					runningGameObjects[delayedSmartBombs[i].objectArray].smartBombArea(engineCallback, delayedSmartBombs[i].hits, 
							delayedSmartBombs[i].gameObjectWithArea, 
							delayedSmartBombs[i].byGameObject,
							delayedSmartBombs[i].evenUncollidables,
							delayedSmartBombs[i].cameraPosition);
			}
		}
	}

	public Engine getEngine() {
		return engine;
	}

	public void addBulletPatternSequence(BulletPatternInitVariables bulletPatternInitVariables, boolean loop) {
		for(int i=0; i<NUM_PATTERNS; i++) {
			// The first inactive slot is initialised; later free slots are left untouched.
			if(!bulletPatternSequenceVariables[i].active) {
				bulletPatternSequenceRunner.init(bulletPatternInitVariables, bulletPatternSequenceVariables[i], loop);
				break;
			}
		}
	}
	
	public void emitBulletPattern(BulletPatternInitVariables bulletPatternInitVariables, boolean loop) {
		// The callback can veto the pattern by returning false. The start position is turned into
		// an offset from the owner: a WORLD owner's position first loses the background position,
		// then the owner's screen-space position is subtracted. For example, background (100,0),
		// position (150,40) and owner on screen at (30,20) give (20,20).
		if(engineCallback.emitterWillCreateBulletPattern(bulletPatternInitVariables)) {
			if(bulletPatternInitVariables.gameObject.relative.value == RelativeType.WORLD) {
				bulletPatternInitVariables.position.x -= engineCallback.getBackgroundPosition().x;
				bulletPatternInitVariables.position.y -= engineCallback.getBackgroundPosition().y;
			}
			bulletPatternInitVariables.position.sub(bulletPatternInitVariables.gameObject.getScreenSpacePosition(engineCallback.getBackgroundPosition()));
			addBulletPatternSequence(bulletPatternInitVariables, loop);
		}
	}

	/**
	 * Scratch field that holds the object chosen in emitObject.
	 */
	GameObject emittedObject;
	@Override
	public void fire(int type, float dir, float speed, float acc, float x, float y) {
		// The callback builds a bullet for type at (x, y), and null means nothing is fired. dir is
		// shifted by -90 for both the movement angle and the sprite rotation, so dir 90 gives
		// angle 0.
		bullet = engineCallback.getBulletPatternGameObject(type, x, y);
		if(bullet != null) {
			bullet.movement.angle = dir-90;
			bullet.movement.speed = speed;
			bullet.rotation = dir-90;
			bullet.movement.acceleration = acc;
			addObject(ENEMY_BULLET, bullet, engineCallback.getBulletPatternScript(type));
		}
	}
	
	/**
	 * Scratch field that holds the bullet built in fire.
	 */
	GameObject bullet;

	public void clearBulletPatterns() {
		for(int i=0; i<NUM_PATTERNS; i++) {
			if(bulletPatternSequenceVariables[i].active) {
				bulletPatternSequenceVariables[i].active = false;
			}
		}
	}

	public int getGameObjectId() {
		// Post-increment, so the first call returns 0 and the next returns 1. After
		// Integer.MAX_VALUE the int wraps to negative.
		return globalId++;
	}

	/**
	 * Passing null turns sorting off again, and draw goes back to fixed per-category layers.
	 */
	public void activateZSort(ZSortStrategy zSortStrategy) {
		this.zSortStrategy = zSortStrategy;
	}

	/**
	 * Reuses aimProbe as a screen-relative probe at (x, y). The result is the angle aimAt leaves in
	 * aimProbe.movement.angle.
	 */
	public float getAngleToClosestMainScreenSpace(float x, float y) {
		aimProbe.position.x = x;
		aimProbe.position.y = y;
		aimProbe.relative.value = RelativeType.SCREEN;
		aimProbe.aimAt(engineCallback.getPlayerObjectForAim(aimProbe), engineCallback.getBackgroundPosition(), nulloffset);
		return aimProbe.movement.angle;
	}

	public boolean hasFreeSpots(int array, int spots) {
		return runningGameObjects[array].hasFreeSpots(spots);
	}

	/**
	 * arr must hold at least six entries. Each entry gets its pool's active count, indexed by
	 * category, and the sum is returned.
	 */
	public int getTotalNumberOfActiveObjects(int[] arr) {
		int tot = 0;
		for(int i=0; i<6; i++) {
			arr[i] = runningGameObjects[i].getNumberOfActiveObjects();
			tot += arr[i];
		}
		return tot;
	}

	public boolean canDrawShadow(LayerList backgroundLayerForShadow, float x, float y) {
		// The check runs against the map of the engine's current scene.
		return backgroundLayerForShadow.canDrawShadow(engine.getScene().getMap(), x, y);
	}
}
