package com.game.JewelsLegend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.game.JewelsLegend.Data.CCGlobal;

/**
 * Drives the running game as a player would: starts the Activity, lets frames run, taps, drags
 * and presses back, in game units (the test screen is 320 wide, so one unit is one pixel).
 */
public class Play
{
	public static ActivityController<CCGameActivity> controller;
	public static CCGameActivity activity;

	public static CCGameActivity start()
	{
		CCGlobal.g_IsSave = false;
		controller = Robolectric.buildActivity(CCGameActivity.class).setup();
		activity = controller.get();
		return activity;
	}

	/** Closes the running Activity as Android would and starts a new one. */
	public static CCGameActivity restart()
	{
		controller.pause().stop().destroy();
		return start();
	}

	/** Starts the game and waits for the main menu to stand still. */
	public static CCGameActivity toMenu()
	{
		start();
		until("menu", () -> sceneName().equals("CCMenu") && CCGlobal.g_CurState == 33, 8000);
		return activity;
	}

	public static void frames(int n)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * n));
	}

	public static void until(String what, BooleanSupplier ok, int maxMillis)
	{
		for (int t = 0; t < maxMillis; t += 16)
		{
			if (ok.getAsBoolean())
				return;
			frames(1);
		}
		assertTrue("waited for " + what, ok.getAsBoolean());
	}

	/** The scene CCMain runs now. */
	public static String sceneName()
	{
		try
		{
			Field f = CCGameRenderer.cMain.getClass().getDeclaredField("mCurRunObj");
			f.setAccessible(true);
			Object o = f.get(CCGameRenderer.cMain);
			return o == null ? "" : o.getClass().getSimpleName();
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	public static void touch(int action, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(e);
		e.recycle();
	}

	public static void tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(2);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(2);
	}

	/** Presses at (x0, y0), moves in steps of a frame each to (x1, y1) and lets go there. */
	public static void drag(float x0, float y0, float x1, float y1, int steps)
	{
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		frames(1);
		for (int i = 1; i <= steps; i++)
		{
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x1, y1);
		frames(2);
	}

	public static void back()
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(2);
	}
}
