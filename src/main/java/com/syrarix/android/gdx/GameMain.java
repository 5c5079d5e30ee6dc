/*
 * Hosts the game engine as a libGDX application and turns screen, keyboard and gamepad input into
 * the engine's adapters. create() sizes a centred viewport, builds the y-down camera, the sprite
 * batch, two draw lists and two player input adapters, then starts the Engine with the callback
 * from GameStart. Each render() recomputes viewport and rotation, polls the bound controllers,
 * updates the engine, and then flushes whatever engine.draw() queued in two passes: alpha-blended,
 * then additive. Up to four controllers get slots, and the first two to send a button or axis
 * event become players 0 and 1; the keyboard always drives player 0.
 */
package com.syrarix.android.gdx;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerAdapter;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.controllers.mappings.Ouya;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.Image2DFactory;
import com.syrarix.engine.adapters.InputAdapter;
import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.adapters.StringFunctionAdapter;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.games.GameStart;

public class GameMain implements ApplicationListener, InputProcessor
{
	protected OrthographicCamera camera;
	protected SpriteBatch spriteBatch;
	protected BitmapFont font;

	protected Engine engine = null;
	/**
	 * One adapter per player, filled in create(); the same array reference is handed to
	 * KnownControllerMappings in the constructor, so it sees the elements set later.
	 */
	protected InputAdapterImpl[] inputAdapters = new InputAdapterImpl[2];
	protected boolean pressStartScreen=false;

	private EngineCallback gameCallback;
	
	protected InAppPurchase inAppPurchase;
	protected FeedbackToNative feedback;
	private int platform;
	protected String game;


	/**
	 * Set by Escape in processKeys and never cleared; render() then calls Gdx.app.exit().
	 */
	private boolean shouldQuit;
	/**
	 * Starts as the logical size but is overwritten in pixels by create() and by every frame's
	 * viewport setup.
	 */
	protected int gameWidth;
	protected int gameHeight;
	/**
	 * Offsets that centre the scaled viewport on the screen.
	 */
	protected float sx;
	protected float sy;

	/**
	 * Logical resolution the camera always uses; only the constructor sets it.
	 */
	protected int originalWidth;
	protected int originalHeight;
	/**
	 * When false, the scale is truncated to a whole number so every logical pixel covers the same
	 * number of screen pixels.
	 */
	protected boolean unevenPixels;
	/**
	 * Set by setScreenRotation; switches the per-frame setup to swapped dimensions and a rotated
	 * camera.
	 */
	private boolean tate;
	private int tateDegrees;

	/**
	 * render() clears both lists before engine.draw() and draws them after it; every Image2DImpl
	 * from the factory gets both.
	 */
	protected ImagesToDraw imagesToDraw;
	protected ImagesToDraw imagesToDrawAdditive;

	/**
	 * Four controller slots, null meaning empty; the index matches controllerMap.
	 */
	protected Controller[] controllers;
	protected int[] controllerMap;
	/**
	 * Player index to controller slot, -1 meaning the player has no controller.
	 */
	protected int[] usedControllerIndex;

	/**
	 * Only setWallPaper(0) turns it on; it matters only for games taller than wide.
	 */
	private boolean wallPaperOn=true;

	KnownControllerMappings knownControllerMappings;
	
