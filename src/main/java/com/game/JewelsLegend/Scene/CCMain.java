/*
 * Owns one instance of each scene and forwards frame updates, key events and touch events to
 * whichever scene is current. setMode turns a numeric mode id into a scene, calls its Init or
 * Resume, and makes it current. init starts the game on the logo scene and opens the sprite data
 * that LoadAct later finishes loading. The inner listener turns canvas fade completions into the
 * CCGlobal flags g_IsViewOpen and g_IsViewDark, which the scenes poll to decide when to load or
 * switch.
 */
package com.game.JewelsLegend.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsLegend.CCObject;
import com.game.JewelsLegend.Data.CCGlobal;
import com.game.JewelsLegend.Data.CCSave;
import com.game.JewelsLegend.Event.CCNodeObj;
import com.game.JewelsLegend.Function.CCRate;
import com.games.MoreGames.API.CCHomeAdsInterface;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.OnActionCompleted;
import com.rabbit.gbd.utils.CCTimer;

public class CCMain implements CCObject
{
	/**
	 * Null until the first setMode; every forwarding method checks for null, and returns false or
	 * does nothing while it is unset.
	 */
	private CCObject mCurRunObj = null;
	
	private CCInterfaceListerner cListerner = new CCInterfaceListerner();
	
	private CCLogo 		cLogo;
	private CCHelp 		cHelp;
	private CCWorld 	cWorld;
	private CCMenu 		cMenu;
	private CCLevel 	cLevel;
	private CCRun 		cRun;
	
  	public CCMain() 
	{
  		CCNodeObj.MakeNodeObj();
  		
		cLogo = 	new CCLogo();
		cHelp =		new CCHelp();
		cWorld =	new CCWorld();
		cMenu = 	new CCMenu();
		cLevel =	new CCLevel();
		cRun = 		new CCRun();
	}
	
	public void init()
	{
		// Registered before setMode(2) starts the logo fade-in, so that fade's completion reaches
		// the flags CCLogo waits on.
		Gbd.canvas.setCompletionListener(cListerner);
		
		setMode(2);
		
		CCHomeAdsInterface.getAdView().setAdVisible(true);
		CCHomeAdsInterface.getAdView().setAdViewLayout(12);
		
		CCRate.Init();
		
		InitVar();
		
		// Opens sprite loading; CCLogo's step 4 calls LoadAct each frame until the load finishes.
		Gbd.canvas.loadACTBegin("image/sprite.act");
		
		Gbd.canvas.initACT(0);
	}
  	
	private void InitVar() 
	{
		CCGlobal.g_IsHelp = false;
		
		CCGlobal.g_AdsInterfaceCount=0;
		CCGlobal.g_AdsInterfaceMax=0;
	}
	
	/**
	 * Static so CCLogo can call it without an instance; when loadACT(1) returns true it also calls
	 * loadACTEnd before returning true.
	 */
	public static boolean LoadAct()
	{
		boolean isok;
		
		if(Gbd.canvas.loadACT(1)==true)
		{
			Gbd.canvas.loadACTEnd();
			isok=true;
		}
		else
		{
			isok=false;
		}
		
		return(isok);
	}

	/**
	 * Ids: 2 logo, 3 menu, 4 new run, 5 resume run, 6 level, 7 help, 8 save and exit, 9 world; any
	 * other id is ignored.
	 */
	public final void setMode(int id)
  	{
		switch (id) 
		{
			case 2:     	cLogo.Init();		setObject(cLogo);      break;
			case 7:   		cHelp.Init();      	setObject(cHelp);      break;
			case 9:      	cWorld.Init();   	setObject(cWorld);     break;
			case 3:     	cMenu.Init();      	setObject(cMenu);      break;
			case 6:     	cLevel.Init();     	setObject(cLevel);     break;
			// If cRun.Init returns false, the current scene stays as it was.
			case 4:     	if(cRun.Init())
							{
								setObject(cRun);
							}     										break;
			case 5:			{cRun.Resume(); 	setObject(cRun);}	break;			
			case 8:		 	{CCSave.UpdataData();	Gbd.app.onExit();}	break;			
			default:
				break;
		}
  	}
	
	public final void setObject(CCObject obj)
  	{
  		mCurRunObj = obj;
  	}
	
	public final void onDrawFrame()
	{
		// Uses the engine timer's delta, whereas onUpdate passes on the time its caller supplies.
		float deltatime = CCTimer.getDeltaTime();

		if (mCurRunObj != null)
		{
			mCurRunObj.onUpdate(deltatime);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		if (mCurRunObj != null)
		{
			return mCurRunObj.onKeyDown(keyCode, msg);
		}
		return false;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg)
	{
		if (mCurRunObj != null)
		{
			return mCurRunObj.onKeyUp(keyCode, msg);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (mCurRunObj != null)
		{
			// The scene's return value is not passed on; this method returns false in every case.
			mCurRunObj.onTouchEvent(event);
		}
		return false;
	}

	@Override
	public void onUpdate(float time)
	{
		if (mCurRunObj != null)
		{
			mCurRunObj.onUpdate(time);
		}
	}
	
	
    private class CCInterfaceListerner implements OnActionCompleted 
    {    	
		@Override
		public void fadeInCompleted() 
		{
			CCGlobal.g_IsViewOpen=true;
			CCGlobal.g_IsViewDark=false;
		}

		@Override
		public void fadeOutCompleted() 
		{
			// Both flags are kept opposite, so a scene never sees the view as open and dark at
			// once.
			CCGlobal.g_IsViewDark=true;
			CCGlobal.g_IsViewOpen=false;
			
			// Closes text slots 0 and 1, so the next scene starts with them closed.
			Gbd.canvas.closeText(0);
			Gbd.canvas.closeText(1);
		}
	}
}
