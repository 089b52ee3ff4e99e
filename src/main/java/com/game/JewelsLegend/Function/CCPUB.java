/*
 * Gathers helpers shared by the scenes. getDeltaTime_H turns the frame time into whole ticks,
 * which drive RunTime, the shake and any speed given per tick. The drag helpers read CCTouch's
 * frame fields and keep the previous position and the move in statics. The sound and music buttons
 * go through CCBTN, and their toggles flip CCSave flags and save them.
 */
package com.game.JewelsLegend.Function;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;

import com.game.JewelsLegend.Data.CCGlobal;
import com.game.JewelsLegend.Data.CCSave;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.utils.CCTimer;

/**
 * Shared helpers: state and mode, frame time in ticks (one 60 fps frame), slides, numbers, drag
 * scrolling, the sound and music buttons, the store pages, the pause dim and the screen shake.
 */
public class CCPUB
{
	private static final int CLICK_AREA = 8;
	private static final int MOVE_DEC = 2;
	private static final int DASH_TIME = 24;
	private static final int DASH_VAL = 4;

	public static int MoveInc;
	public static int m_DashX;

	private static float m_PreX, m_PreY;
	private static int m_MoveArea;
	private static int m_DashTime;

	public static void setGameState(int n)
	{
		CCGlobal.g_CurState = n;
	}

	public static void setGameMode(int n)
	{
		// Unlike setGameState, this writes only g_NexMode and leaves g_CurMode as it is.
		CCGlobal.g_NexMode = n;
	}

	public static void RunTime()
	{
		CCGlobal.g_RunTime += getDeltaTime_H(1);
	}

	public static float getDeltaTime_H(float v)
	{
		float delta = CCTimer.getDeltaTime();
		// Rounds the frame's seconds to 60 fps ticks, at least 1 for any positive delta. For
		// example, 0.016 s gives 1 and 0.05 s gives 3. Even 0.001 s gives 1, while a delta of 0 or
		// less gives 0.
		int ticks = delta > 0 ? Math.max(1, Math.round(delta * 60)) : 0;
		return v * ticks;
	}

	// Lands exactly on target, so callers can test with ==.
	public static float getOffset(double cur, double target, double step)
	{
		double dist = target - cur;
		// Example: with cur 30, target 40 and step 4 the result is 4; with cur 38 it is 2, which
		// lands exactly on 40.
		if (Math.abs(dist) <= step)
			return (float) dist;
		return (float) (dist > 0 ? step : -step);
	}

	public static int getCountSpeed(int from, int to)
	{
		int dist = Math.abs(to - from);
		if (dist == 0)
			return 0;
		// The step is a tenth of the gap and never less than 1. A count from 0 to 250 first moves
		// 25, and a gap of 9 closes 1 at a time.
		return Math.max(1, dist / 10);
	}

	/**
	 * Digits w apart, zero padded to at least digits; align 5 centres the number on x, otherwise
	 * the first digit is at x.
	 */
	public static void ShowNum(int num, float x, float y, float w, int digits, int align, int[] TBL, int layer)
	{
		String str = String.valueOf(num);
		// Padding only widens short numbers; a longer number keeps all its digits.
		while (str.length() < digits)
			str = "0" + str;

		float X = x;
		if (align == 5)
			X = x - (str.length() - 1) * w / 2;

		for (int i = 0; i < str.length(); i++)
			Gbd.canvas.writeSprite(TBL[str.charAt(i) - '0'], X + i * w, y, layer);
	}

	/*******************************************
	 * Drag
	 ********************************************/
	public static void InitTouchMove()
	{
		MoveInc = 0;
		m_MoveArea = 0;
		// Starting from the current touch keeps the first measured move from jumping.
		m_PreX = CCTouch.m_TouchX;
		m_PreY = CCTouch.m_TouchY;
	}

	/**
	 * X and Y share m_MoveArea and MoveInc, so when both are called in one frame the later call's
	 * values win.
	 */
	public static void CHKTouchMove_X()
	{
		m_PreX = TouchMove(m_PreX, CCTouch.m_DownX, CCTouch.m_TouchX);
	}

	public static void CHKTouchMove_Y()
	{
		m_PreY = TouchMove(m_PreY, CCTouch.m_DownY, CCTouch.m_TouchY);
	}

