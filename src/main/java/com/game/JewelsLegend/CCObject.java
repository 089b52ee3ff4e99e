package com.game.JewelsLegend;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * A scene: CCMain hands it the keys, the touches and one update a frame.
 */
public interface CCObject
{
	boolean onKeyDown(int keyCode, KeyEvent msg);

	boolean onKeyUp(int keyCode, KeyEvent msg);

	boolean onTouchEvent(MotionEvent event);

	void onUpdate(float time);
}
