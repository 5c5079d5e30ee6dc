/*
 * Reads big-endian binary values from an asset through DataInputStream, in the same order they
 * were written. Any read error, including reading past the end, prints the trace and exits the
 * process with status 1, so callers never receive a failure value.
 */
package com.syrarix.android.gdx;

import com.syrarix.engine.adapters.Stream;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamImpl implements Stream {

	private DataInputStream din = null;
	private String filename;
	
	public StreamImpl(String filename,InputStream is) {
		System.out.println("Stream started: "+filename);
		try {
			this.filename = filename;
			this.din = new DataInputStream(is);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
	}
	
	@Override
	public float readFloat() {
		float data = 0.0f;
		try {
			data 		= this.din.readFloat();
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(1);
		}
		return data;
	}

	@Override
	public int readInt() {
		int data = 0;
		try {
			data = this.din.readInt();
		}
		catch (IOException e) {
			e.printStackTrace();
			System.exit(1);
		}
		return data;
	}

	@Override
	public String readString() {
		String data = "";
		try {
			// readUTF expects a two-byte length followed by modified UTF-8 bytes, as
			// DataOutput.writeUTF writes them.
			data = this.din.readUTF();
		}
		catch (IOException e) {
			e.printStackTrace();
			System.exit(1);
		}
		return data;
	}

	@Override
	public void close() {
		try {
			this.din.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getName() {
		return filename;
	}



}
