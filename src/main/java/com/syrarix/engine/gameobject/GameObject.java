/*
 * Holds the complete mutable state of one game entity: transform, movement, animation, colors,
 * shadow, collision, gravity, clipping and tracking. setProperties fills an object from loaded
 * properties so it can act as a template, init copies a template into a reusable instance, and
 * clear deactivates it. draw renders the optional shadow and then the sprite relative to the
 * camera. The position helpers convert between world and screen space through scratch vectors that
 * later calls overwrite.
 */
package com.syrarix.engine.gameobject;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.background.LayerList;
import com.syrarix.engine.gameobject.animation.AnimatedObject;
import com.syrarix.engine.gameobject.animation.AnimationRunnerVariables;
import com.syrarix.engine.gameobject.animation.FrameInterpolator;
import com.syrarix.engine.obstacles.ObstacleArea;
import com.syrarix.engine.scene.TrackedGameObjectInits;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.util.Aim;
import com.syrarix.engine.util.CollisionArea;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.Movement;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;

public class GameObject {
    // Delay before the clipping gets active on the object
    private static final int TIME_BEFORE_CLIPPING_GETS_ACTIVE = 120;
    /**
     * Fixed size of the children array allocated in create.
     */
    private static final int MAX_CHILDREN = 10;
    /**
     * Either created per object or passed in through the second constructor, so it may be shared.
     * init re-points it at the given script.
     */
    public ScriptHolder scriptHolder;
    public int id;

    public boolean zSortable;
    public boolean simpleBackgroundCollisionAction;
    public boolean collisionStandable;
    public int collisionWith;

    // Main properties
    public boolean active;
    public boolean dead;
    public boolean hit;
    /**
     * While greater than zero, draw renders nothing.
     */
    public int delay;

    // Shadow
    public boolean shadowActive;
    public float shadowX;
    public float shadowY;
    public float shadowZ;
    public float shadowAlpha;
    public V2 shadowScale = new V2();
    public EngineColor shadowColor = new EngineColor();
    public LayerList backgroundLayerForShadow;
    public Image2D shadowImage;

    public int autoClipCounter;
    public V2 autoClipPoint = new V2();
    public boolean autoClip;
    public float autoClipPadding;
    public boolean outsideCamera;

    public int objectType;
    public GameObjectProperties properties;
    public String propertiesName;

    // Information about the object
    public int deadAnimation;
    public Script deadScript;
    public int energy;
    public int energyMax;
    public int score;

    // Position
    public V2 position;
    public float z;
    public V2 size;
    public V2 scale;
    public V2 mirrored;
    public float rotation;

    // Movement
    public Movement movement;
    public RelativeType relative;

    // Animation
    public AnimationRunnerVariables animationRunnerVariables;
    public AnimatedObject animatedObject;

    // Colors
    public float r;
    public float g;
    public float b;
    public float alpha;
    public boolean visible;

    // Aiming
    public Aim aim;

    // Collision
    public boolean collisionActive;
    public CollisionArea[] collisionAreas;

    // Gravity
    public boolean standingOnElevator;
    public boolean isCollidingWithBackground;
    /**
     * Starts at GravityRunner.GRAVITY and is copied from the template by init; setProperties
     * leaves it alone.
     */
    public float gravity = GravityRunner.GRAVITY;
    public float jumpGravitySubtractor = GravityRunner.GRAVITY;
    public GravityRunner gravityRunner;
    public boolean obstacleCollisionActive;

    // Tracks if the object is destroyed or picked up
    public TrackedGameObjectInits destroyedOrPickedUpTracker;
    public int destroyedOrPickedUpTrackerIndex;

    // Parent and children of the object
    public GameObject parent;
    public GameObject[] children;

    public int extraInteger;
    public GameObject lastHitBy;
    public GameObject elevatorObject;

    public ObstacleArea obstacleArea = null;
    /**
     * Set to -1 by clear.
     */
    public int obstacleAreaIndex;

    /**
     * Both constructors call create to allocate every vector and helper that init later copies
     * into.
     */
    public GameObject() {
        scriptHolder = new ScriptHolder();
        create();
    }

    public GameObject(ScriptHolder scriptHolder) {
        this.scriptHolder = scriptHolder;
        create();
    }

    /**
     * mirrored and scale start at (1, 1) so an object drawn before init appears unflipped and at
     * normal size.
     */
    public void create() {
        mirrored = new V2();
        mirrored.x = 1.0f;
        mirrored.y = 1.0f;

        position = new V2();
        size = new V2();
        scale = new V2(1, 1);

        movement = new Movement();
        relative = new RelativeType();

        aim = new Aim();
        gravityRunner = new GravityRunner();

        children = new GameObject[MAX_CHILDREN];

        animationRunnerVariables = new AnimationRunnerVariables();
    }

