package com.game.JewelsLegend.Function;

import com.games.MoreGames.API.CCHomeAdsInterface;

public class CCAd
{
	// Set by CCSave from the network check.
	public static boolean m_IsNetWorkAvailable = true;

	public static void Ad()
	{
		// No network: keep the banner hidden.
		if (!m_IsNetWorkAvailable)
			CCHomeAdsInterface.getAdView().setAdVisible(false);
	}
}
