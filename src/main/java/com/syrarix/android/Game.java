/*
 * Connects the libGDX game core to an Android activity. onCreate builds a GameMain in OUYA mode at
 * a fixed 352x192 size, passes this object in as both the purchase handler and the native-feedback
 * handler, and hands the game to the activity with a wakelock. Controller events reach Android UI
 * through runOnUiThread, and the alert field links the runnable that shows the dialog to the one
 * that dismisses it. setWallPaper forwards to gameMain, so it needs onCreate to have run first.
 */
package com.syrarix.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.syrarix.android.gdx.FeedbackToNative;
import com.syrarix.android.gdx.GameMain;
import com.syrarix.android.gdx.InAppPurchase;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.games.GameStart;

public class Game implements InAppPurchase, FeedbackToNative {
	/**
	 * Null until onCreate assigns it.
	 */
	private GameMain gameMain;
	
	boolean isBought = false;
	final String SKU = "android.test.purchased";
	
	private String gameName;
	AndroidApplication activity;

	public Game(String gameName, AndroidApplication activity) {
		this.gameName = gameName;
		this.activity = activity;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useWakelock = true;
		// The assignment inside the argument runs before initialize is called, so gameMain is
		// already set if the game calls back during initialization.
		activity.initialize(gameMain = new GameMain(gameName, GameStart.OUYA, this, this, 352, 192, false), cfg);
	}

	@Override
	public boolean buy(String item) {
		// Prints and reports success without touching isBought, so the result of hasBought does
		// not change.
		System.out.println("buy in Game!");
        System.out.println("whosfirst! buy()");
        return true;
	}

	@Override
	public boolean hasBought(String item) {
		return isBought;
	}
	
	/**
	 * Written and read only inside runnables posted to the UI thread, so showing and dismissing
	 * run in the order they were posted.
	 */
	AlertDialog alert;
	
	@Override
	public void controllersUnsupported() {	    
	    // An AlertDialog has to be built and shown on the UI thread, so the work is posted there
	    // whatever thread calls this method.
	    activity.runOnUiThread(new Runnable() {
            public void run() {
        	    alert = new AlertDialog.Builder(activity)
        	    .setIcon(android.R.drawable.ic_dialog_alert)
        	    .setTitle("No controller found")
        	    .setMessage("Please attach a controller. If you have a wiimote or other BT controller, just press ok .")
        	    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

        	        // Left empty because an AlertDialog button already closes the dialog when
        	        // clicked.
        	        public void onClick(DialogInterface dialog, int which) {   
        	        }
        	    })
        	    .setNegativeButton("", null)
        	    .show();  
            }
        });
	}
	
	@Override
	public void changeScreenSize(boolean fullscreen) {
		
	}

	@Override
	public String getUserName(int player) {
		// The same name comes back for every player index.
		return "you!";
	}

	@Override
	public void saveHiscores(HiscoreEntry[] hiscores, String hiscoreName) {
		
	}

	@Override
	public boolean loadHiscores(HiscoreEntry[] hiscores, String hiscoreName) {
		// Returning false reports that nothing was loaded and leaves the passed array as it was.
		return false;
	}

	@Override
	public boolean uploadHiscore(HiscoreEntry newHiscore, String hiscoreName) {
		// Reports a successful upload without sending anything.
		return true;
	}

	@Override
	public void setScreenRotation(float rotation) {
	}

	@Override
	public void controllerConnected() {
		System.out.println("Game controllerConnected");
		// Posted after any pending controllersUnsupported, so it dismisses the dialog that one
		// builds; with no dialog ever built there is none to dismiss.
		activity.runOnUiThread(new Runnable() {
            public void run() {
        	    if (alert != null)
        	        alert.dismiss();
            }
        });
	}

	@Override
	public void setWallPaper(int wall) {
		gameMain.setWallPaper(wall);
	}

	@Override
	public void saveString(String string, String saveName) {	
	}

	@Override
	public String loadString(String saveName) {
		// Returns null for every save name, so callers must handle null.
		return null;
	}

	@Override
	public String getVersion() {
		// A fixed string, unlike the launcher activities that read versionName from the package.
		return "1.0";
	}
}
