/*
 * Declares what every weapon supplies: three methods that set an animation on a game object, a
 * fire method taking source and target objects, the engine, a player flag and a script, and five
 * integer settings.
 */
package com.syrarix.games.zombie.weapons;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.Script;

public interface Weapon {
    void setFireAnimation(GameObject gameObject);
    void setIdleAnimation(GameObject gameObject);
    void setClipAnimation(GameObject gameObject);
    void fire(GameObject source, GameObject target, Engine engine, boolean player, Script script);
    int getFirerate();
    int getMaxNumBulletsOnScreen();
    int getNumBulletsPerBurst();
    int getAmmoClipSize();
    int getClipChangeTime();
}
