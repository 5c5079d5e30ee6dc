/*
 * Reads a binary window layout from a resource stream and registers what it builds in the
 * collections passed in. The stream holds focus groups first, then named top-level windows, each
 * read by readWindow. Every component record starts with an int tag: 0 is a button, 1 or 4 is
 * text, 2 is an animation and 3 is a nested window. Each reader consumes its fields in a fixed
 * order and stores the result in its parent's children array at the given slot, so the file's
 * field order must match these readers exactly. Groups come before windows so that buttons can
 * find their group by name.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.adapters.Stream;
import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.font.FontCollection;
import com.syrarix.engine.gameobject.ImageCollection;
import com.syrarix.engine.gameobject.animation.AnimatedObject;
import com.syrarix.engine.gameobject.animation.AnimatedObjectCollection;
import com.syrarix.engine.gameobject.animation.interpolations.InterpolationCollection;

public class WindowLoaderBinary {
	
	/**
	 * Colour lookup shared by text components; the short load overload creates it once with
	 * capacity 100 and reuses it on every later call.
	 */
	ColorCollection colorCollection = null;

	public void load(String filename,WindowsFocusGroupCollection wfgc,WindowCollection wc,ImageCollection imageCollection,FontCollection fontCollection,AnimatedObjectCollection aoc,InterpolationCollection ic,BackgroundCollection bc,SoundEffectCollection soundEffectCollection) {
		if(colorCollection==null){
			colorCollection = new ColorCollection(100);
		}
		// Delegates to the full overload, so every file loaded this way resolves its text colours
		// through the same collection.
		load(filename, wfgc, wc, imageCollection, fontCollection, aoc, ic, bc, soundEffectCollection, colorCollection);
	}
	
	public void load(String filename, WindowsFocusGroupCollection wfgc,
			WindowCollection wc, ImageCollection imageCollection,
			FontCollection fontCollection, AnimatedObjectCollection aoc,
			InterpolationCollection ic, BackgroundCollection bc,
			SoundEffectCollection soundEffectCollection, ColorCollection colorCollection) {
		Stream s = StaticHolder.Resources.startStream(filename);
		
		// Each group record is name, capacity, wrap flag, forward and backward button codes,
		// change sound name and select sound name.
		int numGroups = s.readInt();
		for (int i = 0; i < numGroups; i++) {
			String groupName = s.readString();
			int capacity = s.readInt();
			// Only an int value of 1 sets wrap; any other value means no wrapping.
			boolean wrap = s.readInt() == 1;
			int forwardButton = s.readInt();
			int backwardButton = s.readInt();
			String changeFileName = s.readString();
			String selectFileName = s.readString();
			// The collection ignores a name it already holds, so the first record with that name
			// wins, but the later record's fields are still read, which keeps the stream aligned.
			wfgc.add(groupName, capacity, forwardButton, backwardButton, wrap, changeFileName, selectFileName, soundEffectCollection);
		}
		
		int numWindows = s.readInt();
		for (int i = 0; i < numWindows; i++) {
			String windowName = s.readString();
			// A null array and index 0 mark a top-level window: it is returned and named here
			// instead of being stored in a parent's children.
			Window win = readWindow(s,null,0,aoc,fontCollection,wfgc,imageCollection,bc,ic, colorCollection);
			wc.add(windowName, win);
		}
		
	}

	/**
	 * Reads position, size, background name and alpha, then a child count followed by that many
	 * tagged component records. The same method serves top-level windows and tag 3 children, so
	 * windows nest to any depth.
	 */
	private Window readWindow(Stream s,WindowComponent[] wcs, int index,AnimatedObjectCollection aoc, FontCollection fontCollection,WindowsFocusGroupCollection wfgc,ImageCollection imageCollection,BackgroundCollection bc,InterpolationCollection ic, ColorCollection colorCollection){
		int x = s.readInt();
		int y = s.readInt();
		int w = s.readInt();
		int h = s.readInt();
		String backgroundName = s.readString();
		float backgroundAlpha = s.readFloat();
		
		WindowBackground background;
		// An empty name means no background, but the alpha float is still read before this, so the
		// next field stays aligned.
		if("".equals(backgroundName)){
			background = null;
		}else{
			background = bc.get(backgroundName, imageCollection,backgroundAlpha);
		}
		
		int numChildren = s.readInt();
		
		WindowComponent[] children = null;
		
		// A count of zero leaves children null, so the Window is built with null instead of an
		// empty array.
		if(numChildren !=0){
			children = new WindowComponent[numChildren];
			for (int i = 0; i < numChildren; i++) {
				readWindowComponent(s,children,i, fontCollection,wfgc,imageCollection,aoc,ic,bc, colorCollection);
			}
		}
		
		Window win = new Window(x,y,children);
		win.setBackground(background);
		win.setSize(w,h);
		
		if(wcs!=null){
			wcs[index] = win;
		}
		
		return win;
		
	}
	
	private void readWindowComponent(Stream s, WindowComponent[] wcs, int i, FontCollection fontCollection,WindowsFocusGroupCollection wfgc, ImageCollection imageCollection, AnimatedObjectCollection aoc, InterpolationCollection ic, BackgroundCollection bc, ColorCollection colorCollection) {
		// A tag outside 0 to 4 reads no further fields and leaves this slot null.
		int type = s.readInt();
		
		if(type==0){
			readWindowButton(s,wcs,i,fontCollection,wfgc,imageCollection,bc);
		}else if(type==1 || type==4){
			readWindowText(type,s,wcs,i,fontCollection,wfgc,imageCollection,bc, colorCollection);
		}else if(type==2){
			readWindowAnimation(s,wcs,i, fontCollection,wfgc,imageCollection,ic,aoc);
		}else if(type==3){
			readWindow(s,wcs,i,aoc,fontCollection,wfgc,imageCollection,bc,ic, colorCollection);
		}
		
	}
	
	/**
	 * Record layout is object name, x, y, width, height, delay and animation number; the animated
	 * object is obtained from the collection by that name.
	 */
	private void readWindowAnimation(Stream s, WindowComponent[] wcs, int index, FontCollection fontCollection,WindowsFocusGroupCollection wfgc,ImageCollection imageCollection, InterpolationCollection ic,AnimatedObjectCollection aoc) {
		String objectName = s.readString();
		int x = s.readInt();
		int y = s.readInt();
		int w = s.readInt();
		int h = s.readInt();
		int delay = s.readInt();
		int animationNumber = s.readInt();
		
		AnimatedObject ao = aoc.add(objectName);
		wcs[index] = new WindowAnimation(ao, ic, objectName, delay, animationNumber);
		wcs[index].setPosition(x, y);
		wcs[index].setSize(w, h);
		
	}

	/**
	 * Record layout is text, x, y, width, height, centre-x flag, centre-y flag, font name,
	 * background name and a flag word. Tag 4 adds a shadow offset, a text colour and a shadow
	 * colour.
	 */
	private void readWindowText(int type, Stream s, WindowComponent[] wcs, int index,FontCollection fontCollection,WindowsFocusGroupCollection wfgc,ImageCollection imageCollection,BackgroundCollection bc, ColorCollection colorCollection) {
		String text = s.readString();
		int x = s.readInt();
		int y = s.readInt();
		int w = s.readInt();
		int h = s.readInt();
		boolean cx = false;
		if(s.readInt()==1){
			cx = true;
		}
		boolean cy = false;
		if(s.readInt()==1){
			cy = true;
		}
		String fontName = s.readString();
		String backgroundName = s.readString();
		
		WindowBackground background;
		if("".equals(backgroundName)){
			background = null;
		}else{
			// Text and button backgrounds always use alpha 1.0; only windows read an alpha from
			// the stream.
			background = bc.get(backgroundName, imageCollection,1.0f);
		}
		int special = s.readInt();
		// Bit 0 of the flag word means bold, for example 3 & 1 = 1 gives bold and 2 & 1 = 0 does
		// not.
		boolean bold = (special & 1)==1;
		
		wcs[index] = new WindowText(text,fontCollection.getFont(fontName),bold, colorCollection);
		wcs[index].setBackground(background);
		wcs[index].setPosition(x,y);
		wcs[index].setSize(w,h);
		wcs[index].setCenteredX(cx);
		wcs[index].setCenteredY(cy);
		
		// Tag 1 records end after the flag word, so they get these defaults: a 1 pixel shadow,
		// white text and a black shadow, written as comma-separated RGB for the colour lookup.
		int shadowOffset = 1;
		String color = "255,255,255";
		String shadowColor = "0,0,0";
		
		if(type==4){
			shadowOffset = s.readInt();
			color = s.readString();
			shadowColor = s.readString();
		}
		
		((WindowText)wcs[index]).setShadowOffset(shadowOffset);
		((WindowText)wcs[index]).setShadowColorFromText(shadowColor);
		((WindowText)wcs[index]).setColorFromText(color);
	}

	/**
	 * Record layout is label, group name, x, y, width, height, font name, background name,
	 * centre-x flag, centre-y flag, action and parameter.
	 */
	private void readWindowButton(Stream s, WindowComponent[] wcs, int index,FontCollection fontCollection,WindowsFocusGroupCollection wfgc,ImageCollection imageCollection,BackgroundCollection bc) {
		String label = s.readString();
		String groupName = s.readString();
		int x = s.readInt();
		int y = s.readInt();
		int w = s.readInt();
		int h = s.readInt();
		String fontName = s.readString();
		String backgroundName = s.readString();
		WindowBackground background;
		
		if("".equals(backgroundName)){
			background = null;
		}else{
			background = bc.get(backgroundName, imageCollection,1.0f);
		}
		
		boolean cx = false;
		if(s.readInt()==1){
			cx = true;
		}
		boolean cy = (s.readInt()==1);
		
		String action = s.readString();
		String parameter = s.readString();
		
		// The listener is the named focus group itself, since WindowsFocusGroup implements
		// WindowActionListener; an unknown group name gives null.
		wcs[index] = new WindowButton(label, wfgc.getListenerForGroup(groupName),fontCollection.getFont(fontName), action, parameter);
		wcs[index].setBackground(background);
		wcs[index].setPosition(x,y);
		wcs[index].setSize(w,h);
		wcs[index].setCenteredX(cx);
		wcs[index].setCenteredY(cy);
		
		// Joining the group after construction gives the button the group's focus colour, and the
		// order of buttons in the file sets their focus order.
		wfgc.addToGroup(groupName,wcs[index]);
		
	}
}
