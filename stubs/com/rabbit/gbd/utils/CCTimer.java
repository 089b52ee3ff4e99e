/*
 * Stand-in for the game engine (a renderer, not rebuilt here): seconds since the last frame.
 */
package com.rabbit.gbd.utils;

public class CCTimer
{
	private static float m_DeltaTime;

	public static float getDeltaTime()
	{
		return m_DeltaTime;
	}

	public static void setDeltaTime(float time)
	{
		m_DeltaTime = time;
	}
}
