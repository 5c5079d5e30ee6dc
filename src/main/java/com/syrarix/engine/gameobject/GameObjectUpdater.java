/*
 * Advances one game object by a single frame and returns whether it is still active. The steps run
 * in a fixed order: animation and emitters, aim, movement with obstacle rollback, elevator carry
 * or gravity, background impact, one-time death handling, and finally off-camera auto-removal.
 * Later steps read what earlier ones wrote. For example, the impact test samples the position left
 * by gravity, and the death block reacts to dead flags set by gravity or by the impact action.
 * Setting id to -1 marks the object as reusable. The scratch aim objects and the tile gravity
 * target are created once and shared by every object this updater processes.
 */
package com.syrarix.engine.gameobject;

import com.syrarix.engine.background.Map;
import com.syrarix.engine.gameobject.animation.AnimationRunnerVariables;
import com.syrarix.engine.gameobject.obstacles.ObstacleHandler;
import com.syrarix.engine.script.ScriptCollection;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;

public class GameObjectUpdater
{
    /**
     * Scratch objects handed to aim.update on every call. They are set to SCREEN relative once in
     * the constructor, and one pair serves every object.
     */
    private GameObject aimSelfCopy = new GameObject();
    private GameObject aimTargetCopy = new GameObject();
    /**
     * A single tile target shared across calls. Its map is assigned only in the gravity branch,
     * and it is also queried afterwards for the background impact test.
     */
    GravityRunnerTargetTile gravityRunnerTarget = new GravityRunnerTargetTile();

    public GameObjectUpdater()
    {
        aimSelfCopy.relative.value = RelativeType.SCREEN;
        aimTargetCopy.relative.value = RelativeType.SCREEN;
    }

    /**
     * Returns false when the animation has finished or the object was auto-clipped. In both cases
     * id is set to -1.
     */
    public boolean update( GameObject gameObject, V2 cameraPosition, V2 cameraSize, V4 clippingArea, Map map, GameObjectManager gameObjectManager, ObstacleHandler obstacleHandler, ScriptCollection scriptCollection )
    {
        if( gameObject.animatedObject != null )
        {
            // A true result from the animation update ends the object, because active takes the
            // negated value.
            gameObject.active = !gameObject.animatedObject.update( gameObject.animationRunnerVariables );

            if( gameObject.active )
            {
                // Emitters of the current animation are checked at time - 1, using the object's
                // position, rotation, mirroring and scale.
                gameObject.animatedObject.animations[gameObject.animationRunnerVariables.animation].checkEmitters( gameObject.animationRunnerVariables, -1, gameObject.position.x, gameObject.position.y, gameObject.rotation,
                        gameObject.mirrored, gameObject.animationRunnerVariables.time - 1, gameObjectManager, gameObject, gameObjectManager.frameInterpolator, gameObject.scale );
            }
            else
            {
                //object can be reused
                gameObject.id = -1;
            }
        }

        if( gameObject.hit )
        {

        }

        //aim
        gameObject.aim.update( gameObject, aimSelfCopy, aimTargetCopy, cameraPosition );

        //move
        if( gameObject.obstacleCollisionActive )
        {
            gameObject.movement.move( gameObject.position );

            // The index is read before the null check below, so this frame's obstacle test still
            // uses the previous index even when it is reset to -1.
            int areaIndex = gameObject.obstacleAreaIndex;

            if( gameObject.obstacleArea == null )
            {
                gameObject.obstacleAreaIndex = -1;
            }

            // The obstacle test works in screen space, so the camera position is applied first.
            if( obstacleHandler.isWithinObstacle( gameObject.getScreenSpacePosition( cameraPosition ), areaIndex ) )
            {
                // Reverts the step just taken, so an object that moved into an obstacle stays
                // where it was.
                gameObject.movement.undo( gameObject.position );
            }
        }
        else
        {
            gameObject.movement.move( gameObject.position );
        }

        //gravity
        if( gameObject.standingOnElevator )
        {
            // Applies the elevator's movement to this object so it is carried along, and gravity
            // is skipped. The flag is cleared, so it must be set again on every frame the object
            // rides.
            gameObject.elevatorObject.movement.move( gameObject.position );
            gameObject.standingOnElevator = false;
        }
        else
        {
            gravityRunnerTarget.setMap( map );
            // Passing true makes the object fall when it is on a standable tile but outside the
            // snap tolerance.
            gameObject.gravityRunner.update( gameObject, cameraPosition, gravityRunnerTarget, true );
        }

        // Sampled at the position after gravity, using position.x and position.y as they are, with
        // no camera offset added.
        int tileProperty = gravityRunnerTarget.getImpactProperty( gameObject.position.x, gameObject.position.y );

        // 0 = no collision, 1 = standable
        gameObject.isCollidingWithBackground = ( ( tileProperty != 0 ) && ( tileProperty != 1 ) );

        if( gameObject.simpleBackgroundCollisionAction )
        {
            // For example, a tile property of 2 counts as colliding, while 0 or 1 does not.
            if( gameObject.isCollidingWithBackground )
            {
                if( gameObject.gravityRunner.impactAction == GravityRunner.IMPACT_ACTION_DIE )
                {
                    gameObject.dead = true;
                    // Cleared so the death block below substitutes the manager's nullObject.
                    gameObject.lastHitBy = null;
                }
                else if( gameObject.gravityRunner.impactAction == GravityRunner.IMPACT_ACTION_BOUNCE )
                {
                    // Reverses direction without wrapping, so 90 becomes 270 and 270 becomes 450.
                    gameObject.movement.angle += 180;
                }
            }
        }

        //if hit _only_ do
        if( gameObject.collisionActive && ( gameObject.dead || ( gameObject.energy <= 0 ) ) )
        {
            // Runs once per death, because collisionActive is switched off below and the block
            // requires it.
            if( gameObject.destroyedOrPickedUpTracker != null )
            {
                gameObject.destroyedOrPickedUpTracker.markDestroyed( gameObject.destroyedOrPickedUpTrackerIndex );
            }

            if( gameObject.lastHitBy == null )
            {
                // Guarantees that lastHitBy is never null when the death callback fires.
                gameObject.lastHitBy = gameObjectManager.nullObject;
            }

            gameObject.collisionActive = false;

            gameObject.animationRunnerVariables.setAnimation( gameObject.deadAnimation, AnimationRunnerVariables.ONCE_FINISH );

            // The death script starts only when it differs from the collection's null script.
            if( gameObject.deadScript != scriptCollection.nullScript )
            {
                gameObject.scriptHolder.init( gameObject.deadScript );
            }

            gameObject.dead = true;
            // The engine is notified only after the flags, animation and script have been updated.
            gameObjectManager.engineCallback.objectDead( gameObject, gameObjectManager.getEngine() );
        }

        //auto clip
        gameObject.autoClipCounter--;
        // The counter drops every frame, even when autoClip is off. With a value of 3 at spawn,
        // removal becomes possible on the third update, when it reaches 0.
        gameObject.outsideCamera = isOutSideCamera( gameObject, cameraPosition, cameraSize, clippingArea );

        // Removal needs all three conditions at once: autoClip enabled, the counter expired, and
        // the object outside the camera.
        if( gameObject.autoClip && gameObject.autoClipCounter <= 0 && gameObject.outsideCamera )
        {
            //autoRemove
            gameObjectManager.engineCallback.removed( gameObject, gameObjectManager.getEngine() );
            // The removal callback fires before the object is deactivated and its id is freed.
            gameObject.active = false;
            gameObject.id = -1;
        }

        return gameObject.active;
    }

