/*
 * Checks how the game's save file is read at start and written after changes. Each test writes a
 * prepared little-endian file before the logo scene loads it, then reads the bytes back. The
 * header is 15 bytes, followed by six blocks of 1204 bytes: 100 stages of last, best and rating
 * ints, then a played count. Tests run the real Activity through Play; the order start, write the
 * file, wait for the menu is what makes the prepared file the one loaded. It also checks the
 * progress report sent on a start with network, and that none is sent without it.
 */
package com.game.JewelsLegend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.game.JewelsLegend.Data.CCGlobal;
import com.game.JewelsLegend.Data.CCSave;
import com.game.JewelsLegend.Function.CCAd;
import com.game.JewelsLegend.Game.CCMaze;
import com.games.MoreGames.API.CCHomeAdsInterface;
import com.games.MoreGames.API.CCWebConn;

/** JewelsStar.ini across starts, its version guard, layout and the progress report. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest
{
	/** A file: header, then six blocks (swap A B C, link A B C) of 100 x (last, best, rating) + played. */
	static ByteBuffer file(int version)
	{
		// 7239 = 15 + 6 x 1204. After the version come flag bytes at 4, 5 and 6 (sound, music,
		// shake), an int at 7 (the rate flag) and an int at 11 (report bits).
		ByteBuffer b = ByteBuffer.allocate(7239).order(ByteOrder.LITTLE_ENDIAN);
		return b.putInt(version).put((byte) 1).put((byte) 1).put((byte) 1).putInt(0).putInt(0);
	}

	static int played(int block)
	{
		// The played count is the last int of its block, at 1215 for block 0.
		return 15 + block * 1204 + 1200;
	}

	static Path ini()
	{
		return Play.activity.getFileStreamPath("JewelsStar.ini").toPath();
	}

	/** Starts with this file in place before the logo loads it. */
	static void start(ByteBuffer b) throws Exception
	{
		Play.start();
		Files.write(ini(), b.array());
		menu();
	}

	static void menu()
	{
		Play.until("menu", () -> Play.sceneName().equals("CCMenu") && CCGlobal.g_CurState == 33, 8000);
	}

	static void in(String scene, int state)
	{
		Play.until(scene, () -> Play.sceneName().equals(scene) && CCGlobal.g_CurState == state, 4000);
	}

	static ByteBuffer read() throws Exception
	{
		return ByteBuffer.wrap(Files.readAllBytes(ini())).order(ByteOrder.LITTLE_ENDIAN);
	}

	@Test
	public void progressAndSettingsComeBackOnTheNextStart() throws Exception
	{
		ByteBuffer b = file(1001);
		for (int s = 0; s < 53; s++)
			b.putInt(15 + s * 12, 1000).putInt(19 + s * 12, 1000).putInt(23 + s * 12, 3);
		start(b.putInt(played(0), 53));
		Play.tap(160, 320);
		in("CCWorld", 33);
		Play.tap(160, 315);
		Play.frames(30);
		// At 159 stars the B row is ignored.
		assertEquals("world B locked at 159 stars", "CCWorld", Play.sceneName());
		Play.tap(160, 165);
		in("CCLevel", 33);
		Play.tap(160, 218);
		in("CCRun", 6);
		assertEquals(53, CCGlobal.g_GameStage);
		Play.tap(295, 19);
		Play.tap(160, 400);
		Play.tap(240, 400);
		// Sound and music off are both in the file at once.
		assertEquals(0, read().get(4) + read().get(5));
		// RESUME, then a forced pass.
		Play.tap(160, 190);
		CCGlobal.g_GameScore = CCMaze.m_Target;
		in("CCRun", 10);
		int last = CCSave.g_S_LastScoreA[53];
		ByteBuffer f = read();
		assertEquals(last, f.getInt(15 + 53 * 12));
		assertEquals(last, f.getInt(19 + 53 * 12));
		assertEquals(CCSave.g_S_RattingA[53], f.getInt(23 + 53 * 12));
		// Last and best at stage 53 are both the new score, and the played count rises to 54.
		assertEquals(54, f.getInt(played(0)));

		Play.restart();
		menu();
		assertFalse(CCSave.g_SoundStatus || CCSave.g_MusicStatus);
		assertEquals(last, CCSave.g_S_LastScoreA[53]);
		Play.tap(160, 320);
		in("CCWorld", 33);
		Play.tap(160, 315);
		in("CCLevel", 33);
		// The rating just won takes the total past 159, so B opens after the restart.
		assertEquals("world B open", 2, CCGlobal.g_SelWord);
	}

	@Test
	public void otherVersionLoadsButIsNeverOverwritten() throws Exception
	{
		// Version 1000 differs from the 1001 used elsewhere. Its sound byte is still read, but a
		// later toggle leaves every byte of the file unchanged.
		ByteBuffer b = file(1000).put(4, (byte) 0);
		start(b);
		assertFalse(CCSave.g_SoundStatus);
		Play.tap(290, 450);
		assertTrue(CCSave.g_SoundStatus);
		assertArrayEquals(b.array(), Files.readAllBytes(ini()));
	}

	@Test
	public void byteLayoutRoundTrips() throws Exception
	{
		ByteBuffer b = file(1001).put(4, (byte) 0).put(6, (byte) 0).putInt(7, 2);
		for (int i = 15; i < 7239; i += 4)
			b.putInt(i, i * 65599);
		for (int k = 0; k < 6; k++)
			b.putInt(played(k), 90 + k);
		start(b);
		assertFalse(CCSave.g_SoundStatus || CCSave.g_ShakeStatus);
		assertTrue(CCSave.g_MusicStatus);
		assertEquals(2, CCSave.g_RateFlag);
		assertEquals(15 * 65599, CCSave.g_S_LastScoreA[0]);
		assertEquals(1235 * 65599, CCSave.g_S_BestScoreB[1]);
		assertEquals(3627 * 65599, CCSave.g_L_LastScoreA[0]);
		assertEquals(7231 * 65599, CCSave.g_L_RattingC[99]);
		assertEquals(92, CCSave.g_S_PlayedStageC);
		assertEquals(95, CCSave.g_L_PlayedStageC);
		Play.tap(290, 450);
		b.put(4, (byte) 1);
		// Only byte 4 changes with the toggle, so the whole file reads back as it was written.
		assertArrayEquals(b.array(), Files.readAllBytes(ini()));
	}

	@Test
	public void progressIsReportedOnceAStart() throws Exception
	{
		CCWebConn.m_Requests.clear();
		ByteBuffer b = file(1001);
		for (int k = 0; k < 6; k++)
			b.putInt(played(k), k == 0 || k == 3 ? 98 : 99);
		start(b);
		String pd = "?pd=com.game.JewelsLegend";
		assertEquals(Arrays.asList("http://www.stats.example/w/BasCount/cust1" + pd,
				"http://www.stats.example/w/BasCount/cust2" + pd,
				"http://www.stats.example/w/BasCount/cust3" + pd), CCWebConn.m_Requests);
		assertTrue(CCAd.m_IsNetWorkAvailable);
		// Three requests go out and the report bits are saved, so the next start sends no more.
		assertEquals(2 | 4 | 16, read().getInt(11));
		Play.restart();
		menu();
		assertEquals(3, CCWebConn.m_Requests.size());
	}

	@Test
	public void noNetworkSendsNothingAndHidesTheBanner() throws Exception
	{
		CCWebConn.m_Requests.clear();
		Play.start();
		// The file goes in and the network goes away before the menu wait, so the logo sees both.
		Files.write(ini(), file(1001).putInt(played(0), 99).array());
		shadowOf((ConnectivityManager) Play.activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		menu();
		assertTrue(CCWebConn.m_Requests.isEmpty());
		assertFalse(CCAd.m_IsNetWorkAvailable);
		assertFalse(CCHomeAdsInterface.getAdView().isAdVisible());
		CCAd.m_IsNetWorkAvailable = true; // a start without a file never resets it
	}
}
