package com.game.JewelsLegend.Event;

import com.game.JewelsLegend.Function.CCPUB;
import com.rabbit.gbd.Gbd;

/**
 * Effect nodes (stars, bursts): a sprite that pops in from scale 2 to 1 over 8 ticks and lives
 * for its life in ticks, or until InitNode when the life is 0.
 */
public class CCNodeObj
{
	private static final int NODE_MAX = 32;
	private static final int POP_TIME = 8;

	private static CCNodeObj[] m_Node;

	private boolean m_IsLive;
	private int m_Spr;
	private float m_X, m_Y;
	private int m_Life;
	private float m_Time;

	public static void MakeNodeObj()
	{
		m_Node = new CCNodeObj[NODE_MAX];
		for (int i = 0; i < NODE_MAX; i++)
			m_Node[i] = new CCNodeObj();
	}

	public static void InitNode()
	{
		for (CCNodeObj node : m_Node)
			node.m_IsLive = false;
	}

	public static void AddNode(int spr, float x, float y, int life)
	{
		for (CCNodeObj node : m_Node)
		{
			if (node.m_IsLive)
				continue;
			node.m_IsLive = true;
			node.m_Spr = spr;
			node.m_X = x;
			node.m_Y = y;
			node.m_Life = life;
			node.m_Time = 0;
			return;
		}
	}

	public static void ExecNode()
	{
		for (CCNodeObj node : m_Node)
		{
			if (!node.m_IsLive)
				continue;

			float scale = 1;
			if (node.m_Time < POP_TIME)
				scale = 2 - node.m_Time / POP_TIME;

			Gbd.canvas.writeSprite(node.m_Spr, node.m_X, node.m_Y, 7, 1, 1, 1, 1, scale, scale, 0, false, false);

			node.m_Time += CCPUB.getDeltaTime_H(1);
			if (node.m_Life != 0 && node.m_Time >= node.m_Life)
				node.m_IsLive = false;
		}
	}
}
