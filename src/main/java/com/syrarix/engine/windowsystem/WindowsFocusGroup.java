/*
 * An ordered set of buttons that share keyboard or controller focus, and the action listener those
 * buttons report to. Buttons are appended with add up to the fixed capacity, and each gets the
 * group's shared Flash focus colour. gotPressed finds the pressed button and either moves focus
 * forward or backward or runs its action. It also handles the CANCEL button, which looks for a
 * back action among the members. Moving past either end wraps around or clamps, depending on the
 * wrap flag.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.Flash;

public class WindowsFocusGroup implements WindowActionListener {
	
	/**
	 * Fixed-size array sized by capacity; slots at index and above are empty.
	 */
	private WindowComponent[] components;
	/**
	 * Number of buttons added so far, which is also the next free slot.
	 */
	private int index;
	private Flash focusColor; 
	
	public int forwardButton;
	public int backwardButton;
	public boolean wrap; 
	public int capacity; 
	
	private WindowActionListener actionListener;
	private WindowCollection windowCollection;
	private SoundAdapter changeSound;
	private SoundAdapter selectSound;
	public String changeSoundName;
	public String selectSoundName;

	public WindowsFocusGroup(int capacity,int forwardButton,int backwardButton,boolean wrap,WindowActionListener actionListener,WindowCollection wc,String changeSoundName,String selectSoundName,SoundEffectCollection soundEffectCollection){
		focusColor = new Flash(0,1,0);
		this.changeSoundName = changeSoundName;
		this.selectSoundName = selectSoundName;
		// Sounds are looked up once by name here and played on focus changes and selections.
		this.changeSound = soundEffectCollection.get(changeSoundName); 
		this.selectSound = soundEffectCollection.get(selectSoundName);
		components = new WindowComponent[capacity];
		this.forwardButton = forwardButton;
		this.backwardButton = backwardButton;
		this.wrap = wrap;
		this.capacity = capacity;
		this.actionListener = actionListener;
		this.windowCollection = wc; 
	}
	
	@Override
	public void gotFocused(WindowComponent component) {
	}

	@Override
	public void gotPressed(WindowButton component,int button, int controllerIndex) {
		// check if component is one of the children of windows
		
		boolean back = false;
		
		// CANCEL is the back button
		if(button == WindowInputHelper.CANCEL){
			back = true;
		}
		
		// The loop only covers added buttons, and each branch leaves by return once it has handled
		// a match.
		for (int i = 0; i < index; i++) {
			if(back){
				// Every member is cast to WindowButton, so the group expects to hold only buttons.
				WindowButton backComponent = (WindowButton)components[i];

				if("BACK".equals( backComponent.action )){
					selectSound.play(50, false);
					windowCollection.showWindowFromStack();
				}else{

						// A member marked as a back button clears the window stack before it acts:
						// WINDOW shows the named window, and any other action goes to the outer
						// listener. Only the first such member is used.
						if(backComponent.isBackButton){
							
							selectSound.play(50, false);
							if("WINDOW".equals(backComponent.action )){
								windowCollection.clearStack();
								windowCollection.showWindow(backComponent.parameter, false);
							}else{
								windowCollection.clearStack();
								actionListener.actionFired(backComponent.action, backComponent.parameter, controllerIndex);
							}
							return;
						}
				}
				
			}else{
			
				if(component.equals(components[i])){
					if(button==forwardButton){
						// The change sound plays only when selectionChanged reports a real move,
						// but focus is set either way.
						if( selectionChanged( i+1 ) ){
							changeSound.play(50, false);
						}
						
						setFocus(i+1);
						return;
					}
					if(button==backwardButton){
						if( selectionChanged( i-1 ) ){
							changeSound.play(50, false);
						}
						setFocus(i-1);
						return;
					}
					// OK activates the focused button.
					if(button==WindowInputHelper.OK){
						
						selectSound.play(50, false);
						
						if("BACK".equals( component.action )){
							
							selectSound.play(50, false);
							windowCollection.showWindowFromStack();
						}else if("WINDOW".equals(component.action )){
							windowCollection.showWindow(component.parameter, false);
						}else{
							
							actionListener.actionFired(component.action, component.parameter, controllerIndex);
						}
					}
					// Any other button pressed on the matching member is consumed without an
					// action.
					return;
				}
			}
		}
	}
	
	/**
	 * With wrap on, any move counts as a change unless the group holds a single slot. With wrap
	 * off, a target outside 0 to capacity-1 is no change: with capacity 3, i = 3 or -1 gives false
	 * and i = 2 gives true.
	 */
	private boolean selectionChanged(int i) {
		boolean changed = false;
		
		if(wrap){
			
			if(capacity==1)
				return changed;
			else
				return true;
		}else{
			
			if(i>=capacity){
				i = capacity-1;
				return changed;
			}else if( i < 0 )
				return changed;
			
		}
		return true;
	}

	/**
	 * Clears focus on every added button, then normalises n and focuses that slot.
	 */
	public void setFocus(int n){
		for (int i = 0; i < index; i++) {
			components[i].setFocus(false);
		}
		
		// Wrapping sends n = 3 with capacity 3 to slot 0 and n = -1 to slot 2. Clamping sends them
		// to slots 2 and 0 instead.
		if(wrap){
			if(n>=capacity){
				n = 0;
			}else if(n< 0){
				n = (capacity-1);
			}
		}else{
			if(n>=capacity){
				n = capacity-1 ;
			}else if(n< 0){
				n = 0;
			}
		}
		
		components[n].setFocus(true);
		
	}

	/**
	 * Adding more than capacity buttons throws ArrayIndexOutOfBoundsException, because the array
	 * is never resized.
	 */
	public void add(WindowComponent windowComponent) {
		components[index] = windowComponent;
		((WindowButton)components[index]).setFocusColor(focusColor);
		index++;
	}

	public void actionFired(String action, String parameter, int controllerIndex) {
	}

	/**
	 * Replaces the shared flash and re-applies it to the current members; buttons added later get
	 * the new flash from add.
	 */
	public void setFocusFlash(Flash flash) {
		focusColor = flash;
		for (int i = 0; i < index; i++) {
			((WindowButton)components[i]).setFocusColor(focusColor);
		}
	}

}
