/*
 * Stand-in for the game engine (a renderer, not rebuilt here): the engine's Activity.
 */
package com.rabbit.gbd;

import android.app.Activity;

public class GbdActivity extends Activity
{
	public void onExit()
	{
		finish();
	}
}
