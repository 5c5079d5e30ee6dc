/*
 * Shop entry priced at 50 coins and listed as WEAPON. It hands the player's own shotgunWeapon
 * instance to setWeapon.
 */
package com.syrarix.games.zombie.shop.items;

import com.syrarix.engine.Engine;
import com.syrarix.games.zombie.Player;
import com.syrarix.games.zombie.shop.ShopScreen;

/**
 * Shop item that equips the shotgun with a full clip.
 */
public class Shotgun extends PricedItem {
	public Shotgun(Engine engine) {
		super(engine, "shop_icon_shotgun.png", "Shotgun", "Five pellets a shot, a full clip included.", 50, ShopScreen.WEAPON);
	}

	void bought(Player player) {
		player.setWeapon(player.shotgunWeapon);
	}
}
