/*
 * The engine reaches this through StaticHolder.Math.
 */
package com.syrarix.engine.adapters;

/**
 * Math the engine asks of the host; angles are in degrees.
 */
public interface Math {
	double random();
	float sin(float degrees);
	float cos(float degrees);
}
