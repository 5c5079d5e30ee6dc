/*
 * Stage map state. init reads the zero-based stage from the incoming result, prepares its label,
 * clears all objects and bullet patterns, and loads the menu scene. update waits for fire and
 * scrolls the shared background, and draw lays out the six stage markers. The incoming result
 * object is kept and passed on unchanged, so mission select sees the same ship, stage and reset
 * flag.
 */
package com.syrarix.games.beaststg.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.windowsystem.NinePatchBackground;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.beaststg.Player;

/**
 * Shows the six stages, the next one highlighted. Fire goes on to mission select with the ship,
 * stage and reset flag it was given.
 */
public class BeastStageMap implements State {

    private static final int NUMBER_OF_STAGES = 6;
    private Font font, font16;
    private CommonBackground commonBackground;
    private NinePatchBackground bkg;
    private Image2D hudBkg;
    private StateResult result;
    /**
     * Reused label; it is reset on each init so repeated visits do not pile text onto it.
     */
    private CharacterIntArray stageText = new CharacterIntArray(10);
    private int stage;

    public BeastStageMap(Engine e, Font font, Font font16, Player player, CommonBackground commonBackground, NinePatchBackground bkg, Image2D hudBkg)
    {
        this.font = font;
        this.font16 = font16;
        this.commonBackground = commonBackground;
        this.bkg = bkg;
        this.hudBkg = hudBkg;
    }

    @Override
    public void init(Engine engine, StateResult stateResult)
    {
        result = stateResult;
        stage = stateResult.get(BeastSTG.RESULT_STAGE);
        stageText.reset();
        stageText.add("Stage ");
        // Shown one-based: a stored stage of 0 reads "Stage 1".
        stageText.add(stage + 1);
        engine.gameObjectManager.clearAll();
        engine.gameObjectManager.clearBulletPatterns();
        engine.loadAndShowScene("ship_select.s2d", null);
        // Must come after the scene load, because it reads the new scene's background size.
        commonBackground.setAtMiddleBottom();
    }

    @Override
    public void update(StateManager sm, Engine engine, WindowInputHelper[] input)
    {
        if (input[0].isPressedUnrepeated(WindowInputHelper.FIRE_1))
        {
            sm.change(BeastSTG.STATE_MISSIONSELECTION, result);
        }
        // A negative step moves the view up the map by half a unit each frame.
        commonBackground.update(-0.5f);
    }

    @Override
    public void draw(Engine engine)
    {
        // For the nine-letter title, x works out to 89 - 27 = 62; half the image's width and
        // height are passed negated.
        hudBkg.draw(89 - ("Stage Map".length() * 3), 39, -hudBkg.getWidth() / 2, -hudBkg.getHeight() / 2, 0, 1, 1, 0.6f, 1.0f, 1.0f, 4.0f, 1, 1, 1, false);
        font.drawAnchoredText(96, 44, "Stage Map", 1, Font.RED, Font.WHITE, 1, 2);
        // Stage 1 at the bottom, stage 6 at the top; cleared stages are yellow, the next one red.
        for (int i = 0; i < NUMBER_OF_STAGES; i++)
        {
            // Markers step 40 up per stage, from y 300 for the first to y 100 for the sixth. The
            // current stage gets 1.0 for the last argument and the rest get 0.5.
            bkg.draw(80, 300 - i * 40, 32, 24, i == stage ? 1.0f : 0.5f);
            font.drawAnchoredText(96, 308 - i * 40, String.valueOf(i + 1), 1, i < stage ? Font.YELLOW : (i == stage ? Font.RED : Font.BLACK), Font.WHITE, 1, 2);
        }
        font16.drawAnchoredText(96, 70, stageText, 1, Font.RED, Font.YELLOW, 1, 2);
    }

    @Override
    public void actionFired(StateManager sm, Engine engine, String actionName, String parameter, int player)
    {
    }
}
