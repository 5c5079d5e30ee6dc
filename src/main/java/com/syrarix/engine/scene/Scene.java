/*
 * Loads a scene file describing the background map and tileset, camera size and maximum speed,
 * per-layer depth and parallax values, and a list of placed object entries. update then activates
 * each entry once its start position enters a padded window around the camera, filling the single
 * reused go object from the entry and handing it to the manager. reset re-arms activated entries,
 * except tracked entries marked destroyed, and resets global events. load must run before update
 * or reset has entries to process.
 */
package com.syrarix.engine.scene;

import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.Stream;
import com.syrarix.engine.background.BackgroundMapCollection;
import com.syrarix.engine.background.LayerProperties;
import com.syrarix.engine.background.Map;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.GravityRunner;
import com.syrarix.engine.gameobject.animation.AnimatedObjectCollection;
import com.syrarix.engine.script.ScriptCollection;
import com.syrarix.engine.script.util.GlobalEvents;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;

public class Scene {

    /**
     * Index returned by background.addMap in load; getMap resolves the map through it.
     */
    public int mapIndex;
    private int tileSetIndex;
    /**
     * Added to every entry's activation padding, both for the activation window and for
     * autoClipPadding.
     */
    private int cameraMaxSpeed;
    private V2 cameraSize = new V2();
    /**
     * Starts empty so update and reset loop zero times before load runs.
     */
    private GameObjectInit[] gameObjectInits = {};
    /**
     * When set, the horizontal window test in isTimeToActivate always passes while the camera side
     * test still applies; yCheckDisabled does the same for the vertical test.
     */
    private boolean xCheckDisabled;
    private boolean yCheckDisabled;

    private AdapterCollection adapterCollection;
    private BackgroundMapCollection background;
    private AnimatedObjectCollection animatedObjects;
    private GameObjectPropertiesCollection gameObjectPropertiesCollection;
    private ScriptCollection scriptCollection;
    private EngineCallback engineCallback;
    private GameObjectInitsToKeepTrackOf gameObjectInitsToKeepTrackOf;

    /**
     * One GameObject refilled for every spawn in addGameObjectToWorld, so each field it sets is
     * overwritten on the next activation.
     */
    private GameObject go = new GameObject();
    /**
     * Scratch vectors for the activation window, rewritten on each isTimeToActivate call.
     */
    private V2 activationWindowPosition = new V2();
    private V2 activationWindowSize = new V2();
    /**
     * setClippingArea copies components into this instance, so later changes to the caller's V4 do
     * not reach it.
     */
    private V4 clippingArea = new V4();

    /**
     * Stays null when no tracking list was passed to the constructor; reset then re-arms every
     * entry.
     */
    private TrackedGameObjectInits trackedGameObjectInits = null;

    public GlobalEvents globalEvents;

    public Scene(AdapterCollection adapterCollection, BackgroundMapCollection background, AnimatedObjectCollection animatedObjects,
                 GameObjectPropertiesCollection gameObjectPropertiesCollection, ScriptCollection scriptCollection,
                 GlobalEvents globalEvents, EngineCallback engineCallback, GameObjectInitsToKeepTrackOf gameObjectInitsToKeepTrackOf) {
        this.adapterCollection = adapterCollection;
        this.background = background;
        this.animatedObjects = animatedObjects;
        this.gameObjectPropertiesCollection = gameObjectPropertiesCollection;
        this.scriptCollection = scriptCollection;
        this.globalEvents = globalEvents;
        this.engineCallback = engineCallback;
        this.gameObjectInitsToKeepTrackOf = gameObjectInitsToKeepTrackOf;
    }

