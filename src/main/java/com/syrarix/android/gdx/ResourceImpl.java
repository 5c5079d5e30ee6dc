/*
 * Serves the engine's resource requests on libGDX. Every asset path is dir plus the given name,
 * read from internal files, and comes back as one of these: a comma-split text table, script
 * lines, whole text, a binary stream or a sound. Int and float parsing return 0 on bad input and
 * record the failure for a later wasParseError call. Hiscores, saved strings, user names, screen
 * settings and purchases go straight to the FeedbackToNative and InAppPurchase objects given at
 * construction. The two volume fields are shared with every SoundAdapterImpl made here, which
 * reads them each time it plays.
 */
package com.syrarix.android.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.Stream;
import com.syrarix.engine.util.HiscoreEntry;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ResourceImpl implements Resources {
	
	/**
	 * Prefix for every internal asset path, so a name "a.png" is opened as "resources/a.png".
	 */
	String dir = "resources/";
	
	/**
	 * Read at each play call, so a change through setVolume affects the next play, not sounds
	 * already playing.
	 */
	public float sfxVolume = 1.0f;
	public float musicVolume = 1.0f;
	
	private InAppPurchase inAppPurchase;
	private FeedbackToNative feedback;
	
	public ResourceImpl(InAppPurchase inAppPurchase,FeedbackToNative feedback) {
		this.inAppPurchase = inAppPurchase;
		this.feedback = feedback;
	}
	
	@Override
	public Stream startStream(String filename) {
		// The stream's name keeps the dir prefix, so its getName reports the full internal path.
		return new StreamImpl(dir+filename,Gdx.files.internal(dir+filename).read());
	}

	@Override
	public String getPropertyFilename(String filename) {
		// Swaps the extension, so "level.png" becomes "level.txt". A name without a dot makes
		// lastIndexOf return -1 and substring throw.
		return filename.substring(0,filename.lastIndexOf('.'))+".txt";
	}
	
	/**
	 * Gives the widest row of the trimmed, comma-split lines and never goes below 1, so an empty
	 * list still yields one column.
	 */
	private int getColLength(ArrayList <String>lines) {
		int maxCols = 1;		
		for (int i = 0;i < lines.size();i++) {
			// String.split drops trailing empty fields, so "a,b," counts as two columns.
			String lineSplit[] = lines.get(i).trim().split(",");
			if (lineSplit.length > maxCols)
				maxCols = lineSplit.length; 
		}		
		return maxCols;
	}

	@Override
	public String[][] loadTextDataFileAsString(String filename) {
		String data[][] = null;
		try 
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(Gdx.files.internal(dir+filename).read())); 
			int y = 0;
			String line = null;
			ArrayList <String>lines = new ArrayList<String>();
			// Keeps non-empty lines whose trimmed text does not start with #. A line of only
			// spaces is kept and becomes a row with one empty field.
			while((line = reader.readLine())!=null)
			{
				if (line.length() != 0) {
					if (line.trim().startsWith("#") == false) {
						lines.add(line);
						}
				}
			}
			int y_len = lines.size();
			int max_x = getColLength(lines);
			// The table is indexed column first, data[column][row]. For lines "a,b,c" and "d",
			// max_x is 3 and y_len 2, so data[0][1] is "d" while data[1][1] and data[2][1] stay
			// null.
			data = new String[max_x][y_len];
			
			for (int i = 0;i < y_len;i++) {
				String[] fields = lines.get(i).trim().split(",");
				for (int j = 0;j < fields.length;j++) {
					data[j][y] = fields[j];
				}
				// y advances once per kept line, so it always equals i.
				y++;
			}
			reader.close();
		}
		catch( FileNotFoundException | GdxRuntimeException fnf ){
			System.out.println("Error loading FileNotFoundException: "+dir+filename);
			data = null;
		} catch( IOException io ){
			System.out.println("Error loading IOException: "+dir+filename);
			data = null;
		}
		return data;
	}

	/**
	 * Shared by parseIntFromString and parseFloatFromString, so wasParseError reports only the
	 * latest of those two calls.
	 */
	private boolean lastParseGotError;

	@Override
	public int parseIntFromString(String value) {
		lastParseGotError = false;
		int data = 0;
		try {
			// Any parse failure, a null value included, leaves 0 with the flag set, so callers
			// need wasParseError to tell a real "0" from bad input.
			data = Integer.parseInt(value);
		}
		catch (Exception e) {
			lastParseGotError = true;
		}
		return data;
	}

	@Override
	public String getAnimationFilename(String filename) {
		// Cuts after the last "_a", so "ship_a3.png" gives "ship_a". Without "_a" the index is -1
		// and substring throws.
		return filename.substring(0,filename.lastIndexOf("_a"))+"_a";
	}

	@Override
	public String[] loadScript(String filename) {
		int data_len = 0;
		List <String>lines = new ArrayList<String>(); 
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(Gdx.files.internal(dir+filename).read()));
			String line;
			// Lines are trimmed before the empty and # checks, so indented comments are dropped
			// too.
			while ((line = br.readLine()) != null) {
				line = line.trim();
				if (line.length() != 0) {
					if (line.trim().startsWith("#") == false) {
						lines.add(line.trim());
						data_len++;
					}
				}
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String[] data = new String[data_len];
		for (int i = 0;i < data_len;i++) {
			data[i] = lines.get(i);
		}
		return data;
	}

	@Override
	public float parseFloatFromString(String value) {
		lastParseGotError = false;
		float data = 0.0f;
		try {
			data = Float.parseFloat(value);
		}
		catch (Exception e) {
			lastParseGotError = true;
		}
		return data;
	}

	@Override
	public boolean wasParseError() {
		return lastParseGotError;
	}

	@Override
	public SoundAdapter loadSound(String filename) {
		return new SoundAdapterImpl(dir+filename,false,this);
	}

	@Override
	public SoundAdapter loadMusic(String filename) {
		return new SoundAdapterImpl(dir+filename,true,this);
	}

	@Override
	public String getUsername(int userNumber) {
		return feedback.getUserName(userNumber);
	}

	@Override
	public boolean buyGame(int index,String product) {
	if (inAppPurchase.buy(product)) {
		return true;
	}
	return false;
}

	@Override
	public boolean isTrialGame(String product) {
		return !inAppPurchase.hasBought(product);
	}

	@Override
	public boolean saveHiscores(HiscoreEntry[] entries,String filename) {
		feedback.saveHiscores(entries, filename);
		return false;
	}

	@Override
	public boolean loadHiscores(HiscoreEntry[] entries,String filename) {
		return feedback.loadHiscores(entries, filename);
	}

	@Override
	public void changeScreenSize(boolean val) {
		feedback.changeScreenSize(val);
		
	}

	@Override
	public long parseLongFromString(String value) {
		// Returns 0 on bad input without touching lastParseGotError, so wasParseError says nothing
		// about this call.
		long l = 0;
		try {
			l = Long.parseLong(value);
		}
		catch (Exception e) {
		}
		return l;
	}

	@Override
	public String loadTextFileAsString(String filename) {
		String data = null;
		String text = "";
		try 
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(Gdx.files.internal(dir+filename).read())); 
			String line = null;
			while((line = reader.readLine())!=null) {
				// Every line, the last included, gets a trailing newline, so a one-line file "x"
				// comes back as "x\n".
				text = text+line+"\n";
			}
			reader.close();
			// Assigned only after the whole read, so a failure returns null, never partial text.
			data = text;
		}
		catch( FileNotFoundException | GdxRuntimeException fnf ){
			System.out.println("Error loading: "+filename);
		} catch( IOException io ){
			System.out.println("Error loading: "+filename);
		}
		return data;
	}

	@Override
	public Image2D getQRCodeForHiscoreEntryUpload(HiscoreEntry entry,String gamename,String hiscoreName) {
		return null;
	}

	@Override
	public boolean uploadHiscore(HiscoreEntry entry,String hiscoreName) {
		return feedback.uploadHiscore(entry,hiscoreName);
	}

	@Override
	public void setVolume(boolean sfx, float value) {
		if (sfx) {
			sfxVolume = value;
		}
		else {
			musicVolume = value;
		}
	}

	@Override
	public void setScreenRotation(float rotationDegrees) {
		feedback.setScreenRotation(rotationDegrees);
	}

	@Override
	public void setWallPaper(int num) {
		feedback.setWallPaper(num);
	}

	@Override
	public void saveString(String data,String saveName) {
		feedback.saveString(data, saveName);
	}

	@Override
	public String loadString(String saveName) {
		return feedback.loadString(saveName);
	}

	@Override
	public String getVersion() {
		return feedback.getVersion();
	}
	
}
