/*
 * Contract for a player weapon: it spawns bullets around the plane, reports its fire rate and
 * bullet limits, and holds a power level.
 */
package com.syrarix.games.twintigershark;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.util.V2;

public interface Weapon {
    void fire(GameObject mainPlaneObject, V2 bkgPos);

    int getAutoFire();

    int getMaxNumBulletsOnScreen();

    int getNumBulletsPerBurst();

    void clear();

    boolean addPower(int pow);

    void setPower(int power);

    int getPower();

    void update(GameObject mainPlaneObject, V2 bkgPos);
}
