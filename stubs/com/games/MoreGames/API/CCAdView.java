/*
 * Stand-in for the ads SDK's banner view (ads and cross-promotion are not rebuilt here): it keeps
 * the state the game sets and shows no ad.
 */
package com.games.MoreGames.API;

public class CCAdView
{
	public static boolean m_SCR480 = false;

	private boolean m_IsVisible;
	private boolean m_IsOpen;
	private int m_Layout;

	public void setAdVisible(boolean visible)
	{
		m_IsVisible = visible;
	}

	public boolean isAdVisible()
	{
		return m_IsVisible;
	}

	public void setAdViewLayout(int layout)
	{
		m_Layout = layout;
	}

	public void setAdOpen()
	{
		m_IsOpen = true;
	}

	public void setAdClose()
	{
		m_IsOpen = false;
	}

	/** The banner takes no room while no ad is shown. */
	public boolean isAdSetoff()
	{
		return false;
	}
}
