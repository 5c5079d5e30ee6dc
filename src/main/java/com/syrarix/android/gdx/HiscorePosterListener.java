/*
 * Receives the outcome of a HiscorePoster.post request once it completes.
 */
package com.syrarix.android.gdx;

public interface HiscorePosterListener {
	void success(String tag, String highscore);
	void fail();
}
