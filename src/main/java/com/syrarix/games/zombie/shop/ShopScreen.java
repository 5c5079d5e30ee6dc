/*
 * Runs the shop screen: a scrolling list of ShopItemHolder rows with a selection arrow and a
 * description panel. Items are loaded with clearAllItems, addItem and init. Each frame, update
 * moves the selection, handles purchases and eases the scroll, and draw renders everything. update
 * returns false only when the exit entry is fired. After each purchase every row is rechecked
 * against the player's coins, weapon and energy.
 */
package com.syrarix.games.zombie.shop;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.FadedSquare;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.games.zombie.Player;

public class ShopScreen {
	public static final int AMMO = 0;
	public static final int WEAPON = 1;
	public static final int HEALTH = 2;
	public static final int CONSUMABLE = 3;

	private int index = 0;
	private FadedSquare fadedSquare;

	private int width;
	private ShopItemHolder[] shopItems;

	private Image2D descBkgImage;

	private Font font1;
	private Font font2;
	private int selectedIndex = 0;
	private Image2D arrowImage;
	private float arrowMoveX;
	private float scrollY;
	private int itemHeightIncludingPadding = 40;

	SoundAdapter updown;
	SoundAdapter select;
	SoundAdapter error;
	private float scrollToY;
	private int numItemsOnScreen = 3;
	private float arrowMoveXCounter;
	V2 bkgPos = new V2();

	public ShopScreen(Engine e, int maxItems, 
			Font font1, Font font2, 
			Image2D whiteImage, Image2D holderBkgImage, Image2D doneBkgImage, 
			Image2D descBkgImage, Image2D arrowImage) {

		this.font1 = font1;
		this.font2 = font2;

		updown = e.soundEffectCollection.get("sounds/pioh.wav");
		select = e.soundEffectCollection.get("sounds/beoooow.wav");
		error = e.soundEffectCollection.get("sounds/ping.wav");

		width = holderBkgImage.getWidth();
		this.descBkgImage = descBkgImage;
		this.arrowImage = arrowImage;

		V4 pos = new V4();
		// The dimmed backdrop spans the row width plus 16 px on each side, centred on x = 240; for
		// example, width 200 gives x0 = 124 and x1 = 356.
		pos.x0 = 240 - width / 2 - 16;
		pos.x1 = 240 + width / 2 + 16;
		pos.y0 = 0;
		pos.y1 = 270;
		fadedSquare = new FadedSquare(
				whiteImage, 
				pos, 
				0.5f);

		shopItems = new ShopItemHolder[maxItems];
		// Slot 0 gets the done background, so the first item added is drawn on it.
		shopItems[0] = new ShopItemHolder(doneBkgImage, font1, font2);
		for(int i = 1; i < maxItems; i++) {
			shopItems[i] = new ShopItemHolder(holderBkgImage, font1, font2);
		}

	}

	public void addItem(ShopItem item, int level) {
		// index is both the next free slot and the number of listed rows; clearAllItems resets it
		// without touching the holders.
		shopItems[index++].setItem(item, level);
	}

	public void init() {
		selectedIndex = 0;
		scrollToY = 0;
	}

	public boolean update(Player player, WindowInputHelper inputAdapters) {
		boolean result = false;
		
		arrowMoveXCounter += 15;
		arrowMoveX = StaticHolder.Math.sin(arrowMoveXCounter) * 5;

		if(inputAdapters.isPressedUnrepeated(WindowInputHelper.UP) && selectedIndex > 0) {
			selectedIndex--;
			updown.play(1, false);
		}

		if(inputAdapters.isPressedUnrepeated(WindowInputHelper.DOWN) && selectedIndex < index - 1) {
			selectedIndex++;
			updown.play(1, false);
		}

		if(inputAdapters.isPressedUnrepeated(WindowInputHelper.FIRE_1)) {
			// This path returns false and skips the scroll update; every other path returns true.
			if(shopItems[selectedIndex].getItem().isExitItem()) {
				return result;
			}
			if(shopItems[selectedIndex].playerBought(player)) {
				// Only a successful purchase triggers the recheck, and a weapon purchase also lets
				// other weapons and ammo be disabled.
				checkIfItemsShouldStillBeAvailable(player, shopItems[selectedIndex].getItem().getType() == WEAPON);
				select.play(1, false);
			} else {
				error.play(1, false);
			}
		}

		calculateScrollY();
		result = true;
		return result;
	}

