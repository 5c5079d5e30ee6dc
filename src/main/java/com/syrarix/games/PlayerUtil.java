/*
 * Runs one player's main character in a side-scrolling game. Each frame, update handles the
 * respawn countdown, the flashing invulnerable period, the death countdown, movement, dashing,
 * ducking, dropping, jumping and firing. It then scrolls the shared background position and checks
 * whether the character has fallen below the map. The class holds no fields, so all per-player
 * state lives in the PlayerVariables passed in, and the V2 backgroundPosition, which acts as the
 * camera origin, is changed in place. Entering the stage runs in order: makeMainEnterStage sets
 * createMainSphere, update drops a sphere and counts down, then createAndAddMainCharacter places
 * the character on the lowest standable tile that getXAndYForReentry finds. checkIfHit turns a
 * contact with another object into a death flag, score or power-up, and the draw methods build
 * segmented bars from font glyphs.
 */
package com.syrarix.games;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;

public class PlayerUtil {
	
	// Searches to the right (then wraps back to the left) for the lowest standable position.
	public void getXAndYForReentry(V2 backgroundPosition, float startX, Engine engine, V2 pos) {
		boolean done=false;
		float startXOrig=startX;
		while (!done) {
			// -1 from the map means that column has nowhere to stand, and the next branch moves
			// on.
			float posY=engine.getScene().getMap().getLowestStandableForXPosition(backgroundPosition.x+startX);
			// pos is written on every pass, so on return it holds the first column that succeeded.
			pos.x=backgroundPosition.x+startX;
			pos.y=posY;
			if (posY==-1) {
				startX=startX+32;
				if (startX>(startXOrig+(32*11))) {
					startX=startXOrig-(32*2);
				}
			} else {
				done=true;
			}
		}
	}

	
	
	/**
	 * Scrolls the camera to follow the character. Horizontal scrolling only moves right and only
	 * when the scene's cameraMove event allows it. Vertical scrolling follows both ways.
	 */
	public void checkPositioning(Oscar oscar, GameObject mainGubbe, V2 backgroundPosition, Engine engine, float mainCharacterSpeed) {
		// The 150 px threshold is measured from the screen's left edge. Beyond 160 px the camera
		// moves a second step in the same frame, so it scrolls at double speed to catch a
		// character that got ahead.
		if ((mainGubbe.position.x - backgroundPosition.x)>150) {
			if (engine.getScene().globalEvents.cameraMove) {
				backgroundPosition.x += mainCharacterSpeed;
				if ((mainGubbe.position.x - backgroundPosition.x)>160) {
					if (engine.getScene().globalEvents.cameraMove) {
						backgroundPosition.x += mainCharacterSpeed;
					}
				}
				// Clamps so the camera stops 8 px short of the map's right limit, where mapWidth
				// minus screenWidth is the largest origin that still shows the map.
				if (backgroundPosition.x>(oscar.mapWidth-(oscar.screenWidth))-8) backgroundPosition.x=(oscar.mapWidth-(oscar.screenWidth))-8;
			}
		}
		if ((mainGubbe.position.y - backgroundPosition.y)>150) {
			// Snaps rather than easing. Example: an offset of 170 adds 20 to y, leaving the
			// character exactly 150 px below the camera top.
			backgroundPosition.y += (mainGubbe.position.y - backgroundPosition.y)-150;
			if (backgroundPosition.y>(oscar.mapHeight-(oscar.screenHeight))) backgroundPosition.y=(oscar.mapHeight-(oscar.screenHeight));
		}
		// Within 64 px of the top edge, the camera scrolls up at walking speed instead of
		// snapping, and it never goes above 0.
		if (((mainGubbe.position.y - backgroundPosition.y)<64)) {
			backgroundPosition.y -= mainCharacterSpeed;
			if (backgroundPosition.y<0) backgroundPosition.y=0;
		}
	}
	
	/**
	 * Inactive characters are skipped. Falling more than 8 px below the map height drains 1000
	 * energy and marks the character as hit by itself.
	 */
	public void checkIfDrowned(GameObject mainGubbe, Oscar oscar) {
		if (mainGubbe.active) {
			if (mainGubbe.position.y>(oscar.mapHeight+8)) {
				mainGubbe.energy=mainGubbe.energy-1000;
				mainGubbe.hit=true;
				mainGubbe.lastHitBy=mainGubbe;
			}
		}
	}
	
