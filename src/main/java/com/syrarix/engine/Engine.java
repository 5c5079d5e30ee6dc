/*
 * The engine core. The constructor publishes the adapters to StaticHolder and builds the
 * collections in dependency order. It then makes per-player input helpers, starts on an empty
 * scene, and finally calls the game's createWindows and engineInitialized. The host calls update
 * and then draw each frame. update reads input, runs transitions and windows, then the game and
 * the scene. draw queues background, objects, particles, the game's own drawing, windows,
 * transitions and the press-start screen. Scenes load on demand into fixed arrays and are
 * addressed by index. quit closes all sounds and music.
 */
package com.syrarix.engine;

import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.InputAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.background.BackgroundMapCollection;
import com.syrarix.engine.background.Map;
import com.syrarix.engine.font.FontCollection;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.AnimatedImageCollection;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.ImageCollection;
import com.syrarix.engine.gameobject.animation.AnimatedObjectCollection;
import com.syrarix.engine.gameobject.animation.interpolations.InterpolationCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternSequenceCollection;
import com.syrarix.engine.gameobject.obstacles.ObstacleHandler;
import com.syrarix.engine.gameobject.particles.ParticleEffectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.obstacles.ObstacleCollection;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.scene.Scene;
import com.syrarix.engine.script.NullEngineCallback;
import com.syrarix.engine.script.ScriptCollection;
import com.syrarix.engine.script.util.GlobalEvents;
import com.syrarix.engine.transitions.TransitionManager;
import com.syrarix.engine.windowsystem.WindowCollection;
import com.syrarix.engine.windowsystem.WindowLoaderBinary;

/**
 * Creates every collection and manager, drives the game's EngineCallback once per frame and keeps
 * the scenes. Without a game (a null callback) it runs on a NullEngineCallback.
 */
public class Engine {

	/**
	 * Size of the scene arrays. Loading a distinct scene beyond this writes past the arrays and
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static final int MAX_NUM_SCENES = 200;
	/**
	 * Capacities handed to the particle and obstacle managers in the constructor.
	 */
	public static final int MAX_PARTICLE_EFFECTS = 30;
	public static final int MAX_OBSTACLES = 300;
	public static final int MAX_OBSTACLE_TYPES = 20;

	public GameObjectManager gameObjectManager;
	public ImageCollection imageCollection;
	public AnimatedImageCollection animatedImageCollection;
	public AnimatedObjectCollection animatedObjects;
	public InterpolationCollection interpolationCollection;
	public SoundEffectCollection soundEffectCollection;
	public SoundEffectCollection musicCollection;
	public WindowCollection windowCollection;
	public WindowLoaderBinary windowLoader;
	public TransitionManager transitionManager;
	public ParticleEffectManager particleEffectManager;

	private AdapterCollection adapters;
	private EngineCallback callback;
	private FontCollection fontCollection;
	private GlobalEvents globalEvents;
	private ScriptCollection scriptCollection;
	private GameObjectPropertiesCollection gameObjectPropertiesCollection;
	private BulletPatternSequenceCollection bulletPatternSequenceCollection;
	private ObstacleHandler obstacleHandler;
	private ObstacleCollection obstacleCollection;
	private BackgroundMapCollection background;

	/**
	 * inputs holds this frame's state and lastInputs the previous frame's. Windows get both, so
	 * they can tell a new press from a held button.
	 */
	private WindowInputHelper[] inputs;
	private WindowInputHelper[] lastInputs;

	/**
	 * Scenes are kept by file name, so what was destroyed or picked up in one stays so when it is
	 * shown again.
	 */
	private String[] sceneNames = new String[MAX_NUM_SCENES];
	private Scene[] scenes = new Scene[MAX_NUM_SCENES];
	private int numScenes;
	private Scene nullScene;
	private Scene scene;
	/**
	 * Frames since the current scene was shown. It is reset in loadAndShowScene and
	 * pre-incremented, so the first update passes 1.
	 */
	private int sceneTime;

