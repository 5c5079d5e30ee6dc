/*
 * Runs a vertical state machine, FALLING, JUMPING or STANDING, against a GravityRunnerTarget once
 * per frame. update converts a screen-relative position to world space and reads the tile property
 * bits there. It then snaps onto standable tiles within 10 pixels, kills on deadly tiles, or
 * starts a fall. After that it integrates gravityCounter as a per-frame vertical speed.
 * initiateJump, drop, cancelJump and stopJump are called from outside to change the state. The
 * animation is saved when the runner leaves STANDING and restored on landing, unless gravity
 * animations are overridden or the object is dead.
 */
package com.syrarix.engine.gameobject;

import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;

public class GravityRunner
{
    public boolean active = false;

    /**
     * init replaces this FALLING default with STANDING.
     */
    private int state = FALLING;
    private boolean standingOnBottom = true;
    private boolean noDrop;
    private boolean overrideGravityAnimations;

    /**
     * Vertical speed in pixels per frame. It moves the object down while FALLING, up while
     * JUMPING, and is capped at MAX_FALL_SPEED.
     */
    public float gravityCounter;

    /**
     * Reset at the start of each active update. It becomes true only when the object lands or
     * stands within the 10-pixel tolerance.
     */
    public boolean lastCollisionIsValid;
    /**
     * The animation and type to restore when the object lands.
     */
    public int lastAnimation;
    public int lastAnimationType;

    //GravityImpactAction:
    public int impactAction; //0 = stand, 1 = die, 2 = bounce up
    public static final int IMPACT_ACTION_STAND = 0;
    public static final int IMPACT_ACTION_DIE = 1;
    public static final int IMPACT_ACTION_BOUNCE = 2;

    public static final int FALLING = 0;
    public static final int JUMPING = 1;
    public static final int STANDING = 2;

    public int fallAnimation;
    public int idleAnimation;
    public int jumpAnimation;

    public static final float MAX_FALL_SPEED = 8.0f;
    public static final float GRAVITY = 0.25f;

    /**
     * Copies the configuration from a template runner, clears the speed, starts STANDING and
     * records the object's current animation.
     */
    public void init( GravityRunner gravityRunner, GameObject gameObject )
    {
        gravityCounter = 0.0f;
        active = gravityRunner.active;
        fallAnimation = gravityRunner.fallAnimation;
        idleAnimation = gravityRunner.idleAnimation;
        jumpAnimation = gravityRunner.jumpAnimation;
        impactAction = gravityRunner.impactAction;
        state = STANDING;
        lastAnimation = gameObject.animationRunnerVariables.animation;
        lastAnimationType = gameObject.animationRunnerVariables.type;
        standingOnBottom = false;
    }

    public void update( GameObject gameObject, V2 cameraPosition, GravityRunnerTarget gravityRunnerTarget, boolean shouldFallIfNoValidStanding )
    {
        if( active )
        {
            // Screen-relative objects get the camera added, so tile lookups always use world
            // coordinates.
            float worldSpaceY = gameObject.position.y;
            float checkXPosition = gameObject.position.x;
            if( gameObject.relative.value == RelativeType.SCREEN )
            {
                worldSpaceY += cameraPosition.y;
                checkXPosition += cameraPosition.x;
            }
            if( state == STANDING )
            {
                // Refreshes the bottom flag every standing frame, and drop consults it.
                standingOnBottom = gravityRunnerTarget.setStandingAtBottom( checkXPosition, worldSpaceY );
            }
            // tile property bits: 1 = standable, 2 = deadly, 4 = no drop
            int tileProperty = gravityRunnerTarget.getImpactProperty( checkXPosition, worldSpaceY );
            // Re-read each frame at the current position, so drop honours the tile currently under
            // the object.
            noDrop = ( tileProperty & 4 ) == 4;
            lastCollisionIsValid = false;
            if( ( tileProperty & 1 ) == 1 ) //if standing on bottom is impacting with the map
            {
                // The offset of y within its tile row. For example, with a tile height of 16 and a
                // y of 37, the offset is 37 - 32 = 5.
                float yDiff = gravityRunnerTarget.getYDiff( worldSpaceY, cameraPosition );

                if( state == FALLING )
                {
                    //falling into tile?
                    if( yDiff < 10 && yDiff >= 0 )
                    {
                        lastCollisionIsValid = true;
                        // Snaps up to the top of the tile row, so a y of 37 becomes 32.
                        gameObject.position.y -= yDiff;
                        state = STANDING;
                        standingOnBottom = gravityRunnerTarget.setStandingAtBottom( checkXPosition, worldSpaceY );
                        if( ( !gameObject.dead ) && ( !overrideGravityAnimations ) )
                        {
                            // Restores the animation saved when the object left STANDING.
                            gameObject.animationRunnerVariables.setAnimation( lastAnimation, lastAnimationType );
                        }
                        // Called after switching to STANDING, because initiateJump without
                        // override only starts from STANDING, and after the restore, so a bounce
                        // saves the restored animation and shows the jump animation.
                        impact( gameObject );
                    }
                }
                else if( state == STANDING )
                {
                    //standing on landscape?
                    impact( gameObject );
                    // An offset of 10 or more means the object sits deeper in the row, so it falls
                    // only when the caller asks for it.
                    if( yDiff < 10 && yDiff >= 0 )
                    {
                        lastCollisionIsValid = true;
                    }
                    else
                    {
                        //not on tile, fall
                        if( shouldFallIfNoValidStanding )
                        {
                            setFalling( gameObject, true );
                        }
                    }
                }
            }
            else if( ( tileProperty & 2 ) == 2 )
            {
                // The deadly bit is checked only when the standable bit is clear, so a property of
                // 3 is treated as standable.
                gameObject.dead = true;
            }
            else
            {
                // Without override this only leaves STANDING, so an object already falling or
                // jumping keeps its motion.
                setFalling( gameObject, false );
            }

            //move
            if( state == FALLING )
            {
                // The object moves by the current speed before gravity is added. With a gravity of
                // 0.25 starting from 0, the steps are 0, 0.25, 0.5 and so on, up to 8.
                gameObject.position.y += gravityCounter;
                gravityCounter += gameObject.gravity;
                if( gravityCounter > MAX_FALL_SPEED )
                {
                    gravityCounter = MAX_FALL_SPEED;
                }
            }
            else if( state == JUMPING )
            {
                // Rises by the speed and decelerates. For example, a force of 4 with a subtractor
                // of 1 rises 4, 3, 2, 1 and then falls from speed 0.
                gameObject.position.y -= gravityCounter;
                gravityCounter -= gameObject.jumpGravitySubtractor;
                if( gravityCounter <= 0 )
                {
                    setFalling( gameObject, true );
                }
            }
        }
    }