	public GameMain(String game, int platform, InAppPurchase inAppPurchase, FeedbackToNative feedback, int gameWidth, int gameHeight, boolean unevenPixels)
	{ 
		this.platform = platform;
		this.inAppPurchase = inAppPurchase;
		this.feedback = feedback;
		this.game = game;

		this.gameWidth = gameWidth;
		this.gameHeight = gameHeight;		
		originalWidth = gameWidth;
		originalHeight = gameHeight;
		this.unevenPixels = unevenPixels;

		controllers = new Controller[4];
		controllerMap = new int[4];
		usedControllerIndex = new int[2];

		// -1 marks a free player because 0 is a valid slot index.
		usedControllerIndex[0] = -1;
		usedControllerIndex[1] = -1;
		
		knownControllerMappings = new KnownControllerMappings(inputAdapters);
	}

	
	
	
	@Override
	public void create()
	{ 
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight(); 
		// Example: a 1920x1080 screen with a 320x240 game gives 1080/240 = 4.5, truncated to 4
		// unless unevenPixels, so the viewport is 1280x960 at offset (320, 60).
		float scale = h/gameHeight;
		if( scale < 1)
			scale = 1;
		
		if( !unevenPixels)
			scale = (int)scale;
		
		gameWidth = (int)(gameWidth*scale);
		gameHeight = (int)(gameHeight*scale);
		
		sx = (w-gameWidth)/2;
		sy = (h-gameHeight)/2;
		
		Gdx.gl.glViewport((int)sx, (int)sy, gameWidth, gameHeight);

		System.out.println("scale "+scale);

		//camera setup
		camera = new OrthographicCamera( originalWidth, originalHeight);
		// Flipped so y grows downward from the top-left, in logical units; the viewport stretches
		// them to the scaled size.
		camera.setToOrtho(true, originalWidth, originalHeight);
		// Flipped glyphs to match the y-down camera.
		font = new BitmapFont(true);

		//spritebatch setup
		spriteBatch = new SpriteBatch();

		imagesToDraw = new ImagesToDraw(spriteBatch, 1700);
		imagesToDrawAdditive = new ImagesToDraw(spriteBatch, 200);


		inputAdapters[0] = new InputAdapterImpl((int)w, (int)h);
		inputAdapters[1] = new InputAdapterImpl((int)w, (int)h);

		// setup catch of back button
		Gdx.input.setCatchMenuKey(true);
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(this);
		
		// setup adapters
		final Image2D nullImage = new Image2D() {
			
			@Override
			public void update() {
					
			}
			
			@Override
			public int getWidth() {
				return 0;
			}
			
			@Override
			public int getHeight() {
				return 0;
			}
			
			@Override
			public void draw(float x, float y, float z, int sourceX, int sourceY, int sourceWidth, int sourceHeight,
					float r, float g, float b, float a) {
				// do nothing
				
			}
			
			@Override
			public void draw(float x, float y, float z, int sourceX, int sourceY, int sourceWidth, int sourceHeight,
					float r, float g, float b, float a, float rotation) {
			}
			
			@Override
			public void draw(float x, float y, float pivotX, float pivotY, float rotation, int mirrorX, int mirrorY,
					float alpha, float scaleX, float scaleY, float z, float r, float g, float b, boolean objectHitOverlayEffect) {
				// do nothing
			}
			
			@Override
			public void draw(float x, float y, float z, int w, int h, int sourceX, int sourceY, int sourceWidth, int sourceHeight,
					float r, float g, float b, float a) {
				// do nothing				
			}

			@Override
			public void draw(float x, float y, float pivotX, float pivotY, float rotation, int mirrorX, int mirrorY,
					float alpha, float scaleX, float scaleY, float z, float r, float g, float b, boolean objectHitOverlayEffect,
					boolean additive) {
			}
		};
		
		final Image2DFactory image2DFactory = new Image2DFactory() {
			
			@Override
			public Image2D createNullImage()
			{
				return nullImage;
			}
			
			@Override
			public Image2D create(String filename)
			{
				return new Image2DImpl(filename, imagesToDraw, imagesToDrawAdditive);
			}
		};

		final StringFunctionAdapter stringFunctionAdapter = new StringFunctionAdapterImpl();
		final com.syrarix.engine.adapters.Math math = new MathAdapterImpl();
		final Resources resources = new ResourceImpl(inAppPurchase, feedback);

		// The engine's only access to platform services; getInput accepts just 0 and 1.
		final AdapterCollection adapterCollection = new AdapterCollection() {

			@Override
			public StringFunctionAdapter getStringFunctions() {
				return stringFunctionAdapter;
			}

			@Override
			public Resources getResources() {
				return resources;
			}

			@Override
			public com.syrarix.engine.adapters.Math getMath() {
				return math;
			}

			@Override
			public InputAdapter[] getInputs() {
				return inputAdapters;
			}

			@Override
			public InputAdapter getInput(int index) {
				return inputAdapters[index];
			}

			@Override
			public Image2DFactory getImage2DFactory() {
				return image2DFactory;
			}


		};
		
		// The frame picture is loaded only for portrait games, the only case the wallpaper branch
		// draws it; a failed load falls back to nullImage so that later draw call does nothing.
		if( originalWidth < originalHeight)
		{
			try
			{
				framePicture = image2DFactory.create("frame.png");
		
			} 
			catch (Exception e) 
			{
				framePicture = nullImage;
			}				
		}
		
		// Runs after inputAdapters is filled because the listener's events write into those
		// adapters.
		addControllerSupport();
			
		// start engine
		engine = new Engine(adapterCollection, gameCallback = new GameStart().start( game, platform, "Press Start or (A) on your wiimote", pressStartScreen));

	}


