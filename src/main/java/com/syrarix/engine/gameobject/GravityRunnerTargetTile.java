/*
 * Answers GravityRunner's queries from a tile Map by dividing pixel coordinates by the tile size
 * and truncating them to tile indices. setMap must be called before any query, since every method
 * reads the map. The bottom test either recognises the last row or scans the column below for a
 * standable tile.
 */
package com.syrarix.engine.gameobject;

import com.syrarix.engine.background.Map;
import com.syrarix.engine.util.V2;

public class GravityRunnerTargetTile implements GravityRunnerTarget
{
    private Map map;
    float yDiff;
    int impactProperty;

    public void setMap( Map map )
    {
        this.map = map;
    }

    @Override
    public boolean setStandingAtBottom( float x, float y )
    {
        boolean standingOnBottom = false;

        // not very accurate..
        float tileX = x / map.tileWidth;
        float tileY = y / map.tileHeight;

        // The last tile row always counts as the bottom.
        if( (int) tileY == map.heightInTiles - 1 )
        {
            standingOnBottom = true;
        }
        else
        {
            // For example, with a height of 20 tiles and tileY of 5, rows 6 through 19 of the same
            // column are scanned.
            return isOnlyDeadlyBelow( (int) tileX, (int) tileY, map );
        }

        return standingOnBottom;
    }

    private boolean isOnlyDeadlyBelow( int tileX, int tileY, Map map )
    {
        boolean deadlyBelow = true; //there are no standable blocks below this position

        for( int y = tileY + 1; y < map.heightInTiles; y++ )
        {
            // Any tile of value 1 further down means the object is not at the bottom.
            if( map.getTilePropertyForStandingLayer( tileX, y, 1 ) == 1 )
            {
                deadlyBelow = false;
                break;
            }
        }

        return deadlyBelow;
    }

    @Override
    public int getImpactProperty( float x, float y )
    {
        // not very accurate..
        float tileX = x / map.tileWidth;
        float tileY = y / map.tileHeight;

        // Properties are always read from the map's standing layer.
        return map.getTilePropertyFor( map.standingLayer, (int) tileX, (int) tileY );
    }

    @Override
    public float getYDiff( float worldSpaceY, V2 cameraPosition )
    {
        float tileY = worldSpaceY / map.tileHeight;

        // For example, a tileHeight of 16 and a y of 37 give 5. A y of -5 truncates to row 0 and
        // gives -5, which update never snaps.
        return worldSpaceY - ( (int) tileY * map.tileHeight );
    }
}
