/*
 * String helpers for splitting, containment, substring and last index, where getSubstring and
 * getLastIndexOf take the text last.
 */
package com.syrarix.engine.adapters;

public interface StringFunctionAdapter {
	String[] split(String text, String delimiter);
	boolean contains(String text, String part);
	/** The text from beginIndex on. */
	String getSubstring(int beginIndex, String text);
	int getLastIndexOf(String part, String text);
}