	protected void addControllerSupport() {
		// set up controller support
		int i=0;
		// Slots fill in the order the library lists connected controllers.
		for (Controller controller : Controllers.getControllers())
		{
			// past the four slots a controller gets none, as one connected later does
			if( i == 4)
				break;
			System.out.println("Controller: " + controller.getName());
			controllers[i] = controller;
			controllerMap[i] = getMappingIntByName( controller.getName() );
			i++;
		}

		// listen to when controllers are added and removed
		Controllers.addListener( new ControllerAdapter() {
			// Takes the first empty slot; with all four full, the new controller is ignored.
			public void connected(Controller controller)
			{
				for( int i=0; i < 4; i++)
				{
					if( controllers[i] == null)
					{
						controllers[i] = controller;
						controllerMap[i] = getMappingIntByName( controller.getName());
						break;
					}
				}
			} 

			// Frees the slot and any player bound to it, so that player goes to the next
			// controller that sends input.
			public void disconnected(Controller controller)
			{
				System.out.println("disconnected!");

				for( int i=0; i < 4; i++)
				{
					if( controllers[i] == controller)
					{ 
						controllers[i] = null;
						removePlayerControllerMap(i);
						break;
					}
				}
			}

			public boolean buttonDown(Controller controller, int buttonIndex)
			{ 
				boolean collectEvent = true;
				// The menu button sets start for both players and is consumed; render() clears it
				// after the next engine update.
				if( buttonIndex == Ouya.BUTTON_MENU)
				{
					inputAdapters[0].startButton = true;
					inputAdapters[1].startButton = true;
				}
				else
				{
					// map player to controller
					mapPlayerToController(controller);
					collectEvent = false;
				}				
				return collectEvent;
			}

			
			// Moving a stick binds the controller to a player just as a button does.
			public boolean axisMoved(Controller controller, int axisCode, float value) {
				// map player to controller
				mapPlayerToController(controller);
				return false;
			}

		});

	}

	/**
	 * Returns 0 for that exact controller name or when running on that console, 1 for names
	 * containing any of the three casings checked, 2 for names containing "USB Gamepad", else -1;
	 * the value goes to KnownControllerMappings.checkButtons. A null name throws at equals.
	 */
	private int getMappingIntByName(String controllerName)
	{
		if( !controllerName.equals("OUYA Game Controller") && !Ouya.runningOnOuya)
		{
			if( controllerName.contains("xbox") || controllerName.contains("Xbox") || controllerName.contains("XBOX") )
			{
				return 1;
			}

			if( controllerName.contains("USB Gamepad") )
			{
				return 2;
			}

			return -1;
		}

		return 0;


	}

	@Override
	public void dispose()
	{
		// The engine quits before the GL resources it draws with are released.
		engine.quit();
		spriteBatch.dispose();
		font.dispose();
	}


