/*
 * Everything the engine needs from the host. Engine reads it all in its constructor, and the
 * length of getInputs sets the player count.
 */
package com.syrarix.engine.adapters;

/**
 * What the host hands the engine: string and math helpers, resources, inputs and images.
 */
public interface AdapterCollection {
	StringFunctionAdapter getStringFunctions();
	Resources getResources();
	Math getMath();
	InputAdapter[] getInputs();
	InputAdapter getInput(int index);
	Image2DFactory getImage2DFactory();
}
