/*
 * Stand-in for the game engine (a renderer, not rebuilt here): the view that runs the frame loop on
 * the main looper and paints the engine's canvas with android.graphics.
 */
package com.rabbit.gbd;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.rabbit.gbd.utils.CCTimer;

public class GbdView extends View
{
	private static final int FRAME_MS = 16;

	private Renderer m_Renderer;
	private Handler m_Handler = new Handler(Looper.getMainLooper());
	private boolean m_IsStarted;
	private long m_LastTime;

	private Runnable m_FrameRun = new Runnable()
	{
		@Override
		public void run()
		{
			Frame();
		}
	};

	public GbdView(Context context, Renderer renderer)
	{
		super(context);
		m_Renderer = renderer;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		if (m_IsStarted)
			return;
		m_IsStarted = true;
		m_Renderer.onSurfaceChanged(w, h);
		m_LastTime = SystemClock.uptimeMillis();
		m_Handler.postDelayed(m_FrameRun, FRAME_MS);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		m_Handler.removeCallbacks(m_FrameRun);
	}

	private void Frame()
	{
		long now = SystemClock.uptimeMillis();
		float delta = (now - m_LastTime) / 1000f;
		m_LastTime = now;

		CCTimer.setDeltaTime(delta);
		m_Renderer.onDrawFrame();
		// The fade runs on the frame's own delta: the game may zero CCTimer's (CCRun's pause).
		Gbd.canvas.endFrame(delta);

		invalidate();
		m_Handler.postDelayed(m_FrameRun, FRAME_MS);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float scale = getWidth() / 320f;
		canvas.save();
		canvas.scale(scale, scale);
		Gbd.canvas.paint(canvas, getHeight() / scale);
		canvas.restore();
	}
}
