package com.game.JewelsLegend.Function;

import java.util.ArrayList;

import com.game.JewelsLegend.Event.CCNodeObj;

/**
 * Messages queued during the frame and handled by MsgLoop near its end.
 * Type 100: effect node of sprite a at (x, y), life b ticks (0 stays).
 */
public class CCMSG
{
	private static class Msg
	{
		int Type, A, B, C;
		float X, Y;
	}

	private static final ArrayList<Msg> m_Queue = new ArrayList<Msg>();

	public void SendMessage(int type, int a, int b, int c, float x, float y)
	{
		Msg msg = new Msg();
		msg.Type = type;
		msg.A = a;
		msg.B = b;
		msg.C = c;
		msg.X = x;
		msg.Y = y;
		m_Queue.add(msg);
	}

	public static void MsgLoop()
	{
		for (Msg msg : m_Queue)
		{
			switch (msg.Type)
			{
				case 100:
					CCNodeObj.AddNode(msg.A, msg.X, msg.Y, msg.B);
					break;
				default:
					break;
			}
		}
		m_Queue.clear();
	}
}