    public void load(String filename) {
        // The stream is read strictly in sequence, so the order of reads below must match the file
        // layout field for field.
        Stream f = adapterCollection.getResources().startStream(filename);

        String bMap = f.readString();
        String bTileset = f.readString();
        // Two integers are read only to advance past them; their values are not kept.
        f.readInt();
        f.readInt();

        cameraSize.x = f.readInt();
        cameraSize.y = f.readInt();

        f.readString();

        cameraMaxSpeed = f.readInt();

        // Map and tileset names are resolved under the maps/ folder; the returned indices serve
        // getMap and getTileSetIndex.
        mapIndex = background.addMap("maps/" + bMap);
        tileSetIndex = background.addTileset("maps/" + bTileset);

        int numLayers = f.readInt();
        LayerProperties[] layerProperties = new LayerProperties[numLayers];
        // The array is attached to the map before its elements exist; the loop below fills that
        // same array object.
        background.getMap(mapIndex).setLayerProperties(layerProperties);
        for (int i=0 ; i<numLayers ; ++i) {
            layerProperties[i] = new LayerProperties();
            layerProperties[i].z = f.readFloat();
            layerProperties[i].positionMultiplicatorX = f.readFloat();
            // Only one multiplier is read per layer, so Y copies X.
            layerProperties[i].positionMultiplicatorY = layerProperties[i].positionMultiplicatorX;
        }

        // The first pass counts entries whose file name is tracked so TrackedGameObjectInits can
        // be sized exactly before the second pass adds them.
        int numGOsToKeepTrackOf = 0;
        int numGOs = f.readInt();
        gameObjectInits = new GameObjectInit[numGOs];
        for (int i=0 ; i<numGOs ; ++i) {
            int hasNoGameObject = f.readInt();
            GameObjectInit goi = new GameObjectInit();
            String goName = f.readString();
            GameObjectProperties gop;
            // Flag 1 means the entry has only an animation: a fresh NON_INTERACTIVE properties
            // object wraps the animated object registered under goName, and gameObjectFilename
            // stays null.
            if (hasNoGameObject == 1) {
                gop = new GameObjectProperties();
                gop.type = GameObjectManager.NON_INTERACTIVE;
                gop.animatedObject = animatedObjects.add(goName);
            } else {
                gop = gameObjectPropertiesCollection.get(goName);
                goi.gameObjectFilename = goName;
            }
            gop.name = goName;
            goi.gameObjectProperties = gop;
            // Boolean fields are stored as integers where only 1 means true.
            goi.mirroredX = f.readInt() == 1;
            goi.mirroredY = f.readInt() == 1;
            goi.scriptFilename = f.readString();
            goi.script = scriptCollection.get(goi.scriptFilename);
            // The remaining fields follow in file order: position, activation settings, motion,
            // animation, screen-relative flag and extra integer.
            goi.startPosition.x = f.readFloat();
            goi.startPosition.y = f.readFloat();
            goi.activationType = f.readInt();
            goi.activationTime = f.readInt();
            goi.activationPadding = f.readFloat();
            goi.activationCameraSide = f.readInt();
            goi.direction = f.readFloat();
            goi.speed = f.readFloat();
            goi.rotation = f.readFloat();
            goi.animation = f.readInt();
            goi.relativeToScreen = f.readInt() == 1;
            goi.extraInteger = f.readInt();
            gameObjectInits[i] = goi;
            if (gameObjectInitsToKeepTrackOf != null){
                if (gameObjectInitsToKeepTrackOf.shouldTrack(goi.gameObjectFilename)) {
                    ++numGOsToKeepTrackOf;
                }
            }
        }

        // The second pass links each tracked entry to the shared tracker; the stored index is the
        // entry's position in gameObjectInits, which is the key shouldReset and markDestroyed
        // search for.
        if (gameObjectInitsToKeepTrackOf != null) {
            trackedGameObjectInits = new TrackedGameObjectInits(numGOsToKeepTrackOf);
            for (int i = 0; i < numGOs; ++i) {
                if (!gameObjectInitsToKeepTrackOf.shouldTrack(gameObjectInits[i].gameObjectFilename))
                    continue;
                trackedGameObjectInits.add(i);
                gameObjectInits[i].destroyedOrPickedUpTrackerIndex = i;
                gameObjectInits[i].destroyedOrPickedUpTracker = trackedGameObjectInits;
            }
        }

        f.close();
    }

    public void update(GameObjectManager manager, int time) {
        // An entry activates at most once; activated stays true until reset clears it, so the
        // object is not spawned again while the camera stays near its start.
        for (int i=0 ; i<gameObjectInits.length ; ++i) {
            if (!gameObjectInits[i].activated && isTimeToActivate(time, gameObjectInits[i])) {
                gameObjectInits[i].activated = true;
                addGameObjectToWorld(gameObjectInits[i], manager);
            }
        }
    }

