/*
 * Declares the operations a game-side implementation supplies to the engine. These cover per-frame
 * update and drawing, notices about emitted, created, colliding, dead and removed objects, and
 * queries for player position, screen size, clipping, background position, text and bullet-pattern
 * scripts. Several hooks return a boolean or a GameObject, so the implementation answers back
 * rather than only being informed.
 */
package com.syrarix.engine.gameadapters;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.BackgroundLayerData;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.engine.windowsystem.WindowCollection;

public interface EngineCallback {

    /**
     * Receives the engine together with an array of input helpers, one WindowInputHelper element
     * per entry, and returns a boolean.
     */
    abstract boolean frameUpdate(Engine engine, WindowInputHelper[] inputs);

    abstract boolean shouldRunShowingWindow();

    abstract boolean shouldEngineControlledObjectAndBackgroundBeUpdated();

    abstract boolean shouldQuit();

    abstract void engineInitialized(Engine engine, AdapterCollection adapterCollection,
            GameObjectPropertiesCollection gameObjectPropertiesCollection);

    abstract void draw(Engine engine);

    /**
     * Given the object about to be emitted and the object that created it, returns a GameObject.
     */
    abstract GameObject emitterWillCreate(Engine engine, GameObject gameObject, GameObject createdBy);

    /**
     * Takes the same BulletPatternInitVariables type that Emitter fills with angle, position,
     * source object and pattern sequence.
     */
    abstract boolean emitterWillCreateBulletPattern(BulletPatternInitVariables bulletPatternInitVariables);

    abstract void objectCreated(GameObject gameObject, GameObject parent, Engine engine);

    abstract void fireBulletPattern(int bulletPattern, GameObject source);

    /**
     * The objectType, emitted object, script and creator parameters mirror the arguments
     * Emitter.check passes to GameObjectManager.emitObject.
     */
    abstract boolean emitterCreated(int objectType, GameObject emittedGameObject, Script script,
            GameObjectManager gameObjectManager, Engine engine, GameObject createdBy);

    abstract void objectDead(GameObject gameObject,
            Engine engine);

    abstract void removed(GameObject gameObject, Engine engine);

    abstract void energyDecrease(int[] energies);

    abstract GameObject getBulletPatternGameObject(int type, float x, float y);

    abstract boolean collisionOccured(GameObject gameObject1, GameObject gameObject2, Engine engine);

    abstract V2 getPlayerPosInScreenSpace();

    abstract GameObject getPlayerObjectForAim(GameObject emitFrom);

    abstract boolean willDrawLayer(BackgroundLayerData background);

    abstract V2 getBackgroundPosition();

    abstract Script getBulletPatternScript(int type);

    /**
     * The player is identified by an int index, paired with that player's single input helper.
     */
    abstract void mainCharacterUpdate(int player, WindowInputHelper input, Engine engine);

    abstract V2 getScreenSizeInTiles();

    abstract V4 getClippingArea();

    abstract ColoredCharacterIntArray getText(String str);

    abstract void drawPressStartScreen(Engine engine);

    // Callback to add windows
    abstract void createWindows(WindowCollection windows, Engine engine);
}
