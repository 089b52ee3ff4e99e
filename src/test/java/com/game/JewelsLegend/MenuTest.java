/*
 * Checks the main menu, world select, level select and help. It taps screen points in a running
 * Activity and reads scene fields by reflection, the saved settings file and pixels from a drawn
 * frame. It also feeds the button and click helpers (CCBTN, CCPUB) directly by writing CCTouch
 * statics. The unlock rules of CCLevel and CCWorld are checked on fresh instances after filling
 * CCSave arrays. Each test starts from toMenu, and to waits for the named scene with g_CurState 33
 * before the next step.
 */
package com.game.JewelsLegend;

import static android.view.MotionEvent.*;
import static com.game.JewelsLegend.Data.CCGlobal.*;
import static com.game.JewelsLegend.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.game.JewelsLegend.Data.CCSave;
import com.game.JewelsLegend.Function.*;
import com.game.JewelsLegend.Scene.*;
import com.games.MoreGames.API.CCHomeAdsInterface;
import com.rabbit.gbd.Gbd;

/** Main menu, world select, level select, help from the menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest
{
	@Test
	public void mainMenu() throws Exception
	{
		toMenu();
		tap(290, 400);                                 // MUSIC off
		assertFalse(CCSave.g_MusicStatus);
		assertEquals(0, CCMedia.m_MusicStream);
		// The save file changes as soon as the setting does. Byte 5 holds music and byte 4 sound,
		// the same offsets SaveTest's layout test uses.
		assertEquals(0, ini()[5]);
		assertEquals(0xFF5D5D5D, px(263, 383));        // shows MUSIC OFF
		tap(290, 450);                                 // SOUND off
		assertEquals(0, ini()[4]);
		assertEquals(0xFF4E4E66, px(263, 433));
		tap(290, 400);
		// Turning music back on gives a non-zero stream id.
		assertNotEquals(0, CCMedia.m_MusicStream);
		assertEquals(1, ini()[5]);
		tap(30, 400);                                  // RATE
		assertEquals("market://details?id=com.game.JewelsLegend", market());
		// The count is taken before MORE so the wait sees exactly one more request.
		int n = CCHomeAdsInterface.m_SearchAppsCount;
		tap(160, 440);                                 // MORE
		until("more", () -> CCHomeAdsInterface.m_SearchAppsCount == n + 1, 2000);
		// While the menu still slides (m_Menu_X > 0) the WORLD tap is ignored, and CCMenu stays
		// the scene after 30 frames.
		until("slide", () -> (int) get(scene(), "m_Menu_X") > 0, 500);
		tap(100, 320);                                 // WORLD, sliding
		to("CCMenu");
		frames(30);
		assertEquals("CCMenu", sceneName());
	}

	@Test
	public void worldSelect()
	{
		toMenu();
		// 80 ratings of 2 give 160 stars, which opens world B. levelOpenAndWorldLocks shows that
		// 159 stars keep it shut.
		Arrays.fill(CCSave.g_S_RattingA, 0, 80, 2);    // B open
		tap(160, 320);                                 // WORLD
		to("CCWorld");
		// WORLD sets play mode 2; LEVEL sets 1, as levelSelect checks.
		assertEquals(2, g_PlayMode);
		tap(100, 420);                                 // C, locked
		assertEquals(33, g_CurState);
		drag(100, 330, 100, 80, 10);                   // from B
		frames(20);
		assertEquals(33, g_CurState);
		assertEquals(0xFFFFEB3B, px(305, 380));        // thumb at the bottom
		// These rows open store pages for other games rather than worlds.
		tap(100, 215);
		assertEquals("market://details?id=com.game.JewelsStar", market());
		tap(100, 365);
		assertEquals("market://details?id=com.game.DragonGem", market());
		back();
		to("CCMenu");
		tap(160, 320);
		to("CCWorld");
		tap(256, 455);                                 // BACK
		to("CCMenu");
	}

	@Test
	public void levelSelect()
	{
		toMenu();
		Arrays.fill(CCSave.g_L_RattingA, 0, 80, 2);
		// With world B's first 20 stages scored, its list opens further down.
		Arrays.fill(CCSave.g_L_LastScoreB, 0, 20, 9);
		tap(160, 380);                                 // LEVEL
		to("CCWorld");
		assertEquals(1, g_PlayMode);
		tap(100, 165);                                 // A
		to("CCLevel");
		assertEquals(0, get(scene(), "m_Level_Y"));
		tap(256, 455);                                 // BACK
		to("CCWorld");
		tap(100, 315);                                 // B
		to("CCLevel");
		assertEquals(2, g_SelWord);
		// Rows are 64 units tall, so world B's list opens scrolled up by 18 rows.
		assertEquals(-18 * 64, get(scene(), "m_Level_Y"));
		hold(100, 330, 100, 130);                      // stage 22 under the finger
		touch(ACTION_UP, 100, 130);
		frames(2);
		// A still hold moves the list exactly the 200 units dragged, with no fling added.
		assertEquals(-18 * 64 - 200, get(scene(), "m_Level_Y"));
		tap(100, 200);                                 // 23, closed
		assertEquals(33, g_CurState);
		tap(100, 140);                                 // 22
		until("stage", () -> sceneName().equals("CCRun"), 3000);
		assertEquals(22, g_GameStage);
	}

	@Test
	public void lastLevelAtTheListBottom()
	{
		toMenu();
		Arrays.fill(CCSave.g_L_LastScoreA, 1);
		tap(160, 380);                                 // LEVEL
		to("CCWorld");
		tap(100, 165);                                 // A
		to("CCLevel");
		// Row n's centre is list offset + 60 + 64n + 30. With every world A stage scored, row 99
		// is open.
		tap(100, (int) get(scene(), "m_Level_Y") + 60 + 99 * 64 + 30);
		until("stage", () -> sceneName().equals("CCRun"), 3000);
		assertEquals(99, g_GameStage);
	}

	@Test
	public void help()
	{
		toMenu();
		tap(30, 450);
		until("help", () -> sceneName().equals("CCHelp") && (int) get(scene(), "m_CurState") == 33, 3000);
		float[] x = (float[]) get(Gbd.canvas, "m_TextX");
		// The two help pages sit at 0 and 320, one screen width apart. A 150-unit pull moves both
		// together.
		assertArrayEquals(new float[] { 0, 320 }, x, 0);
		hold(250, 200, 100, 200);
		assertArrayEquals(new float[] { -150, 170 }, x, 0);
		touch(ACTION_UP, 100, 200);
		frames(30);
		// A 150-unit pull springs back on release; the 170-unit pull below turns to the second
		// page.
		assertEquals(0, get(scene(), "m_ScrPull_X"));
		hold(250, 200, 80, 200);
		touch(ACTION_UP, 80, 200);
		frames(30);
		assertArrayEquals(new float[] { -320, 0 }, x, 0);
		tap(80, 460);                                  // BACK
		to("CCMenu");
	}

	@Test
	public void buttonClickOffset()
	{
		toMenu();
		// Button 50 still fires when released 90 units right and 20 down of its press point. It
		// does not fire when released 25 down, or when pressed at y 200. Nothing fires with on
		// false, and -1 means no button.
		assertEquals(50, btn(true, 160, 320, 250, 340));
		assertEquals(-1, btn(true, 160, 320, 160, 345));
		assertEquals(-1, btn(true, 160, 200, 160, 320));
		assertEquals(-1, btn(false, 160, 320, 160, 320));

		t(true, false, 100, 100);
		assertTrue(CCPUB.IsClick());
		// A release still counts as a click within 8 units of the down point on each axis; 9 off
		// fails.
		t(false, false, 108, 92);
		assertTrue(CCPUB.IsClick());
		t(false, false, 109, 100);
		assertFalse(CCPUB.IsClick());
		t(false, true, 100, 108);
		assertTrue(CCPUB.IsClick());
		// Once the release flag is cleared, with m_IsTouching already false, there is no click.
		CCTouch.m_IsUp = false;
		assertFalse(CCPUB.IsClick());

		int a = -80, b = 400;
		for (int i = 0; i < 15; i++)
		{
			// Fifteen steps of getOffset bring -80 to 160 and 400 to 290.
			a += CCPUB.getOffset(a, 160, 16);
			b += CCPUB.getOffset(b, 290, 8);
		}
		assertEquals(160, a);
		assertEquals(290, b);
		// A gap of 10 comes back whole rather than divided by 16.
		assertEquals(-10f, CCPUB.getOffset(-70, -80, 16), 0);
	}

	@Test
	public void levelOpenAndWorldLocks() throws Exception
	{
		toMenu();
		for (int s : new int[] { 0, 1, 2, 5, 10 })
			CCSave.g_S_LastScoreA[s] = 9;
		Method m = CCLevel.class.getDeclaredMethod("isOpen", int.class);
		m.setAccessible(true);
		CCLevel l = new CCLevel();
		String open = "";
		for (int s = 0; s < 100; s++)
			if ((boolean) m.invoke(l, s))
				open += s + " ";
		// With stages 0, 1, 2, 5 and 10 scored, exactly stages 0 to 6 and 10 are open.
		assertEquals("0 1 2 3 4 5 6 10 ", open);

		// 53 ratings of 3 make 159 stars, and both locks stay. The next line makes 160, which
		// opens B.
		Arrays.fill(CCSave.g_S_RattingA, 0, 53, 3);    // 159
		assertEquals("true true", locks());
		CCSave.g_S_RattingA[53] = 1;                   // 160
		assertEquals("false true", locks());
		g_PlayMode = 1;                                // link mode: its own ratings
		assertEquals("true true", locks());
		g_PlayMode = 2;
		Arrays.fill(CCSave.g_S_RattingA, 0);
		Arrays.fill(CCSave.g_S_LastScoreA, 0, 96, 9);  // stage 99 about to open
		// With no stars but 96 stages scored, B opens too; taking one score away shuts it again.
		assertEquals("false true", locks());
		CCSave.g_S_LastScoreA[95] = 0;
		assertEquals("true true", locks());
		// 160 stars in world B open world C.
		Arrays.fill(CCSave.g_S_RattingB, 0, 80, 2);
		assertEquals("true false", locks());
	}

	static String locks()
	{
		// A new CCWorld each time, so Init reads CCSave and g_PlayMode afresh.
		CCWorld w = new CCWorld();
		w.Init();
		return get(w, "WorldBLockFlag") + " " + get(w, "WorldCLockFlag");
	}

	/**
	 * Writes one touch frame: m_IsTouching is true unless this is the release, and the down point
	 * moves only on a press.
	 */
	static void t(boolean down, boolean up, float x, float y)
	{
		CCTouch.m_IsDown = down;
		CCTouch.m_IsUp = up;
		CCTouch.m_IsTouching = !up;
		CCTouch.m_TouchX = x;
		CCTouch.m_TouchY = y;
		if (down)
		{
			CCTouch.m_DownX = x;
			CCTouch.m_DownY = y;
		}
	}

	/**
	 * Calls BTNFun for a press frame and then a release frame, and BTNRun acts on them.
	 */
	static int btn(boolean on, float x0, float y0, float x1, float y1)
	{
		t(true, false, x0, y0);
		CCBTN.BTNFun(50, 243, 242, 160, 320, 3, on);
		t(false, true, x1, y1);
		CCBTN.BTNFun(50, 243, 242, 160, 320, 3, on);
		CCBTN.BTNRun();
		return CCBTN.m_ExecBTN;
	}

	/** Presses, moves in one frame and holds still (no fling). */
	static void hold(int x0, int y0, int x1, int y1)
	{
		touch(ACTION_DOWN, x0, y0);
		frames(1);
		touch(ACTION_MOVE, x1, y1);
		frames(2);
	}

	static void to(String s)
	{
		until(s, () -> sceneName().equals(s) && g_CurState == 33, 4000);
	}

	static Object scene()
	{
		// mCurRunObj is the scene CCMain runs, the same field Play.sceneName reads.
		return get(CCGameRenderer.cMain, "mCurRunObj");
	}

	static Object get(Object o, String name)
	{
		try
		{
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		}
		catch (ReflectiveOperationException e)
		{
			// Reflection failures fail the test, so callers need no throws clause.
			throw new AssertionError(e);
		}
	}

	static byte[] ini() throws Exception
	{
		return Files.readAllBytes(activity.getFileStreamPath("JewelsStar.ini").toPath());
	}

	static String market()
	{
		// Takes the next recorded started Activity, so each call sees the next start.
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	static int px(int x, int y)
	{
		View v = activity.getWindow().getDecorView();
		// Draws the whole window into a new ARGB bitmap. Under NATIVE graphics mode this gives
		// real pixel colours.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b.getPixel(x, y);
	}
}
