/*
 * Represents one player by keeping all of its state in a shared PlayerVariables record and handing
 * movement, spawning, clearing, stage entry and hit checks to PlayerUtil, which receives that
 * record on every call. The constructor must run first: it sets this mode's speed and power limits
 * and builds the sphere, smart bomb, pod collection and scripts that later calls read. The class
 * itself decides the stats of each new shot and secondary weapon, handles losing a shield point,
 * and draws this player's HUD block.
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

public class Player implements BasePlayer {

    /**
     * Text drawn blinking in the HUD while this player is inactive.
     */
    private String PRESS_START_TEXT;

    private PlayerUtil playerUtil;
    private PlayerVariables playerVariables;

    public Player(String pressStartText, Engine engine, PlayerUtil playerUtil, PlayerVariables playerVariables, GameObjectProperties mainProp, String podPropName, int startX, int startY, GameObjectPropertiesCollection gameObjectPropertiesCollection, int playerNumber, ScriptCollection scriptCollection) {

        this.PRESS_START_TEXT = pressStartText;
        this.playerUtil = playerUtil;
        this.playerVariables = playerVariables;

        // These overwrite the PlayerVariables field defaults (speed 2.0), so the record's limits
        // depend on which player class built it; the current speed starts at this default.
        playerVariables.DEFAULT_MOVE_SPEED = 1.25f;
        playerVariables.MAX_FIRE_POWER = 3;
        playerVariables.MAX_SHIELD_POWER = 3;
        playerVariables.mainCharacterSpeed = playerVariables.DEFAULT_MOVE_SPEED;
        playerVariables.mainSphere = new GameObject();
        // Sphere and smart bomb are built once per player, with properties looked up by file name
        // in the collection.
        playerVariables.mainSphere.setProperties(gameObjectPropertiesCollection.get("main_sphere.g2d"));
        playerVariables.smartBomb = new GameObject();
        playerVariables.smartBomb.setProperties(gameObjectPropertiesCollection.get("smart_bomb.g2d"));

        // Neither constructor assigns mainGubbe, yet fireRocket and fireHoming read its
        // mirrored.x, so it must be set before a secondary weapon is fired.
        playerVariables.mainGubbeScript = new Script();

        playerVariables.mainProp = mainProp;
        playerVariables.mainCharacter = new GameObject();
        playerVariables.startX = startX;
        playerVariables.startY = startY;
        playerVariables.playerNumber = playerNumber;
        playerVariables.mainPodCollection = new MainPodCollection(podPropName, gameObjectPropertiesCollection);
        // homingScript is the script fireHoming registers each homing missile with.
        playerVariables.mainSphereScript = scriptCollection.get("main_sphere.txt");
        playerVariables.homingScript = scriptCollection.get("main_homing.txt");
        // Only the first two jump strengths are written; indexes 2 and 3 keep the initializer
        // values 6.5 and 7.0.
        playerVariables.jumpPowerValues[0] = 5.0f;
        playerVariables.jumpPowerValues[1] = 5.7f;
    }

    @Override
    public void update(WindowInputHelper inputAdapter, Engine engine, V2 backgroundPosition, Oscar oscar){
        // Passes itself along with the record, so PlayerUtil has this player's BasePlayer methods
        // during the frame update.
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
        // Levels 0 to 2 raise energy (50, 100, 150) and pick animation 0, 2 or 3 at speed 8; level
        // 3 keeps level 2's energy and animation but raises speed to 10. Any other firePower
        // leaves the shot as it was created.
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
        // Starting true means that during the cooldown, or with NONE selected, the object is left
        // untouched and true is returned.
        boolean fired = true;
        // Each branch reloads the cooldown: laser and rocket 10, grenade 20, homing 60.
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
                // Homing is the only branch returning true, after adding the object to the manager
                // itself; grenade, laser and rocket return false.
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
        // The angle follows facing: mirrored.x 1 gives 90 + 45 = 135, -1 gives 90 - 45 = 45.
        // Rotation gets the same value so the sprite lines up with its path.
        gameObject.movement.angle = 90.0f + playerVariables.mainGubbe.mirrored.x * 45.0f;
        gameObject.rotation = 90.0f + playerVariables.mainGubbe.mirrored.x * 45.0f;
        gameObject.energy = 40;
        return false;
    }

    private boolean fireHoming(int objectType, GameObject gameObject, GameObjectManager gom){
        // Starts at 180 and flips to 0 only when mirrored.x is exactly -1; any other value keeps
        // 180.
        gameObject.movement.angle = 180.0f;
        gameObject.rotation = 180.0f;
        if(playerVariables.mainGubbe.mirrored.x==-1.0f){
            gameObject.movement.angle = 0.0f;
            gameObject.rotation = 0.0f;
        }
        // The candidate targets are the objects in the ENEMY list.
        gameObject.setAim(Aim.TARGET_TYPE_CLOSEST_OBJECT, Aim.TYPE_MOVEMENT_FACING, 5.0f, 0.0f, gom.getRunningObjects(GameObjectManager.ENEMY), -1);
        playerVariables.lastFiredSecondaryWeaponCounter = 60;
        gameObject.movement.speed = 4.0f;
        gameObject.scale.x = 1.0f;
        gameObject.scale.y = 1.0f;
        gameObject.energy = 70;
        // Registered under the caller's objectType with homingScript, before the method returns
        // true.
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
        // dead starts at 180. Shield power acts as lives: going from 3 to 2 asks for a new main
        // sphere and clears the pods, while going from 1 to 0 skips both.
        playerVariables.dead = PlayerVariables.DEAD_COUNTER;
        explosionSound.play(50, false);
        playerVariables.shieldPower--;
        if (playerVariables.shieldPower > 0) {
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
        // gameOver starts true in PlayerVariables, so a player counts as dead until that flag is
        // cleared; an inactive player also counts as dead.
        return playerVariables.gameOver || !playerVariables.active;
    }

    @Override
    public void drawHud(Engine engine, CharacterIntArray characterIntArray, int x, int startY, int blinkCounter) {
        if(playerVariables.active) {
            characterIntArray.reset();
            // This branch needs active to be true, so isDead() can only be true here through
            // gameOver. " Game Over" then shows for ticks 0 to 59 of every 120 and the score line
            // otherwise.
            if (isDead() && blinkCounter % 120 < 60) {
                characterIntArray.add(" Game Over");
            } else {
                // The player number is shown 1-based, followed by "p " and the score.
                characterIntArray.add(playerVariables.playerNumber+1);
                characterIntArray.add("p ");
                characterIntArray.add(playerVariables.score);
            }
            engine.getFontCollection().getFont("font.png").drawText(x, startY, characterIntArray, 1);
            // The shield bar sits 12 below the text line and the fire bar 10 lower still; each is
            // drawn as current value against the maximum set in the constructor.
            startY += 12;
            playerUtil.drawBarWithStart(engine, x, startY, 59, playerVariables.shieldPower, playerVariables.MAX_SHIELD_POWER);
            startY += 10;
            playerUtil.drawBarWithStart(engine, x, startY, 67, playerVariables.firePower, playerVariables.MAX_FIRE_POWER);

            // The ability and weapon rows sit at fixed y 170 and 180 whatever startY was passed.
            // Two glyphs from the specials font at x and x + 8 come before each text at x + 16.
            startY = 170;
            engine.getFontCollection().getFont("font_specials.png").drawCharacter(x, startY, 'Q', 0);
            engine.getFontCollection().getFont("font_specials.png").drawCharacter(x + 8, startY, 'R', 0);
            engine.getFontCollection().getFont("font.png").drawText(x + 16, startY, getAbilityText(), 1);
            startY += 10;

            engine.getFontCollection().getFont("font_specials.png").drawCharacter(x, startY, 'S', 0);
            engine.getFontCollection().getFont("font_specials.png").drawCharacter(x + 8, startY, 'T', 0);
            engine.getFontCollection().getFont("font.png").drawText(x + 16, startY, getSecondaryWeaponText(), 1);
        }
        else{
            // Press-start and " Player N" swap every 60 ticks; any player number other than 0 is
            // drawn 8 pixels further left.
            if(blinkCounter%120<60){
                if(playerVariables.playerNumber == 0){
                    engine.getFontCollection().getFont("font.png").drawText(x, startY, PRESS_START_TEXT, 1);
                }
                else {
                    engine.getFontCollection().getFont("font.png").drawText(x-8, startY, PRESS_START_TEXT, 1);
                }
            }
            else if(playerVariables.playerNumber == 0){
                engine.getFontCollection().getFont("font.png").drawText(x, startY, " Player 1", 1);
            }
            else {
                engine.getFontCollection().getFont("font.png").drawText(x-8, startY, " Player 2", 1);
            }
        }
    }

    private String getSecondaryWeaponText(){
        // The +1 offset maps NONE (-1) to "-", GRENADE (0) to "Grenade", up to ROCKET (3) to
        // "Rocket". A value outside -1..3 would index past the table.
        return playerVariables.secondaryWeaponText[playerVariables.currentSecondaryWeapon +1];
    }

    private String getAbilityText(){
        // Indexed directly: ABILITY_NONE 0 gives "-", JUMP "Jump", DASH "Dash".
        return playerVariables.abilityText[playerVariables.abilityType];
    }

    @Override
    public boolean isPlayer(GameObject gameObject) {
        // Needs the very same instance as mainGubbe, not just an equal one, plus a matching
        // properties name. A null argument returns false before mainProp is read.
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
        // Adds to the score with no bound or overflow check; negative points lower it.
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
    }

}
