/*
 * Straight-shot weapon whose power level, 0 to 7, picks a fixed pattern of bullets spawned around
 * the plane. Levels 0–6 spawn one to seven standard shots at set offsets on every fire call. Level
 * 7 instead spawns a single max-power shot, rate-limited by a counter that fire sets and update
 * counts down. Both kinds are made by repositioning one prepared template object and handing it to
 * the engine's object manager as a main bullet. The per-level bullet table feeds the burst size
 * and the on-screen limit.
 */
package com.syrarix.games.twintigershark;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.V2;

public class WeaponPower implements Weapon {

    /**
     * Indexes numBulletsFiredTab directly; addPower clamps it to 0..7, setPower clamps only the
     * top.
     */
    int power;

    private static final int MAX_POWER = 7;
    private static final int MAX_NUM_BULLETS = 4;
    /**
     * Update calls left before the level-7 shot can fire again.
     */
    private int fireFireCounter;
    private GameObject mainShot;
    private GameObject mainShotMax;

    private Script script = new Script();
    /**
     * Bullets per fire at each level; level 7 counts one because it fires a single max-power shot.
     */
    private int[] numBulletsFiredTab = new int[MAX_POWER + 1];
    private Engine engine;

    public WeaponPower(Engine e) {
        numBulletsFiredTab[0] = 1;
        numBulletsFiredTab[1] = 2;
        numBulletsFiredTab[2] = 3;
        numBulletsFiredTab[3] = 4;
        numBulletsFiredTab[4] = 5;
        numBulletsFiredTab[5] = 6;
        numBulletsFiredTab[6] = 7;
        numBulletsFiredTab[7] = 1;

        mainShot = new GameObject();
        mainShot.setProperties(e.getGameObjectPropertiesCollection().get("main_shot.g2d"));
        mainShot.animationRunnerVariables.animation = 3;
        // Standard shots from this weapon carry 1.5 times the energy given in their properties.
        mainShot.energy *= 1.5f;
        mainShot.movement.angle = 90;
        mainShot.movement.speed = 12;

        mainShotMax = new GameObject();
        mainShotMax.setProperties(e.getGameObjectPropertiesCollection().get("main_shot_max_power.g2d"));
        mainShotMax.animationRunnerVariables.animation = 2;
        this.engine = e;
    }

    public void fire(GameObject mainPlaneObject, V2 bkgPos) {
        // fire sets the counter to 6 and update lowers it by one. If both run once per frame, a
        // steady fire releases a max-power shot every sixth frame.
        if (power == 7) {
            if (fireFireCounter <= 0) {
                fireFireCounter = 6;
                fireLaser(0, -8, mainPlaneObject, bkgPos);
            }
        } else {
            // Offsets are (x, y) from the plane, with y negative. Even levels have a centre shot
            // and odd levels a central pair, and each level adds an outer pair, so level n fires n
            // + 1 shots.
            if (power == 0) {
                fireSingle(0, -8, mainPlaneObject, bkgPos);
            }
            if (power == 1) {
                fireSingle(-3, -8, mainPlaneObject, bkgPos);
                fireSingle(3, -8, mainPlaneObject, bkgPos);
            }
            if (power == 2) {
                fireSingle(-6, -6, mainPlaneObject, bkgPos);
                fireSingle(0, -8, mainPlaneObject, bkgPos);
                fireSingle(6, -6, mainPlaneObject, bkgPos);
            }
            if (power == 3) {
                fireSingle(-3, -8, mainPlaneObject, bkgPos);
                fireSingle(3, -8, mainPlaneObject, bkgPos);
                fireSingle(-9, -5, mainPlaneObject, bkgPos);
                fireSingle(9, -5, mainPlaneObject, bkgPos);
            }
            if (power == 4) {
                fireSingle(-6, -6, mainPlaneObject, bkgPos);
                fireSingle(6, -6, mainPlaneObject, bkgPos);
                fireSingle(0, -8, mainPlaneObject, bkgPos);
                fireSingle(-12, -5, mainPlaneObject, bkgPos);
                fireSingle(12, -5, mainPlaneObject, bkgPos);
            }
            if (power == 5) {
                fireSingle(-3, -8, mainPlaneObject, bkgPos);
                fireSingle(3, -8, mainPlaneObject, bkgPos);
                fireSingle(-9, -5, mainPlaneObject, bkgPos);
                fireSingle(9, -5, mainPlaneObject, bkgPos);
                fireSingle(-15, -3, mainPlaneObject, bkgPos);
                fireSingle(15, -3, mainPlaneObject, bkgPos);
            }
            if (power == 6) {
                fireSingle(-6, -6, mainPlaneObject, bkgPos);
                fireSingle(6, -6, mainPlaneObject, bkgPos);
                fireSingle(0, -8, mainPlaneObject, bkgPos);
                fireSingle(-12, -5, mainPlaneObject, bkgPos);
                fireSingle(12, -5, mainPlaneObject, bkgPos);
                fireSingle(-18, -4, mainPlaneObject, bkgPos);
                fireSingle(18, -4, mainPlaneObject, bkgPos);
            }
        }
    }

    private void fireLaser(float x, float y, GameObject mainPlaneObject, V2 bkgPos) {
        // The spawn point is the plane position plus the offset plus bkgPos. The template is
        // overwritten on each call, so its fields hold only the last spawn.
        mainShotMax.position.x = mainPlaneObject.position.x + x + bkgPos.x;
        mainShotMax.position.y = mainPlaneObject.position.y + y + bkgPos.y;
        mainShotMax.z = 2.9f;
        engine.gameObjectManager.addObject(GameObjectManager.MAIN_BULLET, mainShotMax, script);
    }

    private void fireSingle(float x, float y, GameObject mainPlaneObject, V2 bkgPos) {
        mainShot.position.x = mainPlaneObject.position.x + x + bkgPos.x;
        mainShot.position.y = mainPlaneObject.position.y + y + bkgPos.y;
        mainShot.z = 2.9f;
        GameObject go = engine.gameObjectManager.addObject(GameObjectManager.MAIN_BULLET, mainShot, script);
        // The null check covers addObject returning no object. autoClipCounter is set only on
        // standard shots, not on the max-power shot.
        if (go != null)
            go.autoClipCounter = 1;
    }

    public int getAutoFire() {
        // Same value at every power level.
        return 5;
    }

    /**
     * Returns false only when the sum passes 7 and is clamped. For example, power 6 plus 1 gives 7
     * and true, while power 7 plus 1 clamps back to 7 and gives false. A negative sum is raised to
     * 0 and still returns true.
     */
    public boolean addPower(int pow) {
        boolean returnVal = false;
        power += pow;
        if (power < 0)
            power = 0;
        if (power > MAX_POWER)
            power = MAX_POWER;
        else
            returnVal = true;
        return returnVal;
    }

    public int getNumBulletsPerBurst() {
        return numBulletsFiredTab[power];
    }

    public void clear() {
        power = 0;
    }

    public int getMaxNumBulletsOnScreen() {
        // At power 3 this gives 4 × 4 = 16; at power 7 it gives 1 × 4 = 4.
        return numBulletsFiredTab[power] * MAX_NUM_BULLETS;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
        if (this.power > MAX_POWER)
            this.power = MAX_POWER;
    }

    public void update(GameObject mainPlaneObject, V2 bkgPos) {
        // Only the max-power cooldown advances; the plane and background arguments are unused.
        if (this.fireFireCounter > 0)
            this.fireFireCounter--;

    }
}
