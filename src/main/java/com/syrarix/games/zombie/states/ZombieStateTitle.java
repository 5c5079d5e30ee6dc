/*
 * Shows the title picture and music and opens one of the title windows, choosing by the incoming
 * result and by whether continue data exists. Window actions then start a new game, continue a
 * saved one, or request quitting. Each start sends keys 0, 1 and 2, which match Playing's
 * NEXT_STAGE, WEAPON and CONTINUE.
 */
package com.syrarix.games.zombie.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.games.zombie.Zombie;

public class ZombieStateTitle implements ZombieState {
    private ZombieStateResult res;
    private Image2D titlePic;
    private Zombie zombie;

    public ZombieStateTitle(Zombie z, Engine engine) {
        res = new ZombieStateResult(3);
        titlePic = engine.imageCollection.getImage("unsourced/twtd_title.png");
        zombie = z;
        res.add(0, 3);
    }

    public void update(ZombieStateManager manager, Engine engine, WindowInputHelper[] input) {
    }

    public void init(Engine engine, ZombieStateResult result) {
        engine.setNullScene();
        zombie.titleMusic.play(1, true);
        engine.windowCollection.clearStack();
        // Value 1 under key 0, which Playing sends when its game-over countdown ends, opens
        // continue_game on top of the title window; other values, such as the 0 sent on quit, show
        // title or title_no_continue depending on saved continue data.
        if(result.get(0) == 1) {
            setContinueTextAndShowTitleWindow(engine);
            engine.windowCollection.showWindow("continue_game", true);
        } else {
            if(zombie.getContinueData().hasContinue) {
                setContinueTextAndShowTitleWindow(engine);
            } else {
                engine.windowCollection.showWindow("title_no_continue", true);
            }
        }
    }

    private void setContinueTextAndShowTitleWindow(Engine engine) {
        zombie.getContinueData().setContinueText();
        engine.windowCollection.showWindow("title", true);
    }

    public void draw(Engine engine) {
        titlePic.draw(240, 135, 0, 0, 0, 1, 1, 1, 1, 1, 4, 1, 1, 1, false);
    }

    public void actionFired(ZombieStateManager manager, Engine engine, String name, String type, int controller) {
        // New game sends stage 0, weapon 0 and continue 0 to state 2, which in Playing means stage
        // 0 with all player properties reset.
        if("new_game".equals(type)) {
            engine.windowCollection.showWindow("", true);
            engine.musicCollection.closeAll();
            res.reset();
            res.add(0, 0);
            res.add(1, 0);
            res.add(2, 0);
            manager.change(2, res);
        } else if("continue".equals(type)) {
            engine.windowCollection.showWindow("", true);
            engine.musicCollection.closeAll();
            res.reset();
            res.add(0, 0);
            res.add(1, 0);
            res.add(2, 1);
            manager.change(3, res);
        } else if ("exit".equals(type)) {
            zombie.quitRequested = true;
        }
    }
}