	public void makeMainEnterStage(Engine engine, PlayerVariables variables) {
		// Inactive players are left untouched, so no entry is scheduled for them.
		if (variables.active) {
			// Clearing mainGubbe and dead prepares a fresh entry, only with shield power left; without
			// it the death count runs on to the game over and no sphere is created.
			variables.mainSphereCounter=0;
			variables.mainGubbe=null;
			if (variables.shieldPower>0) {
				variables.dead=0;
				variables.createMainSphere=true;
			}
		}
	}
	
	
	/**
	 * Main per-frame step for one player. Respawn and death timers run before input handling, and
	 * the death branch can return early when the game ends. Input and scrolling run only while a
	 * live character object exists and is not flagged dead.
	 */
	public void update(WindowInputHelper inputAdapter, Engine engine, V2 backgroundPosition, Oscar oscar, 
			PlayerVariables playerVariables, BasePlayer basePlayer) {
		// fired lasts while fireCounter runs down, down is set only when not dashing, and
		// noButtonPressed stays true unless a move, drop, duck or jump branch clears it. Together
		// they pick the idle animation at the end.
		boolean fired=false;
		boolean down=false;
		boolean noButtonPressed=true;
		// Pods follow the current character every frame, even before the death checks below.
		if (basePlayer.isPlayer(playerVariables.mainGubbe)) playerVariables.mainPodCollection.update(playerVariables.mainGubbe);
		
		if (playerVariables.createMainSphere) {
			// Uses the same reentry search as the character, then lifts the sphere 960 px (32*30)
			// above the ground it found, so it starts high above the spot where the character will
			// appear.
			getXAndYForReentry(backgroundPosition, playerVariables.startX, engine, playerVariables.mainSphere.position);
			playerVariables.mainSphere.position.y=playerVariables.mainSphere.position.y-(32*30);
			engine.gameObjectManager.addObject(GameObjectManager.NON_INTERACTIVE, playerVariables.mainSphere, playerVariables.mainSphereScript);
			playerVariables.createMainSphere=false;
			// 180 frames: the smart bombs go off when the counter reaches 60, and the character
			// appears when it reaches 0.
			playerVariables.mainSphereCounter=180;
		}
		if (!basePlayer.isDead()) {
			
			
			if (playerVariables.mainSphereCounter>0) {
				playerVariables.mainSphereCounter--;
				if (playerVariables.mainSphereCounter==60) {
					System.out.println("Smart bomb!");
					// Clears enemies and enemy bullets with argument 200 before the character
					// appears, 120 frames into the sphere countdown.
					engine.gameObjectManager.smartBomb(200, GameObjectManager.ENEMY, null, false);
					engine.gameObjectManager.smartBomb(200, GameObjectManager.ENEMY_BULLET, null, false);
				} else if (playerVariables.mainSphereCounter==0) {
					// The character is created only when no death countdown is running. The old
					// object, if any, is deactivated first so two characters never stay active
					// together.
					if (playerVariables.dead==0) {
						if (basePlayer.isPlayer(playerVariables.mainGubbe)) playerVariables.mainGubbe.active=false;
						createAndAddMainCharacter(engine, backgroundPosition, playerVariables);
						// Starts 180 frames of invulnerability; checkIfHit ignores enemy contact
						// while this counter is above zero.
						playerVariables.undeadFlashingCounter=180;
						playerVariables.fireCounter=0;
						basePlayer.playerWasCreated();
					}
				}
			}
				

			if (playerVariables.undeadFlashingCounter>0) {
				playerVariables.undeadFlashingCounter--;
				// Flashes by dropping alpha to 0.5 on even counts and restoring it on odd ones.
				// The final frame always ends fully opaque.
				if (basePlayer.isPlayer(playerVariables.mainGubbe)) {
					if (playerVariables.undeadFlashingCounter==0) {
						playerVariables.mainGubbe.alpha=1f;
					} else {
						playerVariables.mainGubbe.alpha=1.0f;
						if (playerVariables.undeadFlashingCounter%2==0) playerVariables.mainGubbe.alpha=0.5f;
					}
				}
			}
			
			// The death countdown ends in one of two ways. With no shield power left, the score
			// goes to the hiscore list and gameOver is set. Otherwise the character respawns
			// stripped of fire power, dash, ability, secondary weapon and pods.
			if (playerVariables.dead>0) {
				playerVariables.dead--;
				if (playerVariables.dead==0) {
					if (playerVariables.shieldPower<=0) {
						int hiscoreList=0;
						// Stage 13 records to hiscore list 1; every other stage uses list 0.
						if (oscar.stage==13) hiscoreList=1;
						oscar.addToHiscore(playerVariables.playerNumber, playerVariables.score, engine, hiscoreList);
						playerVariables.gameOver=true;
						// Returning here skips all input and camera handling for the frame in
						// which the game ends.
						return;
					} else {
						if (basePlayer.isPlayer(playerVariables.mainGubbe)) playerVariables.mainGubbe.active=false;
						playerVariables.mainPodCollection.clear();
						createAndAddMainCharacter(engine, backgroundPosition, playerVariables);
						playerVariables.undeadFlashingCounter=180;
						playerVariables.firePower=0;
						playerVariables.dash=0;
						playerVariables.fireCounter=0;
						playerVariables.abilityType=PlayerVariables.ABILITY_NONE;
						playerVariables.currentSecondaryWeapon=-1;
						basePlayer.playerWasCreated();
					}
				}
			}
			// Counts down every frame the player is not in the game-over path, with no lower clamp
			// in this method.
			playerVariables.lastFiredSecondaryWeaponCounter--;
			if ((basePlayer.isPlayer(playerVariables.mainGubbe)) && (!playerVariables.mainGubbe.dead)) {
				// Do the following once for main character only...
				
				if (playerVariables.dash>0) { // If the main character is dashing:
					// The animation starts only on the first dash frame, when dash still equals
					// its initial value.
					if (playerVariables.dash==PlayerVariables.DASH_INIT_TIME) playerVariables.mainGubbe.animationRunnerVariables.setAnimation(8); // trigger dash animation...
					playerVariables.dash--;
					// Dash speed is 3 px per frame with the sign taken from dashDir. canMoveLeft
					// subtracts its speed argument, so it gets -speed, a positive 3, when dashing
					// left.
					float speed = 3 * playerVariables.dashDir;
					
					// Move along, depending on dashDir and if there are blocks on the way...
					if ((playerVariables.dashDir==1 && canMoveRight(speed, backgroundPosition, oscar, engine, playerVariables)) ||
						(playerVariables.dashDir==-1 && canMoveLeft(-speed, backgroundPosition, oscar, engine, playerVariables)) ) {
						playerVariables.mainGubbe.position.x += speed;
					}
					
					
					// Disable gravity while dashing (so that dashing works even when not standing on ground...)
					playerVariables.mainGubbe.gravityRunner.active=false;				
					if (playerVariables.dash==0) {
						playerVariables.mainGubbe.gravityRunner.active=true;
					}
				}
				
				if (playerVariables.dash==0) { // main character is not dashing:
					//SHOOT
					if (inputAdapter.isPressedUnrepeated(WindowInputHelper.FIRE_2) || inputAdapter.isPressedUnrepeated(WindowInputHelper.FIRE_3)) {
						playerVariables.fireCounter=playerVariables.FIRECOUNTER_MAX;
					}
					// fired stays true for FIRECOUNTER_MAX frames after a tap. Example with a max
					// of 3: the counter reads 2, 1 and 0 over three firing frames, then the fourth
					// frame reads 0 and stops.
					if (playerVariables.fireCounter>0) {
						playerVariables.fireCounter--;
						fired=true;
					} else {
						fired=false;
					}
					if (inputAdapter.isPressed(WindowInputHelper.DOWN)) down=true;						
				}	

				// Right wins over left when both are held, because left is only checked in the
				// else branch. Neither direction is read during a dash.
				if (inputAdapter.isPressed(WindowInputHelper.RIGHT) && playerVariables.dash==0) {
					// Right...
					playerVariables.mainGubbe.mirrored.x = 1.0f;
					
					if (inputAdapter.isPressedUnrepeated(WindowInputHelper.RIGHT)) {
						// Double tap: lastRightPressTimer is set to 15 on a fresh press and
						// counted down later the same frame. A second fresh press within the next
						// 14 frames starts a dash, but only with the dash ability.
						if (playerVariables.lastRightPressTimer!=0 && playerVariables.abilityType==PlayerVariables.ABILITY_DASH) {
							playerVariables.dash=PlayerVariables.DASH_INIT_TIME; // make the character dash!
							playerVariables.dashDir=1;
						}
						playerVariables.lastRightPressTimer=15;
					}
					
					// Move unless ducking.
					if (!down) {
						// The position changes only if canMoveRight allows it, but the walk
						// animation and noButtonPressed update either way, so walking into a wall
						// still shows as walking.
						if (canMoveRight(playerVariables.mainCharacterSpeed, backgroundPosition, oscar, engine, playerVariables)) {
							playerVariables.mainGubbe.position.x += playerVariables.mainCharacterSpeed;
						}
						noButtonPressed=false;
						if (fired) {
							playerVariables.mainGubbe.animationRunnerVariables.setAnimationKeepFrame(6, 0, 0);
						} else {								
							// Walk animation is applied only on the ground, so a jump or fall
							// animation is not overwritten in mid-air.
							if (playerVariables.mainGubbe.gravityRunner.isStanding()) {
								playerVariables.mainGubbe.animationRunnerVariables.setAnimationKeepFrame(0, 0, 6);
							}
						}
					}
				} else if (inputAdapter.isPressed(WindowInputHelper.LEFT) && playerVariables.dash==0) {
					// Left...
					playerVariables.mainGubbe.mirrored.x = -1.0f;
					
					if (inputAdapter.isPressedUnrepeated(WindowInputHelper.LEFT)) {
						// Same double-tap rule as on the right, with its own timer, so a right tap
						// followed by a left tap does not dash.
						if (playerVariables.lastLeftPressTimer!=0 && playerVariables.abilityType==PlayerVariables.ABILITY_DASH) {
							playerVariables.dash=PlayerVariables.DASH_INIT_TIME; // make the character dash!
							playerVariables.dashDir=-1;
						}
						
						playerVariables.lastLeftPressTimer=15;
					}
					
					// Move unless ducking.
					if (!down) {						
						// canMoveLeft subtracts its speed argument itself, so the positive walk
						// speed is passed here and subtracted again below.
						if (canMoveLeft(playerVariables.mainCharacterSpeed, backgroundPosition, oscar, engine, playerVariables)) {
							playerVariables.mainGubbe.position.x -= playerVariables.mainCharacterSpeed;
						}
						noButtonPressed=false;
						if (fired) {
							playerVariables.mainGubbe.animationRunnerVariables.setAnimationKeepFrame(6, 0,0);
						} else {								
							if (playerVariables.mainGubbe.gravityRunner.isStanding()) {
								playerVariables.mainGubbe.animationRunnerVariables.setAnimationKeepFrame(0, 0,6);
							}
						}
					}
				}
				
				// In-between... decrement timer to use for checking double-press left/right for dash ability...
				if (playerVariables.lastRightPressTimer>0) playerVariables.lastRightPressTimer--;
				if (playerVariables.lastLeftPressTimer>0) playerVariables.lastLeftPressTimer--;
				
				// Handle other things like jump and drop...
				if (playerVariables.dash==0) {
					

					// Handle drop
					if (down && playerVariables.mainGubbe.gravityRunner.isStanding()) {
						if (inputAdapter.isPressedUnrepeated(WindowInputHelper.FIRE_1)) {
							playerVariables.mainGubbe.gravityRunner.drop(playerVariables.mainGubbe, 8, false);
							noButtonPressed=false;
						} else if (fired) {
							playerVariables.mainGubbe.animationRunnerVariables.setAnimation(7, 0);
							noButtonPressed=false;
						} else {								
							playerVariables.mainGubbe.animationRunnerVariables.setAnimationStartOrAtEnd(3, 1, 7);									
							noButtonPressed=false;
						}							
					} else {
						// Handle jump
						if (inputAdapter.isPressed(WindowInputHelper.FIRE_1)) {
							// From the ground, a jump needs jumpIsOk, which is set again only
							// after FIRE_1 has been released while standing. This stops a held
							// button from bouncing the character repeatedly. In the air,
							// initiateJump is called on every frame the button is held.
							if ((!playerVariables.mainGubbe.gravityRunner.isStanding() || (playerVariables.mainGubbe.gravityRunner.isStanding()&&playerVariables.jumpIsOk))) {
								// jumpPowerValues index 1 is used with the super-jump ability and
								// index 0 otherwise.
								playerVariables.mainGubbe.gravityRunner.initiateJump(playerVariables.mainGubbe, playerVariables.jumpPowerValues[playerVariables.abilityType==PlayerVariables.ABILITY_JUMP?1:0], false);
								noButtonPressed=false;
							}
							playerVariables.jumpIsOk=false;
							if (fired) {
								playerVariables.mainGubbe.animationRunnerVariables.setAnimation(6,0,6);
							} 
						} else {
							if (playerVariables.mainGubbe.gravityRunner.isStanding()) {
								playerVariables.jumpIsOk=true;
							}
							// stopJump is called every frame FIRE_1 is up, and only after the
							// check that sets jumpIsOk again.
							playerVariables.mainGubbe.gravityRunner.stopJump(playerVariables.mainGubbe);
						}
					}
				}
				
				// Check right edge
				if (rightEdgeCheck(backgroundPosition, oscar, engine, playerVariables)) {
					// Pins the character to the camera's right edge unless the edge check is
					// turned off on the game object.
					playerVariables.mainGubbe.position.x=backgroundPosition.x+engine.getScene().getCameraSize().x;
				}
				// Keeps the character from leaving past the camera's left edge, since the camera
				// never scrolls back left.
				if (playerVariables.mainGubbe.position.x-backgroundPosition.x<0) playerVariables.mainGubbe.position.x=backgroundPosition.x;
				
				// Set "stand still" animation...
				if ((noButtonPressed)&&(playerVariables.dash==0)) {
					if (fired) {
						playerVariables.mainGubbe.animationRunnerVariables.setAnimation(5,0);
					} else {
						playerVariables.mainGubbe.animationRunnerVariables.setAnimation(4,0);
					}
				}
				
				if (fired) {
					// Pods fire in the direction the character faces, taken from the mirrored x
					// sign (1 for right, -1 for left).
					playerVariables.mainPodCollection.fire(playerVariables.mainGubbe.mirrored.x);
				} else {
					playerVariables.mainPodCollection.stopFire();
				}					
				
				// Scrolling and the fall check run last, so they see this frame's final position
				// after all movement and clamping.
				checkPositioning(oscar, playerVariables.mainGubbe, backgroundPosition, engine, playerVariables.mainCharacterSpeed);
				checkIfDrowned(playerVariables.mainGubbe, oscar);
			}
		}
		
	}
	

