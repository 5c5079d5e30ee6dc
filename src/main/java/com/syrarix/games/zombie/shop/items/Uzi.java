/*
 * Shop entry priced at 40 coins and listed as WEAPON. It hands the player's own uziWeapon instance
 * to setWeapon.
 */
package com.syrarix.games.zombie.shop.items;

import com.syrarix.engine.Engine;
import com.syrarix.games.zombie.Player;
import com.syrarix.games.zombie.shop.ShopScreen;

/**
 * Shop item that equips the uzi with a full clip.
 */
public class Uzi extends PricedItem {
	public Uzi(Engine engine) {
		super(engine, "shop_icon_uzi.png", "Uzi", "Rapid fire, a full clip included.", 40, ShopScreen.WEAPON);
	}

	void bought(Player player) {
		player.setWeapon(player.uziWeapon);
	}
}
