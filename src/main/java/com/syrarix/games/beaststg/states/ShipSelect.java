/*
 * Runs the ship selection screen, where two copies of the player's ship are spawned side by side,
 * LEFT and RIGHT pick one, and FIRE passes the choice to the map state. Each update reads player
 * one's input, scrolls the shared background, lets the selected ship fire every fifth frame, and
 * glides it up while the other sinks. draw shows the title and the current ship's name. init must
 * run before update, because update uses the two ship objects that init creates.
 */
package com.syrarix.games.beaststg.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.engine.windowsystem.NinePatchBackground;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.beaststg.NavigationArrowsHandler;
import com.syrarix.games.beaststg.Player;

public class ShipSelect implements State {
    private GameObjectInitsToKeepTrackOf gotkto = new GameObjectInitsToKeepTrackOf(1);
    private Script nullScript = new Script();
        
    private CommonBackground commonBackground;
    private GameObject mainObjectBlue, mainObjectRed;
    private Player player;    
    private Font font, font16; 
    private NinePatchBackground bkg;
    private Image2D hudBkg;
    private NavigationArrowsHandler arrowHandler;
    
    /**
     * Frame count that spaces out the preview volleys: the selected ship fires only when it is a
     * multiple of 5.
     */
    int fireCounter = 0;
    /**
     * 0 picks the blue ship and 1 the red. It decides which ship fires and rises, and which name
     * and arrow draw shows.
     */
    private int selected;
    
    private StateResult result = new StateResult(5);
    
    /**
     * highestY is where the selected ship settles. The other ship settles 32 lower, at 264.
     */
    private float arrowScale = 1, highestY = 232;
    
    public ShipSelect(CommonBackground commonBackground, Engine engine, Player player, Font font, Font font16, NinePatchBackground bkg, Image2D hudBkg, NavigationArrowsHandler arrowHandler)
    {
        this.commonBackground = commonBackground;
        this.player = player;
        this.font = font;
        this.font16 = font16;
        this.bkg = bkg;
        this.hudBkg = hudBkg;
        this.arrowHandler = arrowHandler;
    }                
    
    @Override
    public void actionFired(StateManager sm, Engine engine, String actionName, String parameter, int player)
    {
    }
            
    @Override
    public void update(StateManager sm, Engine engine, WindowInputHelper[] input) {
                
        // 2 = left
        if (input[0].isPressedUnrepeated(WindowInputHelper.LEFT))
        {
            selected = 0;
            mainObjectBlue.animationRunnerVariables.setAnimation(0);
            mainObjectBlue.animationRunnerVariables.setAnimation(7);
        }
        // 3 = right
        if (input[0].isPressedUnrepeated(WindowInputHelper.RIGHT))
        {
            selected = 1;
            mainObjectRed.animationRunnerVariables.setAnimation(3);
            mainObjectRed.animationRunnerVariables.setAnimation(6);
        }
        
        
        // 4 = fire, start the game with the selected ship
        if (input[0].isPressedUnrepeated(WindowInputHelper.FIRE_1))
        {
            // The map state gets the chosen ship, the reset entry set to 1 and stage 0. init
            // resets this result before each visit, so older entries don't carry over.
            result.add(BeastSTG.RESULT_SHIP, selected);
            result.add(BeastSTG.RESULT_RESET, 1);            
            result.add(BeastSTG.RESULT_STAGE, 0);
            sm.change(BeastSTG.STATE_MAP, result);
        }
        commonBackground.update(-0.5f);
        
        fireCounter++;
        if (selected == 0)
        {
            if (fireCounter%5 == 0) player.playerTypeBlue.fire(mainObjectBlue, commonBackground.getPosition(), 0, player.getWingMates());
            move(mainObjectBlue, mainObjectRed);
        } else {
            if (fireCounter%5 == 0) player.playerTypeRed.fire(mainObjectRed, commonBackground.getPosition(), 0, player.getWingMates());
            move(mainObjectRed, mainObjectBlue);
        }
        
        arrowHandler.update();
    }
    
    /**
     * Moves each ship 2 per call toward its slot. up rises until its y is no more than highestY,
     * and down sinks until its y is at least highestY + 32. The slots are 32 apart, so a switch
     * from init's positions takes 16 calls.
     */
    private void move(GameObject up, GameObject down)
    {
        if (up.position.y > highestY)
        {
            up.position.y -= 2.0f;
        }
        if (down.position.y < highestY + 32)
        {
            down.position.y += 2.0f;
        }
    }
            
    @Override
    public void init(Engine engine, StateResult result)
    {
        selected = 0;
        this.result.reset();
        engine.gameObjectManager.clearAll();
        engine.gameObjectManager.clearBulletPatterns();
        engine.loadAndShowScene("beastiary.s2d", gotkto);
        engine.getScene().getMap().layerProperties[3].positionMultiplicatorX = 1.0f;
        
        commonBackground.setAtMiddleBottom();
        
        // One template serves both ships, so its position and animation are set just before each
        // addObject that uses them. Blue starts at (64, 232) with animation 0, and red at (128,
        // 264) with animation 3.
        player.mainProps.position.x = 64;
        player.mainProps.position.y = highestY;
        player.mainProps.animationRunnerVariables.animation = 0;
        mainObjectBlue = engine.gameObjectManager.addObject(GameObjectManager.MAIN, player.mainProps, nullScript);
        player.mainProps.position.x = 128;
        player.mainProps.position.y = highestY + 32;
        player.mainProps.animationRunnerVariables.animation = 3;
        mainObjectRed = engine.gameObjectManager.addObject(GameObjectManager.MAIN, player.mainProps, nullScript);
    }
    
    @Override
    public void draw(Engine engine)
    {
        /* Title */
        int y = 44;
        // The backing image moves left by 3 per character of the title: 89 - 13*3 = 50.
        hudBkg.draw(89-("Select Vessel".length()*3), y-5, -hudBkg.getWidth()/2, -hudBkg.getHeight()/2, 0, 1, 1, 0.6f, 1.0f, 1.0f, 4.0f, 1, 1, 1, false);                            
        font.drawAnchoredText(96, y, "Select Vessel", 1, Font.RED, Font.WHITE, 1, 2);     
        
        /* Ship info box */
        bkg.draw(40, 74, 112, 28, 0.8f);
        // Only the selected ship's name is drawn, with an arrow toward the other choice: on the
        // right for blue, on the left for red.
        if (selected == 0)
        {
            font16.drawAnchoredText(96, 80, "Keshi Azure", 1, Font.BLUE, Font.YELLOW, 1, 2);         
            arrowHandler.drawRight(164, 88);
        }
        if (selected == 1)
        {
            font16.drawAnchoredText(96, 80, "Keshi Carmine", 1, Font.RED, Font.YELLOW, 1, 2);     
            arrowHandler.drawLeft(28, 88);
        }
    }                    
}
