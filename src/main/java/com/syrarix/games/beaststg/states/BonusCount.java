/*
 * Stage tally state. init reads pearls, multiplier, mission reward and stage from the stage
 * result, fixes the bonus, prepares the texts, builds its own result for the next stage and clears
 * the player's pearls. update moves the bonus into the score in steps until the count reaches it,
 * then waits for a fresh fire press to leave. draw rebuilds the running total each frame from
 * counted.
 */
package com.syrarix.games.beaststg.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.beaststg.Player;

/**
 * The stage tally: pearls times the pearl multiplier plus the mission reward, counted up into
 * the score. Fire skips the count; once counted, fire goes to the map for the next stage, or to
 * the title after the last stage.
 */
public class BonusCount implements State {

    /**
     * Zero-based index of the sixth stage; finishing it ends the run.
     */
    private static final int LAST_STAGE = 5;
    private static final int COUNT_STEP = 100;
    private Font font, font16;
    private SoundAdapter tickSound;
    private Player player;
    private CommonBackground commonBackground;
    /**
     * Owned by this state and reused across visits; init resets it before filling it.
     */
    private StateResult result = new StateResult(3);
    private CharacterIntArray pearlsText = new CharacterIntArray(30);
    private CharacterIntArray missionText = new CharacterIntArray(30);
    private CharacterIntArray totalText = new CharacterIntArray(30);
    private int stage;
    private int bonus;
    private int counted;

    public BonusCount(Font font, Font font16, SoundAdapter tickSound, Player player, CommonBackground commonBackground)
    {
        this.font = font;
        this.font16 = font16;
        this.tickSound = tickSound;
        this.player = player;
        this.commonBackground = commonBackground;
    }

    @Override
    public void init(Engine engine, StateResult stageResult)
    {
        stage = stageResult.get(BeastSTG.RESULT_STAGE);
        int pearls = stageResult.get(BeastSTG.RESULT_PEARLS);
        int multiplier = stageResult.get(BeastSTG.RESULT_PEARL_MULTIPLIER);
        int reward = stageResult.get(BeastSTG.RESULT_MISSIONCOMPLETE);
        // Example: 12 pearls at multiplier 50 plus a 1000 reward give 1600, counted in 16 steps of
        // 100.
        bonus = pearls * multiplier + reward;
        counted = 0;
        pearlsText.reset();
        pearlsText.add("Pearls ");
        pearlsText.add(pearls);
        pearlsText.add(" x ");
        pearlsText.add(multiplier);
        missionText.reset();
        missionText.add("Mission ");
        missionText.add(reward);
        result.reset();
        result.add(BeastSTG.RESULT_SHIP, stageResult.get(BeastSTG.RESULT_SHIP));
        result.add(BeastSTG.RESULT_STAGE, stage + 1);
        result.add(BeastSTG.RESULT_RESET, 0);
        // The pearl count comes from the stage result, so clearing the player's pearls here does
        // not change this tally.
        player.clearPearls();
    }

    @Override
    public void update(StateManager sm, Engine engine, WindowInputHelper[] input)
    {
        // With a bonus of 0 nothing is added and the state waits for fire at once. Because of the
        // else below, the press that skips the count cannot also leave.
        if (counted < bonus)
        {
            // Fire adds the whole remainder; otherwise at most 100 per frame. With 250 left the
            // steps are 100, 100 and 50, so the score gains exactly the bonus.
            int step = input[0].isPressedUnrepeated(WindowInputHelper.FIRE_1) ? bonus - counted : Math.min(COUNT_STEP, bonus - counted);
            counted += step;
            player.addScore(step);
            tickSound.play(1, false);
        }
        else if (input[0].isPressedUnrepeated(WindowInputHelper.FIRE_1))
        {
            // Stage 5 is the last. The title gets a null result; the map gets the result built in
            // init, with the stage advanced by one.
            if (stage == LAST_STAGE)
            {
                sm.change(BeastSTG.STATE_TITLE, null);
            }
            else
            {
                sm.change(BeastSTG.STATE_MAP, result);
            }
        }
        commonBackground.update(-0.5f);
    }

    @Override
    public void draw(Engine engine)
    {
        font16.drawAnchoredText(96, 100, "Stage Clear", 1, Font.RED, Font.WHITE, 1, 2);
        font.drawAnchoredText(96, 150, pearlsText, 1, Font.BLACK, Font.WHITE, 1, 2);
        font.drawAnchoredText(96, 170, missionText, 1, Font.BLACK, Font.WHITE, 1, 2);
        totalText.reset();
        totalText.add("Bonus ");
        totalText.add(counted);
        font.drawAnchoredText(96, 200, totalText, 1, Font.BLACK, Font.YELLOW, 1, 2);
    }

    @Override
    public void actionFired(StateManager sm, Engine engine, String actionName, String parameter, int player)
    {
    }
}
