/*
 * Runs one stage of play. Each update advances the score and boss displays, sometimes plays a
 * zombie vocal, and opens the pause window on Start. It hands control to another state when the
 * player quits, when a game-over countdown runs out, or when the player reaches the right end of
 * the stage with no blocking enemy. Each transition carries a reused ZombieStateResult keyed by
 * NEXT_STAGE. In turn, init reads NEXT_STAGE, WEAPON and CONTINUE from the incoming result to load
 * the stage scene and set up the player. Continue data is written and saved before the game-over
 * and stage-clear transitions.
 */
package com.syrarix.games.zombie.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.obstacles.RhombUnRotatedObstacle;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ZSortStrategy;
import com.syrarix.games.zombie.BossManager;
import com.syrarix.games.zombie.Player;
import com.syrarix.games.zombie.ScoreDisplayManager;
import com.syrarix.games.zombie.Zombie;

public class ZombieStatePlaying implements ZombieState {
    public static final int CONTINUE = 2;
    /**
     * GAME_OVER and NEXT_STAGE both equal 0; GAME_OVER is only ever stored as a value under key 0,
     * never used as a key.
     */
    public static final int GAME_OVER = 0;
    public static final int NEXT_STAGE = 0;
    public static final int WEAPON = 1;
    private BossManager bossManager;
    /**
     * Updates left in the game-over countdown; 0 means no game over is pending.
     */
    private int gameOver;
    private Font font;
    private Font font6x10;
    private CharacterIntArray gameOverText;
    private ZombieStateResult gameOverResult;
    Player player;
    ScoreDisplayManager scoreDisplayManager;
    private boolean shouldQuitGame;
    private ZombieStateResult stageResult;
    /**
     * Counts updates since the stage started; only its multiples of 30 matter.
     */
    private int shouldSoundCounter;
    private int stage;
    private Zombie zombie;
    private ZSortStrategy zSort;
    private SoundAdapter[] vocals = new SoundAdapter[6];

    public ZombieStatePlaying(Zombie z, BossManager manager, ScoreDisplayManager sdm, Player p, Engine engine, ZSortStrategy s) {
        player = p;
        scoreDisplayManager = sdm;
        zombie = z;
        bossManager = manager;
        // Both results hold a single entry, so every transition calls reset before its one add; a
        // second add without reset would index past the array.
        stageResult = new ZombieStateResult(1);
        gameOverResult = new ZombieStateResult(1);
        vocals[0] = engine.soundEffectCollection.get("sounds/vocal_brains.wav");
        vocals[1] = engine.soundEffectCollection.get("sounds/vocal_feedme.wav");
        vocals[2] = engine.soundEffectCollection.get("sounds/vocal_growl.wav");
        vocals[3] = engine.soundEffectCollection.get("sounds/vocal_moan.wav");
        vocals[4] = engine.soundEffectCollection.get("sounds/vocal_moan2.wav");
        vocals[5] = engine.soundEffectCollection.get("sounds/vocal_feedme_hi.wav");
        font = engine.getFontCollection().getFont("font_dialog.png");
        font6x10 = engine.getFontCollection().getFont("font_6x10.png");
        gameOverText = new CharacterIntArray("Game Over");
        zSort = s;

        // Registers two rhomb obstacle shapes under the names conc_v and conc_h in the engine's
        // obstacle collection, once per construction.
        RhombUnRotatedObstacle vertical = new RhombUnRotatedObstacle();
        vertical.x0 = -10;
        vertical.y0 = 12;
        vertical.x1 = 8;
        vertical.y1 = 48;
        vertical.width = 40;

        RhombUnRotatedObstacle horizontal = new RhombUnRotatedObstacle();
        horizontal.x0 = 0;
        horizontal.y0 = 0;
        horizontal.x1 = 8;
        horizontal.y1 = 16;
        horizontal.width = 72;

        engine.getObstacleCollection().add("conc_v", vertical);
        engine.getObstacleCollection().add("conc_h", horizontal);
    }

    public void update(ZombieStateManager manager, Engine engine, WindowInputHelper[] input) {
        scoreDisplayManager.update();
        bossManager.update(zombie.getBackgroundPosition());
        // A quit chosen from the pause window is acted on here, one update after actionFired set
        // the flag, and sends value 0 under key 0 to state 0.
        if(shouldQuitGame) {
            engine.musicCollection.closeAll();
            gameOverResult.reset();
            gameOverResult.add(NEXT_STAGE, GAME_OVER);
            manager.change(0, gameOverResult);
        } else {
            if(gameOver > 0) {
                // doGameOver sets 360, so state 0 is entered on the 360th update after it, with
                // value 1 under key 0 and the current stage saved as the continue point.
                gameOver--;
                if(gameOver == 0) {
                    engine.musicCollection.closeAll();
                    setContinueDataAndSave(stage);
                    gameOverResult.reset();
                    gameOverResult.add(NEXT_STAGE, 1);
                    manager.change(0, gameOverResult);
                    return;
                }
            } //if game over
            // Pausing, vocals and the stage-exit check still run while the game-over countdown is
            // ticking, since only the final tick returns early.
            if(input[0].buttonUnrepeat[WindowInputHelper.START]) {
                engine.windowCollection.clearStack();
                engine.windowCollection.showWindow("pause", true);
                zombie.setPaused(true);
            } else {
                shouldSoundCounter ++;
                // Every 30th update there is a one-in-ten chance (the truncated random*10 must
                // equal 2) of a vocal, and only while running enemies exist.
                if(shouldSoundCounter % 30 == 0) {
                    boolean enemiesExist = engine.gameObjectManager.getRunningObjects(GameObjectManager.ENEMY).notEmpty();
                    if((int)(StaticHolder.Math.random() * 10) == 2 && enemiesExist) {
                        // Truncating random*5 gives 0 to 4, so vocals[5] is played only through
                        // vocalSound.
                        int vocalNum = (int) (StaticHolder.Math.random() * 5);
                        vocals[vocalNum].play(1, false);
                    }
                }
                // For example, with a background 2000 wide the background position must reach 1510
                // while the torso is at x 472 or beyond.
                if(player.playerTorso.position.x >= 472 && zombie.getBackgroundPosition().x >= engine.getScene().getBackgroundSize().x - 490) {
                    // The stage ends only when the running enemies do not report
                    // notEmptyAndCollidesWith(0).
                    if(!engine.gameObjectManager.getRunningObjects(GameObjectManager.ENEMY).notEmptyAndCollidesWith(0)) {
                        setContinueDataAndSave(stage + 1);
                        zombie.getContinueData().hasContinue = true;
                        player.setLastEnergy();
                        stageResult.reset();
                        // stageResult carries only NEXT_STAGE; a later get of WEAPON or CONTINUE
                        // on it returns -1.
                        stageResult.add(NEXT_STAGE, stage + 1);
                        engine.musicCollection.closeAll();
                        manager.change(3, stageResult);
                    }
                }
            }
        }
    }

