/*
 * Plays the same role as Player, with the same shared-record design and PlayerUtil delegation, but
 * tuned differently: base speed 1.5, up to 7 shield points, and playerWasCreated starting each new
 * player at full fire power with jump and grenade. Shot and secondary-weapon setup, life-loss
 * handling and the text lookups match Player line for line. Its HUD draws nothing for an inactive
 * player and shifts the second player's longer shield bar left.
 */
package com.syrarix.games;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.GravityRunner;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.script.ScriptCollection;
import com.syrarix.engine.util.Aim;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.V2;

public class ScoreRushPlayer implements BasePlayer {

    private PlayerUtil playerUtil;
    private PlayerVariables playerVariables;

    public ScoreRushPlayer(Engine engine, PlayerUtil playerUtil, PlayerVariables playerVariables, GameObjectProperties mainProp, String podPropName, int startX, int startY, GameObjectPropertiesCollection gameObjectPropertiesCollection, int playerNumber, ScriptCollection scriptCollection) {

        this.playerUtil = playerUtil;
        this.playerVariables = playerVariables;

        // Overwrites the record's field defaults; shield maximum 7 gives the HUD bar seven steps.
        playerVariables.DEFAULT_MOVE_SPEED = 1.5f;
        playerVariables.MAX_FIRE_POWER = 3;
        playerVariables.MAX_SHIELD_POWER = 7;
        playerVariables.mainCharacterSpeed = playerVariables.DEFAULT_MOVE_SPEED;
        playerVariables.mainSphere = new GameObject();
        playerVariables.mainSphere.setProperties(gameObjectPropertiesCollection.get("main_sphere.g2d"));
        playerVariables.smartBomb = new GameObject();
        playerVariables.smartBomb.setProperties(gameObjectPropertiesCollection.get("smart_bomb.g2d"));

        // mainGubbe is not set here, yet the rocket and homing setup read its mirrored.x, so it
        // must be assigned before those weapons fire.
        playerVariables.mainGubbeScript = new Script();

        playerVariables.mainProp = mainProp;
        playerVariables.mainCharacter = new GameObject();
        playerVariables.startX = startX;
        playerVariables.startY = startY;
        playerVariables.playerNumber = playerNumber;
        playerVariables.mainPodCollection = new MainPodCollection(podPropName, gameObjectPropertiesCollection);
        playerVariables.mainSphereScript = scriptCollection.get("main_sphere.txt");
        // Scripts are looked up by file name; fireHoming attaches homingScript to each homing
        // missile.
        playerVariables.homingScript = scriptCollection.get("main_homing.txt");
        // Indexes 2 and 3 keep the initializer strengths 6.5 and 7.0.
        playerVariables.jumpPowerValues[0] = 5.0f;
        playerVariables.jumpPowerValues[1] = 5.7f;
    }

    @Override
    public void update(WindowInputHelper inputAdapter, Engine engine, V2 backgroundPosition, Oscar oscar){
        // Hands the per-frame update to PlayerUtil, along with the record and this player.
        playerUtil.update(inputAdapter, engine, backgroundPosition, oscar, playerVariables, this);
    }

    @Override
    public void createAndAddMainCharacter(Engine engine, V2 backgroundPosition){
        playerUtil.createAndAddMainCharacter(engine, backgroundPosition, playerVariables);
    }

    @Override
    public void clear() {
        playerUtil.clear(playerVariables);
    }

    @Override
    public void fireCreated(GameObject gameObject) {
        // Energy 50, 100, 150 and animation 0, 2, 3 step with levels 0 to 2 at speed 8; level 3
        // adds only speed 10. playerWasCreated sets level 3 at the start.
        if(playerVariables.firePower==0){
            gameObject.energy = 50;
            gameObject.animationRunnerVariables.animation = 0;
            gameObject.movement.speed = 8.0f;
        }
        else if(playerVariables.firePower==1){
            gameObject.energy = 100;
            gameObject.animationRunnerVariables.animation = 2;
            gameObject.movement.speed = 8.0f;
        }
        else if(playerVariables.firePower==2){
            gameObject.energy = 150;
            gameObject.animationRunnerVariables.animation = 3;
            gameObject.movement.speed = 8.0f;
        }
        else if(playerVariables.firePower==3){
            gameObject.energy = 150;
            gameObject.animationRunnerVariables.animation = 3;
            gameObject.movement.speed = 10.0f;
        }
    }

