/*
 * Activity that starts the FLOWERS game through OuyaGame at 352x192. It passes three donation
 * product ids as the purchase list and the package's versionName as the version, falling back to
 * "1.0". The back key is ignored, and onDestroy forwards to the game before the activity is
 * destroyed.
 */
package com.syrarix.android.flowers;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.syrarix.android.OuyaGame;
import com.syrarix.engine.util.V2int;
import com.syrarix.games.GameStart;

public class Flowers extends AndroidApplication {
	private OuyaGame game;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
              
        // Kept only if the package manager cannot find this package.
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
        
        // The array size must match the three ids assigned below, or a slot stays null.
        String [] flowersBuyList = new String[3];
        flowersBuyList[0] = "xseed-donate-99";
        flowersBuyList[1] = "xseed-donate-199";
        flowersBuyList[2] = "xseed-donate-299";
        
        game = new OuyaGame(GameStart.FLOWERS, this, screenSize, flowersBuyList, version);
        game.onCreate(savedInstanceState);	        
    }
    
    /**
     * Empty, so pressing back does not close the game.
     */
    @Override
    public void onBackPressed()
    {
    }

    @Override
    public void onDestroy()
    {
    	// Game cleanup runs before the activity's own teardown.
    	game.onDestroy();
    	
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       
    }
}
