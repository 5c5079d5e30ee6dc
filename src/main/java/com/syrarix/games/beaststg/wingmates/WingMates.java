/*
 * Manages up to four escorts for the player, each slot with a fixed offset from the player. add,
 * update, fire and clear pass through to the slots using the shared camera. All four escorts share
 * one properties object, loaded from wingmates.g2d with a shadow set on it once.
 */
package com.syrarix.games.beaststg.wingmates;

import com.syrarix.engine.Engine;
import com.syrarix.engine.background.LayerList;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.V2;
import com.syrarix.games.beaststg.Player;

public class WingMates {
    private Player player;
    private V2 camera;
    
    private WingMate[] wingmates;
                            
    public WingMates(Engine engine, Player player, V2 camera, LayerList shadowLayers)
    {
        this.player = player;
        this.camera = camera;
        EngineColor c = new EngineColor();
        
        // The offsets come in mirrored pairs. The inner pair sits 24 to each side and 24 along y,
        // and the outer pair 48 and 48.
        V2[] offset = {new V2(-24, 24), new V2(24, 24), new V2(-48, 48), new V2(48, 48)};
        GameObjectProperties properties = engine.getGameObjectPropertiesCollection().get("wingmates.g2d");
        properties.setShadow(0.3f, 4.0f, 4.0f, 0.1f, 1.0f, 1.0f, c, shadowLayers);
                
        wingmates = new WingMate[4];
        wingmates[0] = new WingMate(engine, offset[0], properties);
        wingmates[1] = new WingMate(engine, offset[1], properties);
        wingmates[2] = new WingMate(engine, offset[2], properties);
        wingmates[3] = new WingMate(engine, offset[3], properties);
    }

    public void add(V2 position)
    {
        // Fills the first free slot, checking from 0 to 3. If all four are active, the call does
        // nothing.
        for(int i = 0; i < 4; i++) 
            if (!wingmates[i].active) {
                wingmates[i].add(player, position.x, position.y, camera);                
                break;
            }
    }
    
    public void update()
    {
        for(int i = 0; i < 4; i++)
        {
            wingmates[i].update(camera);
        }
    }
    
    public int numActive()
    {
        int num = 0;
        for(int i = 0; i < 4; i++) if (wingmates[i].active) num++;
        return num;
    }
    
    public void fire()
    {
        for(int i = 0; i < 4; i++)
        {
            wingmates[i].fire(camera);
        }
    }
    
    public void clear()
    {
        // Only clears the flags, so add can reuse every slot. The escort objects themselves are
        // not touched here.
        for(int i = 0; i < 4; i++)
            wingmates[i].active = false;
    }
}
