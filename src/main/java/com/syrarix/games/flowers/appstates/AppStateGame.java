/*
 * Runs one play session as a nested state machine: a child AppStateManager switches between the
 * progress map and the playing state, and this class forwards every AppState callback to whichever
 * child is current. On top of the child's drawing it adds a cycling status line, and it keeps the
 * shared HiscoreEntry raised to the current score each frame. When the child manager reports an
 * exit through finished, the record is saved if this run reached it and control returns to the
 * parent manager. init must run before finished or exitGame, because those two use the parent
 * manager that init stores.
 */
package com.syrarix.games.flowers.appstates;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.transitions.Transition;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.engine.util.V2;
import com.syrarix.games.flowers.AppStateExitListener;
import com.syrarix.games.flowers.AppStateManager;
import com.syrarix.games.flowers.Florist;
import com.syrarix.games.flowers.appstates.game.AppStateGamePlaying;
import com.syrarix.games.flowers.appstates.game.AppStateGameProgressMap;

public class AppStateGame implements AppState, AppStateExitListener {

    /**
     * Stored by init and used by finished and exitGame to leave the game state, so it is null
     * until the first init.
     */
    private AppStateManager parentStateManager;

    /**
     * Child manager with this object as its exit listener, so the child's exit callback arrives in
     * finished.
     */
    private AppStateManager stateManager;
    private AppStateGameProgressMap progressMap;
    private AppStateGamePlaying playing;

    // stage to start at. 0 for first, 1 for second and so on.
    private int startStage;

    private Florist florist;

    /**
     * Handed to the child's init each time; it carries the start stage and the strider flag copied
     * from the previous state's result.
     */
    private AppStateResult gameInitResult = new AppStateResult(2);
    /**
     * Set back to 0 by every init and set to 1 in finished when this run reaches the stored
     * record; the parent passes it on to the next state, and the title state reads it to choose
     * its window.
     */
    private AppStateResult hiscoreResult = new AppStateResult(1);

    private Font font;

    /**
     * Reused text buffers that are refilled on each draw call.
     */
    private CharacterIntArray score = new CharacterIntArray(26);
    private CharacterIntArray time = new CharacterIntArray(15);
    /**
     * Shared by the three time helpers, so a returned value is only valid until the next helper
     * call resets it.
     */
    private CharacterIntArray twoDigits = new CharacterIntArray(2);

    private int timer;
    private int blinkTimer;

    /**
     * A one-element array that wraps the same entry as hiscore, because saveHiscores takes an
     * array.
     */
    private HiscoreEntry[] hiscoreList = new HiscoreEntry[1];
    private HiscoreEntry hiscore;

    private Engine engine;

    public AppStateGame(Engine engine, Transition transition, Florist florist, AppStateGamePlaying playing, HiscoreEntry hiscore) {
        this.engine = engine;
        this.stateManager = new AppStateManager(3, engine, this);

        this.progressMap = new AppStateGameProgressMap(engine);

        this.playing = playing;

        this.stateManager.setTransition(transition);

        this.startStage = 0;
        gameInitResult.put("stage", startStage);
        gameInitResult.put("strider", 0);

        hiscoreResult.put("hiscore", 0);

        stateManager.add("progress_map", progressMap);
        stateManager.add("playing", this.playing);
        stateManager.setState("progress_map");

        score.setThousandSeparation(true);

        this.florist = florist;
        this.font = engine.getFontCollection().getFont("font.png");

        this.hiscore = hiscore;
        hiscoreList[0] = hiscore;
    }

    public void init(Engine engine, AppStateResult lastStateResult, AppStateManager parentStateManager) {
        this.parentStateManager = parentStateManager;

        this.hiscoreResult.set("hiscore", 0);

        gameInitResult.set("strider", lastStateResult.get("strider"));

        // A run that starts past the first stage resets the florist through clearWithPower rather
        // than clear.
        if (this.startStage != 0) {
            this.florist.clearWithPower();
        } else {
            this.florist.clear();
        }
        timer = 0;
        // The child state is selected first and then initialised, so each new session opens on the
        // progress map with fresh stage and strider values.
        stateManager.setState("progress_map");
        stateManager.getCurrentState().init(engine, gameInitResult, stateManager);
    }

    public boolean frameUpdate(AppStateManager parentStateManager, Engine engine, WindowInputHelper[] inputAdapters) {
        // Keeps the record in step with the live score, so a ">=" test anywhere else means this
        // run has reached it; the time is only copied while the game is still running.
        if (this.florist.getScore() >= this.hiscore.score) {
            this.hiscore.score = this.florist.getScore();
            if (!this.florist.isGameOver()) {
                this.hiscore.time = timer;
            }
        }
        // The clock counts frames only during active play, not on the map and not after game over.
        if (stateManager.getCurrentState() == playing && !this.florist.isGameOver()) {
            timer++;
        }
        stateManager.update(engine);
        return stateManager.getCurrentState().frameUpdate(stateManager, engine, inputAdapters);
    }

