/*
 * Supplies an EngineCallback whose hooks do nothing and answer with fixed values, so engine parts
 * can run with no game code attached. ScriptHolder wraps it in the GlobalEvents of its static
 * emptyScriptRunner, which is used while skipped commands are stepped through. Most queries answer
 * false or null. emitterWillCreateBulletPattern and
 * shouldEngineControlledObjectAndBackgroundBeUpdated answer true, and the vector queries return
 * the two shared fields below.
 */
package com.syrarix.engine.script;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.BackgroundLayerData;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.engine.windowsystem.WindowCollection;

public class NullEngineCallback implements EngineCallback {

    /**
     * One V2 instance is handed out by getBackgroundPosition, getScreenSizeInTiles and
     * getPlayerPosInScreenSpace, so a caller that changes it also changes what all three return
     * afterwards.
     */
    V2 nullV2 = new V2();
    /**
     * Shared in the same way by every getClippingArea call.
     */
    V4 nullV4 = new V4();

    @Override
    public void createWindows(WindowCollection windowCollection, Engine engine) {

    }

    @Override
    public boolean shouldRunShowingWindow() {
        return false;
    }

    @Override
    public void engineInitialized(Engine engine, AdapterCollection adapterCollection, GameObjectPropertiesCollection gameObjectPropertiesCollection) {

    }

    @Override
    public void mainCharacterUpdate(int actualPlayer, WindowInputHelper inputAdapter, Engine engine) {

    }

    @Override
    public V2 getBackgroundPosition() {
        return nullV2;
    }

    @Override
    public V4 getClippingArea() {
        return nullV4;
    }

    @Override
    public boolean emitterCreated(int bulletPatternIdentifier, GameObject newObject, Script script, GameObjectManager gameObjectManager, Engine engine, GameObject source) {

        return false;
    }

    @Override
    public void energyDecrease(int[] energies) {

    }

    @Override
    public void fireBulletPattern(int bulletPattern, GameObject source) {

    }

    @Override
    public boolean emitterWillCreateBulletPattern(BulletPatternInitVariables bulletPatternInitVariables) {
        // Returns true, one of only two hooks here that do.
        return true;
    }

    @Override
    public GameObject emitterWillCreate(Engine engine, GameObject gameObject, GameObject createdBy) {

        // Returns null, as do getText, getBulletPatternScript, getBulletPatternGameObject and
        // getPlayerObjectForAim, so a caller has to allow for a missing object.
        return null;
    }

    @Override
    public void objectCreated(GameObject object, GameObject source, Engine engine) {

    }

    @Override
    public boolean collisionOccured(GameObject source, GameObject object, Engine engine) {

        return false;
    }

    @Override
    public void objectDead(GameObject go, Engine e) {

    }

    @Override
    public boolean frameUpdate(Engine engine, WindowInputHelper[] inputs) {

        return false;
    }

    @Override
    public void draw(Engine engine) {

    }

    @Override
    public void drawPressStartScreen(Engine engine) {

    }

    @Override
    public boolean shouldQuit() {
        // Never asks the engine to quit.
        return false;
    }

    @Override
    public boolean willDrawLayer(BackgroundLayerData data) {

        return false;
    }

    @Override
    public ColoredCharacterIntArray getText(String text) {

        return null;
    }

    @Override
    public V2 getScreenSizeInTiles() {

        return nullV2;
    }

    @Override
    public void removed(GameObject gameObject, Engine engine) {

    }

    @Override
    public boolean shouldEngineControlledObjectAndBackgroundBeUpdated() {

        // Returns true, the other hook besides emitterWillCreateBulletPattern that does.
        return true;
    }

    @Override
    public V2 getPlayerPosInScreenSpace() {

        return nullV2;
    }

    @Override
    public Script getBulletPatternScript(int bulletPattern) {
        return null;
    }

    @Override
    public GameObject getBulletPatternGameObject(int bulletPattern, float x, float y) {
        return null;
    }

    @Override
    public GameObject getPlayerObjectForAim(GameObject source) {

        return null;
    }

}
