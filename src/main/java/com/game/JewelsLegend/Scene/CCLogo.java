/*
 * Shows the logo screen and spreads startup loading over several frames, then leaves for the menu
 * once loading is done and more than three seconds have passed. Init records the start time and
 * starts a fade-in. Each update reads touches, runs one loading step and then checks whether to
 * leave. Loading waits for CCGlobal.g_IsViewOpen, and leaving waits for g_IsViewDark; both flags
 * are set by CCMain's fade listener, while g_ViewExec records which fade this scene last started.
 */
package com.game.JewelsLegend.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsLegend.CCGameRenderer;
import com.game.JewelsLegend.CCObject;
import com.game.JewelsLegend.Data.CCGlobal;
import com.game.JewelsLegend.Data.CCSave;
import com.game.JewelsLegend.Function.CCMedia;
import com.game.JewelsLegend.Function.CCPUB;
import com.game.JewelsLegend.Function.CCTouch;
import com.games.MoreGames.API.CCHomeAdsInterface;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;

public class CCLogo implements CCObject{

	public CCLogo()
	{
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) 
	{
		return(false);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) 
	{
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionevent) 
	{
		int x,y;
		if(motionevent.getAction() == MotionEvent.ACTION_DOWN)
		{
			x = (int)motionevent.getX();
			y = (int)motionevent.getY();
			synchronized(this) 
			{
				CCTouch.TouchDown_W(x, y);
			}
		}
		else if(motionevent.getAction() == MotionEvent.ACTION_MOVE)
		{
			x = (int)motionevent.getX();
			y = (int)motionevent.getY();
			synchronized(this) 
			{
				CCTouch.TouchMove_W(x, y);
			}
		}
		else if (motionevent.getAction() == MotionEvent.ACTION_UP)
		{
			x = (int)motionevent.getX();
			y = (int)motionevent.getY();
			synchronized(this) 
			{
				CCTouch. TouchUp_W(x, y);
			}
		}
		return false;
	}

	@Override
	public void onUpdate(float time) 
	{
		Main();
	}
		
	private long m_TimeBeg;
	private long m_TimeEnd;
	
	/**
	 * Loading step from 1 to 5, where 5 means done; LoadACT normally advances it once per frame.
	 */
	private int  m_isLoadDly = 1;
	
	public void Init()
	{
		m_isLoadDly=1;
		
		InitTime();
		
		CCGlobal.g_CurMode=CCGlobal.g_NexMode;
		
		ViewOpen();
	}
			
	private void Exit()
	{
		// Loading must reach step 5 before leaving, however much time has passed.
		if(m_isLoadDly<5)return;
		
		// The fade-out is started at most once, because g_ViewExec stays 2 on later frames.
		if(!CountTime())return; 
		
		if(CCGlobal.g_ViewExec!=2)
		{
			ViewDark();
		}				
		
		// g_IsViewDark becomes true only when the fade-out completes, so the switch happens on a
		// later frame than ViewDark.
		if(CCGlobal.g_IsViewDark)
		{
			// switch to the menu
			CCGameRenderer.cMain.setMode(3);
			CCMedia.PlayGameMusic();
		}
	}
	
	private void ViewOpen()
	{
		Gbd.canvas.loadText("logo.tex", 0,0);
		Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0,0.3f);
		CCGlobal.g_ViewExec=1;
	}
	
	private void ViewDark()
	{
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0,0.3f);
		CCGlobal.g_ViewExec=2;
	}

	private void Main() 
	{
		synchronized(this) 
		{
			CCTouch.ReadTouch();
		}
		
		CCPUB.RunTime();
		
		LoadACT();
		
		Exit();
		
	}

	private void  LoadACT()
	{
		// No loading step runs until the fade-in has completed and set g_IsViewOpen.
		if(!CCGlobal.g_IsViewOpen)return;
		
		switch(m_isLoadDly)
		{
		case 1:
			CCHomeAdsInterface.loadHomeAds();
			m_isLoadDly++;
		break;
		case 2:
			CCSave.LoadData();
			CCMedia.setMediaState();
			m_isLoadDly++;
		break;
		case 3:
			CCMedia.InitSound();
			m_isLoadDly++;
		break;
		case 4:
			// Stays at step 4 and retries on each following frame until CCMain.LoadAct reports
			// true.
			if(CCMain.LoadAct())
			{
				m_isLoadDly++;
			}
		break;
		default:
			
		break;
			
		}
	}
	
	private void InitTime() 
	{
		m_TimeBeg = System.currentTimeMillis();
	}
	
	private boolean CountTime()
	{
		m_TimeEnd = System.currentTimeMillis();
		
		// Strictly more than 3000 ms: with loading already done, a start at time t leaves no
		// earlier than t+3001.
		return (m_TimeEnd - m_TimeBeg > 3000);
	}

}
