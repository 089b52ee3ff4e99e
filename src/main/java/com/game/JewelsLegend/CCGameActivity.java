/*
 * Android entry point that registers itself as the engine's app and shows a GbdView driven by a
 * CCGameRenderer. Every key and touch goes to the shared CCMain that the renderer makes. Pause and
 * resume only raise flags in CCGlobal, and resume also tells the progress bar.
 */
package com.game.JewelsLegend;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsLegend.Data.CCGlobal;
import com.game.JewelsLegend.Function.CCProgressBar;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.GbdActivity;
import com.rabbit.gbd.GbdView;

/**
 * The start: shows the engine's view with the game's renderer and hands it the keys and touches.
 */
public class CCGameActivity extends GbdActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Other code, such as CCMedia and CCPUB, reaches the activity through Gbd.app, so it is
		// set before the view and renderer are made.
		Gbd.app = this;
		setContentView(new GbdView(this, new CCGameRenderer()));
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		CCGlobal.g_isonPause = true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		CCGlobal.g_isonResume = true;
		CCProgressBar.onSysResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// A key that CCMain does not take falls through to the activity's default handling.
		return CCGameRenderer.cMain.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return CCGameRenderer.cMain.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return CCGameRenderer.cMain.onTouchEvent(event);
	}
}
