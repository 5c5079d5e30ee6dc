/*
 * Stands for the shop's exit row. It reports a cost of 0, no image and the CONSUMABLE type, and
 * its isExitItem returning true lets the shop treat choosing it as leaving.
 */
package com.syrarix.games.zombie.shop.items;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.games.zombie.Player;
import com.syrarix.games.zombie.shop.ShopItem;
import com.syrarix.games.zombie.shop.ShopScreen;

/**
 * The exit row of the shop. Selecting it leaves the shop, so it is never bought and has no icon.
 */
public class Done implements ShopItem {
	private CharacterIntArray name = new CharacterIntArray("Done");
	private CharacterIntArray description = new CharacterIntArray("Leave the shop and go on.");

	public Done(Engine engine) {
	}

	public int getCost(int level) {
		return 0;
	}

	public Image2D getImage(int level) {
		// This returns null, so code that draws shop rows must cope with an item that has no icon.
		return null;
	}

	public void playerBought(Player player) {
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
		return true;
	}
}
