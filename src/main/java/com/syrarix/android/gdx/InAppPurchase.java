/*
 * Lets the game ask the store to buy an item and whether an item is owned.
 */
package com.syrarix.android.gdx;

/**
 * Purchases as the platform's store answers them.
 */
public interface InAppPurchase {
	boolean buy(String item);
	boolean hasBought(String item);
}
