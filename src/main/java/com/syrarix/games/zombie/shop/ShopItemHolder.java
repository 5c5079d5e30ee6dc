/*
 * Wraps one shop row: it holds a ShopItem with its level, tracks whether the row was sold or
 * disabled, and draws it. ShopScreen reuses a fixed set of holders and refills them through
 * setItem, which clears both flags. It calls draw each frame and playerBought when the player
 * confirms. Exit entries are drawn as a centred label; other entries show a name, a price or SOLD,
 * and a tinted icon.
 */
package com.syrarix.games.zombie.shop;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.games.zombie.Player;

public class ShopItemHolder {
	public static final int ITEM_DONE = 1;
	public static final int ITEM_ITEM = 0;
	private EngineColor textColor;
	private Font font1;
	private Font font2;
	private Image2D backgroundImage;
	private ShopItem item;

	private int level;
	/**
	 * Reused text buffer, reset and refilled with "$" and the cost on every draw.
	 */
	private CharacterIntArray cost = new CharacterIntArray(10);
	private boolean isBought = false;
	private boolean unavailable;
	private int w;
	/**
	 * Row size comes from the background image. The x and y given to draw are the row's top-left
	 * corner, and the image is placed at its centre.
	 */
	private int h;
	
	public ShopItemHolder(Image2D backgroundImage, Font font1, Font font2) {
		this.font1 = font1;
		this.font2 = font2;
		this.backgroundImage = backgroundImage;
		w = backgroundImage.getWidth();
		h = backgroundImage.getHeight();
	}
	
	public void setItem(ShopItem item, int level) {
		this.item = item;
		this.level = level;
		this.isBought = false;
		this.unavailable = false;
	}
	
	public ShopItem getItem() {
		return item;
	}
	
	public void draw(Engine e, float x, float y, float alpha) {
		if(item.isExitItem()) {
			drawAsExitItem(e, x, y, alpha);
		} else {
			textColor = Font.WHITE;
			// Unavailable rows get dark gray text, and the icon below is tinted with the same
			// colour, so the whole row looks disabled.
			if(unavailable) {
				textColor = Font.DARK_GRAY;
			}
			
			backgroundImage.draw(x + w / 2, y + h / 2, 0, 0, 0, 1, 1, alpha, 1f, 1f, 5, 1f, 1f, 1f, false);
			
			float xx1 = x + 8;
			float yy1 = y + 6;
			font1.drawAnchoredText((int)xx1, (int)yy1, item.getName(level), 1, Font.BLACK, textColor, alpha, 0);
			cost.reset();
			cost.add("$");
			cost.add(item.getCost(level));
			float xx2 = x + w - 17;
			float yy2 = y + 16 - font2.characterHeight / 2;
			if(isBought) {
				font2.drawAnchoredText((int)xx2, (int)yy2, "SOLD", 1, Font.BLACK, Font.DARK_RED, alpha, 2);
			} else {
				font2.drawAnchoredText((int)xx2, (int)yy2, cost, 1, Font.BLACK, textColor, alpha, 2);
			}
			xx2 = x + w - 56;
			yy2 = y + 16;
			
			item.getImage(level).draw(xx2, yy2, 0, 0, 0, 1, 1, alpha, 1f, 1f, 5, textColor.r, textColor.g, textColor.b, false);
		}
	}

	private void drawAsExitItem(Engine e, float x, float y, float alpha) {
		backgroundImage.draw(x + w / 2, y + h / 2, 0, 0, 0, 1, 1, alpha, 1f, 1f, 5, 1f, 1f, 1f, false);

		float xx1 = x + backgroundImage.getWidth() / 2;
		float yy1 = y + backgroundImage.getHeight() / 2 - font1.characterHeight / 2;
		font1.drawAnchoredText((int)xx1, (int)yy1, item.getName(level), 1, Font.BLACK, Font.WHITE, alpha, 2);
		
	}

	/**
	 * Refuses when the row is already sold, is marked unavailable, or player.coins is below the
	 * item's level-0 cost. The holder changes no coins itself: it calls the item's playerBought,
	 * then sets isBought so this row cannot be bought again.
	 */
	public boolean playerBought(Player player) {
		boolean bought = true;
		if(isBought || unavailable || player.coins < getItem().getCost(0)) {
			bought = false;
		} else {
			getItem().playerBought(player);
			isBought = true;
		}
		return bought;
	}

	public void setUnavailable() {
		unavailable = true;
	}

	public boolean isItemBought() {
		return isBought;
	}
}
