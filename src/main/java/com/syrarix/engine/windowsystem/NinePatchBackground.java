/*
 * draw walks three rows and three columns. Source cells are a third of the image; destination
 * corners keep that size, while the middle row and column take the rest of w and h. The tint is
 * fixed at construction and stays white when no colour is given.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.EngineColor;

/**
 * An image cut into three by three equal cells: corners keep their size, edges stretch along one
 * axis and the middle along both. The alpha given here multiplies the alpha of each draw.
 */
public class NinePatchBackground implements WindowBackground {
	/** Above the HUD (z 4 to 5) and below window text. */
	public static final float Z = 5.5f;

	private Image2D image;
	private float r = 1, g = 1, b = 1;
	private float alpha;

	/**
	 * @param color tint of the image; null draws it untinted
	 */
	public NinePatchBackground(Image2D image, EngineColor color, float alpha) {
		this.image = image;
		this.alpha = alpha;
		if (color != null) {
			r = color.r;
			g = color.g;
			b = color.b;
		}
	}

	public void draw(int x, int y, int w, int h, float alpha) {
		// Uses integer division. A 32-pixel wide image gives cw 10, and the last column reads the
		// 12 leftover pixels so no source pixel is skipped.
		int cw = image.getWidth() / 3;
		int ch = image.getHeight() / 3;
		int yy = y;
		for (int row = 0; row < 3; row++) {
			// Rows and columns: the first cell, the stretched middle, then the last cell.
			int dh = row == 1 ? h - 2 * ch : ch;
			int sh = row == 2 ? image.getHeight() - 2 * ch : ch;
			int xx = x;
			for (int col = 0; col < 3; col++) {
				// Example: cw 10 and w 100 give destination columns of 10, 80 and 10 pixels.
				int dw = col == 1 ? w - 2 * cw : cw;
				int sw = col == 2 ? image.getWidth() - 2 * cw : cw;
				// The two alphas multiply, e.g. 0.8 here and 0.5 from the caller draw at 0.4.
				image.draw(xx, yy, Z, dw, dh, col * cw, row * ch, sw, sh, r, g, b, this.alpha * alpha);
				xx += dw;
			}
			yy += dh;
		}
	}
}