    @Override
    public boolean fireSecondaryWeaponCreated(int objectType, GameObject gameObject, GameObjectManager gom){
        // Returns true untouched while the cooldown runs or when NONE is selected; homing also
        // returns true, the other weapons false.
        boolean fired = true;
        // Cooldown values reloaded by the branches: laser 10, rocket 10, grenade 20, homing 60.
        if(playerVariables.lastFiredSecondaryWeaponCounter<=0){
            if(playerVariables.currentSecondaryWeapon == PlayerVariables.GRENADE){
                fired = fireGrenade(gameObject);
            }
            else if(playerVariables.currentSecondaryWeapon == PlayerVariables.LASER){
                fired = fireLaser(gameObject);
            }
            else if(playerVariables.currentSecondaryWeapon == PlayerVariables.ROCKET){
                fired = fireRocket(gameObject);
            }
            else if(playerVariables.currentSecondaryWeapon == PlayerVariables.HOMING){
                fired = fireHoming(objectType, gameObject, gom);
            }
        }
        return fired;
    }

    private boolean fireLaser(GameObject gameObject){
        playerVariables.lastFiredSecondaryWeaponCounter = 10;
        gameObject.movement.speed = 12.0f;
        gameObject.energy = 20;
        gameObject.scale.x = 1.00f;
        gameObject.scale.y = 1.00f;
        return false;
    }

    private boolean fireRocket(GameObject gameObject){
        playerVariables.lastFiredSecondaryWeaponCounter = 10;
        gameObject.movement.speed = 6.0f;
        // With mirrored.x = 1 the rocket leaves at 135; with -1 at 45.
        gameObject.movement.angle = 90.0f + playerVariables.mainGubbe.mirrored.x * 45.0f;
        gameObject.rotation = 90.0f + playerVariables.mainGubbe.mirrored.x * 45.0f;
        gameObject.energy = 40;
        return false;
    }

    private boolean fireHoming(int objectType, GameObject gameObject, GameObjectManager gom){
        gameObject.movement.angle = 180.0f;
        gameObject.rotation = 180.0f;
        // Exact comparison: only -1 turns the missile to 0, any other facing keeps 180.
        if(playerVariables.mainGubbe.mirrored.x==-1.0f){
            gameObject.movement.angle = 0.0f;
            gameObject.rotation = 0.0f;
        }
        // The target pool is the ENEMY objects gom reports as running.
        gameObject.setAim(Aim.TARGET_TYPE_CLOSEST_OBJECT, Aim.TYPE_MOVEMENT_FACING, 5.0f, 0.0f, gom.getRunningObjects(GameObjectManager.ENEMY), -1);
        playerVariables.lastFiredSecondaryWeaponCounter = 60;
        gameObject.movement.speed = 4.0f;
        gameObject.scale.x = 1.0f;
        gameObject.scale.y = 1.0f;
        gameObject.energy = 70;
        // The missile is added to the manager here, with homingScript, under the given objectType.
        gom.addObject(objectType, gameObject, playerVariables.homingScript);

        return true;
    }

    private boolean fireGrenade(GameObject gameObject){
        playerVariables.lastFiredSecondaryWeaponCounter = 20;
        gameObject.movement.speed = 4.0f;
        gameObject.energy = 100;
        gameObject.gravityRunner.impactAction = GravityRunner.IMPACT_ACTION_DIE;
        return false;
    }

    @Override
    public void makeMainEnterStage(Engine engine){
        playerUtil.makeMainEnterStage(engine, playerVariables);
    }

    @Override
    public void makeDead(SoundAdapter explosionSound) {
        // dead gets 180. A new sphere is requested and pods cleared only while shield power stays
        // above 0: 7 to 6 does so, 1 to 0 does not.
        playerVariables.dead = PlayerVariables.DEAD_COUNTER;
        explosionSound.play(50, false);
        playerVariables.shieldPower--;
        if(playerVariables.shieldPower > 0) {
            playerVariables.createMainSphere = true;
            playerVariables.mainPodCollection.clear();
        }
    }

    @Override
    public boolean checkIfHit(Oscar oscar, Engine engine, GameObject gameObject, SoundAdapter explosionSound, SoundAdapter pickupSound, SoundAdapter pickupStarSound, SoundAdapter captiveSound){
        return playerUtil.checkIfHit(oscar, engine, gameObject, explosionSound, pickupSound, pickupStarSound, captiveSound, playerVariables);
    }

