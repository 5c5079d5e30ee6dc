/*
 * Holds the continue offer; for example, setContinueText with stage 4 and 3 coins gives "Stage 5
 * ($3)?".
 */
package com.syrarix.games.zombie;

public class ContinueData {
	public int coins;
	public boolean hasContinue=false;
	public int stage=4;
	public String continueText="";
	
	public void setContinueText()
	{
		continueText="Stage "+(stage+1)+" ($"+coins+")?";
	}
}