    public void draw() {
        stateManager.getCurrentState().draw();
        int y1 = 34;
        int y2 = 38;

        // Advancing by 4 against a period of 600 gives a 150-frame cycle: residues 404 to 596 show
        // the clock, 204 to 400 show the lives (or the score if none are left), and the rest show
        // the score.
        blinkTimer += 4;

        if (blinkTimer % 600 > 400) {
            time.reset();
            time.add(hoursOf(timer));
            time.add(":");
            time.add(minutesOf(timer));
            time.add(":");
            time.add(secondsOf(timer));
            // Centres the text on x = 176; with an 8-pixel character width, an 8-character time
            // starts at 176 - 32 = 144.
            font.drawText(176 - time.size() * font.characterWidth / 2, y1, time, 1);
        } else if (blinkTimer % 600 > 200 && this.florist.getLives() > 0) {
            this.florist.drawLives(y2);
        } else {
            score.reset();
            score.add(this.florist.getScore());
            if (this.florist.getScore() >= this.hiscore.score) {
                font.drawText(176 - score.size() * font.characterWidth / 2, y1, score, 1, Font.RED, Font.WHITE, 1f);
            } else {
                font.drawText(176 - score.size() * font.characterWidth / 2, y1, score, 1);
            }
        }

        // The record line is drawn only while the progress map is the current child.
        if (stateManager.getCurrentState() == progressMap) {
            score.reset();
            score.add("Hiscore: ");
            score.add(this.hiscore.score);
            font.drawText(176 - score.size() * font.characterWidth / 2, 168, score, 1, Font.RED, Font.WHITE, 1f);
        }
    }

    /**
     * Converts frames to seconds at 60 frames per second; for 223380 frames the three helpers give
     * 01, 02 and 03, so the clock reads "01:02:03".
     */
    private CharacterIntArray secondsOf(int elapsed) {
        twoDigits.reset();
        int seconds = elapsed / 60 % 60;
        if (seconds < 10) {
            twoDigits.add("0");
        }
        twoDigits.add(seconds);
        return twoDigits;
    }

    private CharacterIntArray minutesOf(int elapsed) {
        twoDigits.reset();
        int minutes = elapsed / 60 / 60 % 60;
        if (minutes < 10) {
            twoDigits.add("0");
        }
        twoDigits.add(minutes);
        return twoDigits;
    }

    private CharacterIntArray hoursOf(int elapsed) {
        twoDigits.reset();
        // Hours are not wrapped, so 100 hours or more prints three digits.
        int hours = elapsed / 60 / 60 / 60;
        if (hours < 10) {
            twoDigits.add("0");
        }
        twoDigits.add(hours);
        return twoDigits;
    }

    /**
     * This and the callbacks below forward to the current child and return its answer unchanged.
     */
    public boolean emitterCreated(int objectType, GameObject gameObject, Script script, GameObjectManager gameObjectManager, Engine engine, GameObject createdBy) {
        return stateManager.getCurrentState().emitterCreated(objectType, gameObject, script, gameObjectManager, engine, createdBy);
    }

    public boolean collisionOccured(GameObject gameObject1, GameObject gameObject2, Engine engine) {
        return stateManager.getCurrentState().collisionOccured(gameObject1, gameObject2, engine);
    }

    public void objectCreated(GameObject gameObject, GameObject createdBy, Engine engine) {
        stateManager.getCurrentState().objectCreated(gameObject, createdBy, engine);
    }

    public void objectDead(GameObject go, Engine e) {
        stateManager.getCurrentState().objectDead(go, e);
    }

    public V2 getBackgroundPosition() {
        return stateManager.getCurrentState().getBackgroundPosition();
    }

    public void mainCharacterUpdate(AppStateManager parentStateManager, int player, WindowInputHelper inputAdapter, Engine engine) {
        stateManager.getCurrentState().mainCharacterUpdate(stateManager, player, inputAdapter, engine);
    }

    /**
     * Ends the current child, then resets the florist and closes all music before the parent moves
     * on.
     */
    public void done(Engine engine) {
        stateManager.getCurrentState().done(engine);
        florist.clear();
        engine.musicCollection.closeAll();
    }

    public void finished(AppStateResult result) {
        stateManager.getCurrentState().done(engine);
        boolean gothiscore = false;
        // Because frameUpdate raises the record whenever the score reaches it, equality here means
        // this run set or tied the record.
        if (this.hiscore.score == this.florist.getScore()) {
            this.hiscoreResult.set("hiscore", 1);
            this.hiscore.tag = StaticHolder.Resources.getUsername(0);
            StaticHolder.Resources.saveHiscores(this.hiscoreList, "flowers");
            gothiscore = true;
        }
        // Game over goes to the title when a record was saved and to the intro otherwise; either
        // ending flag goes to its ending state. Any other result leaves the parent where it is.
        if (result.get("game_over") == 1) {
            if (gothiscore) {
                parentStateManager.next("title", 30, hiscoreResult);
            } else {
                parentStateManager.next("intro", 30, result);
            }
        } else if (result.get("good_ending_1") == 1) {
            parentStateManager.next("good_ending_1", 30, hiscoreResult);
        } else if (result.get("bad_ending") == 1) {
            parentStateManager.next("bad_ending", 30, hiscoreResult);
        }
    }

    public ColoredCharacterIntArray getTextFor(String text) {
        return stateManager.getCurrentState().getTextFor(text);
    }

    /**
     * Hides any open window, then returns to the title with the current hiscore flag.
     */
    public void exitGame() {
        this.engine.windowCollection.showWindow("", false);
        parentStateManager.next("title", 10, hiscoreResult);
    }

}
