/*
 * Drives the title screen through the engine's windows: init builds the record line and opens the
 * hiscores window or the title window, depending on the previous result. Menu actions arrive in
 * actionFired, which only sets flags and counters; frameUpdate acts on them on the following
 * frames. A start action triggers a 30-frame countdown that hides the windows, plays the jingle
 * and then moves to gameplay with the strider choice. Leaving the title window idle for 600 frames
 * starts the demo instead.
 */
package com.syrarix.games.flowers.appstates;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.engine.util.V2;
import com.syrarix.games.flowers.AppStateManager;
import com.syrarix.games.flowers.Florist;

public class AppStateTitle implements AppState {

    /**
     * Length in frames of the pause between choosing start and switching to gameplay.
     */
    private static final int TIME_TO_START = 30;

    private V2 backgroundPosition = new V2();

    private AppStateResult res = new AppStateResult(1);

    /**
     * Zero when idle; actionFired sets it to TIME_TO_START and frameUpdate counts it down to the
     * state change.
     */
    private int timeToStart;

    private boolean strider;

    /**
     * Idle counter that grows only while the title window is shown and is reset by any button
     * press.
     */
    private int titlecounter;

    /**
     * Shared empty text returned by getTextFor for every placeholder other than the record line.
     */
    ColoredCharacterIntArray nullCcia = new ColoredCharacterIntArray("");

    private Font font;

    private SoundAdapter gameStartJingle;

    /**
     * Rebuilt on each init from the shared entry, e.g. "name  :  1500  :  01:02:03".
     */
    private String hiscoreText;

    /**
     * Read once in the constructor, so a name change after that does not show in the record line.
     */
    private String playerName;

    private Florist florist;

    private HiscoreEntry hiscore;

    private Image2D whiteSquare;

    private Engine engine;

    /**
     * Set by the hiscore and donation actions so that the next frame reopens the title window.
     */
    private boolean goToTitle;

    public AppStateTitle(Engine e, Florist florist, HiscoreEntry hiscore, Image2D whiteSquare) {
        this.font = e.getFontCollection().getFont("font.png");
        this.gameStartJingle = florist.mainAppear;

        this.playerName = StaticHolder.Resources.getUsername(0);

        this.florist = florist;
        this.hiscore = hiscore;

        this.whiteSquare = whiteSquare;

        res.put("strider", 0);
    }

    public void init(Engine engine, AppStateResult lastStateResult, AppStateManager parentStateManager) {
        this.engine = engine;
        hiscoreText = playerName + "  :  " + hiscore.score + "  :  " + createTimeText(hiscore.time);
        engine.loadAndShowScene("title.s2d", null);
        engine.gameObjectManager.clearAll();

        // A result of 1 from the game state means a record was just saved, so the hiscores window
        // opens first.
        if (lastStateResult.get("hiscore") == 1) {
            engine.windowCollection.showWindow("hiscores", true);
        } else {
            engine.windowCollection.showWindow("title", true);
        }

        this.titlecounter = 0;
    }

    /**
     * Frames at 60 per second; 223380 frames gives 01:02:03.
     */
    private String createTimeText(int time) {
        return hoursOf(time) + ":" + minutesOf(time) + ":" + secondsOf(time);
    }

    private String secondsOf(int elapsed) {
        String text = "";
        int seconds = elapsed / 60 % 60;
        if (seconds < 10) {
            text += "0";
        }
        return text + seconds;
    }

    private String minutesOf(int elapsed) {
        String text = "";
        int minutes = elapsed / 60 / 60 % 60;
        if (minutes < 10) {
            text += "0";
        }
        return text + minutes;
    }

    private String hoursOf(int elapsed) {
        String text = "";
        int hours = elapsed / 60 / 60 / 60;
        if (hours < 10) {
            text += "0";
        }
        return text + hours;
    }

