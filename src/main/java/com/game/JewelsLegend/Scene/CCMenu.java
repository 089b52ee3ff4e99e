/*
 * Runs the main menu. The left menu buttons slide in from x=-80 to 160, and the side buttons slide
 * in from 400 to 290. After a press, everything slides back out and the chosen action runs.
 * Progress follows CCGlobal.g_CurState, set through CCPUB.setGameState: 32 slides in, 33 idles,
 * and 34 slides out. Each frame reads touches, runs the state step, lays out and handles the
 * buttons through CCBTN, services ads, media and nodes, and finally calls Exit. Exit fades out and
 * hands g_NexMode to CCMain.setMode once it differs from g_CurMode.
 */
package com.game.JewelsLegend.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsLegend.CCGameRenderer;
import com.game.JewelsLegend.CCObject;
import com.game.JewelsLegend.Data.CCGlobal;
import com.game.JewelsLegend.Event.CCNodeObj;
import com.game.JewelsLegend.Function.CCAd;
import com.game.JewelsLegend.Function.CCBTN;
import com.game.JewelsLegend.Function.CCMedia;
import com.game.JewelsLegend.Function.CCPUB;
import com.game.JewelsLegend.Function.CCTouch;
import com.games.MoreGames.API.CCHomeAds;
import com.games.MoreGames.API.CCHomeAdsInterface;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;

public class CCMenu implements CCObject{
	