    @Override
    public boolean isDead() {
        // True while gameOver is set, which is its initial value, or while inactive.
        return playerVariables.gameOver || !playerVariables.active;
    }

    @Override
    public void drawHud(Engine engine, CharacterIntArray characterIntArray, int x, int startY, int blinkCounter) {
        if(playerVariables.active) {
            characterIntArray.reset();
            // Only gameOver can make this true inside the active branch; it blinks for 60 of every
            // 120 ticks.
            if (isDead() && blinkCounter % 120 < 60) {
                characterIntArray.add(" Game Over");
            } else {
                characterIntArray.add(playerVariables.playerNumber + 1);
                characterIntArray.add("p ");
                characterIntArray.add(playerVariables.score);
            }
            engine.getFontCollection().getFont("font.png").drawText(x, startY, characterIntArray, 1);
            startY += 12;
            if(playerVariables.playerNumber == 0) {
                // Player 0's bar starts at x and grows to the right.
                playerUtil.drawBarWithStart(engine, x, startY, 59, playerVariables.shieldPower, playerVariables.MAX_SHIELD_POWER);
            }
            else {
                // Other players' bars start 16 pixels left per shield point above 3: (7 - 3) × 16
                // = 64 pixels.
                playerUtil.drawBarWithStart(engine, x - ((playerVariables.MAX_SHIELD_POWER - 3) * 16), startY, 59, playerVariables.shieldPower, playerVariables.MAX_SHIELD_POWER);
            }

            startY += 10;
            playerUtil.drawBarWithStart(engine, x, startY, 67, playerVariables.firePower, playerVariables.MAX_FIRE_POWER);

            // The ability and weapon rows use fixed y 170 and 180 whatever startY was passed.
            startY = 170;
            engine.getFontCollection().getFont("font_specials.png").drawCharacter(x, startY, 'Q', 0);
            engine.getFontCollection().getFont("font_specials.png").drawCharacter(x + 8, startY, 'R', 0);
            engine.getFontCollection().getFont("font.png").drawText(x + 16, startY, getAbilityText(), 1);
            startY += 10;

            engine.getFontCollection().getFont("font_specials.png").drawCharacter(x, startY, 'S', 0);
            engine.getFontCollection().getFont("font_specials.png").drawCharacter(x + 8, startY, 'T', 0);
            engine.getFontCollection().getFont("font.png").drawText(x + 16, startY, getSecondaryWeaponText(), 1);
        }
    }

    private String getSecondaryWeaponText(){
        // The offset of 1 lets NONE (-1) read the "-" entry.
        return playerVariables.secondaryWeaponText[playerVariables.currentSecondaryWeapon +1];
    }

    private String getAbilityText(){
        return playerVariables.abilityText[playerVariables.abilityType];
    }

    @Override
    public boolean isPlayer(GameObject gameObject) {
        // Identity with mainGubbe plus a matching properties name; null gives false.
        return (gameObject != null && gameObject == playerVariables.mainGubbe && playerVariables.mainProp.name.equals(gameObject.propertiesName));
    }

    @Override
    public boolean isActive() {
        return playerVariables.active;
    }

    @Override
    public void setActive(boolean active) {
        this.playerVariables.active = active;
    }



    @Override
    public void setUndeadFlashingCounter(int undeadFlashingCounter) {
        playerVariables.undeadFlashingCounter = undeadFlashingCounter;
    }

    @Override
    public int getCurrentSecondaryWeapon(){
        return playerVariables.currentSecondaryWeapon;
    }

    @Override
    public void addScore(int points){
        // No upper bound or overflow check on the running score.
        this.playerVariables.score += points;
    }

    @Override
    public int getScore(){
        return this.playerVariables.score;
    }

    @Override
    public PlayerVariables getVariables() {
        return playerVariables;
    }

    @Override
    public void playerWasCreated() {
        // firePower starts at MAX (3), so fireCreated uses the level-3 branch (energy 150, speed
        // 10). The HUD then shows Jump and Grenade from the start.
        playerVariables.firePower = playerVariables.MAX_FIRE_POWER;
        playerVariables.abilityType = PlayerVariables.ABILITY_JUMP;
        playerVariables.currentSecondaryWeapon = PlayerVariables.GRENADE;
    }

}
