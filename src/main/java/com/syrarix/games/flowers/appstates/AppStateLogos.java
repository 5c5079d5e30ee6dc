/*
 * Shows the opening logo screen for a fixed number of frames, then hands over to the intro state.
 * Pressing FIRE_1 or START skips ahead with "start" set to 1; letting the counter run out sends
 * "start" as 0. Nothing is drawn unless the platform given to the constructor matches the constant
 * checked in draw, so elsewhere this screen is blank for its duration.
 */
package com.syrarix.games.flowers.appstates;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.V2;
import com.syrarix.games.GameStart;
import com.syrarix.games.flowers.AppStateManager;

public class AppStateLogos implements AppState {

    private int logosTimer = 0;

    private V2 bkgPos = new V2();

    private AppStateResult res = new AppStateResult(1);

    private int platform;

    private Font font;

    /**
     * Loaded once in the constructor and drawn only on the matching platform.
     */
    Image2D rgcdLogo;

    public AppStateLogos(Engine engine, int platform) {

        this.platform = platform;

        this.font = engine.getFontCollection().getFont("font.png");

        rgcdLogo = engine.imageCollection.getImage("unsourced/rgcd_logo.png");

        res.put("start", 0);
    }

    /**
     * init resets the counter, so a later visit waits the full time again.
     */
    public void init(Engine engine, AppStateResult lastStateResult, AppStateManager parentStateManager) {

        engine.setNullScene();
        engine.gameObjectManager.clearAll();

        this.logosTimer = 0;
    }

    public boolean frameUpdate(AppStateManager parentStateManager, Engine engine, WindowInputHelper[] inputAdapters) {
        // Either button skips and plays a confirmation sound first.
        if (inputAdapters[0].isPressedUnrepeated(WindowInputHelper.FIRE_1) || inputAdapters[0].isPressedUnrepeated(WindowInputHelper.START)) {
            engine.soundEffectCollection.get("sounds/ping.wav").play(1, false);
            res.set("start", 1);
            parentStateManager.next("intro", 30, res);
        } else {
            this.logosTimer++;
            // The hand-off happens once, on frame 180; later frames only keep incrementing the
            // counter.
            if (this.logosTimer == 180) {
                res.set("start", 0);
                parentStateManager.next("intro", 30, res);
            }
        }
        return true;
    }

    public void draw() {
        // Draws only for the matching platform.
        if (this.platform == GameStart.OUYA) {
            font.drawText(107, 48, "Sponsored by RGCD.CO.UK", 0);
            rgcdLogo.draw(176f, 96f, 0f, 0f, 0f, 1, 1, 1f, 1f, 1f, 4f, 1f, 1f, 1f, false);
        }
    }

    public boolean emitterCreated(int objectType, GameObject gameObject, Script script, GameObjectManager gameObjectManager, Engine engine, GameObject createdBy) {
        return false;
    }

    public boolean collisionOccured(GameObject gameObject1, GameObject gameObject2, Engine engine) {
        return false;
    }

    public void objectCreated(GameObject gameObject, GameObject createdBy, Engine engine) {
    }

    public void objectDead(GameObject go, Engine e) {}

    public V2 getBackgroundPosition() {
        return bkgPos;
    }

    public void mainCharacterUpdate(AppStateManager parentStateManager, int player, WindowInputHelper inputAdapter, Engine engine) {
        // nothing
    }

    public void done(Engine engine) {
    }

    public ColoredCharacterIntArray getTextFor(String text) {
        return null;
    }

}