    /**
     * Turns this object into a template from loaded properties. Collision areas, obstacle area,
     * animated object and shadow image are shared references, not copies. energyMax and gravity
     * are not set here.
     */
    public void setProperties(GameObjectProperties properties) {
        this.properties = properties;

        shadowActive = properties.shadowActive;
        shadowX = properties.shadowX;
        shadowY = properties.shadowY;
        shadowZ = properties.shadowZ;
        shadowScale.init(properties.shadowScale);
        shadowColor.set(properties.shadowColor);
        shadowAlpha = properties.shadowAlpha;
        backgroundLayerForShadow = properties.backgroundLayerForShadow;
        shadowImage = properties.shadowImage;

        objectType = properties.type;

        obstacleArea = properties.obstacleArea;
        obstacleCollisionActive = properties.obstacleCollisionActive;

        autoClip = properties.autoClip;

        propertiesName = properties.name;

        energy = properties.energy;
        score = properties.score;

        collisionWith = properties.collidesWith;

        // Sprite collision is enabled only for spriteCollisionType 3.
        collisionActive = (properties.spriteCollisionType == 3);
        collisionAreas = properties.collisionAreas;

        collisionStandable = properties.elevator;

        gravityRunner.active = properties.gravity;
        gravityRunner.fallAnimation = properties.fallAnimation;
        gravityRunner.idleAnimation = properties.idleAnimation;
        gravityRunner.jumpAnimation = properties.jumpAnimation;

        deadAnimation = properties.deadAnimation;
        deadScript = properties.deadScript;
        animatedObject = properties.animatedObject;

        gravityRunner.impactAction = properties.impactAction;

        // The simpleBackgroundCollisionAction is only
        // active when the bkgCollisionActive is true and
        // gravity is not active
        simpleBackgroundCollisionAction = (properties.bkgCollisionActive && !properties.gravity);
    }

    /**
     * A null template only marks the object inactive and leaves its other fields as they were.
     * Otherwise, vectors are copied into this object's own instances, while properties,
     * animatedObject, collisionAreas and trackers stay shared with the template.
     */
    public void init(int delay, GameObject initObject, Script script, int id) {
        if (initObject == null) {
            this.active = false;
            return;
        }
        this.id = id;
        this.delay = delay;
        this.active = true;
        this.dead = false;
        this.hit = false;
        this.shadowActive = initObject.shadowActive;
        this.shadowX = initObject.shadowX;
        this.shadowY = initObject.shadowY;
        this.shadowZ = initObject.shadowZ;
        this.shadowAlpha = initObject.shadowAlpha;
        this.shadowScale.init(initObject.shadowScale);
        this.shadowColor.set(initObject.shadowColor);
        this.backgroundLayerForShadow = initObject.backgroundLayerForShadow;
        this.shadowImage = initObject.shadowImage;
        this.objectType = initObject.objectType;
        this.properties = initObject.properties;
        this.propertiesName = initObject.propertiesName;

        this.energy = initObject.energy;
        // The maximum is taken from the template's current energy, so it equals the starting
        // energy.
        this.energyMax = initObject.energy;
        this.score = initObject.score;
        this.autoClipCounter = TIME_BEFORE_CLIPPING_GETS_ACTIVE;
        this.autoClipPoint.x = initObject.autoClipPoint.x;
        this.autoClipPoint.y = initObject.autoClipPoint.y;
        this.autoClip = initObject.autoClip;
        this.autoClipPadding = initObject.autoClipPadding;

        this.mirrored.x = initObject.mirrored.x;
        this.mirrored.y = initObject.mirrored.y;
        this.position.init(initObject.position);
        this.z = initObject.z;
        this.zSortable = true;
        this.size.init(initObject.size);
        this.scale.init(initObject.scale);

        this.animatedObject = initObject.animatedObject;

        this.rotation = initObject.rotation;
        this.movement.init(initObject.movement);
        this.relative.init(initObject.relative);

        this.aim.init(initObject.aim);

        // Uses the script argument, not the template's, so one template can spawn objects running
        // different scripts.
        this.scriptHolder.init(script);

        // Animation playback state is cleared and then only the template's animation index is
        // restored.
        this.animationRunnerVariables.clear();
        this.animationRunnerVariables.animation = initObject.animationRunnerVariables.animation;

        this.collisionActive = initObject.collisionActive;
        this.collisionAreas = initObject.collisionAreas;

        this.collisionWith = initObject.collisionWith;
        this.collisionStandable = initObject.collisionStandable;
        this.simpleBackgroundCollisionAction = initObject.simpleBackgroundCollisionAction;
        this.deadAnimation = initObject.deadAnimation;
        this.deadScript = initObject.deadScript;

        this.gravity = initObject.gravity;
        this.jumpGravitySubtractor = initObject.jumpGravitySubtractor;
        // Passes this object so the gravity runner works on the new instance.
        this.gravityRunner.init(initObject.gravityRunner, this);
        this.standingOnElevator = false;

        this.extraInteger = initObject.extraInteger;

        // Tint, alpha and visibility are always reset rather than copied, so every initialized
        // object starts fully opaque and untinted.
        this.r = 1;
        this.g = 1;
        this.b = 1;
        this.alpha = 1;
        this.visible = true;
        this.outsideCamera = false;

        this.destroyedOrPickedUpTracker = initObject.destroyedOrPickedUpTracker;
        this.destroyedOrPickedUpTrackerIndex = initObject.destroyedOrPickedUpTrackerIndex;

        this.obstacleArea = initObject.obstacleArea;
        this.obstacleCollisionActive = initObject.obstacleCollisionActive;
    }