	private void checkIfItemsShouldStillBeAvailable(Player player, boolean justBoughtWeapon) {
		for(int i = 0; i < index; i++) {
			// A row not yet sold is disabled in three cases: its level-0 cost exceeds the player's
			// coins; a weapon was just bought while one is equipped and the row is a weapon or
			// ammo; or energy is full and the row is health. Rows are never re-enabled here.
			if(shopItems[i].getItem().getCost(0) > player.coins 
					|| (
							justBoughtWeapon &&
							player.hasEquipedWeapon() &&
							(
									shopItems[i].getItem().getType() == WEAPON ||
									shopItems[i].getItem().getType() == AMMO
									)
							)
							||
							(
									player.hasFullEnergy() &&
									shopItems[i].getItem().getType() == HEALTH
									)
									) {
				if(!shopItems[i].isItemBought()) {
					shopItems[i].setUnavailable();
				}
			}
		}
	}

	private void calculateScrollY() {
		scrollToY = 0;

		// Keeps the selection as the last of the three visible rows; for example, selectedIndex 4
		// gives -(4 - 3 + 1) * 40 = -80.
		if(selectedIndex >= numItemsOnScreen) {
			scrollToY = -(selectedIndex - numItemsOnScreen + 1) * itemHeightIncludingPadding;
		}

		// scrollY moves 2 per update toward the target. Targets are multiples of 40 and scrollY
		// changes only in steps of 2, so it lands exactly on the target and stops.
		if(scrollY > scrollToY) {
			scrollY -= 2;
		}
		if(scrollY < scrollToY) {
			scrollY += 2;
		}
	}

	public void draw(Player player, Engine e, float x, float y) {
		fadedSquare.draw();

		player.drawHud(e, font1, bkgPos);

		float origX = x;
		float origY = y;

		float itemX = x - width / 2;
		float itemY = y + 25 + scrollY;

		for(int i = 0; i < index; i++) {
			float alpha = 1f;
			// Rows outside the 120 px window starting at y + 24 are faded. With scrollY 0, rows at
			// y + 25, y + 65 and y + 105 are fully drawn, and the fourth, at y + 145, is dimmed.
			if(itemY < origY + 24 || itemY >= origY + 24 + itemHeightIncludingPadding * numItemsOnScreen) {
				alpha = 0.3f;
			}

			shopItems[i].draw(e, itemX, itemY, alpha);
			if(selectedIndex == i) {
				arrowImage.draw(-20 + itemX - arrowMoveX, 16 + itemY, 0, 0, 0, 1, 1, 1f, 1f, 1f, 5, 1f, 1f, 1f, false);
				arrowImage.draw(20 + width + itemX + arrowMoveX, 16 + itemY, 0, 0, 0, -1, 1, 1f, 1f, 1f, 5, 1f, 1f, 1f, false);
			}
			itemY += itemHeightIncludingPadding;
		}


		// The description panel sits at a fixed screen y, whatever the y argument, and shows the
		// selected item's level-0 name and description.
		float descY = 206f;

		descBkgImage.draw(origX, descY + descBkgImage.getHeight() / 2, 0, 0, 0, 1, 1, 1f, 1f, 1f, 5, 1f, 1f, 1f, false);
		descY += 8;
		font2.drawAnchoredText((int)itemX, (int)descY, shopItems[selectedIndex].getItem().getName(0), 1, Font.BLACK, Font.WHITE, 1, 0);
		descY += 16;
		font1.drawAnchoredText((int)itemX, (int)descY, shopItems[selectedIndex].getItem().getDescription(0), 1, Font.BLACK, Font.WHITE, 1, 0);
	}

	public void clearAllItems() {
		index = 0;
	}

}
