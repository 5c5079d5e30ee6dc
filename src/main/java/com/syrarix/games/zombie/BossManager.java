/*
 * Runs a boss phase. bossTime starts a counter on a given boss object. While the boss is not dead,
 * update adds an enemy from one of two zombie templates at one of six spawn points, offset by
 * worldPos, every 240 update calls. draw renders a 20-segment energy meter that slides in over the
 * first 60 calls, and clear ends the phase.
 */
package com.syrarix.games.zombie;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.ImageCollection;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.V2;

public class BossManager {
	/**
	 * 0 means no boss phase; otherwise it counts update calls starting from 1 and drives both
	 * spawning and the meter slide-in.
	 */
	private int bossIsOn;
	private GameObject bossObject;
	/**
	 * Order: top cap, empty segment, full segment, bottom cap.
	 */
	private Image2D bossmeterImages[]=new Image2D[4];
	private GameObject[] zombie=new GameObject[2];
	private V2[] zombieAddPositions=new V2[6];
	private Script[] zombieAddScripts = new Script[6];
	
	/**
	 * Used as the fill index while the constructor adds positions, so it ends at 6. update then
	 * keeps incrementing it as a spawn counter.
	 */
	private int zapindex=0;
	private Engine engine;
	private Script script;
	public BossManager(ImageCollection images,Engine engine,GameObjectPropertiesCollection gameObjectPropertiesCollection)
	{
		this.engine=engine;
		
		bossmeterImages[0] = images.getImage("boss_meter_top.png");
		bossmeterImages[1] = images.getImage("boss_meter_empty.png");
		bossmeterImages[2] = images.getImage("boss_meter_full.png");
		bossmeterImages[3] = images.getImage("boss_meter_bottom.png");

		
		GameObjectProperties zombie1=gameObjectPropertiesCollection.get("allen1.g2d");
		GameObjectProperties zombie5=gameObjectPropertiesCollection.get("allen5.g2d");
		
		zombie[0]=new GameObject();
		zombie[1]=new GameObject();
		
		zombie[0].setProperties(zombie1);
		zombie[1].setProperties(zombie5);
		
		// Must be set before the addZombiePos calls below, because each call stores it.
		script=engine.getScriptCollection().get("allen1.txt");	
		
		addZombiePos(-20,	130);
		addZombiePos(500,	170);
		addZombiePos(-20,	210);
		addZombiePos(500,	130);
		addZombiePos(-20,	170);
		addZombiePos(500,	210);
	}
	/**
	 * The arrays hold six entries, so a seventh call would throw ArrayIndexOutOfBoundsException.
	 */
	private void addZombiePos(float x, float y)
	{
		this.zombieAddPositions[zapindex]=new V2(x,y);
		this.zombieAddScripts[zapindex]=script;
		
		zapindex++;
		
	}
	
	
	
	public void bossTime(GameObject gameObject)
	{
		
		bossObject=gameObject;
		bossIsOn=1;	
	}
	
	
	public void update(V2 worldPos)
	{
		if (bossIsOn>0){
			bossIsOn++;
			
			// Spawn an extra zombie every 4 seconds while the boss lives
			if (bossIsOn%(4*60)==0){
				// After the boss dies the counter keeps running, but no more zombies spawn.
				if (!bossObject.dead){
					// templateIndex alternates between the two zombie templates and positionIndex cycles
					// through the six positions. The first spawn uses zapindex 7, so both are 1.
					zapindex++;
					int templateIndex=zapindex%2;
					int positionIndex=zapindex%6;
					
					// The template object is reused: its position is overwritten on every spawn,
					// and both templates run the same script.
					zombie[templateIndex].position.init(zombieAddPositions[positionIndex]);
					
					
					zombie[templateIndex].position.add(worldPos);
					engine.gameObjectManager.addObject(GameObjectManager.ENEMY,zombie[templateIndex],script);
				}
			}
		}
	}
	
	public void clear(){
		bossIsOn=0;
		this.bossObject=null;
		
	}
	public void draw()
	{
		if (bossIsOn>0){
		
			if (bossObject!=null){
				
				
				int numPoints=20;
				float slideIn=1;
				// Slide the meter in during the first second
				if (bossIsOn<60)
					slideIn=bossIsOn/60.0f;
				
				// slideIn goes from 0 to 1. When fully in, x is 462 and yy is 18.
				int x=480-(int)(18.0f*slideIn);
				int yy=270-(int)(252.0f*slideIn);
				
				
				// Energy scaled to 0..20 with integer division; for example, energy 37 of 100
				// gives 740 / 100 = 7 segments.
				int filledSegments=(bossObject.energy*numPoints)/bossObject.energyMax;
				
				int y;
				bossmeterImages[0].draw(x,yy,0,0,0,1,1,1,1,1,5,1,1,1,false);
				// Segments are stacked downward 8 px apart. Segment i is full when filledSegments
				// >= 20 - i, so the fill rises from the bottom; with 7, segments 13 to 19 are
				// full.
				for (int i=0;i<numPoints;i++){
					y=(i*8)+yy+8;
					if (filledSegments>=(numPoints-i))
						bossmeterImages[2].draw(x,y,0,0,0,1,1,1,1,1,5,1,1,1,false);
					else{
						bossmeterImages[1].draw(x,y,0,0,0,1,1,1,1,1,5,1,1,1,false);
						
					}
				}
				
				// Bottom cap sits at yy + 168, just below the last segment.
				y=(numPoints*8)+yy+8;
				bossmeterImages[3].draw(x,y,0,0,0,1,1,1,1,1,5,1,1,1,false);
				
			}
		}
	}
}