    /**
     * Deactivates the object and zeroes its transform, speed and aim. It keeps properties,
     * animation and collision data, which the next init overwrites.
     */
    public void clear() {
        this.active = false;
        this.visible = true;
        this.id = -1;
        this.rotation = 0;
        this.movement.angle = 0;
        this.movement.speed = 0;
        this.position.x = 0;
        this.position.y = 0;
        this.z = 0;
        this.aim.active = false;
        this.aim.speed = 0;
        this.mirrored.x = 1;
        this.mirrored.y = 1;
        this.gravityRunner.active = false;
        this.outsideCamera = false;
        this.obstacleArea = null;
        this.obstacleCollisionActive = false;
        this.obstacleAreaIndex = -1;
    }

    public void setAnimatedObject(AnimatedObject animatedObject) {
        this.animatedObject = animatedObject;
    }

    /**
     * A delayed object returns before the hit flag is touched, so a hit registered during the
     * delay survives until its first drawn frame. Otherwise the flag is passed to the sprite draw
     * and cleared, lasting one drawn frame.
     */
    public void draw(FrameInterpolator frameInterpolation, V2 cameraPos, float z,
            GameObjectManager gameObjectManager) {
        if (delay > 0) {
            return;
        }
        if (!visible) {
            this.hit = false;
            return;
        }

        float drawX = position.x - cameraPos.x;
        float drawY = position.y - cameraPos.y;

        // Screen-relative objects ignore the camera and draw at their raw position.
        if (this.relative.value == RelativeType.SCREEN) {
            drawX = position.x;
            drawY = position.y;
        }

        if (shadowActive) {
            // The shadow layer check uses world coordinates plus the shadow offset. A null layer
            // draws the shadow unconditionally.
            if (backgroundLayerForShadow == null
                    || gameObjectManager.canDrawShadow(backgroundLayerForShadow, getPositionsInWorldSpace(cameraPos).x
                            + shadowX, getPositionsInWorldSpace(cameraPos).y + shadowY)) {
                if (shadowImage != null) {
                    shadowImage.draw(shadowX + drawX, shadowY + drawY, 0.0f, 0.0f, rotation, 1, 1, shadowAlpha,
                            shadowScale.x, shadowScale.y, shadowZ, shadowColor.r, shadowColor.g, shadowColor.b, false);
                } else {
                    // Without a dedicated shadow image, the sprite itself is redrawn with the
                    // shadow's offset, scale, color and alpha. Hit is passed as false.
                    animatedObject.draw(shadowX + drawX, shadowY + drawY, rotation, shadowScale, animationRunnerVariables,
                            mirrored, frameInterpolation, shadowColor.r, shadowColor.g, shadowColor.b, shadowAlpha,
                            false, shadowZ, gameObjectManager);
                }
            }
        }

        // The sprite is drawn after the shadow, at depth z plus this object's own z.
        animatedObject.draw(drawX, drawY, rotation, scale, animationRunnerVariables, mirrored, frameInterpolation, r, g,
                b, alpha, hit, (z + this.z), gameObjectManager);
        this.hit = false;
    }

    public void setPositionAndDirection(GameObject toObject) {
        position.x = toObject.position.x;
        position.y = toObject.position.y;
        movement.angle = toObject.movement.angle;
        movement.speed = toObject.movement.speed;
    }

