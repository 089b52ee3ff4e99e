package com.game.JewelsLegend;

import com.game.JewelsLegend.Data.CCGlobal;
import com.game.JewelsLegend.Function.CCMSG;
import com.game.JewelsLegend.Scene.CCMain;
import com.rabbit.gbd.Renderer;

/**
 * The engine's renderer: makes the game once, starts it when the screen is known and runs one
 * game frame each engine frame.
 */
public class CCGameRenderer implements Renderer
{
	public static CCMain cMain;
	public static CCMSG cMSG;

	private boolean m_IsInit;

	public CCGameRenderer()
	{
		if (cMain == null)
		{
			cMain = new CCMain();
			cMSG = new CCMSG();
		}
	}

	@Override
	public void onSurfaceChanged(int width, int height)
	{
		CCGlobal.g_ScaleHeight = width / 320f;
		CCGlobal.g_ScrHeight = (int) (height / CCGlobal.g_ScaleHeight);

		if (!m_IsInit)
		{
			m_IsInit = true;
			cMain.init();
		}
	}

	@Override
	public void onDrawFrame()
	{
		cMain.onDrawFrame();
	}
}
