package com.syrarix.engine.windowsystem;

import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.util.Flash;

public class WindowsFocusGroupCollection {
	
	public WindowsFocusGroup[] groups;
	public int index;
	WindowActionListener actionListener;
	WindowCollection windowCollection;
	public String[] groupNames;
	
	/**The window focus groups deal with buttons on the screen. 
	 * The actionListener is the class that listens to button presses
	 * The windowCollection namely used for stack navigation*/
	public WindowsFocusGroupCollection(int capacity,WindowActionListener actionListener,WindowCollection wc){
		groups = new WindowsFocusGroup[capacity];
		groupNames = new String[capacity];
		this.actionListener = actionListener;
		this.windowCollection = wc;
	}

	/**
	 * This add does not check for duplicate names. Lookups return the first match, so a later
	 * group with the same name is never found.
	 */
	public void add(String groupName ,WindowsFocusGroup wfg){
		groups[index] = wfg;
		groupNames[index] = groupName;
		index++;
	}

	/**Creates a new group unless one with this name already exists*/
	public void add(String groupName ,int capacity,int forwardButton,int backwardButton,boolean wrap,String changeSound,String selectSound, SoundEffectCollection soundEffectCollection) {
		// An existing group keeps its original settings, and the new arguments are ignored.
		for (int i = 0; i < index; i++) {
			// theres already a group with this name
			if(groupName.equals(groupNames[i])){
				return;
			}
		}
		
		groups[index] = new WindowsFocusGroup(capacity,forwardButton,backwardButton,wrap,actionListener,windowCollection,changeSound,selectSound,soundEffectCollection);
		groupNames[index] = groupName;
		index++;
	}
	
	public void addToGroup(String groupName, WindowComponent windowComponent) {
		for (int i = 0; i < index; i++) {
			if(groupName.equals( groupNames[i])){
				groups[i].add(windowComponent);
				break;
			}
		}
	}

	/**
	 * Every group needs at least one member, since setFocus(0) calls into slot 0.
	 */
	public void focusFirst() {
		for (int i = 0; i < index; i++) {
			groups[i].setFocus(0);
		}
	}

	public WindowActionListener getListenerForGroup(String groupName) {
		for (int i = 0; i < index; i++) {
			if(groupName.equals(groupNames[i])){
				return groups[i];
			}
		}
		return null;
	}
	
	/**
	 * Only the count is reset. Old entries stay in the arrays until later adds overwrite them.
	 */
	public void clear(){
		this.index = 0;
	}

	public void setFocusFlash(String groupName, Flash flash) {
		for (int i = 0; i < index; i++) {
			if(groupName.equals(groupNames[i])){
				groups[i].setFocusFlash(flash);
				break;
			}
		}
	}

	public void setFocusFlashForAll(Flash flash) {
		for (int i = 0; i < index; i++) {
			groups[i].setFocusFlash(flash);
		}
	}

}