	/**
	 * Refuses once the character is at or past the camera's left edge. Otherwise it probes the
	 * standing layer at the target x, and a tile property of 4 blocks the move.
	 */
	private boolean canMoveLeft(float speed, V2 backgroundPosition, Oscar oscar, Engine engine, 
			PlayerVariables playerVariables) {
		boolean result=false;
		if ((!(playerVariables.mainGubbe.position.x-backgroundPosition.x<=0)) // check left map edge
				) {
			float newx = playerVariables.mainGubbe.position.x-speed;
			float newy = playerVariables.mainGubbe.position.y;
			// When standing, the probe point is raised 8 px above the character's y.
			if (playerVariables.mainGubbe.gravityRunner.isStanding()) newy-=8;
			int tile = engine.getScene().getMap().getTilePropertyForStandingLayerWithWorldPosition(newx, newy, 4);
			if (tile!=4) { // check that there are no solid blocks to left
				result=true;
			}
		}
		return result;
	}



	/**
	 * Mirrors canMoveLeft, but the limit is the camera's right edge from rightEdgeCheck instead of
	 * the left edge.
	 */
	private boolean canMoveRight(float speed, V2 backgroundPosition, Oscar oscar, Engine engine, 
			PlayerVariables playerVariables) {
		boolean result=false;
		boolean rec = rightEdgeCheck(backgroundPosition, oscar, engine, playerVariables);
		if (!rec) {
			float newx = playerVariables.mainGubbe.position.x+speed;
			float newy = playerVariables.mainGubbe.position.y;
			if (playerVariables.mainGubbe.gravityRunner.isStanding()) newy-=8;
			int tile = engine.getScene().getMap().getTilePropertyForStandingLayerWithWorldPosition(newx, newy, 4);
			if (tile!=4) {
				result=true;
			}
		}
		return result;
	}
	
