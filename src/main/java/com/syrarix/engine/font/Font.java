/*
 * Draws strings or int-coded character arrays from one glyph sheet. Every public drawText overload
 * goes through the private draw, which picks the text source, shifts x for the anchor, breaks the
 * text into lines and hands each character to drawGlyph with its colour; drawCharacter calls
 * drawGlyph directly. The width helpers multiply the character count by the cell width, the same
 * monospaced spacing that draw uses.
 */
package com.syrarix.engine.font;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.EngineColor;

/**
 * A monospaced font drawn from one glyph sheet: 16 x 16 cells, the cell of code c at column c % 16
 * and row c / 16, so the cell size is the image size / 16. Glyphs are white and tinted by the text
 * colour. shadow is the offset in pixels of a copy drawn first, below the text, in the shadow
 * colour (0 = none). anchor: 0 = x is the left edge, 1 = the right edge, 2 = the centre. Without
 * colours the shadow is black and the text white.
 */
public class Font {
	/**
	 * Colour constants offered to callers of the drawing overloads.
	 */
	public static final EngineColor BLACK = new EngineColor(0, 0, 0);
	public static final EngineColor WHITE = new EngineColor(1, 1, 1);
	public static final EngineColor RED = new EngineColor(1, 0, 0);
	public static final EngineColor YELLOW = new EngineColor(1, 1, 0);
	public static final EngineColor DARK_RED = new EngineColor(0.5f, 0, 0);
	public static final EngineColor BLUE = new EngineColor(0, 0, 1);
	public static final EngineColor DARK_BLUE = new EngineColor(0, 0, 0.5f);
	public static final EngineColor LIGHT_BLUE = new EngineColor(0.5f, 0.75f, 1);
	public static final EngineColor DARK_GRAY = new EngineColor(0.25f, 0.25f, 0.25f);
	public static final EngineColor LIGHT_GRAY = new EngineColor(0.75f, 0.75f, 0.75f);
	public static final EngineColor ORANGE = new EngineColor(1, 0.5f, 0);

	/** Above the HUD images (z 4 to 5). */
	private static final float TEXT_Z = 6.0f;
	/**
	 * Just below TEXT_Z, so the shadow copy sorts behind the text while staying above the HUD
	 * images.
	 */
	private static final float SHADOW_Z = 5.99f;

	public int characterWidth, characterHeight;
	private Image2D image;

	public Font(Image2D image) {
		this.image = image;
		// Integer division: a 256 by 256 sheet gives 16-pixel cells, and a size not divisible by
		// 16 leaves its extra pixels unused.
		characterWidth = image.getWidth() / 16;
		characterHeight = image.getHeight() / 16;
	}

	public int getWidth(String text) {
		// Counts every character, '\n' included, so text with several lines measures as one long
		// line.
		return text.length() * characterWidth;
	}

	public int getWidth(CharacterIntArray text) {
		return text.size() * characterWidth;
	}

	public void drawText(int x, int y, String text, int shadow) {
		draw(x, y, text, null, null, shadow, BLACK, WHITE, 1, 0, 0, false);
	}

	public void drawText(int x, int y, String text, int shadow, float alpha) {
		draw(x, y, text, null, null, shadow, BLACK, WHITE, alpha, 0, 0, false);
	}

	public void drawText(int x, int y, String text, int shadow, EngineColor shadowColor, EngineColor color) {
		draw(x, y, text, null, null, shadow, shadowColor, color, 1, 0, 0, false);
	}

	public void drawText(int x, int y, String text, int shadow, EngineColor shadowColor, EngineColor color, float alpha) {
		draw(x, y, text, null, null, shadow, shadowColor, color, alpha, 0, 0, false);
	}

	public void drawText(int x, int y, CharacterIntArray text, int shadow) {
		draw(x, y, null, text, null, shadow, BLACK, WHITE, 1, 0, 0, false);
	}

	public void drawText(int x, int y, CharacterIntArray text, int shadow, float alpha) {
		draw(x, y, null, text, null, shadow, BLACK, WHITE, alpha, 0, 0, false);
	}

	public void drawText(int x, int y, CharacterIntArray text, int shadow, EngineColor shadowColor, EngineColor color,
			float alpha) {
		draw(x, y, null, text, null, shadow, shadowColor, color, alpha, 0, 0, false);
	}

	public void drawText(int x, int y, ColoredCharacterIntArray text, int shadow, EngineColor shadowColor, float alpha) {
		// The colours come from the text itself, so color is passed as null.
		draw(x, y, null, null, text, shadow, shadowColor, null, alpha, 0, 0, false);
	}

	/** Wraps at spaces (or inside a longer word) onto lines widthInChars wide, characterHeight apart. */
	public void drawText(int x, int y, ColoredCharacterIntArray text, int shadow, int widthInChars, float alpha,
			EngineColor shadowColor) {
		draw(x, y, null, null, text, shadow, shadowColor, null, alpha, 0, widthInChars, false);
	}

