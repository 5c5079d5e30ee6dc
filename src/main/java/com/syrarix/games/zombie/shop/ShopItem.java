/*
 * Contract for one shop entry: cost, icon, name and text per level, a type code, an exit flag, and
 * the effect applied when a player buys it.
 */
package com.syrarix.games.zombie.shop;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.games.zombie.Player;

public interface ShopItem {
	public int getCost(int level);
	public Image2D getImage(int level);
	public void playerBought(Player player);
	public CharacterIntArray getName(int level);
	public CharacterIntArray getDescription(int level);
	public int getType();
	boolean isExitItem();
}
