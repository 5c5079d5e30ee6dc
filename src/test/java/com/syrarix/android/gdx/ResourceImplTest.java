/*
 * Checks ResourceImpl against files that TestHost writes into its overlay: data tables read by
 * column, text files and scripts, the parse error flag, derived file names and big-endian streams.
 * Each test writes its own input, so the results depend on the shown text and bytes only.
 */
package com.syrarix.android.gdx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.syrarix.engine.TestHost;
import com.syrarix.engine.adapters.Stream;

public class ResourceImplTest {
	TestHost host = new TestHost();
	ResourceImpl res = host.resources;

	@Test
	public void dataFilesAreReadByColumnSkippingCommentsAndBlankLines() {
		host.write("data/table.txt", "# header\n1,2,3\n\n  4,5\n#x,y\n6\n");
		// The data rows are 1,2,3 then 4,5 then 6, so there are three columns, as many as the
		// widest row, and short rows leave null cells: column 2 is 3, null, null; leading spaces
		// are dropped, giving "4".
		String[][] d = res.loadTextDataFileAsString("data/table.txt");
		assertEquals(3, d.length);
		assertArrayEquals(new String[] { "1", "4", "6" }, d[0]);
		assertArrayEquals(new String[] { "3", null, null }, d[2]);
	}

	@Test
	public void aMissingDataOrTextFileIsNull() {
		assertNull(res.loadTextDataFileAsString("data/none.txt"));
		assertNull(res.loadTextFileAsString("data/none.txt"));
	}

	@Test
	public void scriptsAreTrimmedWithoutCommentsAndAMissingOneIsEmpty() {
		host.write("scripts/s", "  set x 1  \n# note\n\nframe\n");
		assertArrayEquals(new String[] { "set x 1", "frame" }, res.loadScript("scripts/s"));
		// Unlike a missing data or text file, a missing script gives an empty array, not null.
		assertEquals(0, res.loadScript("scripts/none").length);
	}

	@Test
	public void parseErrorsAreReportedForTheLatestParse() {
		// The flag reports only the last parse: the bad "x1" gives 0 and sets it, and the good
		// float after it clears it.
		assertEquals(0, res.parseIntFromString("x1"));
		assertTrue(res.wasParseError());
		assertEquals(2.5f, res.parseFloatFromString("2.5"), 0);
		assertFalse(res.wasParseError());
	}

	@Test
	public void fileNamesAreDerivedFromTheirLastMarks() {
		assertEquals("maps/level1.txt", res.getPropertyFilename("maps/level1.map"));
		assertEquals("objects/hero_a", res.getAnimationFilename("objects/hero_a03"));
	}

	@Test
	public void streamsReadBigEndianValues() throws Exception {
		// DataOutputStream writes big-endian, with writeUTF's two-byte length first, and the
		// stream must be read back in the same order.
		try (java.io.DataOutputStream o = host.writeBinary("scenes/t.s2d")) {
			o.writeUTF("map");
			o.writeInt(7);
			o.writeFloat(1.5f);
		}
		Stream s = res.startStream("scenes/t.s2d");
		assertEquals("map", s.readString());
		assertEquals(7, s.readInt());
		assertEquals(1.5f, s.readFloat(), 0);
		s.close();
	}
}