    /**
     * Tests a clip point, the position plus autoClipPoint scaled by mirroring, against the camera
     * rectangle grown by the clippingArea margins. Padding pulls the point inward. For example,
     * with camera x of 100, x0 of 20, a point x of 70 and padding of 5, 75 < 80, so the object
     * counts as outside.
     */
    private boolean isOutSideCamera( GameObject gameObject, V2 cameraPosition, V2 cameraSize, V4 clippingArea )
    {
        boolean outsideCamera = false;

        if( gameObject.relative.value == RelativeType.WORLD )
        {
            outsideCamera =
                    ( ( gameObject.position.x + gameObject.mirrored.x * gameObject.autoClipPoint.x + gameObject.autoClipPadding) < ( cameraPosition.x - clippingArea.x0 ) ||
                      ( gameObject.position.y + gameObject.mirrored.y * gameObject.autoClipPoint.y + gameObject.autoClipPadding) < ( cameraPosition.y - clippingArea.y0 ) ||
                      ( gameObject.position.x + gameObject.mirrored.x * gameObject.autoClipPoint.x - gameObject.autoClipPadding) > ( cameraPosition.x + cameraSize.x + clippingArea.x1 ) ||
                      ( gameObject.position.y + gameObject.mirrored.y * gameObject.autoClipPoint.y - gameObject.autoClipPadding) > ( cameraPosition.y + cameraSize.y + clippingArea.y1 ) );
        }
        else
        {
            // For non-world objects the rectangle starts at the screen origin and reaches
            // cameraSize plus the x1 and y1 margins.
            outsideCamera =
                    ( ( gameObject.position.x + gameObject.mirrored.x * gameObject.autoClipPoint.x + gameObject.autoClipPadding) < ( 0 - clippingArea.x0 ) ||
                      ( gameObject.position.y + gameObject.mirrored.y * gameObject.autoClipPoint.y + gameObject.autoClipPadding) < ( 0 - clippingArea.y0 ) ||
                      ( gameObject.position.x + gameObject.mirrored.x * gameObject.autoClipPoint.x - gameObject.autoClipPadding) > ( cameraSize.x + clippingArea.x1 ) ||
                      ( gameObject.position.y + gameObject.mirrored.y * gameObject.autoClipPoint.y - gameObject.autoClipPadding) > ( cameraSize.y + clippingArea.y1 ) );
        }
        return outsideCamera;
    }
}
