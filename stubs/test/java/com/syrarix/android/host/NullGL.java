/*
 * Both proxies share one handler, so GL10 and GL20 calls answer alike, and every glCreate or glGen
 * call returns name 1, unlike a real GL, which hands out distinct names.
 */
package com.syrarix.android.host;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import com.badlogic.gdx.graphics.GL20;

/**
 * STAND-IN for the device's OpenGL ES: a GL20 (and the GL10 the GL thread hands on) that draws
 * nothing. Objects get the name 1, shaders compile and programs link; every other call answers
 * 0, false or "".
 */
public class NullGL {
	private static final InvocationHandler HANDLER = (proxy, m, args) -> {
		String name = m.getName();
		switch (name) {
		case "hashCode":
			return System.identityHashCode(proxy);
		case "equals":
			return proxy == args[0];
		case "toString":
		case "glGetString":
			return "NullGL";
		case "glGetShaderiv":
		case "glGetProgramiv":
			IntBuffer params = (IntBuffer) args[2];
			int pname = (Integer) args[1];
			params.put(params.position(), pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		}
		Class<?> t = m.getReturnType();
		if (t == int.class) {
			return name.startsWith("glCreate") || name.startsWith("glGen") ? 1 : 0;
		}
		if (t == boolean.class) {
			return false;
		}
		if (t == float.class) {
			return 0f;
		}
		if (t == long.class) {
			return 0L;
		}
		return t == String.class ? "" : null;
	};

	public static final GL20 GLES20 = (GL20) Proxy.newProxyInstance(NullGL.class.getClassLoader(),
			new Class<?>[]{GL20.class}, HANDLER);
	public static final javax.microedition.khronos.opengles.GL10 GLES10 = (javax.microedition.khronos.opengles.GL10)
			Proxy.newProxyInstance(NullGL.class.getClassLoader(),
					new Class<?>[]{javax.microedition.khronos.opengles.GL10.class}, HANDLER);
}