    public void setAim(int aimType, int initSpeedType, float initSpeed, float aimAngle,
            RunningGameObjectCollection runningGameObjects, int oid) {
        this.aim.init(aimType, initSpeedType, initSpeed, aimAngle, runningGameObjects, oid);
    }

    /**
     * Scratch vector returned by getCenteredCollisionPosition; each call overwrites it.
     */
    V2 centeredCollisionPosition = new V2();

    /**
     * Adds the collision area offset for the current animation index, subtracting it on a mirrored
     * axis. For example, position (100, 50) with offset (8, -4) and mirrored.x -1 gives (92, 46).
     */
    public V2 getCenteredCollisionPosition() {
        centeredCollisionPosition.x = position.x;
        centeredCollisionPosition.y = position.y;

        if ((collisionAreas != null) && collisionAreas[animationRunnerVariables.animation].active) {
            if (mirrored.x == -1) {
                centeredCollisionPosition.x -= collisionAreas[animationRunnerVariables.animation].getPosX();
            } else {
                centeredCollisionPosition.x += collisionAreas[animationRunnerVariables.animation].getPosX();
            }
            if (mirrored.y == -1) {
                centeredCollisionPosition.y -= collisionAreas[animationRunnerVariables.animation].getPosY();
            } else {
                centeredCollisionPosition.y += collisionAreas[animationRunnerVariables.animation].getPosY();
            }
        }

        return centeredCollisionPosition;
    }

    /**
     * Converts only while in WORLD mode, so repeated calls do not subtract the camera twice. For
     * example, (300, 200) with camera (100, 50) becomes (200, 150).
     */
    public void toScreenSpace(V2 cameraPos) {
        if (relative.value == RelativeType.WORLD) {
            relative.value = RelativeType.SCREEN;
            this.position.x -= cameraPos.x;
            this.position.y -= cameraPos.y;
        }
    }

    /**
     * The inverse of toScreenSpace, adding the camera only when in SCREEN mode.
     */
    public void toWorldSpace(V2 cameraPos) {
        if (relative.value == RelativeType.SCREEN) {
            relative.value = RelativeType.WORLD;
            position.x += cameraPos.x;
            position.y += cameraPos.y;
        }
    }

    /**
     * sharedPosition is reused by aimAt and both position getters, so a vector returned by a
     * getter is overwritten by the next of these calls.
     */
    V2 sharedPosition = new V2();
    V2 targetPosition = new V2();

    /**
     * Targets without active collision are ignored and the angle is left unchanged. Both centers
     * are brought into screen space, then the angle of the vector from the target, including
     * aimOffset, to this object is stored in movement.angle.
     */
    public void aimAt(GameObject gameObject, V2 cameraPos, V2 aimOffset) {
        if ((gameObject != null) && gameObject.collisionActive) {
            sharedPosition.init(getCenteredCollisionPosition());
            targetPosition.init(gameObject.getCenteredCollisionPosition());

            targetPosition.x += aimOffset.x;
            targetPosition.y += aimOffset.y;

            if (relative.value == RelativeType.WORLD) {
                sharedPosition.sub(cameraPos);
            }

            if (gameObject.relative.value == RelativeType.WORLD) {
                targetPosition.sub(cameraPos);
            }

            sharedPosition.sub(targetPosition);
            movement.angle = sharedPosition.getAngle();
        }
    }

    /**
     * Clamps alpha to the range 0 to 1; for example, 1.3 becomes 1 and -0.2 becomes 0.
     */
    public void fixAlpha() {
        if (alpha < 0.0f) {
            alpha = 0.0f;
        }
        if (alpha > 1.0f) {
            alpha = 1.0f;
        }
    }

    /**
     * In SCREEN mode this returns position itself, so writing to the result moves the object; in
     * WORLD mode it returns sharedPosition.
     */
    public V2 getScreenSpacePosition(V2 cameraPos) {
        if (relative.value == RelativeType.SCREEN) {
            return position;
        } else {
            // For example, position (50, 20) with camera (10, 5) gives (40, 15).
            sharedPosition.init(position);
            sharedPosition.sub(cameraPos);
            return sharedPosition;
        }
    }

    /**
     * In WORLD mode this returns position itself; otherwise sharedPosition, overwritten by the
     * next getter call.
     */
    public V2 getPositionsInWorldSpace(V2 cameraPos) {
        if (relative.value == RelativeType.WORLD) {
            return position;
        } else {
            // For example, screen position (40, 15) with camera (10, 5) gives (50, 20).
            sharedPosition.init(position);
            sharedPosition.add(cameraPos);
            return sharedPosition;
        }
    }
}
