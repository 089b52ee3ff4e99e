/*
 * Stand-in for the game engine (a renderer, not rebuilt here): the engine's canvas. It keeps the
 * sprite table, the frame's sprites, the two background textures and the fade, and paints them
 * with android.graphics when GbdView draws.
 */
package com.rabbit.gbd.graphics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.graphics.action.OnActionCompleted;

public class CCCanvas
{
	// One line of the sprite table: box, anchor, colour and label
	private static class CCAct
	{
		int w, h, ax, ay, color;
		String label;
	}

	// One sprite queued for a frame
	private static class CCSprite
	{
		CCAct act;
		float x, y, r, g, b, a, scaleX, scaleY, angle;
		int layer;
		boolean flipX, flipY;
	}

	private OnActionCompleted m_Listener;
	private CCActionType m_Fade;
	private float m_FadeTime;
	private float m_FadeRun;
	private float m_FadeAlpha;

	private Bitmap[] m_Text = new Bitmap[2];
	private float[] m_TextX = new float[2];

	private InputStream m_ActFile;
	private HashMap<Integer, CCAct> m_Act = new HashMap<Integer, CCAct>();

	private ArrayList<CCSprite> m_Frame = new ArrayList<CCSprite>();
	private ArrayList<CCSprite> m_Shown = new ArrayList<CCSprite>();

	private Paint m_BoxPaint = new Paint();
	private Paint m_TextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CCCanvas()
	{
		m_TextPaint.setTextAlign(Paint.Align.CENTER);
		m_TextPaint.setTypeface(Typeface.DEFAULT_BOLD);
	}

	/*******************************************
	 * Fade
	 ********************************************/
	public void setCompletionListener(OnActionCompleted l)
	{
		m_Listener = l;
	}

	public void startAction(CCActionType type, int slot, float seconds)
	{
		m_Fade = type;
		m_FadeTime = seconds;
		m_FadeRun = 0;
		m_FadeAlpha = (type == CCActionType.FadeInFromBlack) ? 1 : 0;
	}

	/*******************************************
	 * Textures
	 ********************************************/
	public void loadText(String name, int slot, int x)
	{
		try
		{
			InputStream in = Gbd.app.getAssets().open(name);
			m_Text[slot] = BitmapFactory.decodeStream(in);
			in.close();
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
		m_TextX[slot] = x;
	}

	public void setTextXVal(int slot, float x)
	{
		m_TextX[slot] = x;
	}

	public void closeText(int slot)
	{
		m_Text[slot] = null;
	}

	/*******************************************
	 * Sprite table
	 ********************************************/
	public void loadACTBegin(String file)
	{
		try
		{
			m_ActFile = Gbd.app.getAssets().open(file);
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	public void initACT(int n)
	{
		m_Act.clear();
	}

	// Reads the whole table at once: "id w h ax ay AARRGGBB label"
	public boolean loadACT(int n)
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(m_ActFile, StandardCharsets.UTF_8));
		try
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#"))
					continue;
				String[] part = line.split("\\s+", 7);
				CCAct act = new CCAct();
				act.w = Integer.parseInt(part[1]);
				act.h = Integer.parseInt(part[2]);
				act.ax = Integer.parseInt(part[3]);
				act.ay = Integer.parseInt(part[4]);
				act.color = (int) Long.parseLong(part[5], 16);
				act.label = part.length > 6 ? part[6] : "";
				m_Act.put(Integer.parseInt(part[0]), act);
			}
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
		return true;
	}