    /**
     * A bounce starts a jump at half the landing speed, so 8 becomes 4. Speeds below 2 do not
     * bounce, which ends repeated small bounces.
     */
    private void impact( GameObject gameObject )
    {
        if( impactAction == IMPACT_ACTION_DIE )
        {
            gameObject.dead = true;
        }
        else if( impactAction == IMPACT_ACTION_BOUNCE )
        {
            if( gravityCounter >= 2.0f )
            {
                initiateJump( gameObject, gravityCounter / 2.0f, false );
            }
        }
    }

    /**
     * Starting a fall is allowed only from STANDING unless overrideState is set. The animation is
     * saved only when not leaving JUMPING, because a jump already saved it when it started.
     */
    private void setFalling( GameObject gameObject, boolean overrideState )
    {
        if( ( state == STANDING ) || overrideState )
        {
            gravityCounter = 0.0f;
            if( state != JUMPING )
            {
                lastAnimation = gameObject.animationRunnerVariables.animation;
                lastAnimationType = gameObject.animationRunnerVariables.type;
            }
            state = FALLING;
            if( !gameObject.dead &&
                !overrideGravityAnimations )
            {
                gameObject.animationRunnerVariables.setAnimation( fallAnimation );
            }
        }
    }

    /**
     * Starts an upward move with force as the initial speed. The animation is saved only when
     * leaving STANDING.
     */
    public void initiateJump( GameObject gameObject, float force, boolean overrideState )
    {
        if( ( state == STANDING ) || overrideState )
        {
            if( state == STANDING )
            {
                lastAnimation = gameObject.animationRunnerVariables.animation;
                lastAnimationType = gameObject.animationRunnerVariables.type;
            }
            state = JUMPING;
            gravityCounter = force;
            if( !gameObject.dead &&
                !overrideGravityAnimations )
            {
                gameObject.animationRunnerVariables.setAnimation( jumpAnimation );
            }
        }
    }

    /**
     * Falls through the current platform only when standing, when the runner is not at the bottom
     * unless that check is ignored, and when the tile lacks the no-drop bit.
     */
    public void drop( GameObject gameObject, float dropHeight, boolean ignoreBottomCheck )
    {
        if( state == STANDING &&
            ( !isAtBottom() ||
              ignoreBottomCheck ) &&
            ( !( noDrop ) ) )
        {
            state = FALLING;
            gravityCounter = 0.0f;
            // The 10-pixel nudge pushes the offset past the snap window. For example, an offset of
            // 0 becomes 10, which is not < 10, so the next update does not land the object again.
            gameObject.position.y += 10;
            if( !gameObject.dead &&
                !overrideGravityAnimations )
            {
                gameObject.animationRunnerVariables.setAnimation( fallAnimation );
            }
        }
    }

    public void cancelJump( GameObject gameObject )
    {
        // A negative speed while FALLING comes from stopJump, so this also ends that remaining
        // upward drift.
        if
                (
                ( state == FALLING && gravityCounter < 0 )
                        ||
                        ( state == JUMPING )
                )
        {
            state = FALLING;
            gravityCounter = 0.0f;
            if( !gameObject.dead &&
                !overrideGravityAnimations )
            {
                gameObject.animationRunnerVariables.setAnimation( fallAnimation );
            }
        }
    }

    public void stopJump( GameObject gameObject )
    {
        if( state == JUMPING )
        {
            state = FALLING;
            // Reverses and halves the speed. For example, 6 becomes -3, so the object keeps rising
            // briefly until gravity turns the speed positive.
            gravityCounter = -gravityCounter / 2.0f;
            if( !gameObject.dead &&
                !overrideGravityAnimations )
            {
                gameObject.animationRunnerVariables.setAnimation( fallAnimation );
            }
        }
    }

    public boolean isStanding()
    {
        return state == STANDING;
    }

    /**
     * True on the last tile row, or when no standable tile lies below in the same column.
     */
    public boolean isAtBottom()
    {
        return standingOnBottom;
    }

    public void setOverrideGravityAnimations( boolean b )
    {
        this.overrideGravityAnimations = b;
    }
}