	public boolean rightEdgeCheck(V2 backgroundPosition, Oscar oscar, Engine engine,
			PlayerVariables playerVariables) {
		// True once the character is more than one camera width to the right of the background
		// origin, unless the game object has turned this check off.
		return !oscar.skipRightEdgeCheck && playerVariables.mainGubbe.position.x-backgroundPosition.x>engine.getScene().getCameraSize().x;
	}

	
	
	/**
	 * Draws two lead-in glyphs, b at x and b+1 at x+8, then a bar starting 2 px after the second
	 * glyph with its glyph base moved to b+2.
	 */
	public void  drawBarWithStart(Engine engine, int x, int y, int b, int pow, int max) {
		
		engine.getFontCollection().getFont("font_specials.png").drawCharacter(x, y, b, 0);
		int i = x+8;
		engine.getFontCollection().getFont("font_specials.png").drawCharacter(i, y, b+1, 0);
		drawBar(engine, i+2, y, b+2, pow, max);
		
	}

	/**
	 * Glyph layout relative to b: a start cap, max segments each 16 px wide that use b+1 to b+4,
	 * and an end cap b+5. Example: x=0 and max=3 puts segments at 8, 24 and 40 and the end cap at
	 * 56. With max 0 or below, only the two caps are drawn.
	 */
	public void drawBar(Engine engine, int x, int y, int b, int pow, int max) {
		engine.getFontCollection().getFont("font_specials.png").drawCharacter(x, y, b, 0);
		int i = x+8;
		for (int p=1;p<max+1;p++) {
			drawBarPoint(engine, i, y, b+1, pow, p);
			i=i+16;
		}
		engine.getFontCollection().getFont("font_specials.png").drawCharacter(i, y, b+5, 0);//end
				
	}
	