	public void loadACTEnd()
	{
		try
		{
			m_ActFile.close();
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
		m_ActFile = null;
	}

	/*******************************************
	 * Sprites
	 ********************************************/
	public void writeSprite(int id, float x, float y, int layer)
	{
		writeSprite(id, x, y, layer, 1, 1, 1, 1, 1, 1, 0, false, false);
	}

	public void writeSprite(int id, float x, float y, int layer, float r, float g, float b, float a,
			float scaleX, float scaleY, float angle, boolean flipX, boolean flipY)
	{
		CCAct act = m_Act.get(id);
		if (act == null)
			return;
		CCSprite spr = new CCSprite();
		spr.act = act;
		spr.x = x;
		spr.y = y;
		spr.layer = layer;
		spr.r = r;
		spr.g = g;
		spr.b = b;
		spr.a = a;
		spr.scaleX = scaleX;
		spr.scaleY = scaleY;
		spr.angle = angle;
		spr.flipX = flipX;
		spr.flipY = flipY;
		m_Frame.add(spr);
	}

	public boolean isInSprite(int id, float x, float y, float px, float py)
	{
		CCAct act = m_Act.get(id);
		if (act == null)
			return false;
		float left = x - act.ax;
		float top = y - act.ay;
		return px >= left && px < left + act.w && py >= top && py < top + act.h;
	}

	/*******************************************
	 * Engine side (GbdView)
	 ********************************************/
	// After the game's frame: its sprites become the shown ones and the fade moves on.
	public void endFrame(float deltaTime)
	{
		ArrayList<CCSprite> list = m_Shown;
		m_Shown = m_Frame;
		Collections.sort(m_Shown, new Comparator<CCSprite>()
		{
			@Override
			public int compare(CCSprite s1, CCSprite s2)
			{
				return Integer.compare(s1.layer, s2.layer);
			}
		});
		list.clear();
		m_Frame = list;

		if (m_Fade == null)
			return;
		m_FadeRun += deltaTime;
		float p = Math.min(1, m_FadeRun / m_FadeTime);
		CCActionType type = m_Fade;
		m_FadeAlpha = (type == CCActionType.FadeInFromBlack) ? 1 - p : p;
		if (p < 1)
			return;
		m_Fade = null;
		if (type == CCActionType.FadeInFromBlack)
			m_Listener.fadeInCompleted();
		else
			m_Listener.fadeOutCompleted();
	}

	// Paints in game units (320 wide); height is the view's height in game units.
	public void paint(Canvas canvas, float height)
	{
		for (int i = 0; i < 2; i++)
		{
			if (m_Text[i] != null)
				canvas.drawBitmap(m_Text[i], null, new RectF(m_TextX[i], 0, m_TextX[i] + 320, height), null);
		}

		for (CCSprite spr : m_Shown)
			PaintSprite(canvas, spr);

		if (m_FadeAlpha > 0)
		{
			m_BoxPaint.setColor(Color.argb((int) (m_FadeAlpha * 255), 0, 0, 0));
			canvas.drawRect(0, 0, 320, height, m_BoxPaint);
		}
	}

	private void PaintSprite(Canvas canvas, CCSprite spr)
	{
		CCAct act = spr.act;
		int red = (int) (Color.red(act.color) * spr.r);
		int green = (int) (Color.green(act.color) * spr.g);
		int blue = (int) (Color.blue(act.color) * spr.b);
		m_BoxPaint.setColor(Color.argb((int) (Color.alpha(act.color) * spr.a), red, green, blue));

		canvas.save();
		canvas.translate(spr.x, spr.y);
		canvas.rotate(spr.angle);
		canvas.scale(spr.flipX ? -spr.scaleX : spr.scaleX, spr.flipY ? -spr.scaleY : spr.scaleY);
		canvas.translate(-act.ax, -act.ay);
		canvas.drawRect(0, 0, act.w, act.h, m_BoxPaint);

		if (act.label.length() > 0)
		{
			// Black on light colours, white on dark ones
			int text = (red * 299 + green * 587 + blue * 114) / 1000 > 150 ? 0 : 255;
			m_TextPaint.setColor(Color.argb((int) (255 * spr.a), text, text, text));
			m_TextPaint.setTextSize(100);
			float size = Math.min(act.h * 0.6f, 100 * act.w * 0.9f / m_TextPaint.measureText(act.label));
			m_TextPaint.setTextSize(size);
			Paint.FontMetrics fm = m_TextPaint.getFontMetrics();
			canvas.drawText(act.label, act.w / 2f, act.h / 2f - (fm.ascent + fm.descent) / 2, m_TextPaint);
		}
		canvas.restore();
	}
}