	public CCMenu()
	{
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) 
	{
		boolean flag;
		
		flag=false;
		
		switch(keyCode) 
		{
			case KeyEvent.KEYCODE_BACK:
				// m_Menu_LV is only ever set to 0 here, so back picks 15, which after the
				// slide-out requests mode 8.
				if(m_Menu_LV==0)
				{
					m_BTNExec =15;
				}
				else
				{
					m_BTNExec =13;
				}
				
				// Back goes through the same slide-out state as a button press.
				CCPUB.setGameState(34);
				
				flag=true;
			break;
		}
			
		return flag;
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
		
	/**
	 * The menu slides between -80 and 160 and the side buttons between 400 and 290; the speeds go
	 * to CCPUB.getDeltaTime_H.
	 */
	private final int MENU_BEGX=-80;
	private final int MENU_ENDX=160;	
	private final int MENU_SPEED=16;
	
	private final int BTN_BEGX=400;
	private final int BTN_ENDX=290;	
	private final int BTN_SPEED=8;

	
	private int m_Menu_X;
	private int m_Menu_LV;	
	private int m_BTN_X;
	
	/**
	 * The button id chosen before the slide-out; Scene3 acts on it once the menu is back at -80.
	 */
	private int m_BTNExec;
	
	private boolean TouchFlag;
	
	public void Init()
	{
		Initialize();
				
		ViewOpen();
	}

	private void Initialize()
	{
		m_Menu_LV=0;
		
		TouchFlag=false;
		
		m_Menu_X=MENU_BEGX;
		
		m_BTN_X=BTN_BEGX;
		
		CCGlobal.g_RunTime=0;
		
		// Making both modes equal keeps Exit idle until an action requests a new mode.
		CCGlobal.g_CurMode=CCGlobal.g_NexMode;
		
		// Defaults are restored on every entry, including the restart after button 4.
		CCGlobal.g_PlayMode=2;
		
		CCGlobal.g_SelWord=1;
		
		CCGlobal.g_GameStage=0;
		
		CCBTN.InitBTN();
		
		CCTouch.InitTouch();
		
		CCNodeObj.InitNode();
		
		CCPUB.setGameState(32);
	}

	
	private void Exit()
	{
		// Nothing happens until an action has set a g_NexMode different from g_CurMode.
		if(CCGlobal.g_CurMode==CCGlobal.g_NexMode)return; 

		if(CCGlobal.g_ViewExec!=2)
		{
			ViewDark();
		}				
		
		if(CCGlobal.g_IsViewDark)
		{
			CCGameRenderer.cMain.setMode(CCGlobal.g_NexMode);		
		}
	}
	
	private void ViewOpen()
	{
		Gbd.canvas.loadText("menu.tex", 0,0);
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
		CCHomeAdsInterface.getAdView().setAdClose();
		
		synchronized(this) 
		{
			CCTouch.ReadTouch();
		}
		
		switch(CCGlobal.g_CurState)
		{
		case 32:
		    Scene1();	
		break;
		
		case 33:
			Scene2();
		break;
		
		case 34: 	
			Scene3();
			break;
		}
		
		CCPUB.RunTime();
		
		BTNMain();
		BTNSel();
		
		CCAd.Ad();
		
		CCMedia.MediaContrl();
		
		CCNodeObj.ExecNode();
		
		Exit();
		
	}

	private void Scene1()
	{
		// slide the buttons and the menu in
		m_BTN_X=(int)(m_BTN_X+CCPUB.getOffset(m_BTN_X,BTN_ENDX,CCPUB.getDeltaTime_H(BTN_SPEED)));

		m_Menu_X=(int)(m_Menu_X+CCPUB.getOffset(m_Menu_X,MENU_ENDX,CCPUB.getDeltaTime_H(MENU_SPEED)));
		
		// The equality check relies on getOffset landing exactly on 160; only then does state 33
		// begin and BTNMain enable touches.
		if(m_Menu_X==MENU_ENDX)
		{
			CCPUB.setGameState(33);
		}
	}
	
	private void Scene2()
	{
		
	}

	private void Scene3()
	{
		// slide the buttons and the menu out, then run the chosen action
		m_BTN_X=(int)(m_BTN_X+CCPUB.getOffset(m_BTN_X,BTN_BEGX,CCPUB.getDeltaTime_H(BTN_SPEED)));

		m_Menu_X=(int)(m_Menu_X+CCPUB.getOffset(m_Menu_X,MENU_BEGX,CCPUB.getDeltaTime_H(MENU_SPEED)));

		
		// Actions wait until the menu is fully back at -80.
		if(m_Menu_X==MENU_BEGX)
		{
			switch(m_BTNExec)
			{
			case 2:
				//world
				CCGlobal.g_PlayMode=2;
				CCPUB.setGameMode(9);
			break;
			
			case 3:
				//level
				CCGlobal.g_PlayMode=1;
				CCPUB.setGameMode(9);
			break;
			
			case 4:
				CCHomeAdsInterface.searchApps();
				// The menu is restarted in place, sliding in again from state 32 without a mode
				// change.
				Initialize();
			break;
			
			case 5:
				CCHelp.setEnterMode(3, 0);
				CCPUB.setGameMode(7);
			break;
				
			case 15:
				CCPUB.setGameMode(8);
			break;
			}	
		}
	}

	
	private void BTNMain()
	{
		TouchFlag=false;
		// Buttons accept touches only while the menu rests at 160, so no presses register during
		// either slide.
		if(m_Menu_X==MENU_ENDX)
		{
			TouchFlag=true;
		}	
		
		CCBTN.BTNFun(2, 243,242, m_Menu_X		,320    , 3, TouchFlag);	
		// Mirrored x: at rest 320-160 puts this button at 160, in line with the others; at the
		// start of the slide-in 320-(-80) places it at 400, so it enters from the opposite side.
		CCBTN.BTNFun(3, 244,242, 320-m_Menu_X	,320+60	, 3, TouchFlag);
		CCBTN.BTNFun(4, 245,242, m_Menu_X		,320+120, 3, TouchFlag);

		int Y;
		
		Y=0;
		// When the ad view reports isAdSetoff, the lower button rows move up by 48.
		if(CCHomeAdsInterface.getAdView().isAdSetoff())
		{
			Y=-48;
		}
						
		CCPUB.MusicBTN(m_BTN_X,Y+320+80, 3, TouchFlag);	
		CCPUB.SoundBTN(m_BTN_X,Y+320+130, 3, TouchFlag);
		
		// Mirrors the side buttons: at rest 320-290 gives x=30 on the left, and at 400 they sit at
		// -80.
		CCBTN.BTNFun(201, 252,246, 320-m_BTN_X	,Y+320+80 , 3, TouchFlag);	
		CCBTN.BTNFun(5, 251,246, 320-m_BTN_X	,Y+320+130, 3, TouchFlag);
	}

	private void BTNSel() 
	{
		CCBTN.BTNRun();
		
		// Ids 2, 3, 4, 5, 12, 13 and 106 fall through to store the choice and start the slide-out;
		// 7 and 8 toggle sound and music, and 201 rates, all without leaving the menu.
		switch(CCBTN.m_ExecBTN)
		{
		case 2:
		case 3:
		case 4:
		case 5:
			
		case 12:
		case 13:
			
		case 106:	
			
			m_BTNExec= CCBTN.m_ExecBTN;
			CCPUB.setGameState(34);
			
		break;	
			
		case 7: CCPUB.setSoundStatus(); break; 
		case 8: CCPUB.setMusicStatus(); break;
		
		case 201:CCPUB.Rate();			break;
		
		}
	
		// Any press at all hides the home ads and the interstitial ads.
		if(CCBTN.m_ExecBTN!=-1)
		{
			CCHomeAds.setHomeAdsVisible(false);
			CCHomeAdsInterface.setInterstitialAdsVisible(false);
		}
		
		// Resetting to -1 makes each press be handled on one frame only.
		CCBTN.m_ExecBTN=-1;
		
	}
	
}
