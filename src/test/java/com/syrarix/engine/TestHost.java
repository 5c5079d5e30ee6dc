/*
 * Builds a plain-JVM host for engine tests around the real ResourceImpl: the constructor installs
 * proxies for libGDX files and audio, wires the string, math, image and input adapters, and sets
 * the static holders. Files resolve through a temporary overlay first and the shipped assets
 * second, and tests write text, binary streams and PNGs into the overlay under resources/. Images
 * record their draws, sounds their plays and Feedback its saved data into the public list and map
 * fields, which tests read after driving the engine. Because the Gdx and StaticHolder fields are
 * static, the TestHost built last is the one engine code sees.
 */
package com.syrarix.engine;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.syrarix.android.gdx.FeedbackToNative;
import com.syrarix.android.gdx.InAppPurchase;
import com.syrarix.android.gdx.MathAdapterImpl;
import com.syrarix.android.gdx.ResourceImpl;
import com.syrarix.android.gdx.StringFunctionAdapterImpl;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.Image2DFactory;
import com.syrarix.engine.adapters.InputAdapter;
import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.adapters.StringFunctionAdapter;
import com.syrarix.engine.util.HiscoreEntry;

/**
 * A plain-JVM host for engine tests: the real ResourceImpl reading the assets (a temporary overlay
 * first), images that record what they draw, sounds that record what they play, and inputs whose
 * buttons a test sets.
 */
public class TestHost {
	/**
	 * One recorded draw; w and h are the drawn size, and src is the part of the image it was taken
	 * from.
	 */
	public static class Drawn {
		public String file;
		public float x, y, z, r, g, b, a, rotation;
		public int w, h, srcX, srcY, srcW, srcH;
	}

	/**
	 * Tests set these fields between updates; vibrate does nothing.
	 */
	public static class TestInput implements InputAdapter {
		public boolean leftButton, rightButton, upButton, downButton, fireButton1, fireButton2, fireButton3,
				fireButton4, fireButton5, fireButton6, fireButton7, fireButton8, startButton, backButton;

		public boolean getLeftButton() { return leftButton; }
		public boolean getRightButton() { return rightButton; }
		public boolean getUpButton() { return upButton; }
		public boolean getDownButton() { return downButton; }
		public boolean getFireButton1() { return fireButton1; }
		public boolean getFireButton2() { return fireButton2; }
		public boolean getFireButton3() { return fireButton3; }
		public boolean getFireButton4() { return fireButton4; }
		public boolean getFireButton5() { return fireButton5; }
		public boolean getFireButton6() { return fireButton6; }
		public boolean getFireButton7() { return fireButton7; }
		public boolean getFireButton8() { return fireButton8; }
		public boolean getStartButton() { return startButton; }
		public boolean getBackButton() { return backButton; }
		public void vibrate(float lengthInSeconds) { }
	}

	public final File overlay;
	/**
	 * The engine sees two inputs; EngineTest's log shows one main-character hook for each.
	 */
	public final TestInput[] inputs = { new TestInput(), new TestInput() };
	public final List<Drawn> drawn = new ArrayList<>();
	/**
	 * Paths relative to resources/ of each play or loop, in call order.
	 */
	public final List<String> played = new ArrayList<>();
	/**
	 * Strings and hiscores that Feedback stores, keyed by name.
	 */
	public final Map<String, String> saved = new HashMap<>();
	public final AdapterCollection adapters;
	public final ResourceImpl resources;

