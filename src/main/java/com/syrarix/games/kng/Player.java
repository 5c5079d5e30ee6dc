/*
 * Drives the player character each frame: it reads input, moves and animates the main object,
 * handles jumps, double jumps and sword throws, and places the shield and sword objects relative
 * to it. update must run once per frame. It tests tiles through canMoveLeft, canMoveRight and
 * canMoveUp, moves the camera by shifting the shared background position, and starts a fade
 * transition when the player comes within 8 pixels of a background edge. When that fade reports
 * back in transitionInDone, the room is changed through Rooms and the main, sword and shield
 * objects are added again from their templates. The main object is added first because the other
 * two read its position. Hits, energy and coins are also tracked here and drawn by drawEnergy and
 * drawCoins.
 */
package com.syrarix.games.kng;

import com.syrarix.engine.Engine;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.transitions.FadeBlackTransition;
import com.syrarix.engine.transitions.Transition;
import com.syrarix.engine.transitions.TransitionListener;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.V2;

/**
 * Listens to transitions so that transitionInDone can switch rooms after the fade that update
 * starts.
 */
public class Player implements TransitionListener {

    /**
     * Ability id checked in activateAbility; passing it enables one extra jump in mid-air.
     */
    public static final int DOUBLE_JUMP = 0;

    /**
     * Distance above position.y at which canMoveUp probes for a blocking tile.
     */
    private float playerHeight = 21.0f;
    /**
     * Pixels moved per update while left or right is held and the tile ahead is free.
     */
    private float mainSpeed = 1.5f;

    private GameObjectProperties mainProperties;

    /**
     * Template for the main object; the player is re-added from it on restart and after each room
     * change.
     */
    private GameObject mainObjectInit;
    private GameObject mainObject;

    private GameObject shieldObjectInit;
    private GameObject shieldObject;

    private GameObject swordObjectInit;
    private GameObject swordObject;

    /**
     * Set when a jump starts, so that releasing FIRE_1 calls stopJump once for that jump.
     */
    private boolean jumpIsOn = false;

    private Script script = new Script();

    public PlayerElementHandling playerElementHandling = new PlayerElementHandling();

    private V2 bkgPos;
    private Rooms rooms;

    private boolean gameOver;

    /**
     * -1 means no swing. Otherwise it counts update frames since the throw; updateSwordPos
     * increments it until the current swing's update returns true.
     */
    private int swordInSwing = -1;

    private int maxEnergy = 3;
    private int energy = 3;

    /**
     * Frames of knock-back left after a hit. During them the real input is replaced by forced
     * presses of moveWhenHitDir and button 4, and gotHit ignores further hits.
     */
    public int playerHitNonMoveCounter;
    /**
     * Frames of flicker left after a hit; when it reaches 0 the main object is made alive and
     * collidable again.
     */
    private int playerHitUndeadCounter;

    /**
     * The button forced during knock-back and the facing kept meanwhile; gotHit picks both from
     * the facing at the moment of the hit.
     */
    private int moveWhenHitDir = 2;
    private int moveWhenHitDirMirror;

    private int coins;
    /**
     * Advanced by 0.2 per drawCoins call, so each of the four glyphs in coinAnim stays for five
     * calls.
     */
    private float coinAnimIndex = 0;
    private String[] coinAnim = new String[]{ "T", "U", "V", "W"};

    private CharacterIntArray coinCharacterArray = new CharacterIntArray(3);

    private boolean doubleJump = false;
    /**
     * Mid-air jumps used since the player last stood; reset to 0 on every frame the gravity runner
     * is standing.
     */
    private int doubleJumpCounter;

    /**
     * FIRE_1 state from the previous update, so a jump starts only on a fresh press and not while
     * the button is held.
     */
    private boolean lastFrameJumpPressed;

