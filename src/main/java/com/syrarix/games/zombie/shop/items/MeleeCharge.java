/*
 * Shop entry priced at 25 coins and listed as CONSUMABLE. After PricedItem has taken the coins, it
 * calls increaseMeleeRecharge on the player.
 */
package com.syrarix.games.zombie.shop.items;

import com.syrarix.engine.Engine;
import com.syrarix.games.zombie.Player;
import com.syrarix.games.zombie.shop.ShopScreen;

/**
 * Shop item that speeds up the stamina recharge for melee.
 */
public class MeleeCharge extends PricedItem {
	public MeleeCharge(Engine engine) {
		super(engine, "shop_icon_melee_charge.png", "Melee Charge", "Stamina for melee recharges faster.", 25, ShopScreen.CONSUMABLE);
	}

	void bought(Player player) {
		player.increaseMeleeRecharge();
	}
}
