// Test-only stand-in for the device's EGL, which Robolectric lacks: getEGL() gives a pure-Java
// EGL10 that offers one config and reports success, so the game view's set-up runs to its end.
// Nothing renders through it.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
			new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
				switch (method.getName()) {
				case "eglChooseConfig":
					if (args[4] != null) {
						((int[]) args[4])[0] = 1;
					}
					return true;
				case "eglGetError":
					return EGL10.EGL_SUCCESS;
				default:
					Class<?> type = method.getReturnType();
					return type == boolean.class ? Boolean.TRUE : type == int.class ? 0 : null;
				}
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