	// This frame's move along one axis; returns the new previous position.
	private static float TouchMove(float pre, float down, float cur)
	{
		if (!CCTouch.m_IsTouching)
		{
			// With no touch the last move repeats and decays by 2 on each call. A release after a
			// move of 7 gives 7, 5, 3, 1 and then 0, a coasting scroll.
			m_MoveArea = MoveInc;
			MoveDec();
			return pre;
		}
		if (CCTouch.m_IsDown)
			pre = down;
		// The move is positive when the finger moves toward smaller x or y. With pre 100 and cur
		// 97.6, the cast gives 2 and the new pre is 98.
		m_MoveArea = (int) (pre - cur);
		MoveInc = m_MoveArea;
		// Only the whole units taken are used up, so a slow drag still adds up.
		return pre - m_MoveArea;
	}

	private static void MoveDec()
	{
		if (MoveInc > 0)
			MoveInc = Math.max(0, MoveInc - MOVE_DEC);
		else if (MoveInc < 0)
			MoveInc = Math.min(0, MoveInc + MOVE_DEC);
	}

	public static int getMoveArea()
	{
		return m_MoveArea;
	}

	public static boolean m_IsTouch()
	{
		return CCTouch.m_IsTouching;
	}

	public static boolean IsClick()
	{
		// The release frame counts too, so a release within 8 units of the press point on both
		// axes is a click.
		if (!CCTouch.m_IsTouching && !CCTouch.m_IsUp)
			return false;
		return Math.abs(CCTouch.m_TouchX - CCTouch.m_DownX) <= CLICK_AREA
				&& Math.abs(CCTouch.m_TouchY - CCTouch.m_DownY) <= CLICK_AREA;
	}

	public static boolean CHKTouchUp(int spr, float x, float y)
	{
		return CCTouch.m_IsUp && Gbd.canvas.isInSprite(spr, x, y, CCTouch.m_TouchX, CCTouch.m_TouchY);
	}

	/*******************************************
	 * Sound and music
	 ********************************************/
	public static void MusicBTN(float x, float y, int layer, boolean enabled)
	{
		// The sprite follows the current switch, so the icon changes after setMusicStatus. Ids 8
		// and 7 reach the scene through CCBTN.m_ExecBTN.
		CCBTN.BTNFun(8, CCSave.g_MusicStatus ? 247 : 248, 246, x, y, layer, enabled);
	}

	public static void SoundBTN(float x, float y, int layer, boolean enabled)
	{
		CCBTN.BTNFun(7, CCSave.g_SoundStatus ? 249 : 250, 246, x, y, layer, enabled);
	}

	public static void setSoundStatus()
	{
		CCSave.g_SoundStatus = !CCSave.g_SoundStatus;
		CCSave.UpdataData();
	}

	public static void setMusicStatus()
	{
		CCSave.g_MusicStatus = !CCSave.g_MusicStatus;
		CCSave.UpdataData();
	}

	/*******************************************
	 * Store pages
	 ********************************************/
	public static void Rate()
	{
		OpenMarket(Gbd.app.getPackageName());
	}

	public static void Rate_JewelsStar()
	{
		OpenMarket("com.game.JewelsStar");
	}

	public static void Rate_DragonGem()
	{
		OpenMarket("com.game.DragonGem");
	}

	private static void OpenMarket(String id)
	{
		// Builds a market: details URI for the given package id and opens it with a view intent.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id));
		Gbd.app.startActivity(intent);
	}

	/*******************************************
	 * Pause screen
	 ********************************************/
	public static void showPauseSCR()
	{
		// Draws only while g_CurState is 9; in any other state the call does nothing.
		if (CCGlobal.g_CurState == 9)
			Gbd.canvas.writeSprite(383, 0, 0, 5);
	}

	/*******************************************
	 * Screen shake
	 ********************************************/
	public static void SetSceneDash()
	{
		// A new shake restarts the full 24 ticks, even if one is already running.
		m_DashTime = DASH_TIME;

		if (CCSave.g_ShakeStatus)
		{
			Vibrator vibrator = (Vibrator) Gbd.app.getSystemService(Context.VIBRATOR_SERVICE);
			// Vibrates for 100 ms, but only when the shake switch in CCSave is on.
			vibrator.vibrate(100);
		}
	}

	public static void SceneDashCtrl()
	{
		if (m_DashTime <= 0)
			return;

		// The compound assignment casts back to int, which loses nothing because ticks are whole.
		// At one tick a frame, a shake lasts 24 frames.
		m_DashTime -= getDeltaTime_H(1);

		if (m_DashTime > 0)
			m_DashX = CCGlobal.g_RunTime % 2 == 0 ? DASH_VAL : -DASH_VAL;
		else
			m_DashX = 0;

		// The last call writes 0, which removes the offset. Once m_DashTime reaches 0, later calls
		// return before writing anything.
		Gbd.canvas.setTextXVal(0, m_DashX);
	}
}