    private boolean isTimeToActivate(int time, GameObjectInit goi) {
        // The window is the camera rectangle grown by padding on every side, e.g. camera at
        // (100,50), size 320x240, activationPadding 32, cameraMaxSpeed 8: padding 40 gives open
        // ranges 60<x<460 and 10<y<330.
        float padding = goi.activationPadding + cameraMaxSpeed;
        activationWindowPosition.x = engineCallback.getBackgroundPosition().x - padding;
        activationWindowPosition.y = engineCallback.getBackgroundPosition().y - padding;
        activationWindowSize.x = cameraSize.x + padding * 2;
        activationWindowSize.y = cameraSize.y + padding * 2;
        // Besides the window, a side mask other than ALL needs the start position to lie at least
        // activationPadding, without cameraMaxSpeed, beyond one flagged camera edge; with LEFT and
        // the numbers above that means x<=68, so together with x>60 the entry activates only for
        // 60<x<=68.
        return ((goi.startPosition.x > activationWindowPosition.x && goi.startPosition.x < activationWindowPosition.x + activationWindowSize.x) || xCheckDisabled)
                && ((goi.startPosition.y > activationWindowPosition.y && goi.startPosition.y < activationWindowPosition.y + activationWindowSize.y) || yCheckDisabled)
                && (goi.activationCameraSide == GameObjectInit.ALL ||
                    ((goi.activationCameraSide & GameObjectInit.LEFT) != 0 &&
                            goi.startPosition.x + goi.activationPadding <= engineCallback.getBackgroundPosition().x) ||
                    ((goi.activationCameraSide & GameObjectInit.RIGHT) != 0 &&
                            goi.startPosition.x - goi.activationPadding >= engineCallback.getBackgroundPosition().x + cameraSize.x) ||
                    ((goi.activationCameraSide & GameObjectInit.UP) != 0 &&
                            goi.startPosition.y + goi.activationPadding <= engineCallback.getBackgroundPosition().y) ||
                    ((goi.activationCameraSide & GameObjectInit.DOWN) != 0 &&
                            goi.startPosition.y - goi.activationPadding >= engineCallback.getBackgroundPosition().y + cameraSize.y));
    }

    private void addGameObjectToWorld(GameObjectInit gameObjectInit, GameObjectManager manager) {
        // type is read before go is filled and is passed to addObject along with the entry's
        // script.
        int type = gameObjectInit.gameObjectProperties.type;
        go.relative.value = RelativeType.WORLD;
        go.position.x = gameObjectInit.startPosition.x;
        go.position.y = gameObjectInit.startPosition.y;
        // Screen-relative entries get positions measured from the camera, e.g. start (500,120)
        // with camera at (400,100) becomes (100,20).
        if (gameObjectInit.relativeToScreen) {
            go.relative.value = RelativeType.SCREEN;
            go.position.x = gameObjectInit.startPosition.x - engineCallback.getBackgroundPosition().x;
            go.position.y = gameObjectInit.startPosition.y - engineCallback.getBackgroundPosition().y;
        }
        go.gravityRunner.active = gameObjectInit.gameObjectProperties.gravity;
        go.gravityRunner.fallAnimation = gameObjectInit.gameObjectProperties.fallAnimation;
        go.gravityRunner.idleAnimation = gameObjectInit.gameObjectProperties.idleAnimation;
        go.gravityRunner.jumpAnimation = gameObjectInit.gameObjectProperties.jumpAnimation;
        go.gravityRunner.impactAction = gameObjectInit.gameObjectProperties.impactAction;
        // Both gravity values come from GravityRunner.GRAVITY on every spawn rather than from the
        // properties.
        go.gravity = GravityRunner.GRAVITY;
        go.jumpGravitySubtractor = GravityRunner.GRAVITY;
        // Simple background collision applies only when background collision is on and gravity is
        // off.
        go.simpleBackgroundCollisionAction = gameObjectInit.gameObjectProperties.bkgCollisionActive && !gameObjectInit.gameObjectProperties.gravity;
        go.deadAnimation = gameObjectInit.gameObjectProperties.deadAnimation;
        go.deadScript = gameObjectInit.gameObjectProperties.deadScript;
        go.setAnimatedObject(gameObjectInit.gameObjectProperties.animatedObject);
        go.propertiesName = gameObjectInit.gameObjectProperties.name;
        go.properties = gameObjectInit.gameObjectProperties;
        go.objectType = gameObjectInit.gameObjectProperties.type;
        go.shadowActive = gameObjectInit.gameObjectProperties.shadowActive;
        go.shadowImage = gameObjectInit.gameObjectProperties.shadowImage;
        go.backgroundLayerForShadow = gameObjectInit.gameObjectProperties.backgroundLayerForShadow;
        go.shadowZ = gameObjectInit.gameObjectProperties.shadowZ;
        go.shadowX = gameObjectInit.gameObjectProperties.shadowX;
        go.shadowY = gameObjectInit.gameObjectProperties.shadowY;
        go.shadowAlpha = gameObjectInit.gameObjectProperties.shadowAlpha;
        go.shadowScale.init(gameObjectInit.gameObjectProperties.shadowScale);
        go.shadowColor.set(gameObjectInit.gameObjectProperties.shadowColor);
        go.obstacleArea = gameObjectInit.gameObjectProperties.obstacleArea;
        go.obstacleCollisionActive = gameObjectInit.gameObjectProperties.obstacleCollisionActive;
        // Mirroring is stored as a sign per axis, -1 when mirrored and 1 otherwise.
        go.mirrored.x = gameObjectInit.mirroredX ? -1f : 1f;
        go.mirrored.y = gameObjectInit.mirroredY ? -1f : 1f;
        go.energy = gameObjectInit.gameObjectProperties.energy;
        go.score = gameObjectInit.gameObjectProperties.score;
        go.collisionActive = gameObjectInit.gameObjectProperties.spriteCollisionType == 3;
        go.collisionAreas = gameObjectInit.gameObjectProperties.collisionAreas;
        go.collisionWith = gameObjectInit.gameObjectProperties.collidesWith;
        go.collisionStandable = gameObjectInit.gameObjectProperties.elevator;
        go.movement.speed = gameObjectInit.speed;
        go.movement.angle = gameObjectInit.direction;
        go.rotation = gameObjectInit.rotation;
        // Scale and autoClipPoint are not taken from the entry; they are reset here so values left
        // on go by a previous spawn do not carry over.
        go.scale.x = 1f;
        go.scale.y = 1f;
        go.autoClipPoint.x = 0f;
        go.autoClipPoint.y = 0f;
        go.autoClip = gameObjectInit.gameObjectProperties.autoClip;
        // Uses the same padding sum as isTimeToActivate.
        go.autoClipPadding = gameObjectInit.activationPadding + cameraMaxSpeed;
        go.extraInteger = gameObjectInit.extraInteger;
        // Untracked entries pass null and -1 here.
        go.destroyedOrPickedUpTracker = gameObjectInit.destroyedOrPickedUpTracker;
        go.destroyedOrPickedUpTrackerIndex = gameObjectInit.destroyedOrPickedUpTrackerIndex;
        go.animationRunnerVariables.animation = gameObjectInit.animation;
        manager.addObject(type, go, gameObjectInit.script);
    }

