/*
 * A fixed pool of reused RecordInput objects, where index counts the filled entries.
 */
package com.syrarix.engine.input;

import com.syrarix.engine.adapters.StaticHolder;

public class RecordInputContainer {

	public RecordInput[] inputs;
	public int index = 0;
	
	public RecordInputContainer(int capacity) {
		inputs = new RecordInput[capacity];
		for (int i=0; i<capacity;i++) {
			inputs[i] = new RecordInput();
		}
	}
	
	public void clear() {
		index = 0;
	}
	
	/**
	 * @return true if data was NOT added because the container is full
	 */
	public boolean add(int time, int button, boolean value) {
		if (index < inputs.length) {
			inputs[index].button = button;
			inputs[index].time = time;
			inputs[index].value = value;
			index++;
			return false;
		}
		return true;
	}
	
	/**
	 * Each entry is written as "time:button=true;" or "=false;" on its own line, the layout that
	 * InputPlayBackAdapter.load splits on.
	 */
	public void saveAndClear(String filename) {
		String output = "";
		for (int i=0; i<index; i++) {
			output += inputs[i].time + ":" + inputs[i].button + "=" + (inputs[i].value ? "true" : "false") + ";\n";
		}
		StaticHolder.Resources.saveString(output, filename);
		clear();
	}
	
}