	public TestHost() {
		try {
			overlay = Files.createTempDirectory("testhost").toFile();
			overlay.deleteOnExit();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// Only internal() is answered; every other Files call returns null, or zero or false where
		// the return type is primitive.
		Gdx.files = (com.badlogic.gdx.Files) proxy(com.badlogic.gdx.Files.class, (m, args) ->
				m.getName().equals("internal") ? file((String) args[0]) : null);
		// Every Audio call is handled as a load of its first argument: a missing file throws,
		// newSound gives a Sound that records play and loop, and anything else gives a Music that
		// records play.
		Gdx.audio = (com.badlogic.gdx.Audio) proxy(com.badlogic.gdx.Audio.class, (m, args) -> {
			FileHandle f = (FileHandle) args[0];
			if (!f.exists())
				throw new GdxRuntimeException("missing " + f.path());
			String name = f.path();
			if (m.getName().equals("newSound"))
				return proxy(Sound.class, (sm, sa) -> record(sm.getName(), name, "play", "loop"));
			return proxy(Music.class, (sm, sa) -> record(sm.getName(), name, "play"));
		});
		// The purchase adapter never buys and reports nothing bought.
		resources = new ResourceImpl(new InAppPurchase() {
			public boolean buy(String item) { return false; }
			public boolean hasBought(String item) { return false; }
		}, new Feedback());
		final StringFunctionAdapter strings = new StringFunctionAdapterImpl();
		final com.syrarix.engine.adapters.Math math = new MathAdapterImpl();
		final Image2DFactory images = new Image2DFactory() {
			public Image2D create(String filename) { return new RecordingImage(filename); }
			public Image2D createNullImage() { return new RecordingImage(null); }
		};
		adapters = new AdapterCollection() {
			public StringFunctionAdapter getStringFunctions() { return strings; }
			public Resources getResources() { return resources; }
			public com.syrarix.engine.adapters.Math getMath() { return math; }
			public InputAdapter[] getInputs() { return inputs; }
			public InputAdapter getInput(int index) { return inputs[index]; }
			public Image2DFactory getImage2DFactory() { return images; }
		};
		// Engine code that reads these static holders gets the same adapters as the collection.
		StaticHolder.Resources = resources;
		StaticHolder.Math = math;
		StaticHolder.StringFunctions = strings;
	}

	/** An internal path: the overlay's file where there is one, else the shipped asset. */
	public FileHandle file(String path) {
		File f = new File(overlay, path);
		// A path missing from the overlay is looked up under the working directory; after
		// write("images/a.png") the overlay file is resources/images/a.png, so it is found as
		// file("resources/images/a.png").
		return new FileHandle(f.exists() ? f : new File("src/main/assets", path));
	}

	/** Writes a text file under resources/ in the overlay. */
	public void write(String name, String text) {
		try {
			// The UTF-8 bytes replace any earlier file of that name.
			Files.write(target(name).toPath(), text.getBytes("UTF-8"));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** A big-endian stream into a file under resources/ in the overlay; close it when done. */
	public DataOutputStream writeBinary(String name) {
		try {
			// The caller owns the stream and must close it.
			return new DataOutputStream(new FileOutputStream(target(name)));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** Writes a solid white PNG of the given size under resources/ in the overlay. */
	public void writePng(String name, int w, int h) {
		try (DataOutputStream o = writeBinary(name)) {
			// The PNG signature, then the header chunk: width and height as big-endian ints
			// followed by five fixed bytes.
			o.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 });
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(ihdr);
			d.writeInt(w);
			d.writeInt(h);
			d.write(new byte[] { 8, 2, 0, 0, 0 });
			chunk(o, "IHDR", ihdr.toByteArray());
			// Each row is a 0 byte then three 255 bytes per pixel, so an 8x4 image has rows of 25
			// bytes and 100 raw bytes in all.
			byte[] raw = new byte[(w * 3 + 1) * h];
			for (int i = 0; i < raw.length; i++)
				raw[i] = (byte) (i % (w * 3 + 1) == 0 ? 0 : 255);
			Deflater def = new Deflater();
			def.setInput(raw);
			def.finish();
			byte[] buf = new byte[raw.length + 64];
			// One deflate call fills a buffer larger than the raw data; it returns the compressed
			// length, which copyOf trims the buffer to.
			chunk(o, "IDAT", java.util.Arrays.copyOf(buf, def.deflate(buf)));
			chunk(o, "IEND", new byte[0]);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static void chunk(DataOutputStream o, String type, byte[] data) throws IOException {
		// A chunk is its data length, its four type letters, the data, then a CRC-32 over type and
		// data, written as the int holding its low 32 bits.
		o.writeInt(data.length);
		o.writeBytes(type);
		o.write(data);
		CRC32 crc = new CRC32();
		crc.update(type.getBytes("US-ASCII"));
		crc.update(data);
		o.writeInt((int) crc.getValue());
	}

	private File target(String name) {
		File f = new File(overlay, "resources/" + name);
		// Creates missing parent directories so nested names can be written.
		f.getParentFile().mkdirs();
		return f;
	}

	/**
	 * Adds the path after "resources/" when the method is one of plays, so
	 * ".../resources/sounds/hit.ogg" is recorded as "sounds/hit.ogg"; play and loop return 1 as
	 * the sound id, and other methods return null, which proxy() turns into a default.
	 */
	private Object record(String method, String file, String... plays) {
		for (String p : plays)
			if (p.equals(method))
				played.add(file.substring(file.indexOf("resources/") + "resources/".length()));
		return method.equals("play") || method.equals("loop") ? Long.valueOf(1) : null;
	}

	interface Handler {
		Object call(java.lang.reflect.Method m, Object[] args) throws Throwable;
	}

	static Object proxy(Class<?> type, Handler h) {
		// Object methods are answered here, so proxies can be printed, hashed and compared by
		// identity without reaching the handler.
		return Proxy.newProxyInstance(TestHost.class.getClassLoader(), new Class<?>[] { type }, (p, m, args) -> {
			if (m.getName().equals("toString"))
				return type.getSimpleName();
			if (m.getName().equals("hashCode"))
				return System.identityHashCode(p);
			if (m.getName().equals("equals"))
				return p == args[0];
			Object r = h.call(m, args);
			// A null answer for a primitive return becomes false, 0L, 0f or 0, because a proxy
			// returning null there throws; void methods get null.
			if (r != null || !m.getReturnType().isPrimitive())
				return r;
			Class<?> t = m.getReturnType();
			if (t == void.class)
				return null;
			return t == boolean.class ? Boolean.FALSE : t == long.class ? Long.valueOf(0) : t == float.class
					? Float.valueOf(0) : t == int.class ? Integer.valueOf(0) : null;
		});
	}

	/** Keeps saved strings and hiscores in memory, as a platform would keep them on disk. */
	class Feedback implements FeedbackToNative {
		public boolean uploadHiscore(HiscoreEntry e, String name) { return false; }
		public void saveHiscores(HiscoreEntry[] list, String name) {
			// Entry i is kept under name plus i as "score,time,tag"; the name "hs" with two
			// entries uses keys hs0 and hs1.
			for (int i = 0; i < list.length; i++)
				saved.put(name + i, list[i].score + "," + list[i].time + "," + list[i].tag);
		}
		public boolean loadHiscores(HiscoreEntry[] list, String name) {
			for (int i = 0; i < list.length; i++) {
				String s = saved.get(name + i);
				// Returns false at the first missing key; entries before it have already been
				// overwritten.
				if (s == null)
					return false;
				// A limit of 3 keeps any commas inside the tag.
				String[] p = s.split(",", 3);
				list[i].score = Integer.parseInt(p[0]);
				list[i].time = Integer.parseInt(p[1]);
				list[i].tag = p[2];
			}
			return true;
		}
		public String getUserName(int player) { return "player" + player; }
		public void changeScreenSize(boolean resize) { }
		public void controllersUnsupported() { }
		public void setScreenRotation(float amount) { }
		public void controllerConnected() { }
		public void setWallPaper(int wall) { }
		public void saveString(String string, String name) { saved.put(name, string); }
		public String loadString(String name) { return saved.get(name); }
		public String getVersion() { return "test"; }
	}

	/** An image that reads its size from the PNG and records every draw; a missing file throws. */
	class RecordingImage implements Image2D {
		final String file;
		int width, height;

		RecordingImage(String filename) {
			file = filename;
			// A null name is the null image: size 0, and it records no draws.
			if (filename == null)
				return;
			// Image names are relative to resources/, which file() needs spelt out.
			FileHandle f = file("resources/" + filename);
			if (!f.exists())
				throw new GdxRuntimeException("missing image " + filename);
			try (RandomAccessFile in = new RandomAccessFile(f.file(), "r")) {
				// Width and height are the first two ints of the header chunk, after 8 signature
				// bytes, 4 length bytes and 4 type bytes, so they start at byte 16.
				in.seek(16);
				width = in.readInt();
				height = in.readInt();
			} catch (IOException e) {
				throw new GdxRuntimeException(e);
			}
		}

		public void update() { }
		public int getWidth() { return width; }
		public int getHeight() { return height; }

		private void add(float x, float y, float z, int w, int h, int sx, int sy, int sw, int sh, float r, float g,
				float b, float a, float rotation) {
			if (file == null)
				return;
			Drawn d = new Drawn();
			d.file = file; d.x = x; d.y = y; d.z = z; d.w = w; d.h = h;
			d.srcX = sx; d.srcY = sy; d.srcW = sw; d.srcH = sh;
			d.r = r; d.g = g; d.b = b; d.a = a; d.rotation = rotation;
			drawn.add(d);
		}

		public void draw(float x, float y, float z, int sx, int sy, int sw, int sh, float r, float g, float b, float a) {
			// Recorded at source size, without rotation.
			add(x, y, z, sw, sh, sx, sy, sw, sh, r, g, b, a, 0);
		}

		public void draw(float x, float y, float z, int sx, int sy, int sw, int sh, float r, float g, float b, float a,
				float rotation) {
			add(x, y, z, sw, sh, sx, sy, sw, sh, r, g, b, a, rotation);
		}

		public void draw(float x, float y, float pivotX, float pivotY, float rotation, int mirrorX, int mirrorY,
				float alpha, float scaleX, float scaleY, float z, float r, float g, float b, boolean hit) {
			// The sprite form records the whole image scaled, so an 8x4 image at scaleX 2 is
			// recorded 16 wide; pivot, mirror and hit are not recorded.
			add(x, y, z, (int) (width * scaleX), (int) (height * scaleY), 0, 0, width, height, r, g, b, alpha, rotation);
		}

		public void draw(float x, float y, float z, int w, int h, int sx, int sy, int sw, int sh, float r, float g,
				float b, float a) {
			add(x, y, z, w, h, sx, sy, sw, sh, r, g, b, a, 0);
		}

		public void draw(float x, float y, float pivotX, float pivotY, float rotation, int mirrorX, int mirrorY,
				float alpha, float scaleX, float scaleY, float z, float r, float g, float b, boolean hit,
				boolean additive) {
			// The additive flag is dropped, so additive and normal draws are recorded alike.
			draw(x, y, pivotX, pivotY, rotation, mirrorX, mirrorY, alpha, scaleX, scaleY, z, r, g, b, hit);
		}
	}
}
