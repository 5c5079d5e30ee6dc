/*
 * Implements the engine's string helpers with java.lang.String. Note that getSubstring and
 * getLastIndexOf take the text as their last argument.
 */
package com.syrarix.android.gdx;

import java.util.regex.Pattern;

import com.syrarix.engine.adapters.StringFunctionAdapter;

public class StringFunctionAdapterImpl implements StringFunctionAdapter {
	@Override
	public String[] split(String text, String delimiter) {
		// Quoting makes the delimiter literal, so split("a.b", ".") gives {"a","b"}. As with
		// String.split, trailing empty pieces are dropped.
		return text.split(Pattern.quote(delimiter));
	}

	@Override
	public boolean contains(String text, String part) {
		return text.contains(part);
	}

	@Override
	public String getSubstring(int beginIndex, String text) {
		return text.substring(beginIndex);
	}

	@Override
	public int getLastIndexOf(String part, String text) {
		return text.lastIndexOf(part);
	}
}
