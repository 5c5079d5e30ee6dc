/*
 * Activity that runs the engine in TEST mode through OuyaGame at 352x192, with no purchase list
 * and the version read from the package. onDestroy forwards to the game before the activity tears
 * itself down.
 */
package com.syrarix.android.controllertest;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.syrarix.android.OuyaGame;
import com.syrarix.engine.util.V2int;
import com.syrarix.games.GameStart;

public class ControllerTestApp extends AndroidApplication {
	private OuyaGame game;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Used as a fallback when the package lookup throws.
        String version = "1.0";
        try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        
        V2int screenSize = new V2int();
        screenSize.x = 352;
        screenSize.y = 192;
        
        // Passes null as the purchase list because this mode offers nothing to buy.
        game = new OuyaGame(GameStart.TEST, this, screenSize, null, version);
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
    	// Releases the game before super.onDestroy runs.
    	game.onDestroy();
    	
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       
    }
}
