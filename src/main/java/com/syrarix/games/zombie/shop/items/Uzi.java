package com.syrarix.games.zombie.shop.items;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.games.zombie.Player;
import com.syrarix.games.zombie.shop.ShopItem;
import com.syrarix.games.zombie.shop.ShopScreen;

/**
 * Shop item that equips the uzi with a full clip.
 */
public class Uzi implements ShopItem {
	private Image2D image;
	private CharacterIntArray name = new CharacterIntArray("Uzi");
	private CharacterIntArray description = new CharacterIntArray("Rapid fire, a full clip included.");

	public Uzi(Engine engine) {
		image = engine.imageCollection.getImage("shop_icon_uzi.png");
	}

	public int getCost(int level) {
		return 40;
	}

	public Image2D getImage(int level) {
		return image;
	}

	/**
	 * The shop only checks that the coins suffice, so the item takes its cost itself.
	 */
	public void playerBought(Player player) {
		player.coins -= getCost(0);
		player.setWeapon(player.uziWeapon);
	}

	public CharacterIntArray getName(int level) {
		return name;
	}

	public CharacterIntArray getDescription(int level) {
		return description;
	}

	public int getType() {
		return ShopScreen.WEAPON;
	}

	public boolean isExitItem() {
		return false;
	}
}
