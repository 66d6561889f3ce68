package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

/**
 * Device stand-in (tests only): replaces the EGL entry point, whose real set-up is JNI that
 * Robolectric lacks. Its EGL offers one config, which is all that libGDX asks for while the
 * activity is created.
 */
public abstract class EGLContext {

	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(
			EGLContext.class.getClassLoader(), new Class<?>[] { EGL10.class },
			(proxy, method, args) -> {
				if (method.getName().equals("eglChooseConfig") && args[4] != null)
					((int[]) args[4])[0] = 1;
				return method.getReturnType() == boolean.class ? Boolean.TRUE
						: method.getReturnType() == int.class ? 0 : null;
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract javax.microedition.khronos.opengles.GL getGL();
}