	public Engine(AdapterCollection adapters, EngineCallback callback) {
		if (callback == null)
			callback = new NullEngineCallback();
		this.adapters = adapters;
		this.callback = callback;
		// Published before any collection is built, so anything constructed below can reach these
		// adapters through StaticHolder.
		StaticHolder.Resources = adapters.getResources();
		StaticHolder.Math = adapters.getMath();
		StaticHolder.StringFunctions = adapters.getStringFunctions();

		imageCollection = new ImageCollection(adapters.getImage2DFactory());
		animatedImageCollection = new AnimatedImageCollection(imageCollection);
		// The same class is used for effects (false) and music (true).
		soundEffectCollection = new SoundEffectCollection(adapters.getResources(), false);
		musicCollection = new SoundEffectCollection(adapters.getResources(), true);
		interpolationCollection = new InterpolationCollection();
		fontCollection = new FontCollection(imageCollection);
		globalEvents = new GlobalEvents(callback);
		gameObjectManager = new GameObjectManager(globalEvents, callback, interpolationCollection, this);
		windowCollection = new WindowCollection(callback, gameObjectManager);
		scriptCollection = new ScriptCollection(adapters, soundEffectCollection, windowCollection, gameObjectManager);
		animatedObjects = new AnimatedObjectCollection(adapters.getResources(), animatedImageCollection, soundEffectCollection);
		gameObjectPropertiesCollection = new GameObjectPropertiesCollection(adapters.getResources(), animatedObjects, animatedImageCollection, scriptCollection);
		bulletPatternSequenceCollection = new BulletPatternSequenceCollection(adapters.getResources());
		// Before any model, properties or scene is loaded, so none is built with null collections.
		animatedObjects.setGameObjectPropertiesCollection(gameObjectPropertiesCollection, bulletPatternSequenceCollection);
		particleEffectManager = new ParticleEffectManager(MAX_PARTICLE_EFFECTS, callback);
		obstacleHandler = new ObstacleHandler(MAX_OBSTACLES);
		obstacleCollection = new ObstacleCollection(MAX_OBSTACLE_TYPES);
		background = new BackgroundMapCollection(adapters.getResources(), imageCollection);
		windowLoader = new WindowLoaderBinary();
		transitionManager = new TransitionManager(this);

		// One helper pair per input adapter; the adapters' count fixes the number of players.
		InputAdapter[] inputAdapters = adapters.getInputs();
		inputs = new WindowInputHelper[inputAdapters.length];
		lastInputs = new WindowInputHelper[inputAdapters.length];
		for (int i = 0; i < inputAdapters.length; i++) {
			inputs[i] = new WindowInputHelper(inputAdapters[i]);
			lastInputs[i] = new WindowInputHelper(inputAdapters[i]);
		}

		// The empty scene has no tracking (null). It stays current until a scene is shown, and
		// draw skips the background while it is current.
		nullScene = new Scene(adapters, background, animatedObjects, gameObjectPropertiesCollection, scriptCollection, globalEvents, callback, null);
		scene = nullScene;

		// Windows are loaded first, because the game may show one while it starts.
		callback.createWindows(windowCollection, this);
		callback.engineInitialized(this, adapters, gameObjectPropertiesCollection);
	}

