/*
 * The terrain queries GravityRunner needs: bottom detection, the tile property at a point, and the
 * offset within a tile row.
 */
package com.syrarix.engine.gameobject;

import com.syrarix.engine.util.V2;

public interface GravityRunnerTarget
{
    boolean setStandingAtBottom( float x, float y );

    int getImpactProperty( float x, float y );

    float getYDiff( float worldSpaceY, V2 cameraPosition );
}
