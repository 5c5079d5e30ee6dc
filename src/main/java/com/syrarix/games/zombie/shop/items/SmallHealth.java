/*
 * Shop entry priced at 20 coins and listed as HEALTH. It adds one point through increaseEnergy
 * instead of restoring full energy.
 */
package com.syrarix.games.zombie.shop.items;

import com.syrarix.engine.Engine;
import com.syrarix.games.zombie.Player;
import com.syrarix.games.zombie.shop.ShopScreen;

/**
 * Shop item that heals one point of energy.
 */
public class SmallHealth extends PricedItem {
	public SmallHealth(Engine engine) {
		super(engine, "shop_icon_small_health.png", "Small Health", "Heals one point of energy.", 20, ShopScreen.HEALTH);
	}

	void bought(Player player) {
		player.increaseEnergy(1);
	}
}
