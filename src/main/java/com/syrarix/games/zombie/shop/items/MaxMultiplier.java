package com.syrarix.games.zombie.shop.items;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.games.zombie.Player;
import com.syrarix.games.zombie.shop.ShopItem;
import com.syrarix.games.zombie.shop.ShopScreen;

/**
 * Shop item that starts the score multiplier at x16.
 */
public class MaxMultiplier implements ShopItem {
	private Image2D image;
	private CharacterIntArray name = new CharacterIntArray("Max Multiplier");
	private CharacterIntArray description = new CharacterIntArray("Starts the score multiplier at x16.");

	public MaxMultiplier(Engine engine) {
		image = engine.imageCollection.getImage("shop_icon_max_multiplier.png");
	}

	public int getCost(int level) {
		return 30;
	}

	public Image2D getImage(int level) {
		return image;
	}

	/**
	 * The shop only checks that the coins suffice, so the item takes its cost itself.
	 */
	public void playerBought(Player player) {
		player.coins -= getCost(0);
		player.setMaxMultiplier();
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