    public Player(Engine engine, GameObjectPropertiesCollection gameObjectPropertiesCollection, V2 backgroundPosition, Rooms rooms, V2 bkgPos) {
        this.rooms = rooms;
        this.bkgPos = bkgPos;

        mainProperties = gameObjectPropertiesCollection.get("main.g2d");

        mainObjectInit = new GameObject();
        mainObjectInit.setProperties(mainProperties);
        // main.g2d is shared with games whose player flies; this one walks and jumps.
        mainObjectInit.gravityRunner.active = true;
        // Starts 64 pixels right of the given background position; restartPlayer uses 100 + bkgX
        // instead.
        mainObjectInit.position.x = backgroundPosition.x + 64;
        mainObjectInit.position.y = 160;
        mainObjectInit.mirrored.x = -1;

        // Added before the shield and sword, because createNewShield and createNewSword place them
        // from mainObject.
        mainObject = engine.gameObjectManager.addObject(GameObjectManager.MAIN, mainObjectInit, script);

        shieldObjectInit = new GameObject();
        shieldObjectInit.setProperties(gameObjectPropertiesCollection.get("main_shield.g2d"));

        createNewShield(engine);

        swordObjectInit = new GameObject();
        swordObjectInit.setProperties(gameObjectPropertiesCollection.get("main_sword.g2d"));

        createNewSword(engine);

    }

    public V2 getPosition(V2 cameraPosition) {
        return mainObject.getPositionsInWorldSpace(cameraPosition);
    }

    public V2 getPositionInScreenSpace(V2 cameraPosition) {
        return mainObject.getScreenSpacePosition(cameraPosition);
    }

    /**
     * Resets the hit counters, coins and energy, and adds fresh main, sword and shield objects at
     * x 100 + bkgX. doubleJump and the chosen sword and shield elements are kept.
     */
    public void restartPlayer(Engine engine, float bkgX) {
        gameOver = false;

        playerHitNonMoveCounter = 0;
        playerHitUndeadCounter = 0;

        coins = 0;

        energy = 3;
        // Treated as held, so a FIRE_1 press that is still down at restart cannot start a jump
        // until it is released.
        lastFrameJumpPressed = true;

        mainObjectInit.position.x = 100 + bkgX;
        mainObjectInit.position.y = 160;
        mainObjectInit.mirrored.x = -1;

        mainObject = engine.gameObjectManager.addObject(GameObjectManager.MAIN, mainObjectInit, script);

        createNewSword(engine);
        createNewShield(engine);
    }

    /**
     * Adds a shield from its template, gives it the idle animation of the current shield element,
     * and moves it next to the player.
     */
    private void createNewShield(Engine engine) {
        shieldObject = engine.gameObjectManager.addObject(GameObjectManager.MAIN, shieldObjectInit, script);
        shieldObject.animationRunnerVariables.setAnimation(playerElementHandling.getShieldIdleAnimation());

        updateShieldPos(engine);
    }

    private void createNewSword(Engine engine) {
        // A new sword starts idle, so any swing in progress is dropped.
        swordInSwing = -1;

        swordObject = engine.gameObjectManager.addObject(GameObjectManager.MAIN_BULLET, swordObjectInit, script);
        swordObject.autoClipCounter = 0;

        // The sword starts with neither background nor object collision; updateSwordPos turns
        // background collision on a few frames into a swing.
        swordObject.simpleBackgroundCollisionAction = false;
        swordObject.collisionActive = false;

        updateSwordPos(engine);

        // Lets the current swing set up the new sword. mainObject must already be the live player
        // object at this point.
        playerElementHandling.getCurrentSwing().init(engine, swordObject, mainObject);
    }

