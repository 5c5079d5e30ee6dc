/*
 * Answers a gravity runner's target queries with fixed values: every impact point is standable, no
 * point is the map bottom, and the y difference is zero, whatever the arguments.
 */
package com.syrarix.engine.gameobject;

import com.syrarix.engine.util.V2;

/**
 * The target used while an object touches a standable object (an elevator): the contact point
 * always counts as the standable top of it, and it is never the bottom of the map.
 */
public class GravityRunnerTargetObject implements GravityRunnerTarget
{
    @Override
    public boolean setStandingAtBottom( float x, float y )
    {
        return false;
    }

    @Override
    public int getImpactProperty( float x, float y )
    {
        // 1 = standable
        return 1;
    }

    @Override
    public float getYDiff( float worldSpaceY, V2 cameraPosition )
    {
        return 0;
    }
}
