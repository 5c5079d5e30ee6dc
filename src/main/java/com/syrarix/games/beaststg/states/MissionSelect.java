/*
 * Mission select state. init tells the mission manager which stage is running, puts the cursor on
 * the first mission and loads the menu scene. update moves the cursor with wraparound and, on
 * fire, activates the chosen mission before switching to the playing state. draw lets the manager
 * paint the grid with the cursor, and the incoming result is passed on unchanged.
 */
package com.syrarix.games.beaststg.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.beaststg.missions.MissionManager;

/**
 * Picks one of the stage's missions from the grid: left/right step one, up/down a row. Fire makes
 * it the running mission and starts the stage with the ship, stage and reset flag it was given.
 */
public class MissionSelect implements State {

    private Font font, font16;
    private MissionManager missionManager;
    private CommonBackground commonBackground;
    private StateResult result;
    private int select;

    public MissionSelect(Engine e, Font font, Font font16, MissionManager missionManager, CommonBackground commonBackground)
    {
        this.font = font;
        this.font16 = font16;
        this.missionManager = missionManager;
        this.commonBackground = commonBackground;
    }

    @Override
    public void init(Engine engine, StateResult stateResult)
    {
        result = stateResult;
        missionManager.setCurrentRunningStage(stateResult.get(BeastSTG.RESULT_STAGE));
        select = 0;
        engine.gameObjectManager.clearAll();
        engine.gameObjectManager.clearBulletPatterns();
        engine.loadAndShowScene("ship_select.s2d", null);
        commonBackground.setAtMiddleBottom();
    }

    @Override
    public void update(StateManager sm, Engine engine, WindowInputHelper[] input)
    {
        int n = missionManager.getNumberOfMissions();
        // Adding n before the modulo keeps the value non-negative: with 6 missions, left from 0
        // gives 5.
        if (input[0].isPressedUnrepeated(WindowInputHelper.LEFT)) select = (select + n - 1) % n;
        if (input[0].isPressedUnrepeated(WindowInputHelper.RIGHT)) select = (select + 1) % n;
        // Up and down move a whole row and wrap the same way: with 6 missions in rows of 3, up
        // from 1 gives 4 and down from 4 gives 1.
        if (input[0].isPressedUnrepeated(WindowInputHelper.UP)) select = (select + n - MissionManager.MISSIONS_PER_ROW) % n;
        if (input[0].isPressedUnrepeated(WindowInputHelper.DOWN)) select = (select + MissionManager.MISSIONS_PER_ROW) % n;
        if (input[0].isPressedUnrepeated(WindowInputHelper.FIRE_1))
        {
            // The mission is activated before the change, so it is already set when the playing
            // state starts.
            missionManager.setActive(select);
            sm.change(BeastSTG.STATE_PLAYING, result);
        }
        commonBackground.update(-0.5f);
        missionManager.update();
    }

    @Override
    public void draw(Engine engine)
    {
        missionManager.draw(0, 0, font, font16, select);
    }

    @Override
    public void actionFired(StateManager sm, Engine engine, String actionName, String parameter, int player)
    {
    }
}
