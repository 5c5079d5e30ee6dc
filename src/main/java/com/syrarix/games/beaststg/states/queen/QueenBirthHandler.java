/*
 * Spawns a ring of 16 shield enemies at the queen's birth point and spirals them outward. init
 * places them all at that point and records each one's id. Each update moves every shield that is
 * still active onto a circle around the point, and the circle's radius grows by one per call until
 * it reaches 60. The ring turns because counter is added to every shield's angle.
 */
package com.syrarix.games.beaststg.states.queen;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;

public class QueenBirthHandler {
    public static final int NUM_IN_SHIELD = 16;
    public static final int DIST_FROM_QUEEN = 60;
    private int counter;
    private Engine engine;
    private GameObject[] shields = new GameObject[NUM_IN_SHIELD];
    private int[] shieldId = new int[NUM_IN_SHIELD];
    private GameObject queenBirthInit;
    private Script nullscript = new Script();
    private V2 queenPosition = new V2();
    
    public QueenBirthHandler(Engine engine)
    {
        this.engine = engine;
                
        queenBirthInit = new GameObject();        
        queenBirthInit.setProperties(engine.getGameObjectPropertiesCollection().get("queen_birth_shield.g2d"));  
        queenBirthInit.relative.value = RelativeType.WORLD;
        queenBirthInit.autoClipPadding = 120;
    }
        
    public void init(V2 position,  int stage)
    {                
        queenPosition.init(position);
        this.counter = 0;
        
        queenBirthInit.position.init(position);
        for(int i = 0; i < NUM_IN_SHIELD; i++)
        {
            shields[i] = engine.gameObjectManager.addObject(GameObjectManager.ENEMY, queenBirthInit, nullscript);                        
            // A null from addObject leaves that slot null, and isStillActive then skips it.
            if (shields[i] != null) shieldId[i] = shields[i].id;
        }                            
    }
    
    public void update()
    {
        for(int i = 0; i < NUM_IN_SHIELD; i++)
        {
            if (isStillActive(i))
            {
                // Shields are spaced 22 angle units apart, so shield 3 sits at counter + 66.
                float deg = i*22;
                float radius = counter<DIST_FROM_QUEEN ? counter : DIST_FROM_QUEEN;                
                float x = StaticHolder.Math.sin(counter+deg) * radius;
                float y = StaticHolder.Math.cos(counter+deg) * radius;
                shields[i].position.x = queenPosition.x + x;  
                shields[i].position.y = queenPosition.y + y;  
            }
        }
        counter++;
    }
    
    /**
     * The id check skips a shield whose object now carries a different id from the one recorded in
     * init. A reused object is therefore not moved as a shield.
     */
    private boolean isStillActive(int i)
    {
        return ((shields[i] != null) && shields[i].active && (shields[i].id == shieldId[i]) && !shields[i].dead);
    }
}
