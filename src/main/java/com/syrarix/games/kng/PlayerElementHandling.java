/*
 * Maps sword and shield animation numbers to element indexes and picks the swing behaviour for the
 * current sword element. Player passes an animation number to setSwordElement or setShieldElement,
 * then reads the idle or throw animations and getCurrentSwing, all indexed by the stored element.
 */
package com.syrarix.games.kng;

public class PlayerElementHandling {
    private int swordElement = ElementHandling.IRON;
    private int shieldElement = ElementHandling.IRON;

    //First sword idle, then sword throw
    public int[] swordAnimations = new int[]{
        0, 1,
        5, 6,
        3, 4,
        13, 14,
        11, 12,
        9, 10,
        7, 8,
        -1, -1,
    };

    /**
     * Shield idle animation per element, indexed directly by the element number.
     */
    public int[] shieldAnimations = new int[]{
        2,
        1,
        0,
        6,
        3,
        5,
        4,
        -1
    };

    private SwordStraight swordStraight = new SwordStraight(this);
    private SwordBoomerang swordBoomerang = new SwordBoomerang(this);
    private SwordLoob swordLoob = new SwordLoob(this);
    private SwordDiagonal swordDiagonal = new SwordDiagonal(this);

    /**
     * One swing per sword element, using the same index as the pairs in swordAnimations; several
     * elements share one instance.
     */
    private SwordSwingInterface[] swings = new SwordSwingInterface[8];

    public PlayerElementHandling() {
        swings[0] = swordBoomerang;
        swings[1] = swordLoob;
        swings[2] = swordLoob;
        swings[3] = swordStraight;
        swings[4] = swordStraight;
        swings[5] = swordDiagonal;
        swings[6] = swordDiagonal;
        swings[7] = swordBoomerang;
    }

    public SwordSwingInterface getCurrentSwing() {
        return swings[swordElement];
    }

    /**
     * Scans only the even (idle) entries. The last match wins, and no match leaves the element
     * unchanged. Example: animation 3 is at index 4, which gives element 2.
     */
    public void setSwordElement(int animation) {
        for (int i = 0; i < swordAnimations.length; i += 2)
            if (swordAnimations[i] == animation)
                swordElement = (i / 2);
    }

    /**
     * The last match wins; an animation number that is not listed leaves shieldElement unchanged.
     */
    public void setShieldElement(int animation) {
        for (int i = 0; i < shieldAnimations.length; i++)
            if (shieldAnimations[i] == animation)
                shieldElement = i;
    }

    public int getShieldElement() {
        return shieldElement;
    }

    public int getSwordElement() {
        return swordElement;
    }

    public int getSwordIdleAnimation() {
        return swordAnimations[(swordElement * 2) + 0];
    }

    public int getSwordThrowAnimation() {
        return swordAnimations[(swordElement * 2) + 1];
    }

    public int getShieldIdleAnimation() {
        return shieldAnimations[shieldElement];
    }
}
