package com.ralvirio.sugarking;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Device stand-in (tests and the start only): the phone's GPU, EGL and GL thread, which
 * Robolectric lacks. It hands libGDX a GL that draws nothing, runs a GL thread that calls the
 * renderer as a phone does (800 x 480, about 60 frames a second), sends taps, drags and BACK
 * through the libGDX view and the activity, and lets Robolectric's MediaPlayer play the music.
 */
public class Device {

	public static final int WIDTH = 800, HEIGHT = 480;

	public final ActivityController<AndroidLauncher> controller;
	public final AndroidLauncher activity;
	private final AndroidGraphics graphics;
	private final AtomicInteger ids = new AtomicInteger(1);
	private final Thread glThread;
	private volatile boolean on = true;

	/**
	 * Launches the real AndroidLauncher and starts its GL thread.
	 */
	public static Device launch() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		return new Device(Robolectric.buildActivity(AndroidLauncher.class).setup());
	}

	private Device(ActivityController<AndroidLauncher> controller) {
		this.controller = controller;
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.setGL20(gl20());
		GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
				new Class<?>[] { GL10.class }, (proxy, method, args) ->
						method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);
		glThread = new Thread(() -> {
			graphics.onSurfaceCreated(gl10, null);
			graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
			while (on) {
				graphics.onDrawFrame(gl10);
				pause(16);
			}
		}, "GLThread");
		glThread.setDaemon(true);
		glThread.start();
	}

	/**
	 * A GL20 that hands out ids, reports every shader, program and frame buffer as ready, and
	 * draws nothing.
	 */
	private GL20 gl20() {
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> {
					String name = method.getName();
					if (name.startsWith("glGen") || name.equals("glCreateShader") || name.equals("glCreateProgram")) {
						if (method.getReturnType() == int.class)
							return ids.getAndIncrement();
						IntBuffer out = (IntBuffer) args[1];
						for (int i = 0; i < (Integer) args[0]; i++)
							out.put(out.position() + i, ids.getAndIncrement());
						return null;
					}
					switch (name) {
					case "glGetShaderiv":
					case "glGetProgramiv":
						((IntBuffer) args[2]).put(0, 1);
						return null;
					case "glGetIntegerv":
						((IntBuffer) args[1]).put(0, 4096);
						return null;
					case "glCheckFramebufferStatus":
						return GL20.GL_FRAMEBUFFER_COMPLETE;
					case "glGetActiveAttrib":
					case "glGetActiveUniform":
						return "a_" + args[1];
					case "glGetString":
						return "OpenGL ES 2.0";
					case "glGetShaderInfoLog":
					case "glGetProgramInfoLog":
						return "";
					default:
						Class<?> type = method.getReturnType();
						if (type == boolean.class)
							return Boolean.FALSE;
						if (type == int.class)
							return 0;
						return type == float.class ? 0f : null;
					}
				});
	}

	/**
	 * The screen that the game shows now.
	 */
	public Screen screen() {
		return Gdx.app == null || !(Gdx.app.getApplicationListener() instanceof Game) ? null
				: ((Game) Gdx.app.getApplicationListener()).getScreen();
	}

	/**
	 * Waits, while Android's main thread runs what was posted to it, until the condition holds or
	 * the seconds have passed; returns whether it holds.
	 */
	public boolean waitFor(double seconds, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return true;
			if (System.currentTimeMillis() > end)
				return false;
			pause(20);
		}
	}

	/**
	 * Real time: Robolectric's SystemClock.sleep only moves its own clock.
	 */
	private static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Runs the query on the GL thread, between frames, as the game's own code runs, and returns
	 * its answer.
	 */
	public <T> T query(Supplier<T> query) {
		FutureTask<T> task = new FutureTask<T>(query::get);
		Gdx.app.postRunnable(task);
		waitFor(5, task::isDone);
		try {
			return task.get(0, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Lets the game run for that long.
	 */
	public void run(double seconds) {
		waitFor(seconds, () -> false);
	}

	/**
	 * A tap at page coordinates (800 x 480, y up).
	 */
	public void tap(float x, float y) {
		View view = graphics.getView();
		long down = SystemClock.uptimeMillis();
		touch(view, down, MotionEvent.ACTION_DOWN, x, y);
		touch(view, down, MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Presses at the first point, moves through all of them and lifts at the last; page coordinates.
	 */
	public void drag(float... xy) {
		View view = graphics.getView();
		long down = SystemClock.uptimeMillis();
		touch(view, down, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
		for (int i = 0; i < xy.length; i += 2)
			touch(view, down, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
		touch(view, down, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
	}

	private void touch(View view, long down, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, HEIGHT - y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		// One frame per event, as a finger moves.
		run(0.02);
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		run(0.1);
	}

	/**
	 * Stops the GL thread, as when the phone's surface goes away.
	 */
	public void stop() {
		on = false;
		try {
			glThread.join(2000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
