/*
 * Stand-in for the ads SDK's connection helper: the network check is Android's own; the stats
 * server can't be had here, so connectServer records the address it was asked to call and calls
 * nothing.
 */
package com.games.MoreGames.API;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CCWebConn
{
	public static final List<String> m_Requests = new ArrayList<String>();

	public static boolean isNetWorkAvailable(Activity activity)
	{
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void connectServer(Activity activity, String url)
	{
		m_Requests.add(url);
	}
}
