/*
 * Stand-in for the ads SDK's server settings (not rebuilt here): the default cycle length.
 */
package com.games.MoreGames.API;

public class CCUserInfo
{
	/** How many results come between two interstitials. */
	public static int getInterstitialCustomParam()
	{
		return 3;
	}
}