	private void drawBarPoint(Engine engine, int x, int y, int b, int pow, int place) {
		// A segment is filled when pow reaches its 1-based place, so pow=2 with max=3 draws two
		// filled segments and one empty. Each segment is two 8 px glyphs, using b and b+1 when
		// filled and b+2 and b+3 when empty.
		if (pow>=place) {
			engine.getFontCollection().getFont("font_specials.png").drawCharacter(x, y, b, 0);
			engine.getFontCollection().getFont("font_specials.png").drawCharacter(x+8, y, b+1, 0);
		} else {
			engine.getFontCollection().getFont("font_specials.png").drawCharacter(x, y, b+2, 0);
			engine.getFontCollection().getFont("font_specials.png").drawCharacter(x+8, y, b+3, 0);
		}
				
	}

	/**
	 * Handles a contact between the player and gameObject2. It returns true when an enemy or enemy
	 * bullet touches the player during invulnerability or a death countdown, and when a pickup or
	 * star is collected. It returns false when the character is killed, for hostages, and for any
	 * other object.
	 */
	public boolean checkIfHit(Oscar oscar, Engine engine, GameObject gameObject2, 
			SoundAdapter explosionSound, SoundAdapter pickupSound,
			SoundAdapter pickupStarSound, SoundAdapter captiveSound, 
			PlayerVariables playerVariables) {
		if (gameObject2.objectType==GameObjectManager.ENEMY_BULLET) { // enemybullet
			// Our character was hit!
			if ((playerVariables.undeadFlashingCounter>0) || (playerVariables.dead>0)) { // If being un-dead - simply remove bullet...
				return true; // returns true for in-un-deadness...
			}
			
			System.out.println("hit by enemy bullet!");
			// Setting dead on the character object stops update from handling its input. The death
			// countdown field in PlayerVariables is not set here.
			playerVariables.mainGubbe.dead=true;

			return false;
		} else if (gameObject2.objectType==GameObjectManager.ENEMY) { // enemy
			// Our character was hit!
			if ((playerVariables.undeadFlashingCounter>0) || (playerVariables.dead>0)) { // If being un-dead...
				return true; // returns true for in-un-deadness...
			}
			System.out.println("hit by enemy!");
			playerVariables.mainGubbe.dead=true;

			return false;
		} else {
			System.out.println("gameObject2.propertiesName: "+gameObject2.propertiesName);
			
			if ("pickups.g2d".equals(gameObject2.propertiesName)) {
				pickupSound.play(50,false);
				// The object's own score is always added first. Each pickup type below then
				// applies its own effect based on the animation index.
				playerVariables.score=playerVariables.score+gameObject2.score;
				gameObject2.active=false;
				//
				// Handle pick-up of primary weapon...
				//
				if (gameObject2.animationRunnerVariables.animation==0) { // [P] power-up pickup = primary weapon
					System.out.println("maingubbe hit a [P] pickup!");
					if (playerVariables.firePower<playerVariables.MAX_FIRE_POWER) {
						playerVariables.firePower++;
						oscar.eventTextHandler.activate(engine, 0, this.getPlayerX(oscar, playerVariables), this.getPlayerY(oscar, playerVariables));
					} else {
						// At full fire power the pickup turns into 1000 points instead.
						playerVariables.score+=1000;
						oscar.eventTextHandler.activate(engine, 1, this.getPlayerX(oscar, playerVariables), this.getPlayerY(oscar, playerVariables));
					}					
				}
				
				//
				// Handle pick-up of secondary weapons...
				//
				if (gameObject2.animationRunnerVariables.animation==1) { // [G] power-up pickup = gun
					System.out.println("maingubbe hit a [G] pickup!");
					// Each secondary weapon pickup follows the same rule: picking up the weapon
					// already held gives 1000 points, and in both cases that weapon is selected.
					if (playerVariables.currentSecondaryWeapon==0) {
						playerVariables.score+=1000;
						oscar.eventTextHandler.activate(engine, 1, this.getPlayerX(oscar, playerVariables), this.getPlayerY(oscar, playerVariables));
					} else {
						oscar.eventTextHandler.activate(engine, 4, this.getPlayerX(oscar, playerVariables), this.getPlayerY(oscar, playerVariables));
					}
					playerVariables.currentSecondaryWeapon=0; // gun
				}
				if (gameObject2.animationRunnerVariables.animation==3) { // [U] power-up pickup = guns+
					System.out.println("maingubbe hit a [U] pickup!");
					if (playerVariables.currentSecondaryWeapon==1) {
						playerVariables.score+=1000;
						oscar.eventTextHandler.activate(engine, 1, this.getPlayerX(oscar, playerVariables), this.getPlayerY(oscar, playerVariables));
					} else {
						oscar.eventTextHandler.activate(engine, 9, this.getPlayerX(oscar, playerVariables), this.getPlayerY(oscar, playerVariables));
					}
					playerVariables.currentSecondaryWeapon=1; // guns+
				}
				if (gameObject2.animationRunnerVariables.animation==4) { // [H] power-up pickup = heat seeking missiles
					System.out.println("maingubbe hit a [H] pickup!");
					if (playerVariables.currentSecondaryWeapon==2) {
						playerVariables.score+=1000;
						oscar.eventTextHandler.activate(engine, 1, this.getPlayerX(oscar, playerVariables), this.getPlayerY(oscar, playerVariables));
					} else {
						oscar.eventTextHandler.activate(engine, 10, this.getPlayerX(oscar, playerVariables), this.getPlayerY(oscar, playerVariables));
					}
					playerVariables.currentSecondaryWeapon=2; // heat seeking missiles
				}
				if (gameObject2.animationRunnerVariables.animation==5) { // [R] power-up pickup = machine gun
					System.out.println("maingubbe hit a [R] pickup!");
					if (playerVariables.currentSecondaryWeapon==3) {
						playerVariables.score+=1000;
						oscar.eventTextHandler.activate(engine, 1, this.getPlayerX(oscar, playerVariables), this.getPlayerY(oscar, playerVariables));
					} else {
						oscar.eventTextHandler.activate(engine, 8, this.getPlayerX(oscar, playerVariables), this.getPlayerY(oscar, playerVariables));
					}
					playerVariables.currentSecondaryWeapon=3; // machine gun
				}
				
				//
				// Handle pick-up of abilities
				//
				 
				if (gameObject2.animationRunnerVariables.animation==2) { // [J] power-up pickup = super jump
					System.out.println("maingubbe hit a [J] pickup!");
					// Abilities replace each other, so taking super jump removes dash and the
					// reverse. A repeat pickup gives 1000 points.
					if (playerVariables.abilityType==PlayerVariables.ABILITY_JUMP) {
						playerVariables.score+=1000;
						oscar.eventTextHandler.activate(engine, 1, this.getPlayerX(oscar, playerVariables), this.getPlayerY(oscar, playerVariables));
					} else {
						oscar.eventTextHandler.activate(engine, 3, this.getPlayerX(oscar, playerVariables), this.getPlayerY(oscar, playerVariables));
					}					
					playerVariables.abilityType=PlayerVariables.ABILITY_JUMP; // super jump
				}
				if (gameObject2.animationRunnerVariables.animation==8) { // [D] power-up pickup = dash
					System.out.println("maingubbe hit a [D] pickup!");
					if (playerVariables.abilityType==PlayerVariables.ABILITY_DASH) {
						playerVariables.score+=1000;
						oscar.eventTextHandler.activate(engine, 1, this.getPlayerX(oscar, playerVariables), this.getPlayerY(oscar, playerVariables));
					} else {
						oscar.eventTextHandler.activate(engine, 2, this.getPlayerX(oscar, playerVariables), this.getPlayerY(oscar, playerVariables));
					}
					playerVariables.abilityType=PlayerVariables.ABILITY_DASH; // dash
				}
				
				//
				// Handle pick-up of orbital pods
				//
				if (gameObject2.animationRunnerVariables.animation==6) { // [O] power-up pickup = orbital pod
					System.out.println("maingubbe hit a [O] pickup!");
					// Exactly one active pod turns the pickup into 1000 points. With any other
					// count a pod is added.
					if (playerVariables.mainPodCollection.numberOfActivePods()==1) {
						playerVariables.score=playerVariables.score+1000;
						oscar.eventTextHandler.activate(engine, 1, this.getPlayerX(oscar, playerVariables), this.getPlayerY(oscar, playerVariables));
					} else {
						playerVariables.mainPodCollection.addMainPod(engine, playerVariables.mainGubbe);
						oscar.eventTextHandler.activate(engine, 5, this.getPlayerX(oscar, playerVariables), this.getPlayerY(oscar, playerVariables));
					}					
				}
				//
				// Handle pick-up of shield energy / extra lives
				//

				if (gameObject2.animationRunnerVariables.animation==7) { // [E] power-up energy
					System.out.println("maingubbe hit a [E] pickup!");
					// Shield goes up by one and is clamped to MAX_SHIELD_POWER. An excess point
					// becomes 1000 score, so at the maximum the pickup is worth points only.
					playerVariables.shieldPower=playerVariables.shieldPower+1;
					if (playerVariables.shieldPower>playerVariables.MAX_SHIELD_POWER) {
						playerVariables.shieldPower=playerVariables.MAX_SHIELD_POWER;
						playerVariables.score=playerVariables.score+1000;
						oscar.eventTextHandler.activate(engine, 1, this.getPlayerX(oscar, playerVariables), this.getPlayerY(oscar, playerVariables));
					} else {
						oscar.eventTextHandler.activate(engine, 7, this.getPlayerX(oscar, playerVariables), this.getPlayerY(oscar, playerVariables));
					}
				}
				//
				// Handle pick-up of smart bomb
				//
				if (gameObject2.animationRunnerVariables.animation==9) { // [X] smart bomb
					System.out.println("maingubbe hit a [X] pickup!");
					
					// Shows the smart bomb effect at screen-relative position (176, 96), so it
					// stays fixed to the screen rather than the map.
					playerVariables.smartBomb.position.x=176;
					playerVariables.smartBomb.position.y=96;
					playerVariables.smartBomb.relative.value=RelativeType.SCREEN;
					engine.gameObjectManager.addObject(GameObjectManager.NON_INTERACTIVE, playerVariables.smartBomb, playerVariables.mainGubbeScript);

					// Clears enemies with argument 400, double the respawn bomb, passing the
					// character as the third argument for enemies and null for bullets.
					engine.gameObjectManager.smartBomb(400, GameObjectManager.ENEMY, playerVariables.mainGubbe, false);
					engine.gameObjectManager.smartBomb(400, GameObjectManager.ENEMY_BULLET, null, false);
					oscar.eventTextHandler.activate(engine, 11, this.getPlayerX(oscar, playerVariables), this.getPlayerY(oscar, playerVariables));
				}
				//
				// Handle pick-up of bonus score
				//
				if (gameObject2.animationRunnerVariables.animation==10) { // [B] bonus score
					System.out.println("maingubbe hit a [B] pickup!");
					// Adds 5000 on top of the object's own score.
					playerVariables.score+=5000;
				}
				
				return true;
			} else if ("star_pickup.g2d".equals(gameObject2.propertiesName)) {
				pickupStarSound.play(50,false);
				playerVariables.score=playerVariables.score+gameObject2.score;
				gameObject2.active=false;
				System.out.println("maingubbe hit a [STAR] pickup!");
				oscar.starCollected();
				oscar.eventTextHandler.activate(engine, 12, this.getPlayerX(oscar, playerVariables), this.getPlayerY(oscar, playerVariables));
				return true;
			} else if ("star_gold_pickup.g2d".equals(gameObject2.propertiesName)) {
				pickupStarSound.play(50,false);
				playerVariables.score=playerVariables.score+gameObject2.score;
				gameObject2.active=false;
				System.out.println("maingubbe hit a [STAR_GOLD] pickup!");
				oscar.goldStarCollected();
				oscar.eventTextHandler.activate(engine, 13, this.getPlayerX(oscar, playerVariables), this.getPlayerY(oscar, playerVariables));
				return true;
			} else if ("hostage.g2d".equals(gameObject2.propertiesName)) {
				System.out.println("maingubbe hit a [HOSTAGE] pickup!");
				captiveSound.play(50,false);
			
				// The value 666 opens the ending_bad_hostage window. Any other value is used as an
				// index into hostageDialogs.
				if (gameObject2.extraInteger==666) {
					engine.windowCollection.showWindow("ending_bad_hostage", false);
				} else {
					engine.windowCollection.showWindow(playerVariables.hostageDialogs[gameObject2.extraInteger], false);
				}
				return false;
			} else {
				return false;
			}
		}			
	}

