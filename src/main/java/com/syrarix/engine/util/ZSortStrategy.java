/*
 * A single callback that maps a screen position to a z value; each implementation chooses the
 * mapping.
 */
package com.syrarix.engine.util;

public interface ZSortStrategy {
	float getZFor(V2 screenPos);
}
