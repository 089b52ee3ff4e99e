/*
 * Plays one world A stage in swap mode through the running Activity: pause, help from pause,
 * passing with the result and stars, game over on time out, and the rate box. Stages are entered
 * from the level list through toLevels and stage. A pass is forced by setting g_GameScore to
 * CCMaze.m_Target, and time away is simulated by advancing the Robolectric clock. The states
 * waited on are 6 play, 9 pause, 10 result, 11 game over, 13 rate box and 33 a scene at rest.
 */
package com.game.JewelsLegend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import com.game.JewelsLegend.Data.CCGlobal;
import com.game.JewelsLegend.Data.CCSave;
import com.game.JewelsLegend.Event.CCNodeObj;
import com.game.JewelsLegend.Function.CCProgressBar;
import com.game.JewelsLegend.Function.CCResult;
import com.game.JewelsLegend.Game.CCMaze;
import com.games.MoreGames.API.CCHomeAdsInterface;

/** A running stage of world A (swap): pause, help, result, game over, rate box. */
@RunWith(RobolectricTestRunner.class)
public class StageTest
{
	static int st()
	{
		return CCGlobal.g_CurState;
	}

	static void in(String scene, int state)
	{
		Play.until(scene + state, () -> Play.sceneName().equals(scene) && st() == state, 4000);
	}

	static void toLevels()
	{
		Play.toMenu();
		Play.tap(160, 320);
		in("CCWorld", 33);
		Play.tap(160, 165);
		in("CCLevel", 33);
	}

	/** Taps row n of the level select and waits for play. */
	static void stage(int n)
	{
		// Row n is centred at 90 + 64n while the list is at the top. Row 0, stage 0, shows help
		// first, as firstStageOfWorldAShowsHelpThenStart checks.
		Play.tap(160, 90 + 64 * n);
		in("CCRun", 6);
	}

	static void pass(int state)
	{
		// The caller names the state to wait for: 10 for the result, or 13 when the rate box comes
		// first.
		CCGlobal.g_GameScore = CCMaze.m_Target;
		in("CCRun", state);
	}

