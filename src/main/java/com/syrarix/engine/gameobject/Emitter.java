/*
 * Describes one spawn point attached to an owning object. It is read from a stream as either a
 * template object or a bullet-pattern sequence, with an offset, direction, speed, timing and event
 * name. check is called with the current time or event, decides whether to fire, and places the
 * template relative to the owner's position and rotation before handing it to the
 * GameObjectManager. mirrorX and mirrorY flip the offset and direction, and set or copy duplicate
 * emitters.
 */
package com.syrarix.engine.gameobject;

import com.syrarix.engine.adapters.Stream;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternSequence;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternSequenceCollection;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.V2;

public class Emitter {
    // Types
    public static final int ONCE = 0;
    public static final int REPEATING_IMMEDIATE = 1;
    public static final int REPEATING_DELAYED = 2;
    public static final int ON_GLOBAL_EVENT = 3;
    public static final int ON_DESTROYED = 4;
    public static final int ON_HIT = 5;
    public static final int BULLETPATTERN_ONCE = 6;
    public static final int BULLETPATTERN_REPEAT = 7;
    /**
     * Every type other than ONCE is set by load or copy.
     */
    public int type = ONCE;

    public GameObject gameObject;
    public BulletPatternSequence bulletPatternSequence;
    public BulletPatternInitVariables bulletPatternInitVariables;

    public V2 position;
    public float direction;
    public boolean absoluteDirection;
    public float speed;
    public int atTime;
    public String eventName;
    /**
     * Holds per-axis sign multipliers of +1 or -1. They are copied into each emitted object and
     * toggled by mirrorX and mirrorY.
     */
    V2 mirrored = new V2();
    public Script script;

    // Only for debugging
    String filename;

    /**
     * The read order is fixed: name, type, x, y, direction, absolute flag as an int (1 means
     * true), speed, atTime, then eventName. Changing it misaligns every later field.
     */
    public void load(Stream reader,
            GameObjectPropertiesCollection gameObjectPropertiesCollection,
            BulletPatternSequenceCollection bulletPatternSequenceCollection) {
        filename = reader.readString();
        type = reader.readInt();

        // Bullet-pattern types resolve the name with ".b2s" to a pattern sequence. All other types
        // resolve it with ".g2d" to properties that build a template object.
        if ((type == BULLETPATTERN_ONCE) || (type == BULLETPATTERN_REPEAT)) {
            filename += ".b2s";
            System.out.println(filename + " " + type);
            bulletPatternSequence = bulletPatternSequenceCollection.get(filename);
            bulletPatternInitVariables = new BulletPatternInitVariables();
        } else {
            filename += ".g2d";

            GameObjectProperties gameObjectProperties = gameObjectPropertiesCollection.get(filename);
            // A single template GameObject exists per emitter. getGameObject overwrites its
            // position and movement on every emission.
            this.gameObject = new GameObject();
            gameObject.setProperties(gameObjectProperties);
            this.script = gameObjectProperties.defaultScript;
        }

        this.position = new V2();
        this.position.x = reader.readFloat();
        this.position.y = reader.readFloat();
        this.direction = reader.readFloat();
        // Any value other than 1 yields a relative direction.
        this.absoluteDirection = (reader.readInt() == 1);
        this.speed = reader.readFloat();
        this.atTime = reader.readInt();
        this.eventName = reader.readString();

        this.mirrored.x = 1;
        this.mirrored.y = 1;
    }

    /**
     * Shares the template object, pattern sequence and script references with the source emitter.
     * It gets its own position vector and its own fresh init variables, so later mirroring of one
     * does not move the other.
     */
    public void copy(Emitter otherEmitter) {
        type = otherEmitter.type;
        bulletPatternInitVariables = new BulletPatternInitVariables();
        bulletPatternSequence = otherEmitter.bulletPatternSequence;

        this.gameObject = otherEmitter.gameObject;
        this.position = new V2();
        this.position.x = otherEmitter.position.x;
        this.position.y = otherEmitter.position.y;
        this.direction = otherEmitter.direction;
        this.absoluteDirection = otherEmitter.absoluteDirection;
        this.speed = otherEmitter.speed;
        this.atTime = otherEmitter.atTime;
        this.eventName = otherEmitter.eventName;

        this.mirrored.x = otherEmitter.mirrored.x;
        this.mirrored.y = otherEmitter.mirrored.y;

        this.script = otherEmitter.script;

        // Only for debugging
        filename = otherEmitter.filename;
    }

