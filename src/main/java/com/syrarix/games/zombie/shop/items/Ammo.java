/*
 * Shop entry priced at 15 coins and listed under the AMMO type. After PricedItem takes the coins,
 * it refills the clip of the player's weapon.
 */
package com.syrarix.games.zombie.shop.items;

import com.syrarix.engine.Engine;
import com.syrarix.games.zombie.Player;
import com.syrarix.games.zombie.shop.ShopScreen;

/**
 * Shop item that refills the clip of your weapon.
 */
public class Ammo extends PricedItem {
	public Ammo(Engine engine) {
		super(engine, "shop_icon_ammo.png", "Ammo", "Refills the clip of your weapon.", 15, ShopScreen.AMMO);
	}

	void bought(Player player) {
		player.refillAmmo();
	}
}