    /**
     * One frame of player logic, skipped entirely once gameOver is set. The order is: hit effects,
     * movement, sword, jump, animation, ceiling check, and then either an edge transition or the
     * camera, shield and sword placement.
     */
    public void update(WindowInputHelper inputAdapters, V2 backgroundPosition, Engine engine, FadeBlackTransition fadeBlackTransition) {

        if (!gameOver) {
            // During knock-back the real input is discarded. On the frame the counter reaches 0
            // the buttons are only cleared. Example: a counter of 45 gives 44 frames of forced
            // movement, then one frame with nothing pressed.
            if (playerHitNonMoveCounter > 0) {
                inputAdapters.clearGamePlayButtons();

                playerHitNonMoveCounter--;

                if (playerHitNonMoveCounter > 0) {
                    inputAdapters.setButtonPressed(moveWhenHitDir, true);
                    inputAdapters.setButtonPressed(4, true);
                }
            }

            // Alpha is 1 on odd counts and 0.2 on even counts, so starting from 90 the player
            // blinks for 89 frames. At 0, dead and hit are cleared, collision comes back on and
            // the object's energy is set to 10.
            if (playerHitUndeadCounter > 0) {
                mainObject.alpha = 1.0f;
                playerHitUndeadCounter--;

                if (playerHitUndeadCounter > 0) {
                    if (playerHitUndeadCounter % 2 == 0)
                        mainObject.alpha = 0.2f;
                } else {
                    mainObject.energy = 10;
                    mainObject.dead = false;
                    mainObject.hit = false;
                    mainObject.collisionActive = true;
                }
            }

            boolean mainMoved = false;
            // Kept so the step can be undone below while a swing animation is running.
            float oldX = mainObject.position.x;
            // Left wins when both directions are held. mirrored.x is 1 when facing left and -1
            // when facing right.
            if (inputAdapters.isPressed(WindowInputHelper.LEFT) && canMoveLeft(mainSpeed, backgroundPosition, engine, mainObject)) {

                mainObject.position.x -= mainSpeed;
                mainObject.mirrored.x = 1;
                mainMoved = true;
            } else {
                if (inputAdapters.isPressed(WindowInputHelper.RIGHT) && canMoveRight(mainSpeed, backgroundPosition, engine, mainObject)) {
                    mainObject.position.x += mainSpeed;
                    mainObject.mirrored.x = -1;
                    mainMoved = true;
                }
            }

            // A throw starts only on a new FIRE_2 press and only when no swing is running.
            if (inputAdapters.isPressedUnrepeated(WindowInputHelper.FIRE_2) && swordInSwing < 0) {
                swordInSwing = 0;

                playerElementHandling.getCurrentSwing().throwSword(engine, swordObject, mainObject);
                mainObject.animationRunnerVariables.setAnimation(3);
            }

            if (inputAdapters.isPressed(WindowInputHelper.FIRE_1)) {
                // FIRE_1 together with DOWN asks the gravity runner to drop instead of jumping.
                if (inputAdapters.isPressed(WindowInputHelper.DOWN)) {

                    mainObject.gravityRunner.drop(mainObject, 8, true);
                } else {
                    // A ground jump needs standing plus a fresh press. A second jump needs a fresh
                    // press, doubleJump enabled, and no mid-air jump used since the player last
                    // stood.
                    if (mainObject.gravityRunner.isStanding() && !lastFrameJumpPressed) {
                        jumpIsOn = true;
                        mainObject.gravityRunner.initiateJump(mainObject, 5, false);
                    } else if (!lastFrameJumpPressed && doubleJump && doubleJumpCounter == 0) {
                        doubleJumpCounter++;

                        jumpIsOn = true;
                        mainObject.gravityRunner.initiateJump(mainObject, 5, true);
                    }
                }
                lastFrameJumpPressed = true;
            } else {
                // Releasing FIRE_1 while still airborne calls stopJump once for the jump started
                // here.
                if (jumpIsOn) {
                    if (!mainObject.gravityRunner.isStanding()) {
                        mainObject.gravityRunner.stopJump(mainObject);
                    }
                    jumpIsOn = false;
                }
                lastFrameJumpPressed = false;
            }

            if (mainObject.gravityRunner.isStanding()) {
                doubleJumpCounter = 0;

                // While standing and moving outside knock-back, the walk animation plays. If a
                // swing is running instead, the step is undone, so the player stays put during the
                // first ten swing frames.
                if (mainMoved) {
                    if (playerHitNonMoveCounter == 0) {
                        if (!isSwingAnimGoing())
                            mainObject.animationRunnerVariables.setAnimation(2);
                        else
                            mainObject.position.x = oldX;
                    }
                } else {
                    // Falls back to the idle animation only when no swing animation is playing.
                    if (!isSwingAnimGoing()) {
                        mainObject.animationRunnerVariables.setAnimation(0);
                    }
                }
            }

            // Keeps the facing fixed for the whole knock-back, even though the movement code above
            // may have changed it.
            if (playerHitNonMoveCounter > 0) {
                mainObject.mirrored.x = moveWhenHitDirMirror;
            }

            if (!canMoveUp(engine, mainObject)) {
                //We are bumping the ceiling, stop jumping
                mainObject.gravityRunner.cancelJump(mainObject);
            }

            // Within 8 pixels of any background edge a fade starts, and this frame skips the
            // camera, shield and sword updates; transitionInDone then performs the room change.
            if (mainObject.position.x >= engine.getScene().getBackgroundSize().x - 8) {
                engine.transitionManager.startTransition(fadeBlackTransition, 5, this);
            } else if (mainObject.position.x <= 8) {
                engine.transitionManager.startTransition(fadeBlackTransition, 5, this);
            } else if (mainObject.position.y <= 8) {
                engine.transitionManager.startTransition(fadeBlackTransition, 5, this);
            } else if (mainObject.position.y >= engine.getScene().getBackgroundSize().y - 8) {
                engine.transitionManager.startTransition(fadeBlackTransition, 5, this);
            } else {

                //If we reach the edge we move the backgroundPosition
                if (engine.getScene().globalEvents.cameraMove) {
                    // Dead zone: the player may stay 146 to 206 pixels from the view's left and 66
                    // to 126 from its top. Outside that range the background moves by exactly the
                    // overshoot. Example: player x 500 with background x 280 gives 220, so
                    // background x becomes 294.
                    if (mainObject.position.x - backgroundPosition.x > 206) {
                        backgroundPosition.x += (mainObject.position.x - backgroundPosition.x - 206);
                    } else if (mainObject.position.x - backgroundPosition.x < 146) {
                        backgroundPosition.x += (mainObject.position.x - backgroundPosition.x - 146);
                    }
                    if (mainObject.position.y - backgroundPosition.y > 126) {
                        backgroundPosition.y += (mainObject.position.y - backgroundPosition.y - 126);
                    } else if (mainObject.position.y - backgroundPosition.y < 66) {
                        backgroundPosition.y += (mainObject.position.y - backgroundPosition.y - 66);
                    }
                }

                makeSureBkgPosIsNotOutsideMap(backgroundPosition, engine.getScene().getBackgroundSize());

                //Place the shield at the correct position depending on the orientation and
                // whether the player is standing
                updateShieldPos(engine);

                updateSwordPos(engine);
            }

        }
    }