    public V2 getCameraPosition() {
        return engineCallback.getBackgroundPosition();
    }

    /**
     * Returns the internal cameraSize vector, so callers share the instance load filled.
     */
    public V2 getCameraSize() {
        return cameraSize;
    }

    public V2 getBackgroundSize() {
        return getMap().getBackgroundSize();
    }

    public void reset() {
        for (int i=0 ; i<gameObjectInits.length ; ++i) {
            // With tracking, entries the tracker reports destroyed or picked up keep activated set
            // and never respawn; entries the tracker does not know still re-arm because
            // shouldReset defaults to true. Without tracking every entry re-arms.
            if (trackedGameObjectInits != null) {
                if (trackedGameObjectInits.shouldReset(i)) {
                    gameObjectInits[i].activated = false;
                }
            } else {
                gameObjectInits[i].activated = false;
            }
        }
        globalEvents.reset();
    }

    /**
     * Replaces the tileset index returned by getTileSetIndex; the map index is unchanged.
     */
    public void setTileSet(String tileSet) {
        tileSetIndex = background.addTileset("maps/" + tileSet);
    }

    public int getTileSetIndex() {
        return tileSetIndex;
    }

    public Map getMap() {
        return background.getMap(mapIndex);
    }

    public void setClippingArea(V4 clippingArea) {
        this.clippingArea.x0 = clippingArea.x0;
        this.clippingArea.y0 = clippingArea.y0;
        this.clippingArea.x1 = clippingArea.x1;
        this.clippingArea.y1 = clippingArea.y1;
    }

    public V4 getClippingArea() {
        return clippingArea;
    }

    public void setXCheckDisabled(boolean xCheckDisabled) {
        this.xCheckDisabled = xCheckDisabled;
    }

    public void setYCheckDisabled(boolean yCheckDisabled) {
        this.yCheckDisabled = yCheckDisabled;
    }

}
