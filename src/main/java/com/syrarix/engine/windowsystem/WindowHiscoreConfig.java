package com.syrarix.engine.windowsystem;

import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.V2int;

/**
 * A WindowHiscoreConfig object, when finished, can create buttons for the hiscore list.
 */
public class WindowHiscoreConfig {
	/** The Y-spacing between two hiscores. In multiplications of characterHeight*/
	public float ySpacingInCharacters = 3;

	/** Pixel padding added to the y where the buttons start */	
	public int buttonStartYinPixelsPadding = 60;
	
	/** The screen dimensions */	
	public V2int screenSize = new V2int();
	
	/** The headline of the list */	
	public String headline = "Hiscore List"; // The headline
	
	/** How a space is actually drawn to the screen. */		
	public String spaceCharacter = " ";
	
	/**
	 * Used only when showUploadButton is true.
	 */
	public String uploadButtonText = "View/Upload Hiscores"; // The text of the upload button
	public String backButtonText = "Back"; // The text of the back button
	
	/** A pixel pushdown for the position */
	public int headlineY = 20;

	/** How many pixels down this list should be */
	public int generalYpos = 50;
	
	/**
	 * Passed to the list's Flash in the WindowHiscoreList constructor.
	 */
	public EngineColor flashColor = new EngineColor(1, 0.5f, 0); // The color to flash
	
	/** If true, the score is drawn on the same row as the position and tag */
	public boolean sameRow = false;
	
	/**
	 * If true, an upload button is created in addition to the back button.
	 */
	public boolean showUploadButton;
	
	/**
	 * Create and get all the main window buttons 
	 * @param backWindow The name of the window the back button leads to
	 * @param uploadAction If showUploadButton is true, this is the name of the upload-button action
	 * @return An array of windowcomponents (buttons), or rather only one button (back), which a
	 *         back press on the list also runs
	 */
	public WindowComponent[] getButtons(String name, WindowActionListener windowActionListener, Font font, String backWindow, WindowsFocusGroupCollection focusGroups, WindowCollection windows, SoundEffectCollection sc, String uploadAction){
		// Upload then back when showUploadButton is set, otherwise back alone.
		WindowComponent[] buttons;
		
		if (showUploadButton){
			// The first argument is 2 here and 1 in the other branch, matching the number of
			// buttons added to the group.
			WindowsFocusGroup wfg = new WindowsFocusGroup(2, WindowInputHelper.DOWN, WindowInputHelper.UP, false, windowActionListener, windows, "sounds/soft_clinc.wav", "sounds/ping.wav", sc);
			buttons = new WindowComponent[]{new WindowButton(uploadButtonText, wfg, font, "ACTION", uploadAction), 
											new WindowButton(backButtonText, wfg, font, "WINDOW", backWindow)};
			((WindowButton) buttons[1]).isBackButton = true;
			
			// Buttons join the group in array order, so upload comes before back.
			wfg.add(buttons[0]);
			wfg.add(buttons[1]);
			
			// The group is keyed by "hiscores_" plus name; the returned buttons are the same
			// objects the group holds.
			focusGroups.add("hiscores_" + name, wfg);
		}else{
			WindowsFocusGroup wfg = new WindowsFocusGroup(1, WindowInputHelper.DOWN, WindowInputHelper.UP, false, windowActionListener, windows, "sounds/soft_clinc.wav", "sounds/ping.wav", sc);
			buttons = new WindowComponent[]{new WindowButton(backButtonText, wfg, font, "WINDOW", backWindow)};
			((WindowButton) buttons[0]).isBackButton = true;
			wfg.add(buttons[0]);
			
			focusGroups.add("hiscores_" + name, wfg);			
		}
		
		return buttons;
	}
}
