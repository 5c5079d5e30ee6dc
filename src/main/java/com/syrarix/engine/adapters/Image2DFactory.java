/*
 * Creates host images from file names for the engine's image collection.
 */
package com.syrarix.engine.adapters;

public interface Image2DFactory {
	Image2D create(String filename);
	Image2D createNullImage();
}
