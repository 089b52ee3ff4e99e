/*
 * Stand-in for the ads SDK's entry points (ads and cross-promotion are not rebuilt here): it shows
 * no ads and records the calls the game makes.
 */
package com.games.MoreGames.API;

public class CCHomeAdsInterface
{
	private static final CCAdView m_AdView = new CCAdView();

	public static int m_SearchAppsCount;
	public static int m_InterstitialCount;

	public static CCAdView getAdView()
	{
		return m_AdView;
	}

	public static void loadHomeAds()
	{
	}

	public static void showHomeAdsInGame()
	{
	}

	/** Counts the request; no ad is shown, so it answers false. */
	public static boolean showInterstitialAdsInGame()
	{
		m_InterstitialCount++;
		return false;
	}

	public static void setInterstitialAdsVisible(boolean visible)
	{
	}

	/** The "more apps" page: only the call is recorded. */
	public static void searchApps()
	{
		m_SearchAppsCount++;
	}
}