    public boolean frameUpdate(AppStateManager parentStateManager, Engine engine, WindowInputHelper[] inputAdapters) {
        int defaultStrider = 0;
        // Any fresh button press restarts the idle countdown to the demo.
        if (inputAdapters[0].getFirstPressedUnrepeatButton() != -1) {
            titlecounter = 0;
        }
        if (engine.windowCollection.isWindowShown("title")) {
            titlecounter++;
        }
        // Fires only on the exact frame the counter reaches 600, so the demo is requested once.
        if (titlecounter == 600) {
            res.set("strider", 0);
            parentStateManager.next("demo", 30, res);
        }
        // On the first countdown frame the windows are hidden and the jingle plays, before the
        // first decrement.
        if (timeToStart == TIME_TO_START) {
            engine.windowCollection.showWindow("", true);
            gameStartJingle.play(1, false);
        }
        if (timeToStart > 0) {
            timeToStart--;
            // After the hand-off it returns at once, so the window handling below is skipped on
            // that frame.
            if (timeToStart == 0) {
                res.set("strider", strider ? 1 : defaultStrider);
                parentStateManager.next("gameplay", 60, res);
                return true;
            }
        }

        // goToTitle takes priority; otherwise an open donation window is swapped for the thank-you
        // window whenever isTrialGame reports false.
        if (goToTitle) {
            engine.windowCollection.showWindow("title", true);
            goToTitle = false;
        } else if (engine.windowCollection.isWindowShown("donate")) {
            if (!StaticHolder.Resources.isTrialGame("*")) {
                engine.windowCollection.showWindow("donate_done", true);
            }
        }

        return true;
    }

    public void draw() {
        whiteSquare.draw(176f, 96f, 0f, 0f, 0f, 1, 1, 0.4f, 11f, 6f, 2f, 0.2f, 0.5f, 0.2f, false);
        if (this.engine.windowCollection.isWindowShown("title") || !this.engine.windowCollection.isWindowShown()) {
            font.drawText(116, 172, "(C) Sample Studio", 1, Font.BLUE, Font.WHITE);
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
        return backgroundPosition;
    }

    public void mainCharacterUpdate(AppStateManager parentStateManager, int player, WindowInputHelper inputAdapter, Engine engine) {
        // nothing
    }

    public void done(Engine engine) {
        engine.windowCollection.showWindow("", true);
    }

    /**
     * Each parameter is checked separately, and only the matching branch takes effect, so an
     * unknown parameter does nothing.
     */
    public void actionFired(String action, String parameter) {
        if ("start_game".equals(parameter)) {
            this.strider = false;
            timeToStart = TIME_TO_START;
        }
        if ("start_game_strider".equals(parameter)) {
            this.strider = true;
            timeToStart = TIME_TO_START;
        }
        if ("upload_hiscore".equals(parameter)) {
            StaticHolder.Resources.uploadHiscore(hiscore, "");
            goToTitle = true;
        }
        if ("donate_99".equals(parameter)) {
            StaticHolder.Resources.buyGame(0, "xseed-donate-99");
            goToTitle = true;
        }
        if ("donate_199".equals(parameter)) {
            StaticHolder.Resources.buyGame(0, "xseed-donate-199");
            goToTitle = true;
        }
        if ("donate_299".equals(parameter)) {
            StaticHolder.Resources.buyGame(0, "xseed-donate-299");
            goToTitle = true;
        }
    }

    public ColoredCharacterIntArray getTextFor(String text) {
        // Only the "${hiscore}" placeholder is filled in; each call builds a new array from the
        // text made in init.
        return "${hiscore}".equals(text) ? toCCIA(hiscoreText) : nullCcia;
    }

    private ColoredCharacterIntArray toCCIA(String txt) {
        // Sized to the text length so the whole string fits in white.
        ColoredCharacterIntArray ccia = new ColoredCharacterIntArray(txt.length());
        ccia.add(txt, Font.WHITE);
        return ccia;
    }

}
