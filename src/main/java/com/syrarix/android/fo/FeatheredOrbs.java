/*
 * Activity that starts the FEATHERED_ORBS game through OuyaGame at 352x192, with a fixed "1.0"
 * version. Unlike the other launchers, it does not look up the package version.
 */
package com.syrarix.android.fo;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.syrarix.android.OuyaGame;
import com.syrarix.engine.util.V2int;
import com.syrarix.games.GameStart;

public class FeatheredOrbs extends AndroidApplication {
	private OuyaGame game;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
              
        V2int screenSize = new V2int();
        screenSize.x = 352;
        screenSize.y = 192;
        
        // A one-element array holding an empty string, passed instead of null.
        String [] flowersBuyList = new String[1];
        flowersBuyList[0] = "";
        
        game = new OuyaGame(GameStart.FEATHERED_ORBS, this, screenSize, flowersBuyList, "1.0");
        game.onCreate(savedInstanceState);	        
    }
    
    /**
     * Empty, so the back key does not finish the activity.
     */
    @Override
    public void onBackPressed()
    {
    }

    @Override
    public void onDestroy()
    {
    	// The game is released before super.onDestroy.
    	game.onDestroy();
    	
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       
    }
}
