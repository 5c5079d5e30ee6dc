/*
 * A window component that draws one line block of optionally bold, shadowed text over an optional
 * background. The constructor parses the given string into coloured characters and keeps the raw
 * string as textName. reset picks what draw shows: text containing "${" is fetched from the engine
 * callback by textName, and other text uses the parsed characters. Because draw reads finalText,
 * reset has to run before the first draw. Colours are resolved by their "r,g,b"-style string
 * through the shared ColorCollection, and both the resolved colour and its string are kept.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.V2;

public class WindowText implements WindowComponent{

	public Font font;
	public ColoredCharacterIntArray text;
	public boolean bold;
	public WindowBackground background;
	public int shadowOffset;
	public EngineColor color;
	public String colorAsText;
	public String textName;
	public EngineColor shadowColor;
	public String shadowColorAsText;

	private boolean visible = true;
	// with modifications
	private ColoredCharacterIntArray finalText;
	/**
	 * Set once in the constructor; it decides whether reset asks the engine callback for the text.
	 */
	private boolean textFromCallback = false;

	private V2 position;
	private V2 size;
	private boolean centeredX;
	private boolean centeredY;
	private ColorCollection colors;

	public WindowText(String text, Font f, boolean bold, ColorCollection colors) {
		this.font = f;
		this.text = new ColorFormatedText(text,true).getColoredText();
		this.bold = bold;
		this.colors = colors;
		textName = text;
		this.position = new V2();
		this.size = new V2();
		
		textFromCallback = StaticHolder.StringFunctions.contains(text, "${");  
	}

	public void update() {
		if(visible){
			
		}
	}

	/**
	 * Centring replaces the stored offset. Horizontally, the text is shifted left by half its
	 * width: with a character width of 8 and 10 characters, xx = x - 40. Vertically, the text is
	 * moved up by half the height: with a height of 30, yy = y - 15.
	 */
	public void draw(int x, int y, float alpha, EngineCallback engineCallback, GameObjectManager manager) {
		if(!visible){return;}
		if(background!=null){
			background.draw(((int)(position.x)) + x , ((int)(position.y)) + y,((int)(size.x)) , ((int)(size.y)) ,alpha);
		}
		int xx = x;
		int yy = y;
		
		if(centeredX){
			xx -= (font.characterWidth * (finalText.size())/2);
		}else{
			xx += (int)position.x;
		}
		
		if(centeredY){
			yy += -(int)(size.y/2);
		}else{
			yy += (int)(position.y);
		}
		
		// The column limit is size.x divided by the character width, using integer division: a
		// width of 200 with 8-pixel characters allows 25 columns.
		font.drawText(xx,yy,finalText,this.shadowOffset,((int)(size.x))/font.characterWidth,bold,alpha,shadowColor);
	}

	public void setPosition(int x, int y) {
		position.x = x;
		position.y = y;
	}

	public void setBackground(WindowBackground background) {
		this.background = background;
	}

	public void setSize(int w, int h) {
		size.x = w;
		size.y = h;
	}

	public boolean isCenteredX() {
		return centeredX;
	}

	public boolean isCenteredY() {
		return centeredY;
	}

	public boolean checkForInputAction(WindowInputHelper input, WindowInputHelper lastFrameInputState) {
		return false;
	}

	public void setVisible(boolean vis) {
		visible = vis;
	}

	public void setFocus(boolean b) {
		
	}

	public V2 getPosition() {
		return position;
	}

	public V2 getSize() {
		return size;
	}

	public void setCenteredX(boolean c) {
		centeredX = c;
	}

	public void setCenteredY(boolean c) {
		centeredY = c;
	}

	public WindowComponent[] getChildren() {
		return null;
	}

	/**
	 * Re-reading from the callback on each reset lets "${" text follow game state, while plain
	 * text always shows the same parsed characters.
	 */
	public void reset(EngineCallback engineCallback) {

		if( textFromCallback ){
			finalText = engineCallback.getText( textName );
		}else{
			finalText = text;
		}
		
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * The string form is kept next to the resolved colour so the original value stays available.
	 */
	public void setColorFromText(String color) {
		this.color = colors.get(color);
		colorAsText = color;
	}

	public void setShadowColorFromText(String shadowColor) {
		this.shadowColor = colors.get(shadowColor);
		this.shadowColorAsText = shadowColor;
		
		System.out.println("shadowColor" + shadowColor);
	}

	public void setShadowOffset(int shadowOffset) {
		this.shadowOffset = shadowOffset;
		System.out.println("shadowOffset" + shadowOffset);
	}

}