    private void updateShieldPos(Engine engine) {
        // The shield sits just in front of the player on the facing side. It is raised and rotated
        // by 70 while airborne and kept upright while standing.
        shieldObject.z = mainObject.z + 0.03f;
        if (mainObject.mirrored.x == 1) {
            shieldObject.mirrored.x = 1;

            if (!mainObject.gravityRunner.isStanding()) {

                shieldObject.position.x = mainObject.position.x - 12;
                shieldObject.rotation = 70;
                shieldObject.position.y = mainObject.position.y - 18;

            } else {
                shieldObject.position.x = mainObject.position.x - 10;
                shieldObject.rotation = 0;
                shieldObject.position.y = mainObject.position.y - 10;
            }
        } else {
            shieldObject.mirrored.x = -1;
            if (!mainObject.gravityRunner.isStanding()) {
                shieldObject.position.x = mainObject.position.x + 12;
                shieldObject.rotation = -70;
                shieldObject.position.y = mainObject.position.y - 18;
            } else {
                shieldObject.position.x = mainObject.position.x + 10;
                shieldObject.rotation = 0;
                shieldObject.position.y = mainObject.position.y - 10;
            }
        }
    }

    /**
     * Before a throw the sword sits behind the player, on the side opposite the shield. Once
     * swinging it is drawn in front, and the current swing moves it every frame.
     */
    private void updateSwordPos(Engine engine) {
        // Checked before the increment below, so background collision turns on once the count has
        // reached 3.
        if (swordInSwing > 2) {
            //After the first frames of a swing the sword reacts to the background
            swordObject.simpleBackgroundCollisionAction = true;
        }

        if (swordInSwing < 0) {
            //Keep the sword at the correct position
            swordObject.z = mainObject.z - 0.03f;
            swordObject.position.y = mainObject.position.y - 6;

            if (mainObject.mirrored.x == 1) {
                swordObject.mirrored.x = 1;
                swordObject.position.x = mainObject.position.x + 12;

            } else {
                swordObject.mirrored.x = -1;
                swordObject.position.x = mainObject.position.x - 12;
            }
        } else {
            swordObject.z = mainObject.z + 0.03f;

            swordInSwing++;

            // The swing's update returns true when it is finished, which sets the sword back to
            // idle (-1).
            swordInSwing = playerElementHandling.getCurrentSwing().update(engine, swordObject, mainObject) ? -1 : swordInSwing;
        }
    }