	@Override
	public void render()
	{ 
		// Clears the screen and sets viewport and camera before anything is drawn, including the
		// wallpaper for portrait games.
		fixTateNonTateSetupNonRenderToTexture();

		if( engine != null)
		{
			// Polled every frame; checkButtons skips slots not bound to a player.
			for( int i=0; i < 4; i++)
				if( controllers[i] != null)
					checkButtons(controllers[i], controllerMap[i], i);

			// A true result from update() ends the app, as does Escape.
			if (!engine.update() && !shouldQuit)
			{
				// Start is cleared only after the update that saw it, so a menu press reaches the
				// engine exactly once; a held A key is also cleared here and stays false until its
				// next key-down event.
				inputAdapters[0].startButton = false;
				inputAdapters[1].startButton = false;

				// make sure to start with an clear image list
				imagesToDraw.clear();
				imagesToDrawAdditive.clear();

				engine.draw();

				//draw
				spriteBatch.setProjectionMatrix(camera.combined);
				spriteBatch.enableBlending();
				spriteBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				spriteBatch.begin();	 

				//draw the images to draw
				imagesToDraw.draw();

				spriteBatch.end();

				// Additive pass, drawn second so its glow lands on top of the normal images.
				spriteBatch.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE);
				spriteBatch.begin();
				imagesToDrawAdditive.draw();
				spriteBatch.end();
			}
			else
			{
				Gdx.app.exit();
			}
		}

	}

	/**
	 * Performs the same steps as fixTateNonTateSetupNonRenderToTexture below; render() calls that
	 * one.
	 */
	private void fixTateNonTateSetupRenderToTexture() {
		float w;
		float h;

		
		// Set clear colors
		Gdx.gl.glClearColor(0, 0, 0, 1);  
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	

		float scale;

		if( tate )
		{
			w = Gdx.graphics.getWidth();
			h = Gdx.graphics.getHeight();
			scale = fixScale(h, w);
			
			gameWidth =  (int)(originalHeight*scale);
			gameHeight = (int)(originalWidth*scale);
			
			sx = (w-gameWidth)/2;
			sy = (h-gameHeight)/2;
			
			
			Gdx.gl.glViewport((int)sx, (int)sy, gameWidth,gameHeight);

			camera.setToOrtho( true, originalHeight, originalWidth);
			camera.position.x = (originalWidth+0.5f)/2.f;
			camera.position.y = (originalHeight+0.5f)/2.f;
			camera.rotate(tateDegrees);
		}
		else
		{
			w = Gdx.graphics.getWidth();
			h = Gdx.graphics.getHeight();
			scale = fixScale(w, h);

			gameWidth =  (int)(originalWidth*scale);
			gameHeight = (int)(originalHeight*scale);
			
			sx = (w-gameWidth)/2;
			sy = (h-gameHeight)/2;
			
			
			if( originalWidth < originalHeight)
			{
				if( wallPaperOn)
				{
					// draw the frame picture over the whole screen
					Gdx.gl.glViewport(0,0,(int)w,(int)h);
					camera.setToOrtho( true,1280,720);
					camera.update();
					spriteBatch.setProjectionMatrix(camera.combined);
					
					spriteBatch.begin();
					imagesToDraw.clear();
	
					if( debugPrinting)
					{
						// activate alpha blending
						spriteBatch.enableBlending();
						spriteBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
					}
					
					framePicture.draw(0,0,-640,-360, 0, 1, 1, 1,1,1,1,1,1,1,false);
	
					//draw the images to draw
					imagesToDraw.draw();
					
		
					if( debugPrinting)
					{
						for( int c=0; c < 4; c++ )
						{
							if( controllers[c] != null)
								font.draw( spriteBatch, controllers[c].getName(), 64, 64+(c++)*16);
						}
					}
					spriteBatch.end();
				}
			}

			Gdx.gl.glViewport((int)sx, (int)sy, gameWidth,gameHeight);
			camera.setToOrtho( true, originalWidth, originalHeight);
		}

		camera.update();
	}

	private Image2D framePicture;
	private boolean debugPrinting = false;
	/**
	 * Runs at the start of every frame, so rotation or wallpaper changes and screen size changes
	 * take effect without resize().
	 */
	private void fixTateNonTateSetupNonRenderToTexture() {
		float w;
		float h;

		
		// Set clear colors
		Gdx.gl.glClearColor(0, 0, 0, 1);  
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	

		float scale;

		if( tate )
		{
			w = Gdx.graphics.getWidth();
			h = Gdx.graphics.getHeight();
			// Screen width and height are passed swapped because the picture is turned, and the
			// game dimensions swap to match.
			scale = fixScale(h, w);
			
			gameWidth =  (int)(originalHeight*scale);
			gameHeight = (int)(originalWidth*scale);
			
			sx = (w-gameWidth)/2;
			sy = (h-gameHeight)/2;
			
			
			Gdx.gl.glViewport((int)sx, (int)sy, gameWidth,gameHeight);

			// setToOrtho resets the camera's up and direction vectors, so rotating each frame
			// applies tateDegrees once instead of accumulating.
			camera.setToOrtho( true, originalHeight, originalWidth);
			camera.position.x = (originalWidth+0.5f)/2.f;
			camera.position.y = (originalHeight+0.5f)/2.f;
			camera.rotate(tateDegrees);
		}
		else
		{
			w = Gdx.graphics.getWidth();
			h = Gdx.graphics.getHeight();
			scale = fixScale(w, h);

			gameWidth =  (int)(originalWidth*scale);
			gameHeight = (int)(originalHeight*scale);
			
			sx = (w-gameWidth)/2;
			sy = (h-gameHeight)/2;
			
			
			// Portrait games leave bars at the sides, which the wallpaper fills before the game is
			// drawn on top.
			if( originalWidth < originalHeight)
			{
				if( wallPaperOn)
				{
					// draw the frame picture over the whole screen
					Gdx.gl.glViewport(0,0,(int)w,(int)h);
					// The wallpaper uses its own 1280x720 camera over the whole screen,
					// independent of the game's size.
					camera.setToOrtho( true,1280,720);
					camera.update();
					spriteBatch.setProjectionMatrix(camera.combined);
					
					spriteBatch.begin();
					// Cleared first so only the frame picture is in the list this pass draws.
					imagesToDraw.clear();
	
					if( debugPrinting)
					{
						// activate alpha blending
						spriteBatch.enableBlending();
						spriteBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
					}
					
					framePicture.draw(0,0,-640,-360, 0, 1, 1, 1,1,1,1,1,1,1,false);
	
					//draw the images to draw
					imagesToDraw.draw();
					
		
					if( debugPrinting)
					{
						for( int c=0; c < 4; c++ )
						{
							if( controllers[c] != null)
								font.draw( spriteBatch, controllers[c].getName(), 64, 64+(c++)*16);
						}
					}
					spriteBatch.end();
				}
			}

			// Restores the game viewport and camera for the engine's drawing in render().
			Gdx.gl.glViewport((int)sx, (int)sy, gameWidth,gameHeight);
			camera.setToOrtho( true, originalWidth, originalHeight);
		}

		camera.update();
	}
	
	/**
	 * Fits landscape games by width and all others by height, clamps to at least 1 and truncates
	 * unless unevenPixels. Example: 1920x1080 screen, 384x216 game: 1920/384 = 5, giving 1920x1080
	 * at offset (0, 0); a 240x320 game gives 1080/320 = 3.375, truncated to 3, so 720x960 at (600,
	 * 60).
	 */
	private float fixScale(float w, float h) {
		float scale = h/originalHeight;
		if( originalWidth > originalHeight)
		{
			scale = w/originalWidth;
		}

		if( scale < 1)
		{
			scale = 1;
		}

		if( !unevenPixels)
		{
			scale = (int)scale;
		}
		return scale;
	}


	protected void checkButtons(Controller controller, int mapping, int controllerIndex)
	{
		// Controllers not bound to a player produce no input.
		int player = convertToPlayerIndex(controllerIndex);
		
		if( player != -1)
		{			
			knownControllerMappings.checkButtons(controller, mapping, player);
		}
	}
	

	/**
	 * Frees the player bound to this slot; the break is valid because a slot is bound to at most
	 * one player.
	 */
	void removePlayerControllerMap(int controllerIndex)
	{
		for( int j=0; j < 2; j++)
		{
			if( usedControllerIndex[j] == controllerIndex)
			{
				usedControllerIndex[j] = -1;
				break;
			}
		}
	}
	
	/**
	 * Binds the controller's slot to the lowest free player unless it is already bound. Example:
	 * slot 2 sends input first and becomes player 0, then slot 0 becomes player 1; a third
	 * controller stays unbound until a player is freed.
	 */
	void mapPlayerToController(Controller controller)
	{
		for( int i=0; i < 4; i++)
		{
			if( controllers[i] == controller)
			{
				int j=0;

				for( j=0; j < 2; j++)
				{
					if( usedControllerIndex[j] == i)
						// already used controller
						return ;
				}

				for( j=0; j < 2; j++)
				{
					if( usedControllerIndex[j] == -1)
					{
						usedControllerIndex[j] = i;
						return;
					}
				}
			}
		}
	}

	/**
	 * Reverse lookup of usedControllerIndex; -1 when the slot has no player.
	 */
	private int convertToPlayerIndex(int controllerIndex) {
		int i=0;
		for( i=0; i < 2; i++)
		{
			if( usedControllerIndex[i] == controllerIndex)
			{
				return i;
			}
		}

		return -1;
	}


	@Override
	public void resize(int width, int height){}

	@Override
	public void pause(){}

	@Override
	public void resume(){}

	/**
	 * Keyboard only feeds player 0, with down setting true and up false, so each field mirrors
	 * whether the key is held.
	 */
	private void processKeys( int keycode, boolean keydown)
	{
		if( keycode == Keys.DPAD_LEFT)
		{
			inputAdapters[0].leftButton = keydown;
		}

		if( keycode == Keys.DPAD_RIGHT)
		{
			inputAdapters[0].rightButton = keydown;
		}

		if( keycode == Keys.DPAD_UP)
		{
			inputAdapters[0].upButton = keydown;
		}

		if( keycode == Keys.DPAD_DOWN)
		{
			inputAdapters[0].downButton = keydown;
		}

		if( keycode == Keys.Z)
		{
			inputAdapters[0].fireButton1=keydown;
		}
		if( keycode == Keys.C)
		{
			inputAdapters[0].fireButton2=keydown;
		}

		if( keycode == Keys.X)
		{
			inputAdapters[0].fireButton3=keydown;
		}
		if( keycode == Keys.V)
		{
			inputAdapters[0].fireButton4=keydown;
		}

		if( keycode == Keys.B)
		{
			inputAdapters[0].fireButton5=keydown;
		}
		if( keycode == Keys.N)
		{
			inputAdapters[0].fireButton6=keydown;
		}

		if( keycode == Keys.D)
		{
			inputAdapters[0].fireButton7=keydown;
		}
		if( keycode == Keys.F)
		{
			inputAdapters[0].fireButton8=keydown;
		}

		if( keycode == Keys.A)
		{
			inputAdapters[0].startButton=keydown;
		}

		if( keycode == Keys.S)
		{
			inputAdapters[0].backButton=keydown;
		}
		
		if( keycode == Keys.ESCAPE)
		{
			shouldQuit = true;
		}
	}


	/**
	 * Returning true marks the key as handled.
	 */
	@Override
	public boolean keyDown(int keycode)
	{
		processKeys(keycode, true);
		return true;
	}


	@Override
	public boolean keyUp(int keycode)
	{
		processKeys(keycode, false);
		return true;
	}


	@Override
	public boolean keyTyped(char character) {
		return false;
	}


	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}


	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return false;
	}


	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}


	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}


	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}


	public void changeScreenSize(boolean fullscreen)
	{
	}




	/**
	 * The angle is truncated, so 90.7 becomes 90; only exactly 0 turns rotation off. It applies
	 * from the next render().
	 */
	public void setScreenRotation(float rotation)
	{
		tateDegrees = (int)rotation;
		tate = true;
		
		if( tateDegrees == 0)
		{
			tate = false;
		}
	}


	public void setWallPaper(int num)
	{		
		wallPaperOn = num == 0;
	}


	/**
	 * Null until create() has run.
	 */
	public EngineCallback getGame()
	{
		return gameCallback;
	}




}
