/*
 * Stand-in for the ads SDK's home ads (not rebuilt here): nothing is shown.
 */
package com.games.MoreGames.API;

public class CCHomeAds
{
	public static void setHomeAdsVisible(boolean visible)
	{
	}
}
