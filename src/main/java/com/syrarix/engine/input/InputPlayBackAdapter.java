package com.syrarix.engine.input;

import com.syrarix.engine.adapters.InputAdapter;
import com.syrarix.engine.adapters.StaticHolder;

/**
 * Replays button changes from recorded text in the format written by
 * RecordInputContainer.saveAndClear.
 */
public class InputPlayBackAdapter implements InputAdapter {

	/**
	 * Null until load runs, so the getters need load first; clear tolerates null.
	 */
	public boolean[] button;
	
	public InputPlayBackAdapter() {
		
	}
	
	public InputPlayBackAdapter(String recordedText) {
		load(recordedText);
	}
	
	/**
	 * The argument itself is split as text, one "time:button=value;" entry per line. A line
	 * without ':' keeps a default entry: time 0, button 0, value false.
	 */
	public void load(String recordedText) {
		button = new boolean[WindowInputHelper.NUM_BUTTONS];
		String[] lines = split(recordedText, "\n");
		entries = new TimeButtonInputCombo[lines.length];
		for (int i=0; i<lines.length;i++) {
			entries[i] = new TimeButtonInputCombo();
			String[] parts = split(lines[i], ":"); 
			if (parts.length > 1) {
				String[] buttonInfo = split(parts[1], "="); 
				entries[i].time = parseInt(parts[0]);
				entries[i].button = parseInt(buttonInfo[0]);
				// The comparison includes the trailing ';' because the saved format ends each
				// entry with it.
				entries[i].value = "true;".equals(buttonInfo[1]);
			}
		}
	}
	
	private int parseInt(String s) {
		return StaticHolder.Resources.parseIntFromString(s);
	}
	
	private String[] split(String text, String delim) {
		return StaticHolder.StringFunctions.split(text, delim);
	}
	
	public TimeButtonInputCombo[] entries = null;
	/**
	 * Applies every entry from fromIndex onward whose time equals frame. Returns the index of the
	 * first entry that doesn't match, to pass back as fromIndex on the next frame, or -1 once all
	 * entries are used. Entries must be in time order and frame must hit each entry's time exactly,
	 * or playback stays at that entry.
	 */
	public int updatePlayback(int frame, int fromIndex) {
		if (fromIndex != -1) { //should set fromIndex to -1 once all done
			for (int i=fromIndex;i<entries.length;i++){
				if (entries[i].time != frame) return i;
				button[entries[i].button] = entries[i].value;
			}
			return -1;
		} 
		return -1;
	}
	
	@Override
	public boolean getLeftButton() {
		return button[WindowInputHelper.LEFT];
	}

	@Override
	public boolean getRightButton() {
		return button[WindowInputHelper.RIGHT];
	}

	@Override
	public boolean getUpButton() {
		return button[WindowInputHelper.UP];
	}

	@Override
	public boolean getDownButton() {
		return button[WindowInputHelper.DOWN];
	}

	@Override
	public boolean getFireButton1() {
		return button[WindowInputHelper.FIRE_1];
	}

	@Override
	public boolean getFireButton2() {
		return button[WindowInputHelper.FIRE_2];
	}

	@Override
	public boolean getFireButton3() {
		return button[WindowInputHelper.FIRE_3];
	}

	@Override
	public boolean getFireButton4() {
		return button[WindowInputHelper.FIRE_4];
	}

	@Override
	public boolean getFireButton5() {
		return button[WindowInputHelper.FIRE_5];
	}

	@Override
	public boolean getFireButton6() {
		return button[WindowInputHelper.FIRE_6];
	}

	@Override
	public boolean getFireButton7() {
		return button[WindowInputHelper.FIRE_7];
	}

	@Override
	public boolean getFireButton8() {
		return button[WindowInputHelper.FIRE_8];
	}

	/**
	 * Returns the start button.
	 */
	@Override
	public boolean getStartButton() {
		return button[WindowInputHelper.START];
	}

	@Override
	public boolean getBackButton() {
		return button[WindowInputHelper.BACK];
	}

	@Override
	public void vibrate(float lengthInSeconds) {
		
	}

	public void clear() {
		if (button != null) {
			for (int i = 0; i < button.length; i++) {
				button[i] = false;
			}
		}
	}

}
