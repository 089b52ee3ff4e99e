/*
 * Touch positions are divided by g_ScaleHeight on arrival. ReadTouch then clears the one-shot
 * pending fields: press count, release and back key. A press or release between two frames is
 * therefore seen for exactly one frame, while the position and m_IsTouching carry on.
 */
package com.game.JewelsLegend.Function;

import com.game.JewelsLegend.Data.CCGlobal;

/**
 * Touch and back-key input. The event side records into the pending fields; ReadTouch, once a
 * frame, takes them into the frame state the game reads. Positions are in game units.
 */
public class CCTouch
{
	/* Frame state */
	public static float m_TouchX, m_TouchY;
	public static float m_DownX, m_DownY;
	public static boolean m_IsDown;
	public static boolean m_IsUp;
	public static boolean m_IsTouching;

	private static int m_DownCount;
	private static boolean m_KeyBack;

	/* Pending, from the event side */
	private static float m_PendX, m_PendY;
	private static float m_PendDownX, m_PendDownY;
	private static int m_PendDown;
	private static boolean m_PendUp;
	private static boolean m_PendTouching;
	private static boolean m_PendKeyBack;

	public static void TouchDown_W(int x, int y)
	{
		m_PendX = x / CCGlobal.g_ScaleHeight;
		m_PendY = y / CCGlobal.g_ScaleHeight;
		m_PendDownX = m_PendX;
		m_PendDownY = m_PendY;
		// Presses are counted, not flagged, so two presses in one frame give getTouchDownCount 2,
		// with the down point from the last one.
		m_PendDown++;
		m_PendTouching = true;
	}

	public static void TouchMove_W(int x, int y)
	{
		m_PendX = x / CCGlobal.g_ScaleHeight;
		m_PendY = y / CCGlobal.g_ScaleHeight;
	}

	public static void TouchUp_W(int x, int y)
	{
		m_PendX = x / CCGlobal.g_ScaleHeight;
		m_PendY = y / CCGlobal.g_ScaleHeight;
		m_PendUp = true;
		m_PendTouching = false;
	}

	public static void ReadTouch()
	{
		m_DownCount = m_PendDown;
		m_IsDown = m_PendDown > 0;
		// A frame without a press keeps the previous down point, which CCBTN, IsClick and the drag
		// helpers compare against.
		if (m_IsDown)
		{
			m_DownX = m_PendDownX;
			m_DownY = m_PendDownY;
		}
		// When a press and a release fall in the same frame, m_IsDown and m_IsUp are both true and
		// m_IsTouching is false.
		m_IsUp = m_PendUp;
		m_IsTouching = m_PendTouching;
		m_TouchX = m_PendX;
		m_TouchY = m_PendY;
		m_KeyBack = m_PendKeyBack;

		m_PendDown = 0;
		m_PendUp = false;
		m_PendKeyBack = false;
	}

	public static void InitTouch()
	{
		m_TouchX = m_TouchY = 0;
		m_DownX = m_DownY = 0;
		m_IsDown = false;
		m_IsUp = false;
		m_IsTouching = false;
		m_DownCount = 0;
		m_KeyBack = false;

		m_PendX = m_PendY = 0;
		m_PendDownX = m_PendDownY = 0;
		m_PendDown = 0;
		m_PendUp = false;
		m_PendTouching = false;
		m_PendKeyBack = false;
	}

	public static int getTouchDownCount()
	{
		return m_DownCount;
	}

	public static boolean chkTouchDown()
	{
		return m_IsTouching;
	}

	public static void KeyBack(boolean isDown)
	{
		m_PendKeyBack = isDown;
	}

	public static boolean getKeyBack()
	{
		return m_KeyBack;
	}
}
