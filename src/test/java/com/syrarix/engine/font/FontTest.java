/*
 * Checks fonts as glyph sheets through the TestHost draw log. Each character code picks the sheet
 * cell (code % 16, code / 16), measured in character width and height, which assertGlyph
 * recomputes from font.png. FontCollection returns one Font per name. The tests then cover window
 * text with colour tags, shadow and wrapping, placement anchored by text width, special codes and
 * bold.
 */
package com.syrarix.engine.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.syrarix.engine.TestHost;
import com.syrarix.engine.gameobject.ImageCollection;
import com.syrarix.engine.script.NullEngineCallback;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.windowsystem.ColorCollection;
import com.syrarix.engine.windowsystem.WindowText;

public class FontTest {
	TestHost h = new TestHost();
	FontCollection fonts = new FontCollection(new ImageCollection(h.adapters.getImage2DFactory()));

	/**
	 * Compares one logged draw with the expected position, the sheet cell for the code and the red
	 * channel, red within 0.01.
	 */
	private void assertGlyph(TestHost.Drawn d, float x, float y, int code, float r) {
		Font f = fonts.getFont("font.png");
		assertEquals(x, d.x, 0);
		assertEquals(y, d.y, 0);
		assertEquals((code % 16) * f.characterWidth, d.srcX);
		assertEquals((code / 16) * f.characterHeight, d.srcY);
		assertEquals(r, d.r, 0.01f);
	}

	@Test
	public void everyFontTheGamesNameIsAGlyphSheet() {
		String[] names = { "font.png", "font1616.png", "font_16h.png", "font_6x10.png", "font_dialog.png",
				"font_specials.png" };
		for (String name : names) {
			Font f = fonts.getFont(name);
			assertTrue(name, f.characterWidth > 0 && f.characterHeight > 0);
			// The second request returns the same object, so each name is loaded once.
			assertTrue(fonts.getFont(name) == f);
		}
		// the callers lay these out at 6 and 8 pixels a character
		assertEquals(6, fonts.getFont("font.png").characterWidth);
		assertEquals(6, fonts.getFont("font_16h.png").characterWidth);
		assertEquals(8, fonts.getFont("font_specials.png").characterWidth);
	}

	/** A window text: colour tags, the shadow offset and wrapping at the component width. */
	@Test
	public void windowTextDrawsColouredWrappedGlyphsWithShadow() {
		ColorCollection colors = new ColorCollection(4);
		WindowText t = new WindowText("<255,0,0>Ab c", fonts.getFont("font.png"), false, colors);
		t.setShadowColorFromText("0,0,255");
		t.setShadowOffset(1);
		t.setSize(18, 16);
		t.reset(new NullEngineCallback());
		t.draw(10, 20, 1f, null, null);
		// Each visible glyph draws twice, giving 6 entries: first the blue shadow at offset (1,
		// 1), then the red glyph with a higher z. The space draws nothing. Width 18 holds three 6
		// px characters, so c wraps to the next line at y 28.
		assertEquals(6, h.drawn.size());
		assertGlyph(h.drawn.get(0), 11, 21, 'A', 0);
		assertEquals(1, h.drawn.get(0).b, 0);
		assertGlyph(h.drawn.get(1), 10, 20, 'A', 1);
		assertTrue(h.drawn.get(1).z > h.drawn.get(0).z);
		assertGlyph(h.drawn.get(3), 16, 20, 'b', 1);
		assertGlyph(h.drawn.get(5), 10, 28, 'c', 1);
	}

	@Test
	public void anchorsPlaceTheTextByItsWidth() {
		Font f = fonts.getFont("font.png");
		CharacterIntArray score = new CharacterIntArray(8);
		score.add(1234);
		assertEquals(24, f.getWidth(score));
		// Anchor 1 ends the text at x, anchor 2 centres it and anchor 0 starts it there. So the 24
		// px score starts at 100 - 24 = 76 with its fourth digit at 94, "ab c" starts at 100 - 12
		// = 88 with c at 88 + 18 = 106, and x sits at 100.
		f.drawAnchoredText(100, 0, score, 0, Font.BLACK, Font.YELLOW, 0.5f, 1);
		f.drawAnchoredText(100, 0, "ab c", 0, Font.BLACK, Font.WHITE, 1, 2);
		f.drawAnchoredText(100, 0, "x", 0, Font.BLACK, Font.WHITE, 1, 0);
		assertGlyph(h.drawn.get(0), 76, 0, '1', 1);
		// Yellow carries no blue, and the alpha argument 0.5 reaches the draw.
		assertEquals(0, h.drawn.get(0).b, 0);
		assertEquals(0.5f, h.drawn.get(0).a, 0);
		assertGlyph(h.drawn.get(3), 94, 0, '4', 1);
		// the space is skipped: a, b, c
		assertGlyph(h.drawn.get(4), 88, 0, 'a', 1);
		assertGlyph(h.drawn.get(6), 106, 0, 'c', 1);
		assertGlyph(h.drawn.get(7), 100, 0, 'x', 1);
	}

	@Test
	public void specialCodesAndBoldUseTheirOwnCells() {
		Font f = fonts.getFont("font.png");
		f.drawCharacter(0, 0, 129, 0);
		f.drawCharacter(0, 0, 'Q', 3, Font.RED, Font.WHITE, 1);
		// Code 129 draws once and Q twice; the entry checked for Q sits at (3, 3).
		assertEquals(3, h.drawn.size());
		assertGlyph(h.drawn.get(0), 0, 0, 129, 1);
		assertGlyph(h.drawn.get(1), 3, 3, 'Q', 1);
		h.drawn.clear();
		f.drawText(0, 0, new com.syrarix.engine.util.ColorFormatedText("i").getColoredText(), 0, 0, true, 1, Font.BLACK);
		assertEquals(2, h.drawn.size());
		// Bold draws i twice, one pixel apart: x positions 0 and 1 sum to 1.
		assertEquals(1, h.drawn.get(0).x + h.drawn.get(1).x, 0);
	}
}