    /**
     * The angle is direction plus the owner's rotation, unless absoluteDirection is set. For
     * example, direction 30 and rotation 45 give 75, while absolute gives 30. The local offset is
     * rotated by the owner's rotation before being added to the owner's position.
     */
    private GameObject getGameObject(float gameObjectX, float gameObjectY, float rotation) {
        gameObject.movement.angle = direction + rotation;

        if (absoluteDirection) {
            gameObject.movement.angle = direction;
        }
        gameObject.movement.speed = speed;

        gameObject.position.x = position.x;
        gameObject.position.y = position.y;

        gameObject.position.rotate(rotation);

        gameObject.position.x += gameObjectX;
        gameObject.position.y += gameObjectY;
        gameObject.mirrored.x = mirrored.x;
        gameObject.mirrored.y = mirrored.y;

        return gameObject;
    }

    /**
     * Fills and returns this emitter's single init-variables instance, so each call overwrites the
     * previous result. The source object and sequence are attached so the pattern knows its
     * origin.
     */
    private BulletPatternInitVariables getBulletPatternSequence(float gameObjectX, float gameObjectY, float rotation,
            GameObject createdBy) {
        bulletPatternInitVariables.angle = direction + rotation;

        if (absoluteDirection) {
            bulletPatternInitVariables.angle = direction;
        }

        bulletPatternInitVariables.position.x = position.x;
        bulletPatternInitVariables.position.y = position.y;

        bulletPatternInitVariables.position.rotate(rotation);

        bulletPatternInitVariables.position.x += gameObjectX;
        bulletPatternInitVariables.position.y += gameObjectY;

        bulletPatternInitVariables.gameObject = createdBy;
        bulletPatternInitVariables.bulletPatternSequence = bulletPatternSequence;

        return bulletPatternInitVariables;
    }

    /**
     * Bullet-pattern types fire only when atTime equals time, and BULLETPATTERN_REPEAT passes true
     * to the manager. For the other types, any matching rule triggers one emission of the
     * template.
     */
    public void check(int eventType, float gameObjectX, float gameObjectY, float rotation, int time,
            GameObjectManager gameObjectManager, GameObject createdBy) {
        if (((type == BULLETPATTERN_ONCE) || (type == BULLETPATTERN_REPEAT)) && (atTime == time)) {
            if (type == BULLETPATTERN_ONCE) {
                gameObjectManager.emitBulletPattern(getBulletPatternSequence(gameObjectX, gameObjectY, rotation, createdBy), false);
            } else {
                gameObjectManager.emitBulletPattern(getBulletPatternSequence(gameObjectX, gameObjectY, rotation, createdBy), true);
            }
        } else {
            boolean trigg = false;

            if ((type == ONCE) && (atTime == time)) {
                trigg = true;
            }

            // For example, with atTime 30 this fires at times 0, 30, 60 and so on. atTime must be
            // nonzero for both repeating types, since it is the divisor.
            if ((type == REPEATING_IMMEDIATE) && ((time % atTime) == 0)) {
                trigg = true;
            }

            // With atTime 30 this fires at 30, 60 and so on, skipping time 0.
            if ((type == REPEATING_DELAYED) && (time != 0) && ((time % atTime) == 0)) {
                trigg = true;
            }

            // Event-driven types fire when the caller's eventType equals the emitter type. For
            // example, ON_DESTROYED fires when check receives 4.
            if (type == eventType) {
                trigg = true;
            }

            if (trigg) {
                gameObjectManager.emitObject(gameObject.objectType, getGameObject(gameObjectX, gameObjectY, rotation),
                        script, createdBy);
            }
        }
    }

    /**
     * Reflects the emitter across the vertical axis, so direction 30 becomes 150 and the x offset
     * is negated. Calling it twice restores the original values.
     */
    public void mirrorX() {
        mirrored.x = -mirrored.x;
        direction = 180 - direction;
        position.x = -position.x;
    }

    /**
     * Reflects across the horizontal axis, so direction 30 becomes -30 and the y offset is
     * negated.
     */
    public void mirrorY() {
        mirrored.y = -mirrored.y;
        direction = -direction;
        position.y = -position.y;
    }

    /**
     * Copies only the mirror signs, direction and offset into existing vectors; type, speed,
     * timing and template are left as they are. position must already exist from load or copy.
     */
    public void set(Emitter otherEmitter) {
        mirrored.x = otherEmitter.mirrored.x;
        mirrored.y = otherEmitter.mirrored.y;

        direction = otherEmitter.direction;

        position.x = otherEmitter.position.x;
        position.y = otherEmitter.position.y;
    }
}
