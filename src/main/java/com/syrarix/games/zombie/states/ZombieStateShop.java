/*
 * Runs the shop between stages. init loads the shop scene and fills the ShopScreen with the items
 * that apply to the player and that the player can afford. update lets ShopScreen handle input
 * until it reports the shop is done. It then passes the result received in init on to state 2
 * unchanged, so the stage number set by the previous state carries through the shop. The coin
 * count is read once in init, so item availability is fixed at entry and not rechecked after
 * purchases.
 */
package com.syrarix.games.zombie.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.util.ZSortStrategy;
import com.syrarix.games.zombie.Player;
import com.syrarix.games.zombie.Zombie;
import com.syrarix.games.zombie.shop.ShopItem;
import com.syrarix.games.zombie.shop.ShopScreen;
import com.syrarix.games.zombie.shop.items.Ammo;
import com.syrarix.games.zombie.shop.items.Done;
import com.syrarix.games.zombie.shop.items.LargeHealth;
import com.syrarix.games.zombie.shop.items.MaxMultiplier;
import com.syrarix.games.zombie.shop.items.MeleeCharge;
import com.syrarix.games.zombie.shop.items.Shotgun;
import com.syrarix.games.zombie.shop.items.SmallHealth;
import com.syrarix.games.zombie.shop.items.Uzi;

public class ZombieStateShop implements ZombieState {
    private ShopItem meleeCharge;
    private ShopItem shopItemMaxMultiplier;
    private ShopItem shopItemAmmo;
    private ShopItem shopItemUzi;
    private ShopItem shopItemShotgun;
    private ShopItem shopItemSmallHealth;
    private ShopItem shopItemLargeHealth;
    private ShopItem shopItemDone;
    private ShopScreen shopScreen;
    private ZombieStateResult result;
    private ZSortStrategy zSort;
    private Player player;
    private Zombie zombie;
    private Font font1;

    public ZombieStateShop(Zombie game, Engine engine, Player p, ZSortStrategy strategy) {
        zSort = strategy;
        player = p;
        zombie = game;
        font1 = engine.getFontCollection().getFont("font_6x10.png");
        Font font2 = engine.getFontCollection().getFont("font_dialog.png");

        meleeCharge = new MeleeCharge(engine);
        shopItemMaxMultiplier = new MaxMultiplier(engine);
        shopItemAmmo = new Ammo(engine);
        shopItemUzi = new Uzi(engine);
        shopItemShotgun = new Shotgun(engine);
        shopItemSmallHealth = new SmallHealth(engine);
        shopItemLargeHealth = new LargeHealth(engine);
        shopItemDone = new Done(engine);

        Image2D whiteImage = engine.imageCollection.getImage("unsourced/white32x32.png");
        Image2D holderBkgImage = engine.imageCollection.getImage("shop_item_bkg.png");
        Image2D doneBkgImage = engine.imageCollection.getImage("shop_done_item_bkg.png");
        Image2D descBkgImage = engine.imageCollection.getImage("shop_description_bkg.png");
        Image2D arrowImage = engine.imageCollection.getImage("shop_arrow.png");
        shopScreen = new ShopScreen(engine, 30, font1, font2, whiteImage, holderBkgImage, doneBkgImage, descBkgImage, arrowImage);
    }

    public void update(ZombieStateManager manager, Engine engine, WindowInputHelper[] input) {
        // A false return from ShopScreen.update ends the shop; the same result object from init is
        // forwarded.
        if(!shopScreen.update(player, input[0])) {
            manager.change(2, result);
        }
    }

    public void init(Engine engine, ZombieStateResult result) {
        this.result = result;
        // A result with CONTINUE equal to 1 comes from continuing a saved game, so the player is
        // cleared for that continue before the shop is built.
        if(result.get(ZombieStatePlaying.CONTINUE) == 1) {
            player.clearAtContinue(zombie);
        }
        // Coins are read before the scene and objects are reset, and this value decides every
        // item's availability below.
        int currCoins = player.coins;
        zombie.position.x = 0;
        engine.gameObjectManager.clearAll();
        engine.particleEffectManager.clearAll();
        engine.loadAndShowScene("shop.s2d", new GameObjectInitsToKeepTrackOf(1));
        engine.gameObjectManager.activateZSort(zSort);
        engine.getScene().getMap().activateZSort(zSort, 2);
        engine.getScene().update(engine.gameObjectManager, 1);
        engine.gameObjectManager.update(engine.getObstacleHandler(), zombie.getBackgroundPosition(), engine.getScene().getCameraSize(), engine.getScene().getClippingArea(), engine.getScene().getMap());
        shopScreen.clearAllItems();
        // The Done item is always added first and is not subject to a cost check.
        shopScreen.addItem(shopItemDone, 0);
        // Health items are offered only when energy is below full, and ammo only when a weapon is
        // equipped and its ammo is not full.
        if(!player.hasFullEnergy()) {
            checkAndAdd(currCoins, shopItemSmallHealth);
            checkAndAdd(currCoins, shopItemLargeHealth);
        }
        if(player.hasEquipedWeapon() && !player.hasFullAmmo()) {
            checkAndAdd(currCoins, shopItemAmmo);
        }
        // A weapon is offered only if it is not the one currently held.
        if(player.currentWeapon != player.uziWeapon) {
            checkAndAdd(currCoins, shopItemUzi);
        }
        if(player.currentWeapon != player.shotgunWeapon) {
            checkAndAdd(currCoins, shopItemShotgun);
        }
        if(!player.isMultiplierMax()) {
            checkAndAdd(currCoins, shopItemMaxMultiplier);
        }
        // The melee charge has no condition other than cost.
        checkAndAdd(currCoins, meleeCharge);
        shopScreen.init();
    }

    /**
     * Adds the item only if the coins cover its cost at index 0; for example, with 50 coins an
     * item costing 60 is left out.
     */
    private void checkAndAdd(int coins, ShopItem item) {
        if(coins >= item.getCost(0)) {
            shopScreen.addItem(item, 0);
        }
    }

    public void draw(Engine engine) {
        final int y = 48;
        shopScreen.draw(player, engine, 240, y);
    }

    public void actionFired(ZombieStateManager manager, Engine engine, String name, String type, int controller) {
    }
}
