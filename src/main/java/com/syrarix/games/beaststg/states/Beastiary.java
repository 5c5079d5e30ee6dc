/*
 * Bestiary state. init resets the scene and the manager, update handles browsing and leaving, and
 * draw shows the current entry plus, when browsing is possible, the arrows. The manager holds the
 * selected entry and its preview, so the order of steps in init decides what update and draw find.
 */
package com.syrarix.games.beaststg.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.beaststg.NavigationArrowsHandler;
import com.syrarix.games.beaststg.beastiary.BeastiaryManager;

/**
 * Browses the creatures killed at least once, with a live preview and the kill ratio. Left and
 * right browse when more than one is unlocked; fire or cancel goes back to the title.
 */
public class Beastiary implements State {

    private BeastiaryManager beastiaryManager;
    private CommonBackground commonBackground;
    private NavigationArrowsHandler arrows;

    public Beastiary(Engine e, BeastiaryManager beastiaryManager, CommonBackground commonBackground, NavigationArrowsHandler arrows)
    {
        this.beastiaryManager = beastiaryManager;
        this.commonBackground = commonBackground;
        this.arrows = arrows;
    }

    @Override
    public void init(Engine engine, StateResult result)
    {
        engine.gameObjectManager.clearAll();
        engine.gameObjectManager.clearBulletPatterns();
        engine.loadAndShowScene("beastiary.s2d", null);
        commonBackground.setAtMiddleBottom();
        // clear selects entry 0 and creates its preview, which update needs even when locked.
        beastiaryManager.clear();
        // hasBeastsUnlocked returns a count; with none, the walk to an unlocked entry is skipped.
        if (beastiaryManager.hasBeastsUnlocked() > 0)
        {
            // showPrevious then showNext lands on the first unlocked entry.
            beastiaryManager.showPrevious();
            beastiaryManager.showNext();
        }
    }

    @Override
    public void update(StateManager sm, Engine engine, WindowInputHelper[] input)
    {
        // Browsing needs at least two entries. draw uses the same test for the arrows, so the
        // arrows only show when they work.
        if (beastiaryManager.hasBeastsUnlocked() > 1)
        {
            if (input[0].isPressedUnrepeated(WindowInputHelper.LEFT)) beastiaryManager.showPrevious();
            if (input[0].isPressedUnrepeated(WindowInputHelper.RIGHT)) beastiaryManager.showNext();
        }
        // Either button leaves, handing the title a null result.
        if (input[0].isPressedUnrepeated(WindowInputHelper.FIRE_1) || input[0].isPressedUnrepeated(WindowInputHelper.FIRE_2))
        {
            sm.change(BeastSTG.STATE_TITLE, null);
        }
        commonBackground.update(-0.5f);
        // The manager and the arrows are updated every frame, whether or not anything was pressed.
        beastiaryManager.update();
        arrows.update();
    }

    @Override
    public void draw(Engine engine)
    {
        beastiaryManager.draw(16, 40, 160);
        if (beastiaryManager.hasBeastsUnlocked() > 1)
        {
            // The arrows sit either side of the entry at y 252, at x 12 and x 180.
            arrows.drawLeft(12, 252);
            arrows.drawRight(180, 252);
        }
    }

    @Override
    public void actionFired(StateManager sm, Engine engine, String actionName, String parameter, int player)
    {
    }
}
