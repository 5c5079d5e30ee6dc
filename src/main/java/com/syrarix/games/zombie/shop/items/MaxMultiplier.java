/*
 * Shop entry priced at 30 coins and listed as CONSUMABLE. After PricedItem has taken the coins, it
 * calls setMaxMultiplier on the player.
 */
package com.syrarix.games.zombie.shop.items;

import com.syrarix.engine.Engine;
import com.syrarix.games.zombie.Player;
import com.syrarix.games.zombie.shop.ShopScreen;

/**
 * Shop item that starts the score multiplier at x16.
 */
public class MaxMultiplier extends PricedItem {
	public MaxMultiplier(Engine engine) {
		super(engine, "shop_icon_max_multiplier.png", "Max Multiplier", "Starts the score multiplier at x16.", 30, ShopScreen.CONSUMABLE);
	}

	void bought(Player player) {
		player.setMaxMultiplier();
	}
}
