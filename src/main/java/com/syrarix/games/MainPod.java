/*
 * Drives one pod object that trails the main character at a fixed offset. set spawns the object
 * through the engine's gameObjectManager as non-interactive and records the offset and name.
 * update, fire and stopFire act only while the spawned object still carries podName as its
 * properties name, so an object reused for something else is left untouched.
 */
package com.syrarix.games;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.script.Script;

public class MainPod {
    private GameObject mainPod;
    public boolean active;  //Set to true when the pod is created

    String podName;
    private float xRelative = 0;
    private float yRelative = 0;

    public void update(GameObject mainGubbe) {
        if (isStillAMainPod()) {
            // Horizontal following only nudges speed by 0.025 per call, clamped to ±2, so the pod
            // eases toward its target. For example, speed 1.99 becomes 2.015 and is cut to 2.
            // Vertical following moves position directly by 0.5.
            if (mainPod.position.x < mainGubbe.position.x + xRelative) {
                mainPod.movement.speed -= 0.025f;
            } else {
                mainPod.movement.speed += 0.025f;
            }

            if (mainPod.position.y < mainGubbe.position.y + yRelative) {
                mainPod.position.y += 0.5f;
            } else {
                mainPod.position.y -= 0.5f;
            }

            if (mainPod.movement.speed > 2) {
                mainPod.movement.speed = 2;
            }

            if (mainPod.movement.speed < -2) {
                mainPod.movement.speed = -2;
            }
        }
    }

    private boolean isStillAMainPod() {
        return mainPod != null && podName.equals(mainPod.propertiesName);
    }

    public void set(Engine engine, String podName, GameObject object, Script script,
            float xRelative, float yRelative) {
        // Keeps the object that addObject returns, which is the one the engine runs, not the
        // template passed in.
        mainPod = engine.gameObjectManager.addObject(GameObjectManager.NON_INTERACTIVE, object, script);
        mainPod.animationRunnerVariables.animation = 0;

        this.xRelative = xRelative;
        this.yRelative = yRelative;
        this.active = true;
        this.podName = podName;
    }

    public void fire(float mirror) {
        if (isStillAMainPod()) {
            mainPod.mirrored.x = mirror;
            mainPod.animationRunnerVariables.setAnimation(1, 0);
        }
    }

    public void stopFire() {
        if (isStillAMainPod()) {
            mainPod.animationRunnerVariables.setAnimation(0, 0);
        }
    }

    public void deActivate() {
        // Animation is reset first, while the name check can still reach the object.
        stopFire();
        active = false;
        if (isStillAMainPod()) {
            mainPod.active = false;
        }
    }
}
