/*
 * checkGL20() answers true without any EGL query.
 */
package com.syrarix.android.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.backends.android.AndroidGraphics;

/**
 * STAND-IN for the device's EGL check: a Robolectric shadow of libGDX's AndroidGraphics whose
 * checkGL20() answers true, since there is no EGL under Robolectric (named in robolectric.properties).
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
