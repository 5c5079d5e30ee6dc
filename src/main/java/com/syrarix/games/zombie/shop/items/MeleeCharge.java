package com.syrarix.games.zombie.shop.items;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.games.zombie.Player;
import com.syrarix.games.zombie.shop.ShopItem;
import com.syrarix.games.zombie.shop.ShopScreen;

/**
 * Shop item that speeds up the stamina recharge for melee.
 */
public class MeleeCharge implements ShopItem {
	private Image2D image;
	private CharacterIntArray name = new CharacterIntArray("Melee Charge");
	private CharacterIntArray description = new CharacterIntArray("Stamina for melee recharges faster.");

	public MeleeCharge(Engine engine) {
		image = engine.imageCollection.getImage("shop_icon_melee_charge.png");
	}

	public int getCost(int level) {
		return 25;
	}

	public Image2D getImage(int level) {
		return image;
	}

	/**
	 * The shop only checks that the coins suffice, so the item takes its cost itself.
	 */
	public void playerBought(Player player) {
		player.coins -= getCost(0);
		player.increaseMeleeRecharge();
	}

	public CharacterIntArray getName(int level) {
		return name;
	}

	public CharacterIntArray getDescription(int level) {
		return description;
	}

	public int getType() {
		return ShopScreen.CONSUMABLE;
	}

	public boolean isExitItem() {
		return false;
	}
}