	static Object r(Object o, String n)
	{
		try
		{
			Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass();
			Field f = c.getDeclaredField(n);
			f.setAccessible(true);
			return f.get(o);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	static int res(String n)
	{
		return (int) r(CCResult.class, n);
	}

	/** Waits until the result's buttons take taps; returns the stars shown. */
	static int stars()
	{
		Play.until("menu", () -> (boolean) r(CCResult.class, "TouchFlag"), 8000);
		int n = 0;
		for (Object o : (Object[]) r(CCNodeObj.class, "m_Node"))
			if ((boolean) r(o, "m_IsLive") && (int) r(o, "m_Spr") == 56)
				n++;
		return n;
	}

	static float bar()
	{
		return CCProgressBar.getPercent();
	}

	static void away(int s)
	{
		// Moves the clock without running frames, so the next frame sees all the time as gone at
		// once.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(s));
	}

	static byte[] ini() throws Exception
	{
		return Files.readAllBytes(Play.activity.getFileStreamPath("JewelsStar.ini").toPath());
	}

	@Test
	public void pauseButtonStopsTheBarAndResumePlays()
	{
		toLevels();
		stage(1);
		Play.frames(60);
		float p = bar();
		Play.tap(295, 19);
		assertEquals(9, st());
		away(60);
		Play.frames(10);
		Play.tap(160, 190); // RESUME
		assertEquals(6, st());
		Play.frames(30);
		// The bar does not drain while paused, even after 60 seconds away.
		assertEquals(p, bar(), 0.01);
	}

	@Test
	public void pauseMenuBackKeySoundMusicHelpRestartLeave() throws Exception
	{
		toLevels();
		stage(1);
		Play.back();
		assertEquals(9, st());
		Play.back();
		assertEquals(6, st());
		Play.tap(295, 19);
		Play.tap(160, 400); // SOUND
		Play.tap(240, 400); // MUSIC
		assertFalse(CCSave.g_SoundStatus || CCSave.g_MusicStatus);
		byte[] f = ini();
		// The settings reach the file as soon as they change.
		assertEquals(0, f[4] + f[5]);
		CCGlobal.g_GameScore = 100;
		Play.tap(80, 400); // HELP
		in("CCHelp", 9);
		Play.frames(20);
		Play.tap(80, 460); // BACK
		in("CCRun", 9);
		assertEquals(5, CCGlobal.g_CurMode);
		// The score survives the trip through help.
		assertEquals(100, CCGlobal.g_GameScore);
		Play.tap(160, 260); // RESTART
		in("CCRun", 6);
		// RESTART keeps the stage and resets the score.
		assertEquals(0, CCGlobal.g_GameScore);
		assertEquals(1, CCGlobal.g_GameStage);
		Play.tap(295, 19);
		Play.tap(160, 330); // LEAVE
		in("CCLevel", 33);
	}

	@Test
	public void firstStageOfWorldAShowsHelpThenStart()
	{
		toLevels();
		Play.tap(160, 90);
		in("CCHelp", 1);
		Play.frames(20);
		Play.tap(80, 460); // START
		in("CCRun", 6);
		assertEquals(0, CCGlobal.g_GameStage);
	}

	@Test
	public void passCountsTheResultSavesItAndNextPlaysOn()
	{
		toLevels();
		stage(1);
		Play.frames(60);
		// 45 seconds away drain the bar, which sets the score and the stars below.
		away(45);
		Play.frames(20);
		int ads = CCHomeAdsInterface.m_InterstitialCount;
		pass(10);
		assertEquals("interstitial asked", ads + 1, CCHomeAdsInterface.m_InterstitialCount);
		// The last score is the target plus the bar's remaining fraction times 50000.
		int last = CCMaze.m_Target + (int) (bar() * 50000);
		assertEquals(last, res("LastScore"));
		Play.until("slide", () -> res("SetOff_X") == 160, 1000);
		Play.frames(70);
		assertTrue(res("TotalScore") > 0 && res("TotalScore") < last);
		// Once the result has slid in, a tap anywhere finishes the count up.
		Play.tap(10, 10); // finishes the count
		assertEquals(last, res("TotalScore"));
		// Two stars after 45 seconds away, against three for a quick pass in the next test.
		assertEquals(2, stars());
		assertEquals(last, CCSave.g_S_LastScoreA[1]);
		assertEquals(last, CCSave.g_S_BestScoreA[1]);
		assertEquals(2, CCSave.g_S_RattingA[1]);
		assertEquals(2, CCSave.g_S_PlayedStageA);
		Play.tap(160, 385); // NEXT
		in("CCRun", 6);
		assertEquals(2, CCGlobal.g_GameStage);
	}

	@Test
	public void resultStarsRecordAdCycleAndButtons()
	{
		toLevels();
		stage(1);
		Play.frames(60);
		// With the count at 2, the interstitial is asked after the stars, between 25 and 35 frames
		// later.
		CCGlobal.g_AdsInterfaceCount = 2;
		int ads = CCHomeAdsInterface.m_InterstitialCount;
		pass(10);
		assertEquals(3, stars());
		int best = CCSave.g_S_BestScoreA[1];
		Play.frames(25);
		assertEquals("last of the cycle waits", ads, CCHomeAdsInterface.m_InterstitialCount);
		Play.frames(10);
		assertEquals(ads + 1, CCHomeAdsInterface.m_InterstitialCount);
		Play.tap(80, 440); // RESTART
		in("CCRun", 6);
		assertEquals(1, CCGlobal.g_GameStage);
		assertEquals(0, CCGlobal.g_GameScore);
		pass(10);
		// A slower run gets one star and a lower last score, while the best and the rating keep
		// the better run.
		assertEquals(1, stars());
		assertEquals(res("LastScore"), CCSave.g_S_LastScoreA[1]);
		assertTrue(res("LastScore") < best);
		assertEquals(best, CCSave.g_S_BestScoreA[1]);
		assertEquals(3, CCSave.g_S_RattingA[1]);
		Play.back();
		in("CCLevel", 33);
		stage(2);
		pass(10);
		stars();
		Play.tap(240, 440); // LEAVE
		in("CCLevel", 33);
		stage(2);
		// Stage 98 is forced mid-play: NEXT leads to 99, and NEXT after 99 goes back to the level
		// list.
		CCGlobal.g_GameStage = 98;
		pass(10);
		stars();
		Play.tap(160, 385); // NEXT
		in("CCRun", 6);
		assertEquals("the last stage", 99, CCGlobal.g_GameStage);
		pass(10);
		stars();
		Play.tap(160, 385); // NEXT
		in("CCLevel", 33);
	}

	@Test
	public void timeOutShowsGameOverWithRestartAndLeave()
	{
		toLevels();
		stage(1);
		// 300 seconds away runs the time out and brings game over (11).
		away(300);
		in("CCRun", 11);
		Play.tap(100, 300); // RESTART
		in("CCRun", 6);
		Play.frames(60);
		// After RESTART the bar is full again.
		assertEquals(1, bar(), 0.01);
		away(300);
		in("CCRun", 11);
		Play.tap(220, 300); // LEAVE
		in("CCLevel", 33);
		stage(1);
		away(300);
		in("CCRun", 11);
		Play.back();
		in("CCLevel", 33);
	}

	@Test
	public void rateBoxAfterThirtyMinutesRateOpensTheStore() throws Exception
	{
		toLevels();
		// The rate box comes only after 30 minutes. At 29 minutes the pass shows the result, and a
		// minute later the next pass brings the box (13).
		away(29 * 60);
		stage(1);
		pass(10);
		away(60);
		stars();
		Play.tap(160, 385); // NEXT
		in("CCRun", 6);
		pass(13);
		Play.tap(70, 340); // RATE
		assertEquals(10, st());
		assertEquals("market://details?id=com.game.JewelsLegend",
				shadowOf(Play.activity).getNextStartedActivity().getDataString());
		// RATE stores 1 in byte 7, and a later start past 30 minutes shows only the result.
		assertEquals(1, ini()[7]);
		toLevels();
		away(31 * 60);
		stage(1);
		pass(10);
	}

	@Test
	public void rateBoxOnceASessionLaterAsksAgainNeverDoesNot() throws Exception
	{
		// Each round is a new start 31 minutes on. LATER (flag 2) skips the box for the rest of
		// that start but brings it back on the next. NEVER (3) stops it, so the last round passes
		// straight to the result.
		for (int flag = 2; flag <= 4; flag++)
		{
			toLevels();
			away(31 * 60);
			stage(1);
			if (flag == 4)
			{
				pass(10);
				break;
			}
			pass(13);
			Play.tap(flag == 2 ? 160 : 250, 340); // LATER, NEVER
			assertEquals(10, st());
			assertEquals(flag, ini()[7]);
			stars();
			Play.tap(160, 385); // NEXT
			in("CCRun", 6);
			pass(10);
		}
	}

	@Test
	public void systemPauseDoesNotChargeTimeAway()
	{
		toLevels();
		stage(1);
		Play.frames(60);
		float p = bar();
		// A system pause puts the stage into its own pause (9), and the 60 seconds away do not
		// drain the bar.
		Play.controller.pause();
		away(60);
		Play.controller.resume();
		Play.frames(2);
		assertEquals(9, st());
		Play.tap(160, 190); // RESUME
		Play.frames(30);
		assertEquals(p, bar(), 0.01);
	}
}