	/**
	 * Runs one frame. The game part stops while a transition runs, unless the game allows it; a
	 * false frameUpdate, or a shown window the game does not run under, stops it after
	 * frameUpdate. Returns true when the game asks to quit.
	 */
	public boolean update() {
		for (int i = 0; i < inputs.length; i++) {
			// Runs before update, so lastInputs[i] is given inputs[i] as it stood after the
			// previous frame.
			lastInputs[i].set(inputs[i]);
			inputs[i].update();
		}
		// Transitions advance every frame, even when the game part is paused.
		transitionManager.update();
		// A press that a window took (one that closes it, say) is not also the game's.
		boolean windowWasShown = windowCollection.isWindowShown();
		windowCollection.update(inputs, lastInputs);

		if (!transitionManager.isInTransit() || transitionManager.isOkToUpdateDuringTransit()) {
			// Example: a window is open when the frame starts and is closed by this frame's press.
			// windowWasShown is true, so the game skips this frame unless shouldRunShowingWindow
			// allows it.
			if (callback.frameUpdate(this, inputs) && (!(windowWasShown || windowCollection.isWindowShown()) || callback.shouldRunShowingWindow())) {
				for (int i = 0; i < inputs.length; i++)
					callback.mainCharacterUpdate(i, inputs[i], this);
				if (callback.shouldEngineControlledObjectAndBackgroundBeUpdated()) {
					scene.setClippingArea(callback.getClippingArea());
					// The clipping area was set on the line before, so the scene updates against
					// this frame's area.
					scene.update(gameObjectManager, ++sceneTime);
					// Obstacles are rebuilt from the map every frame, before
					// gameObjectManager.update collides against them.
					obstacleHandler.reset();
					scene.getMap().addObstacles(callback.getBackgroundPosition(), obstacleHandler, obstacleCollection);
					gameObjectManager.update(obstacleHandler, callback.getBackgroundPosition(), scene.getCameraSize(), scene.getClippingArea(), scene.getMap());
					particleEffectManager.update();
				}
			}
		}
		// Asked every frame, even when the game part was skipped.
		return callback.shouldQuit();
	}

	public void draw() {
		// Only a real scene has a map and tile set to draw.
		if (scene != nullScene)
			background.draw(scene.mapIndex, scene.getTileSetIndex(), callback);
		gameObjectManager.draw(callback.getBackgroundPosition());
		particleEffectManager.draw();
		callback.draw(this);
		windowCollection.draw();
		transitionManager.draw();
		// Draws are only queued here and the host sorts them by z. The order of these calls
		// therefore matters only for equal z, where the stable sort keeps later calls on top.
		callback.drawPressStartScreen(this);
	}

	public void quit() {
		soundEffectCollection.closeAll();
		musicCollection.closeAll();
	}

	/**
	 * Returns the index of the scene, loading it on first use. For a scene already loaded, track is
	 * not used.
	 */
	public int preloadScene(String filename, GameObjectInitsToKeepTrackOf track) {
		// A linear search by file name over the loaded scenes.
		for (int i = 0; i < numScenes; i++) {
			if (filename.equals(sceneNames[i]))
				return i;
		}
		Scene s = new Scene(adapters, background, animatedObjects, gameObjectPropertiesCollection, scriptCollection, globalEvents, callback, track);
		// Scene files are looked up under "scenes/".
		s.load("scenes/" + filename);
		// The name is recorded only after load returns, so a failed load leaves no entry.
		sceneNames[numScenes] = filename;
		scenes[numScenes] = s;
		return numScenes++;
	}

	/**
	 * Makes the scene current and re-arms its objects; nothing spawns before the next update, and
	 * running objects stay.
	 */
	public void loadAndShowScene(String filename, GameObjectInitsToKeepTrackOf track) {
		// reset runs every time the scene is shown, including the first.
		scene = scenes[preloadScene(filename, track)];
		scene.reset();
		sceneTime = 0;
	}

	public Map getSceneMap(int index) {
		// index is one returned by preloadScene; there is no range check here.
		return scenes[index].getMap();
	}

	public void setNullScene() {
		scene = nullScene;
	}

	public Scene getScene() {
		return scene;
	}

	public FontCollection getFontCollection() {
		return fontCollection;
	}

	public ScriptCollection getScriptCollection() {
		return scriptCollection;
	}

	public GameObjectPropertiesCollection getGameObjectPropertiesCollection() {
		return gameObjectPropertiesCollection;
	}

	public BulletPatternSequenceCollection getBulletPatternSequenceCollection() {
		return bulletPatternSequenceCollection;
	}

	public ObstacleHandler getObstacleHandler() {
		return obstacleHandler;
	}

	public ObstacleCollection getObstacleCollection() {
		return obstacleCollection;
	}

	public GlobalEvents getGlobalEvents() {
		return globalEvents;
	}
}