	/** As above; bold draws every glyph a second time one pixel to the right. */
	public void drawText(int x, int y, ColoredCharacterIntArray text, int shadow, int widthInChars, boolean bold,
			float alpha, EngineColor shadowColor) {
		draw(x, y, null, null, text, shadow, shadowColor, null, alpha, 0, widthInChars, bold);
	}

	public void drawAnchoredText(int x, int y, String text, int shadow, EngineColor shadowColor, EngineColor color,
			float alpha, int anchor) {
		draw(x, y, text, null, null, shadow, shadowColor, color, alpha, anchor, 0, false);
	}

	public void drawAnchoredText(int x, int y, CharacterIntArray text, int shadow, EngineColor shadowColor,
			EngineColor color, float alpha, int anchor) {
		draw(x, y, null, text, null, shadow, shadowColor, color, alpha, anchor, 0, false);
	}

	public void drawAnchoredText(int x, int y, ColoredCharacterIntArray text, int shadow, EngineColor shadowColor,
			float alpha, int anchor) {
		draw(x, y, null, null, text, shadow, shadowColor, null, alpha, anchor, 0, false);
	}

	public void drawCharacter(int x, int y, int code, int shadow) {
		drawGlyph(x, y, code, shadow, BLACK, WHITE, 1, false);
	}

	public void drawCharacter(int x, int y, int code, int shadow, EngineColor shadowColor, EngineColor color,
			float alpha) {
		drawGlyph(x, y, code, shadow, shadowColor, color, alpha, false);
	}

	/**
	 * The text is s, a or colored (whose own colours then replace color). A line ends at '\n' and,
	 * when widthInChars is above 0, at the last space that keeps it within widthInChars.
	 */
	private void draw(int x, int y, String s, CharacterIntArray a, ColoredCharacterIntArray colored, int shadow,
			EngineColor shadowColor, EngineColor color, float alpha, int anchor, int widthInChars, boolean bold) {
		if (colored != null) {
			// The coloured text supplies the codes, and the drawing loop reads its colour per
			// index.
			a = colored.getCharacterIntArray();
		}
		// n is the full length with newlines included, and the anchor shift below uses it.
		int n = s != null ? s.length() : a.size();
		// The anchor shift uses the whole length, not the longest line; a 10-character text in
		// 8-pixel cells, centred at 100, starts at 60.
		if (anchor == 1) {
			x -= n * characterWidth;
		} else if (anchor == 2) {
			x -= n * characterWidth / 2;
		}
		// Without wrapping, the width is the whole text, so only '\n' breaks lines.
		int width = widthInChars > 0 ? widthInChars : n;
		int start = 0;
		int row = 0;
		while (start < n) {
			int end = start;
			int lastSpace = -1;
			// Stops when the line is full, at a newline or at the end, remembering the last space
			// it passed.
			while (end < n && end - start < width && code(s, a, end) != '\n') {
				if (code(s, a, end) == ' ') {
					lastSpace = end;
				}
				end++;
			}
			// next is where the following line starts.
			int next = end;
			// For width 10, "hello big world" stops at the 'w' at index 10; the last space at 9
			// then ends the line at "hello big", and the next line starts at "world".
			if (end < n) {
				if (code(s, a, end) == '\n' || code(s, a, end) == ' ') {
					next = end + 1;
				} else if (lastSpace > start) {
					end = lastSpace;
					next = lastSpace + 1;
				}
			}
			// Character i sits at column i - start of its row; the skipped space or newline is
			// never drawn.
			for (int i = start; i < end; i++) {
				drawGlyph(x + (i - start) * characterWidth, y + row * characterHeight, code(s, a, i), shadow, shadowColor,
						colored != null ? colored.getColor(i) : color, alpha, bold);
			}
			// A line with no characters, as for a text that starts with '\n', still moves down one
			// row.
			row++;
			start = next;
		}
	}

	private int code(String s, CharacterIntArray a, int index) {
		// Reads from the String when one is given, otherwise from the array.
		return s != null ? s.charAt(index) : a.get(index);
	}

	private void drawGlyph(int x, int y, int code, int shadow, EngineColor shadowColor, EngineColor color, float alpha,
			boolean bold) {
		// Spaces and codes outside the sheet leave their cell empty.
		if (code <= ' ' || code >= 256) {
			return;
		}
		// Sheet cell; code 65 lands at column 1, row 4.
		int sx = (code % 16) * characterWidth;
		int sy = (code / 16) * characterHeight;
		// Runs once at offset 0, or for bold twice, at offset 1 and then 0; each pass draws its
		// shadow before its text.
		for (int b = bold ? 1 : 0; b >= 0; b--) {
			if (shadow != 0) {
				// The shadow is offset by shadow pixels on both axes.
				image.draw(x + b + shadow, y + shadow, SHADOW_Z, sx, sy, characterWidth, characterHeight, shadowColor.r,
						shadowColor.g, shadowColor.b, alpha);
			}
			image.draw(x + b, y, TEXT_Z, sx, sy, characterWidth, characterHeight, color.r, color.g, color.b, alpha);
		}
	}
}