    /**
     * True for swing frames 0 to 9; used to block walking and to stop the idle and walk animations
     * from replacing the throw animation.
     */
    private boolean isSwingAnimGoing() {
        return swordInSwing >= 0 && swordInSwing < 10;
    }

    /**
     * Keeps x between 0 and size minus 352, and y between 0 and size minus 192. The lower bound is
     * applied last, so a map narrower than 352 ends at 0. Example: a width of 800 caps x at 448.
     */
    private void makeSureBkgPosIsNotOutsideMap(V2 backgroundPosition, V2 backgroundSize) {
        if (backgroundPosition.x > backgroundSize.x - 352) {
            backgroundPosition.x = backgroundSize.x - 352;
        }
        if (backgroundPosition.x < 0) {
            backgroundPosition.x = 0;
        }
        if (backgroundPosition.y > backgroundSize.y - 192) {
            backgroundPosition.y = backgroundSize.y - 192;
        }
        if (backgroundPosition.y < 0) {
            backgroundPosition.y = 0;
        }
    }

    /**
     * Probes the tile at head height at the current x; a tile property of 4 counts as blocked.
     */
    public boolean canMoveUp(Engine engine, GameObject mainGubbe) {
        float newx = mainGubbe.position.x;
        float newy = mainGubbe.position.y - playerHeight;

        int tile = engine.getScene().getMap().getTilePropertyForStandingLayerWithWorldPosition(newx, newy, 4);

        return tile != 4;
    }

    /**
     * Probes speed pixels to the left. While standing, the probe is raised 8 pixels; a tile
     * property of 4 blocks the move.
     */
    public boolean canMoveLeft(float speed, V2 backgroundPosition, Engine engine, GameObject mainGubbe) {
        float newx = mainGubbe.position.x - speed;
        float newy = mainGubbe.position.y;
        if (mainGubbe.gravityRunner.isStanding())
            newy -= 8;

        int tile = engine.getScene().getMap().getTilePropertyForStandingLayerWithWorldPosition(newx, newy, 4);

        return tile != 4;
    }

    /**
     * Same test as canMoveLeft, probing speed pixels to the right.
     */
    public boolean canMoveRight(float speed, V2 backgroundPosition, Engine engine, GameObject mainGubbe) {
        float newx = mainGubbe.position.x + speed;
        float newy = mainGubbe.position.y;
        if (mainGubbe.gravityRunner.isStanding())
            newy -= 8;

        int tile = engine.getScene().getMap().getTilePropertyForStandingLayerWithWorldPosition(newx, newy, 4);

        return tile != 4;
    }

    /**
     * Runs after the fade. It re-tests the same edges as update to pick the exit direction, passes
     * the old objects to Rooms, and then adds the player from mainObjectInit together with a new
     * sword and shield. If no edge matches, only the clamp runs.
     */
    @Override
    public void transitionInDone(Transition transition, Engine engine) {
        if (mainObject.position.x >= engine.getScene().getBackgroundSize().x - 8) {
            rooms.walkedOutTheDoor(engine, RoomConnection.RIGHT, bkgPos, mainObject, mainObjectInit, script);

            //Add back the player
            mainObject = engine.gameObjectManager.addObject(GameObjectManager.MAIN, mainObjectInit, script);

            // The sword and shield both read mainObject, so they are created only after the player
            // has been re-added.
            createNewSword(engine);
            createNewShield(engine);
        } else if (mainObject.position.x <= 8) {
            rooms.walkedOutTheDoor(engine, RoomConnection.LEFT, bkgPos, mainObject, mainObjectInit, script);

            //Add back the player
            mainObject = engine.gameObjectManager.addObject(GameObjectManager.MAIN, mainObjectInit, script);

            createNewSword(engine);
            createNewShield(engine);
        } else if (mainObject.position.y <= 8) {
            rooms.walkedOutTheDoor(engine, RoomConnection.UP, bkgPos, mainObject, mainObjectInit, script);

            //Add back the player
            mainObject = engine.gameObjectManager.addObject(GameObjectManager.MAIN, mainObjectInit, script);

            createNewSword(engine);
            createNewShield(engine);
        } else if (mainObject.position.y >= engine.getScene().getBackgroundSize().y - 8) {
            rooms.walkedOutTheDoor(engine, RoomConnection.DOWN, bkgPos, mainObject, mainObjectInit, script);

            //Add back the player
            mainObject = engine.gameObjectManager.addObject(GameObjectManager.MAIN, mainObjectInit, script);

            createNewSword(engine);
            createNewShield(engine);
        }

        // The new room may have a different background size, so bkgPos is clamped again.
        makeSureBkgPosIsNotOutsideMap(bkgPos, engine.getScene().getBackgroundSize());
    }

