package com.syrarix.games.zombie.shop.items;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.games.zombie.Player;
import com.syrarix.games.zombie.shop.ShopItem;
import com.syrarix.games.zombie.shop.ShopScreen;

/**
 * Shop item that refills the clip of your weapon.
 */
public class Ammo implements ShopItem {
	private Image2D image;
	private CharacterIntArray name = new CharacterIntArray("Ammo");
	private CharacterIntArray description = new CharacterIntArray("Refills the clip of your weapon.");

	public Ammo(Engine engine) {
		image = engine.imageCollection.getImage("shop_icon_ammo.png");
	}

	public int getCost(int level) {
		return 15;
	}

	public Image2D getImage(int level) {
		return image;
	}

	/**
	 * The shop only checks that the coins suffice, so the item takes its cost itself.
	 */
	public void playerBought(Player player) {
		player.coins -= getCost(0);
		player.refillAmmo();
	}

	public CharacterIntArray getName(int level) {
		return name;
	}

	public CharacterIntArray getDescription(int level) {
		return description;
	}

	public int getType() {
		return ShopScreen.AMMO;
	}

	public boolean isExitItem() {
		return false;
	}
}
