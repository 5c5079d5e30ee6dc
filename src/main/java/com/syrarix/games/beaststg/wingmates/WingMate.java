/*
 * Controls one escort ship that follows the player at a fixed offset and shoots alongside it. add
 * spawns the escort and binds it to the player's current main object and id. update steers the
 * escort toward the player plus offset and keeps it inside the playfield, and fire launches one
 * shot from just above it. Both update and fire first call checkAndUpdateActiveStatus, which
 * releases the escort once its own object or the player object is gone.
 */
package com.syrarix.games.beaststg.wingmates;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.games.beaststg.Player;

public class WingMate {
    public boolean active;
    private Engine engine;
    /**
     * init and mainBulletProps are templates reused for every spawn. wingmate and playerObject are
     * the live objects that add binds.
     */
    private GameObject init, wingmate, mainBulletProps, mainBulletObject, playerObject;    
    private V2 offset;
    private Script nullscript = new Script(), nullScript = new Script();
    private int playerId;
    private float deltaSize, speed;
    V2 delta = new V2(), target = new V2();
    
    private static final int MAIN_SHOT_2_ANIMATION = 3;
    
    public WingMate(Engine engine, V2 offset, GameObjectProperties wingmateProperties)
    {
        this.engine = engine;

        this.offset = offset;
        
        mainBulletProps = new GameObject();
        mainBulletProps.setProperties(engine.getGameObjectPropertiesCollection().get("main_shot.g2d"));  
        mainBulletProps.relative.value = RelativeType.SCREEN;        
                
        init = new GameObject();
        init.setProperties(wingmateProperties);
        init.relative.value = RelativeType.WORLD;
        init.autoClipPadding = 32f;
    }
    public void add(Player player, float startX, float startY, V2 camera)
    {
        playerObject = player.getMainObject();
        playerId =  playerObject.id;
        active = true;
        
        wingmate = engine.gameObjectManager.addObject(GameObjectManager.MAIN, init, nullscript);
        wingmate.position.x = startX;
        wingmate.position.y = startY;
        wingmate.movement.speed = 0.0f;
        wingmate.toScreenSpace(camera);
    }
    
    /**
     * Returns true only while the escort is bound and both objects are intact. If the player
     * object is dead, inactive or has a new id, active goes false and the escort gets speed 1,
     * angle 90 and acceleration 0.03, so it moves off on its own. If only the escort object is
     * gone, just active drops.
     */
    private boolean checkAndUpdateActiveStatus()
    {
        boolean ok = false;
        if (active)
        {
            if (!wingmate.active)
            {
                active = false;
            } else if (playerObject.dead || !playerObject.active || playerObject.id != playerId)
            {                
                active = false;
                wingmate.movement.speed = 1.0f;
                wingmate.movement.angle = 90;
                wingmate.movement.acceleration = 0.03f;
            } else {
                ok = true;
            }            
        }
        return ok;
    }    
    public void update(V2 camera)
    {
        if (checkAndUpdateActiveStatus())
        {
            target.init(playerObject.position);
            target.add(offset);
            delta.set(wingmate.position, target);
            
            deltaSize = delta.size();
            // Speed changes gradually. Within 10 of the target it loses 0.1 per frame down to 0.
            // Beyond 15 it gains 0.05 per frame until it reaches 2. Between 10 and 15 it stays the
            // same.
            if ((deltaSize < 10) && (wingmate.movement.speed > 0))
            {
                wingmate.movement.speed-=0.1f; if (wingmate.movement.speed < 0) wingmate.movement.speed = 0;
            }
            if ((deltaSize > 15) && (wingmate.movement.speed < 2))
            {
                wingmate.movement.speed+=0.05f;
            }
            
            wingmate.aimAt(playerObject, camera, offset);
            
            // After aimAt sets the heading, the escort is kept within x 0 to 192 and y 0 to 352.
            if (wingmate.position.y > 352) wingmate.position.y = 352;
            if (wingmate.position.y < 0) wingmate.position.y = 0;
            if (wingmate.position.x < 0) wingmate.position.x = 0;            
            if (wingmate.position.x > 192) wingmate.position.x = 192;            
        }
    }
    public void fire(V2 camera)
    {
       if (checkAndUpdateActiveStatus())
       {          
            mainBulletProps.position.x = wingmate.position.x;
            mainBulletProps.position.y = wingmate.position.y - 12;
            mainBulletProps.z = wingmate.z;
            mainBulletProps.movement.speed = 12.0f;
            mainBulletProps.movement.angle = 90;
            mainBulletProps.energy = 100;
            mainBulletObject = engine.gameObjectManager.addObject(GameObjectManager.MAIN_BULLET, mainBulletProps, nullScript);    
            if (mainBulletObject != null)
            {
                // The template is screen-relative, so setNew switches the spawned shot to
                // world-relative through the camera.
                mainBulletObject.relative.setNew(RelativeType.WORLD, mainBulletObject, camera);
                mainBulletObject.autoClipCounter = 0;
                mainBulletObject.animationRunnerVariables.setAnimation(MAIN_SHOT_2_ANIMATION);
            }
        }
    }    
}