    /**
     * Replaces the sword object; createNewSword also ends any swing in progress.
     */
    public void swordDead(Engine engine) {
        createNewSword(engine);
    }

    /**
     * Draws one leading glyph, then maxEnergy slots 8 pixels apart: the first energy slots use one
     * glyph and the rest use another. Example: energy 2 with maxEnergy 3 puts glyphs at x 48, 56
     * and 64, and the other glyph at 72.
     */
    public void drawEnergy(Engine engine, float alpha) {
        Font font = engine.getFontCollection().getFont("font_specials.png");

        int x = 48;
        int y = 172;

        font.drawText(x, y, "X", 1, alpha);
        x += 8;
        for (int i = 1; i <= maxEnergy; i++) {
            if (energy >= i)
                font.drawText(x, y, "Y", 1, alpha);
            else
                font.drawText(x, y, "Z", 1, alpha);

            x += 8;
        }
    }

    /**
     * Ignored during knock-back. The game ends only when energy would drop below 0, so starting
     * from 3 the fourth hit ends it; that hit deactivates all three objects and shows the
     * game_over window.
     */
    public void gotHit(Engine e) {
        if (playerHitNonMoveCounter <= 0) {
            energy--;

            if (energy < 0) {
                energy = 0;
                gameOver = true;

                mainObject.active = false;
                swordObject.active = false;
                shieldObject.active = false;

                e.windowCollection.showWindow("game_over", true);
            } else {
                // The hit started the dead animation of main.g2d, which would remove the player.
                mainObject.animationRunnerVariables.setAnimation(0);
                // 45 frames of forced movement and 90 of flicker; gotHit blocks new hits only
                // during the first 45.
                playerHitNonMoveCounter = 45;
                playerHitUndeadCounter = 90;

                // The push keeps the facing the player had when hit: facing right (mirrored -1)
                // uses button 2, anything else uses button 3.
                moveWhenHitDir = 3;
                moveWhenHitDirMirror = 1;
                if (mainObject.mirrored.x == -1) {
                    moveWhenHitDir = 2;
                    moveWhenHitDirMirror = -1;
                }
            }
        }
    }

    public void drawCoins(Engine engine, float alpha) {
        Font specialsFont = engine.getFontCollection().getFont("font_specials.png");
        Font font = engine.getFontCollection().getFont("font.png");

        int x = 16;
        int y = 172;

        // The cast binds before %, so the float index is truncated first and then wrapped into 0
        // to 3.
        specialsFont.drawText(x, y, coinAnim[(int) coinAnimIndex % 4], 1, alpha);
        x += 12;

        // The same digit buffer is reused on every call, so it is reset before coins is written
        // into it.
        coinCharacterArray.reset();
        coinCharacterArray.add(coins);
        font.drawText(x, y, coinCharacterArray, 1, alpha);

        coinAnimIndex += 0.2f;
    }

    public void coinColected(Engine e) {
        coins++;
    }

    /**
     * An unknown animation number leaves the shield element unchanged, but its idle animation is
     * still applied again.
     */
    public void setShield(int animation) {
        playerElementHandling.setShieldElement(animation);
        shieldObject.animationRunnerVariables.setAnimation(playerElementHandling.getShieldIdleAnimation());
    }

    /**
     * Mid-swing, init is skipped, but getCurrentSwing already returns the new swing for the rest
     * of that swing.
     */
    public void setSword(int animation, Engine e) {
        playerElementHandling.setSwordElement(animation);
        if (swordInSwing < 0) {
            playerElementHandling.getCurrentSwing().init(e, swordObject, mainObject);
        }
    }

    /**
     * Only DOUBLE_JUMP has an effect; any other id is just printed.
     */
    public void activateAbility(int ability) {
        System.out.println("Ability activated: " + ability);

        if (ability == DOUBLE_JUMP) {
            doubleJump = true;
        }
    }
}
