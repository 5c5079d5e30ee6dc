/*
 * Shows the title screen over the scrolling shared background and waits for player one. START
 * changes to the ship select state and FIRE to the BEASTIARY state. init resets the intro
 * animation: the logo slides down, its shadow closes in, and its scale swings a few times before
 * it settles. update advances that animation once per call, and draw reads the same fields.
 */
package com.syrarix.games.beaststg.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.games.beaststg.BeastSTG;

public class Title implements State {
    private GameObjectInitsToKeepTrackOf gotkto = new GameObjectInitsToKeepTrackOf(1);
    
    private ColoredCharacterIntArray pressStartTextCIA;
    private ColoredCharacterIntArray pressFireTextCIA;    
    private CommonBackground commonBackground;
    private Image2D titleImage;
    private Font font;
    
    /**
     * rotateScale swings between -1 and 1 in steps of rotateDir. y is the logo's slide-in offset
     * and shadowY is the shadow's offset.
     */
    private float rotateDir = 0.01f, rotateScale, shadowY, y;
    private int turns;

    
    public Title(Font font, Engine engine, CommonBackground commonBackground)
    {
        this.font = font;
        this.commonBackground = commonBackground;
        
        titleImage = engine.imageCollection.getImage("title.png");
        
        String pressStartText = "<255,255,0>" + "Start " + "<255,255,255>" + "Button to Play";
        ColorFormatedText txt = new ColorFormatedText(pressStartText);
        pressStartTextCIA = txt.getColoredText();
        
        String pressFireText = "<255,255,0>" + "Fire " + "<255,255,255>" + "Button for " + "<255,128,128>" + "Beastiary";
        ColorFormatedText fireTxt = new ColorFormatedText(pressFireText);
        pressFireTextCIA = fireTxt.getColoredText();        
    }
    
    @Override
    public void actionFired(StateManager sm, Engine engine, String actionName, String parameter, int player)    
    {
        /* Do nothing */
    }
    
    @Override
    public void update(StateManager sm, Engine engine, WindowInputHelper[] input) {
        // 6 = start, go to ship select
        if (input[0].isPressedUnrepeated(WindowInputHelper.START))        
        {
            sm.change(BeastSTG.STATE_SHIPSELECT, null);
        }
        
        // 4 = fire, go to the beastiary
        if (input[0].isPressedUnrepeated(WindowInputHelper.FIRE_1))
        {
            sm.change(BeastSTG.STATE_BEASTIARY, null);
        }
                
        commonBackground.update(-0.5f);
        
        // With init's values, rotateScale falls from 1 to -1 in 10 steps of 0.2 and climbs back in
        // 10. At the top the step becomes 0.15 and turns drops to 2. Each bounce at 1 cuts the
        // step to three quarters, and after the third bounce the scale stays at 1.
        if (turns > 0)
        {
            rotateScale+=rotateDir;
            if (rotateScale < -1.0f) {rotateScale = -1.0f; rotateDir *= -1.0f;}
            if (rotateScale > 1.0f) {rotateScale = 1.0f; rotateDir *= -0.75f; turns--;}
            
        }
        // The logo moves 2 per frame from -226 to 0, which takes 113 frames. The shadow offset
        // shrinks by 0.8 from 64 and stops near 1.6 after 78 frames.
        if (y < 0) y+=2.0f;
        if (shadowY > 2.0f) shadowY -= 0.8f;
    }
    
    @Override
    public void init(Engine engine, StateResult result)
    {        
        turns = 3;
        rotateScale = 1.0f;
        rotateDir = -0.2f;
        
        engine.gameObjectManager.clearAll();
        engine.gameObjectManager.clearBulletPatterns();
        
        // load scene
        engine.loadAndShowScene("ship_select.s2d", gotkto);
        engine.getScene().getMap().layerProperties[3].positionMultiplicatorX = 1.0f;
        
        commonBackground.setAtMiddleBottom();
        
        y = -226;
        shadowY = 64;
    }
    
    @Override
    public void draw(Engine engine)
    {
        // The shadow copy is drawn first, offset by shadowY, so the logo drawn next lands on top
        // of it. Both copies follow y while the logo slides in.
        titleImage.draw(96+shadowY, 110+shadowY+y,  0.0f, 0.0f, y*2, 1, 1, 0.2f, 1.0f, rotateScale, 4.0f, 0.0f, 0.0f, 0.0f, false);        
        titleImage.draw(96, 110+y,  0.0f, 0.0f, y*2, 1, 1, 1.0f, 1.0f, rotateScale, 4.0f, 1.0f, 1.0f, 1.0f, false);        
        font.drawAnchoredText(96, 220, pressStartTextCIA, 1, Font.DARK_RED, 1, 2);
        font.drawAnchoredText(96, 230, pressFireTextCIA, 1, Font.DARK_RED, 1, 2);        
    }    
}
