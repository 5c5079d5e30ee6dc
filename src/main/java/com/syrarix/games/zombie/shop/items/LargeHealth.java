/*
 * Shop entry priced at 35 coins and listed as HEALTH. It sets the player's energy back to
 * defaultEnergy, however much energy was left.
 */
package com.syrarix.games.zombie.shop.items;

import com.syrarix.engine.Engine;
import com.syrarix.games.zombie.Player;
import com.syrarix.games.zombie.shop.ShopScreen;

/**
 * Shop item that heals you to full energy.
 */
public class LargeHealth extends PricedItem {
	public LargeHealth(Engine engine) {
		super(engine, "shop_icon_large_health.png", "Large Health", "Heals you to full energy.", 35, ShopScreen.HEALTH);
	}

	void bought(Player player) {
		player.setEnergy(player.defaultEnergy);
	}
}