	/**
	 * Converts to screen space and raises the point 32 px, so event text appears above the
	 * character.
	 */
	private float getPlayerY(Oscar oscar, PlayerVariables playerVariables) {
		return playerVariables.mainGubbe.position.y-oscar.backgroundPosition.y-32;
	}

	/**
	 * Screen-space x, found by subtracting the camera origin stored on the game object.
	 */
	private float getPlayerX(Oscar oscar, PlayerVariables playerVariables) {
		return playerVariables.mainGubbe.position.x-oscar.backgroundPosition.x;
	}

	
	/**
	 * Resets a player for a new game: score, ability, game-over flag and pods are cleared, and
	 * shield starts full. A trial game starts with full fire power and the gun (0), while a normal
	 * game starts with no fire power and no secondary weapon (-1).
	 */
	public void clear(PlayerVariables playerVariables) {
		playerVariables.score=0;
		playerVariables.abilityType=PlayerVariables.ABILITY_NONE;
		playerVariables.gameOver=false;
		playerVariables.mainPodCollection.clear();
    	if (StaticHolder.Resources.isTrialGame("game")) {
    		playerVariables.shieldPower=playerVariables.MAX_SHIELD_POWER;
    		playerVariables.firePower=playerVariables.MAX_FIRE_POWER;    		
    		playerVariables.currentSecondaryWeapon=0;
    	} else {
    		playerVariables.shieldPower=playerVariables.MAX_SHIELD_POWER;
    		playerVariables.firePower=0;
    		playerVariables.currentSecondaryWeapon=-1;
    	}		
	}
	
	/**
	 * Reuses the mainCharacter template: it reloads its properties, faces it right, places it by
	 * the reentry search, and adds it as the MAIN object. mainGubbe then holds the object that
	 * addObject returns, and animation 4 is the same idle pose update uses.
	 */
	public void createAndAddMainCharacter(Engine engine, V2 backgroundPosition, PlayerVariables playerVariables) {
		if (playerVariables.active) {
			playerVariables.mainCharacter.setProperties(playerVariables.mainProp);
			playerVariables.mainCharacter.mirrored.x=1f;
			getXAndYForReentry(backgroundPosition, playerVariables.startX, engine, playerVariables.mainCharacter.position);			
			playerVariables.mainGubbe = engine.gameObjectManager.addObject(GameObjectManager.MAIN, playerVariables.mainCharacter, playerVariables.mainGubbeScript);
			playerVariables.mainGubbe.animationRunnerVariables.animation=4;

			// Pods are rebuilt around the new character object, so they follow it rather than a
			// deactivated one.
			playerVariables.mainPodCollection.reCreate(engine, playerVariables.mainGubbe);			
		}
	}

}
