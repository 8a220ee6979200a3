// Test-only stand-in for Android's EGL context class, which Robolectric lacks (see EGLContext).
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	public EGLContextImpl(long handle) {
	}

	@Override
	public GL getGL() {
		return null;
	}
}
