/*
 * Plays the opening scene: on init it clears the scene and objects, adds the intro animation
 * object and starts looping music. Each frame advances a frame counter that switches the animation
 * at fixed frames, updates the scrolling lines in IntroTexts and, when the sequence ends, moves
 * the parent manager on to the title. A FIRE_1 press skips the intro at any point and marks the
 * result so the title can tell that the player started it. done stops the music that init started.
 */
package com.syrarix.games.flowers.appstates;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.V2;
import com.syrarix.games.flowers.AppStateManager;
import com.syrarix.games.flowers.IntroTexts;

public class AppStateIntro implements AppState {

    /**
     * The instance returned by addObject in init; animation changes go to this object, not to the
     * introAnimation template it is built from.
     */
    private GameObject introAnimationObject;

    private GameObject introAnimation = new GameObject();

    private Script script = new Script();

    private int introTimer = 0;

    private V2 bkgPos = new V2();

    /**
     * Result passed to the title: "start" is 1 when the player skipped the intro and 0 when it ran
     * to the end.
     */
    private AppStateResult res = new AppStateResult(1);

    private int x = 176;

    private int y = 112;

    private IntroTexts introTexts = new IntroTexts(20);

    private Font font;

    public AppStateIntro(Engine engine) {

        // Lines are queued in the order shown, alternating colours for the two speakers.
        introTexts.add(180, Font.YELLOW, "S.E.E.D managed to contact us, sir.");
        introTexts.add(100, Font.WHITE, "Is it contained?");
        introTexts.add(140, Font.YELLOW, "They're not sure.");
        introTexts.add(100, Font.WHITE, "Worst case?");
        introTexts.add(120, Font.YELLOW, "The sea...");
        introTexts.add(180, Font.WHITE, "Is the island sealed off?");
        introTexts.add(120, Font.YELLOW, "The subs are in position.");
        introTexts.add(180, Font.WHITE, "Is he on board?");
        introTexts.add(120, Font.YELLOW, "Yes.");
        introTexts.add(120, Font.WHITE, "Good.");
        introTexts.add(160, Font.WHITE, "We might stand a chance...");
        introTexts.add(190, Font.WHITE, "...a small chance.");
        introTexts.add(80, Font.WHITE, "Maybe.");

        introAnimation.position.x = 176;
        introAnimation.position.y = 60;
        introAnimation.setProperties(engine.getGameObjectPropertiesCollection().get("intro.g2d"));

        this.font = engine.getFontCollection().getFont("font.png");

        // Loaded once here; init plays it and done stops it, so the two calls stay paired.
        this.introMusic = engine.musicCollection.get("music/the_complex_kevin_macleod.mp3");

        res.put("start", 0);
    }

    public void init(Engine engine, AppStateResult lastStateResult, AppStateManager parentStateManager) {
        engine.setNullScene();
        // Objects left by earlier states are removed before the animation object is added, so
        // repeated visits do not pile up copies.
        engine.gameObjectManager.clearAll();
        introAnimationObject = engine.gameObjectManager.addObject(GameObjectManager.NON_INTERACTIVE, introAnimation, this.script);

        this.introTimer = 0;
        this.introTexts.reset();

        this.introMusic.play(1, true);
    }

    public boolean frameUpdate(AppStateManager parentStateManager, Engine engine, WindowInputHelper[] inputAdapters) {
        // A skip sets "start" to 1 and leaves at once, so the frame counter and text do not
        // advance on that frame.
        if (inputAdapters[0].isPressedUnrepeated(WindowInputHelper.FIRE_1)) {
            engine.soundEffectCollection.get("sounds/ping.wav").play(1, false);
            res.set("start", 1);
            parentStateManager.next("title", 30, res);
        } else {
            this.introTimer++;
            // Fixed frame timeline: animation 1 at frame 720, animation 2 at frame 1740, and the
            // hand-off to the title at frame 1900.
            if (this.introTimer == 720) {
                introAnimationObject.animationRunnerVariables.setAnimation(1);
            }
            if (this.introTimer == 1740) {
                introAnimationObject.animationRunnerVariables.setAnimation(2);
            }
            if (this.introTimer == 1900) {
                res.set("start", 0);
                parentStateManager.next("title", 30, res);
            }
            // Text advances only on frames where the intro was not skipped.
            this.introTexts.update();
        }
        return true;
    }

    public void draw() {
        this.introTexts.draw(x, y, this.font);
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
        this.introMusic.stop();
    }

    private SoundAdapter introMusic;

    public ColoredCharacterIntArray getTextFor(String text) {
        return null;
    }

}
