/*
 * Base class for every paid shop item. The constructor loads the icon from the engine's image
 * collection and wraps the name and description once, so each getter returns the same objects
 * whatever level is asked for. playerBought takes the cost and then calls the subclass's bought
 * hook, which is the only part a subclass supplies.
 */
package com.syrarix.games.zombie.shop.items;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.games.zombie.Player;
import com.syrarix.games.zombie.shop.ShopItem;

/**
 * A shop item with the same icon, name, description and cost at every level.
 */
abstract class PricedItem implements ShopItem {
	private Image2D image;
	private CharacterIntArray name;
	private CharacterIntArray description;
	private int cost;
	private int type;

	PricedItem(Engine engine, String icon, String name, String description, int cost, int type) {
		image = engine.imageCollection.getImage(icon);
		this.name = new CharacterIntArray(name);
		this.description = new CharacterIntArray(description);
		this.cost = cost;
		this.type = type;
	}

	/**
	 * What the item does for the player once it is paid for.
	 */
	abstract void bought(Player player);

	public int getCost(int level) {
		return cost;
	}

	public Image2D getImage(int level) {
		return image;
	}

	/**
	 * The shop only checks that the coins suffice, so the item takes its cost itself.
	 */
	public void playerBought(Player player) {
		// The coins are not checked here. For example, a player with exactly 15 coins who buys a
		// 15-coin item ends at 0.
		player.coins -= cost;
		bought(player);
	}

	public CharacterIntArray getName(int level) {
		return name;
	}

	public CharacterIntArray getDescription(int level) {
		return description;
	}

	public int getType() {
		return type;
	}

	public boolean isExitItem() {
		return false;
	}
}
