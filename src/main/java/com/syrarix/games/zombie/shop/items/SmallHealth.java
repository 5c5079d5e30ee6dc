package com.syrarix.games.zombie.shop.items;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.games.zombie.Player;
import com.syrarix.games.zombie.shop.ShopItem;
import com.syrarix.games.zombie.shop.ShopScreen;

/**
 * Shop item that heals one point of energy.
 */
public class SmallHealth implements ShopItem {
	private Image2D image;
	private CharacterIntArray name = new CharacterIntArray("Small Health");
	private CharacterIntArray description = new CharacterIntArray("Heals one point of energy.");

	public SmallHealth(Engine engine) {
		image = engine.imageCollection.getImage("shop_icon_small_health.png");
	}

	public int getCost(int level) {
		return 20;
	}

	public Image2D getImage(int level) {
		return image;
	}

	/**
	 * The shop only checks that the coins suffice, so the item takes its cost itself.
	 */
	public void playerBought(Player player) {
		player.coins -= getCost(0);
		player.increaseEnergy(1);
	}

	public CharacterIntArray getName(int level) {
		return name;
	}

	public CharacterIntArray getDescription(int level) {
		return description;
	}

	public int getType() {
		return ShopScreen.HEALTH;
	}

	public boolean isExitItem() {
		return false;
	}
}
