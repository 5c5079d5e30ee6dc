/*
 * Checks the engine's int-backed text buffers. CharacterIntArray formats numbers and strings.
 * ColorFormatedText turns inline colour tags into per-character colours. TextViewManager draws
 * floating texts through a TestHost that records every draw call.
 */
package com.syrarix.engine.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.syrarix.engine.TestHost;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.font.FontCollection;
import com.syrarix.engine.gameobject.ImageCollection;

public class TextTest {
	/**
	 * Each slot holds a character code. Reading up to size() rather than capacity gives only the
	 * text actually added.
	 */
	private static String text(CharacterIntArray a) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < a.size(); i++)
			s.append((char) a.get(i));
		return s.toString();
	}

	@Test
	public void numbersAppendAsDigits() {
		// Numbers written through this constructor get thousands separators, so 1234567 comes out
		// as 1,234,567 and -999 keeps its sign.
		CharacterIntArray a = new CharacterIntArray(20, true);
		a.add(1234567);
		a.add(" ");
		a.add(-999);
		assertEquals("1,234,567 -999", text(a));
		// With capacity 2 the buffer is full after "0" and 6, so the 7 is dropped.
		CharacterIntArray b = new CharacterIntArray(2);
		b.add("0");
		b.add(6);
		b.add(7);
		assertEquals("06", text(b));
		b.reset();
		// addSeveral is bounded by the same capacity of 2, so three x give only two.
		b.addSeveral(3, "x");
		assertEquals("xx", text(b));
	}

	@Test
	public void tagsColourTheTextAfterThemAndAreNotShown() {
		// Each tag sets the colour, as 0..255 components, for the characters after it and is
		// removed from the text. Index 0 comes before any tag and stays Font.WHITE, index 3 gets
		// 255/255 = 1 red, and index 6 gets the blue tag.
		ColoredCharacterIntArray c = new ColorFormatedText("Go <255,128,0>Now<0,0,255>!").getColoredText();
		assertEquals("Go Now!", text(c.getCharacterIntArray()));
		assertSame(Font.WHITE, c.getColor(0));
		assertEquals(1, c.getColor(3).r, 0);
		assertEquals(128 / 255f, c.getColor(5).g, 1e-6f);
		assertEquals(1, c.getColor(6).b, 0);
		assertEquals(0, c.getColor(6).r, 0);
	}

	/** The beast shooter reuses its text buffer and position vector for every pickup text. */
	@Test
	public void textViewsKeepCopiesAndFloatForTheirFrames() {
		TestHost h = new TestHost();
		Font font = new FontCollection(new ImageCollection(h.adapters.getImage2DFactory())).getFont("font.png");
		TextViewManager views = new TextViewManager(2, 10, font);
		ColoredCharacterIntArray buffer = new ColoredCharacterIntArray(10);
		V2 where = new V2(50, 100), velocity = new V2(0, -0.5f);
		buffer.add("Bomb", Font.WHITE);
		views.add(buffer, where, velocity, 2);
		// Overwriting the buffer and moving where must not reach the view already added.
		buffer.reset();
		buffer.add("Xy", Font.RED);
		where.init(0, 0);
		views.update();
		views.draw();
		// 4 glyphs with shadows, centred on x 50, half a pixel higher
		assertEquals(8, h.drawn.size());
		// Four 6 px glyphs span 24 px, so centring on x 50 puts the first at 50 - 12 = 38.
		assertEquals(50 - 12, h.drawn.get(1).x, 0);
		assertEquals(99, h.drawn.get(1).y, 0);
		// The glyph column is the character code modulo 16, in a grid of 6 px cells.
		assertEquals('B' % 16 * 6, h.drawn.get(1).srcX);
		// A second update uses up the 2 passed to add, so nothing is drawn any more.
		views.update();
		h.drawn.clear();
		views.draw();
		assertEquals(0, h.drawn.size());
	}
}
