/*
 * Forwards the engine's math calls to libGDX MathUtils. sin and cos take degrees, and random
 * widens MathUtils' float in [0,1) to double.
 */
package com.syrarix.android.gdx;

import com.badlogic.gdx.math.MathUtils;
import com.syrarix.engine.adapters.Math;

public class MathAdapterImpl implements Math {
	@Override
	public double random() {
		return MathUtils.random();
	}

	@Override
	public float sin(float degrees) {
		return MathUtils.sinDeg(degrees);
	}

	@Override
	public float cos(float degrees) {
		return MathUtils.cosDeg(degrees);
	}
}
