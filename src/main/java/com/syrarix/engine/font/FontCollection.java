/*
 * Caches fonts in parallel name and font arrays and searches them linearly; a miss builds a Font
 * from the image collection and stores it in the next slot.
 */
package com.syrarix.engine.font;

import com.syrarix.engine.gameobject.ImageCollection;

/**
 * Loads each font once, from the glyph sheet of that name in the fonts folder, and caches it by
 * name.
 */
public class FontCollection {
	public static final int MAX_NUM_FONTS = 20;
	private String[] fontNames = new String[MAX_NUM_FONTS];
	private Font[] fonts = new Font[MAX_NUM_FONTS];
	private int numFonts = 0;
	private ImageCollection imageCollection;

	public FontCollection(ImageCollection imageCollection) {
		this.imageCollection = imageCollection;
	}

	public Font getFont(String imageName) {
		for (int i = 0; i < numFonts; i++) {
			if (imageName.equals(fontNames[i])) {
				return fonts[i];
			}
		}
		// The Font is stored before the name and before the count grows, so the pair shares index
		// numFonts.
		fonts[numFonts] = new Font(imageCollection.getImage(imageName, "fonts"));
		fontNames[numFonts++] = imageName;
		return fonts[numFonts - 1];
	}
}
