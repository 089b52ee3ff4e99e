package com.game.JewelsLegend.Function;

import com.rabbit.gbd.Gbd;

/**
 * Buttons. A press that begins on a button holds it; letting go on it makes it the button of the
 * frame, which BTNRun hands to the scene in m_ExecBTN.
 */
public class CCBTN
{
	public static int m_ExecBTN = -1;

	private static int m_HoldBTN = -1;
	private static int m_QueueBTN = -1;

	public static void BTNFun(int id, int spr, int pspr, float x, float y, int layer, boolean enabled)
	{
		Gbd.canvas.writeSprite(spr, x, y, layer);

		if (!enabled)
		{
			if (m_HoldBTN == id)
				m_HoldBTN = -1;
			return;
		}

		if (CCTouch.m_IsDown)
		{
			if (Gbd.canvas.isInSprite(spr, x, y, CCTouch.m_DownX, CCTouch.m_DownY))
				m_HoldBTN = id;
			else if (m_HoldBTN == id)
				m_HoldBTN = -1;
		}

		if (m_HoldBTN != id)
			return;

		boolean isIn = Gbd.canvas.isInSprite(spr, x, y, CCTouch.m_TouchX, CCTouch.m_TouchY);

		if (CCTouch.m_IsTouching && isIn)
			Gbd.canvas.writeSprite(pspr, x, y, layer);

		// The hold ends with the release; only a release on the button fires it.
		if (CCTouch.m_IsUp)
		{
			if (isIn)
				m_QueueBTN = id;
			m_HoldBTN = -1;
		}
	}

	public static void WorldBTN(int id, int spr, int pspr, float x, float y, int layer, boolean enabled)
	{
		BTNFun(id, spr, pspr, x, y, layer, enabled);
	}

	/**
	 * Only the pressed look; the caller decides what a release does.
	 */
	public static void BTNFun_Lite(int id, int spr, int pspr, float x, float y, int layer)
	{
		if (spr >= 0)
			Gbd.canvas.writeSprite(spr, x, y, layer);

		if (CCTouch.m_IsTouching && CCPUB.IsClick()
				&& Gbd.canvas.isInSprite(pspr, x, y, CCTouch.m_TouchX, CCTouch.m_TouchY))
			Gbd.canvas.writeSprite(pspr, x, y, layer);
	}

	public static void ExecBTN(int id)
	{
		m_QueueBTN = id;
	}

	public static void BTNRun()
	{
		m_ExecBTN = m_QueueBTN;
		m_QueueBTN = -1;
	}

	public static void InitBTN()
	{
		m_HoldBTN = -1;
		m_QueueBTN = -1;
	}
}
