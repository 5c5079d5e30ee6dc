package com.syrarix.android.billing;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for the console's store (its billing service can't be had here). It holds only what
 * OuyaGame asks of a store: whether a product is owned and a request to buy one. No payment ever
 * completes through it, so every product stays unpaid; only a test's own call to markBought()
 * makes one owned. Ownership belongs to the (one) account, so it outlives a game's session.
 */
public class ConsoleStore {
	private static final Set<String> owned = ConcurrentHashMap.newKeySet();
	private static final List<String> requests = new CopyOnWriteArrayList<String>();

	/**
	 * Records the request and returns true: it was issued; the purchase itself never completes.
	 */
	public static boolean requestPurchase(String product) {
		requests.add(product);
		return true;
	}

	public static boolean isOwned(String product) {
		return owned.contains(product);
	}

	/** For tests only: the purchase of product completed. */
	public static void markBought(String product) {
		owned.add(product);
	}

	/** For tests only: every purchase requested so far, in order. */
	public static List<String> requests() {
		return requests;
	}

	/** For tests only: a fresh account. */
	public static void reset() {
		owned.clear();
		requests.clear();
	}
}