    /**
     * Writes stage, coins and the continue flag to the game's continue data, rebuilds its text,
     * and saves progress.
     */
    private void setContinueDataAndSave(int stage) {
        zombie.getContinueData().stage = stage;
        zombie.getContinueData().hasContinue = true;
        zombie.getContinueData().coins = player.coins;
        zombie.getContinueData().setContinueText();
        zombie.saveProgress();
    }

    private void startStage(int nextStage, int newWeapon, int continue_, Engine engine) {
        shouldQuitGame = false;
        final int requestedStage;
        // Stage 10 and -1 (the value get returns when NEXT_STAGE is absent) both wrap to stage 0,
        // and entering stage 0 resets all player properties.
        if(nextStage == 10 || nextStage == -1) {
            requestedStage = 0;
        } else {
            requestedStage = nextStage;
        }
        boolean resetAllPlayerProperties = false;
        if(requestedStage == 0) {
            resetAllPlayerProperties = true;
        }
        int stageToEnter = requestedStage;
        // Continuing ignores the requested stage, loads the saved one and keeps player properties.
        if(continue_ == 1) {
            stageToEnter = zombie.getContinueData().stage;
            resetAllPlayerProperties = false;
        }
        scoreDisplayManager.clear();
        player.timeToMove = 120;
        gameOver = 0;
        if(zombie.test) {
            engine.loadAndShowScene("enemy_test.s2d", new GameObjectInitsToKeepTrackOf(10));
        } else {
            engine.loadAndShowScene("stage_" + stageToEnter + ".s2d", new GameObjectInitsToKeepTrackOf(10));
        }
        // These layer and z-sort settings are applied after loadAndShowScene so they act on the
        // newly loaded scene's map.
        engine.getScene().getMap().standingLayer = 0;
        engine.gameObjectManager.activateZSort(zSort);
        engine.getScene().getMap().activateZSort(zSort, 2);
        engine.getScene().getMap().setObstacleLayer(3);
        engine.gameObjectManager.clearAll();
        engine.particleEffectManager.clearAll();
        bossManager.clear();
        zombie.position.x = 0;
        player.init(newWeapon, resetAllPlayerProperties, engine, engine.getGameObjectPropertiesCollection());
        // Coins are restored after player.init so the saved value is the one that remains.
        if(continue_ == 1) {
            player.coins = zombie.getContinueData().coins;
        }
        engine.musicCollection.closeAll();
        if(!zombie.test) {
            zombie.stage1Music.play(1, true);
        }
        // One scene update and one object update run here, before the next state update.
        engine.getScene().update(engine.gameObjectManager, 1);
        engine.gameObjectManager.update(engine.getObstacleHandler(), zombie.getBackgroundPosition(), engine.getScene().getCameraSize(), engine.getScene().getClippingArea(), engine.getScene().getMap());
        // stage is set last; it is the value saved on game over and incremented on stage clear.
        stage = stageToEnter;
    }

    public void init(Engine engine, ZombieStateResult result) {
        startStage(result.get(NEXT_STAGE), result.get(WEAPON), result.get(CONTINUE), engine);
    }

    public void draw(Engine engine) {
        player.drawHud(engine, font6x10, zombie.getBackgroundPosition());
        bossManager.draw();
        scoreDisplayManager.draw(font6x10);
        // The text shows throughout the countdown started by doGameOver.
        if(gameOver > 0) {
            font.drawAnchoredText(240, 135, gameOverText, 1, Font.RED, Font.WHITE, 1, 2);
        }
    }

    public void doGameOver() {
        gameOver = 360;
    }

    public void vocalSound(int count, Engine engine) {
        vocals[count].play(1, false);
    }

    public void actionFired(ZombieStateManager manager, Engine engine, String name, String type, int controller) {
        if("continue".equals(type)) {
            zombie.setPaused(false);
            engine.windowCollection.showWindow("", false);
        }
        if("quit".equals(type)) {
            // Only sets the flag; the transition happens in the next update.
            shouldQuitGame = true;
            zombie.setPaused(false);
            engine.windowCollection.showWindow("", false);
        }
    }
}
