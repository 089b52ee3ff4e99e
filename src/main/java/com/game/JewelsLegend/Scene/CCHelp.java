/*
 * Runs the help screen as a per-frame state machine. Init loads two side-by-side help textures and
 * fades the screen in. Each onUpdate then calls Main, which reads buffered touches, advances the
 * back button through states 32 (slide up), 33 (idle) and 34 (slide down), and draws the page
 * arrows. It also handles horizontal paging, then runs the buttons. Once the button is back at its
 * start position, HelpExit picks the next game mode from m_EnterMode. The static ChainedJewels and
 * FrozenJewels draw a tip panel with a button, but only for one stage each in play mode 2.
 */
package com.game.JewelsLegend.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsLegend.CCGameRenderer;
import com.game.JewelsLegend.CCObject;
import com.game.JewelsLegend.Data.CCGlobal;
import com.game.JewelsLegend.Function.CCAd;
import com.game.JewelsLegend.Function.CCBTN;
import com.game.JewelsLegend.Function.CCMedia;
import com.game.JewelsLegend.Function.CCPUB;
import com.game.JewelsLegend.Function.CCTouch;
import com.games.MoreGames.API.CCHomeAdsInterface;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;

public class CCHelp implements CCObject
{
    private static final int HELP_X = 160;
    private static final int HELP_Y = 220;
    /**
     * Row 0 holds the frames for the arrow drawn at the left edge and row 1 for the arrow at the
     * right edge; ShowInfo picks the column from the run time.
     */
    private static final int[][] ArrowACTTBL = { { 538, 539, 540 }, { 541, 542, 543 } };
    public static final int BTN_BACK = 0;
    public static final int BTN_START = 1;
    private final int BACK_BEGY = 540;
    private final int BACK_ENDY = 468;
    private final int BACK_SPEED = 8;
    private final int SCR_SPEED = 16;
    private boolean m_TouchFlag;
    private int m_CurState;
    private int m_Back_Y;
    private int m_ScrPull_X;
    /**
     * Set through setEnterMode before Init; value 3 enables paging and arrows, and 3 or 4 choose
     * the mode HelpExit switches to.
     */
    public static int m_EnterMode;
    public static int m_ExitBTN;

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                // The back key only acts once the button has reached its resting position, but it
                // returns true either way, so the key is always consumed.
                if (m_TouchFlag)
                    CCBTN.ExecBTN(13);
                return true;
        }
        return false;
    }

    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
    {
    	return false;
    }

    @Override
	public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            int X = (int) event.getX();
            int Y = (int) event.getY();
            // Locking on this pairs with the lock in Main around ReadTouch, so touch writes from
            // the input thread do not interleave with the per-frame read.
            synchronized (this)
            {
                CCTouch.TouchDown_W(X, Y);
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_MOVE)
        {
            int X = (int) event.getX();
            int Y = (int) event.getY();
            synchronized (this)
            {
                CCTouch.TouchMove_W(X, Y);
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            int X = (int) event.getX();
            int Y = (int) event.getY();
            synchronized (this)
            {
                CCTouch.TouchUp_W(X, Y);
            }
        }
		return false;
    }

	@Override
	public void onUpdate(float deltatime)
	{
		Main();
	}

    public void Init()
    {
        // The offset is the x of texture 0, with texture 1 placed 320 to its right. For example,
        // play mode 2 gives 0 + 160 = 160, while other modes give -160; in enter mode 3, the first
        // chkScrPull clamps the 160 to 0.
        if (m_EnterMode == 3)
            m_ScrPull_X = 0;
        else if (CCGlobal.g_PlayMode == 2)
            m_ScrPull_X = 0;
        else
            m_ScrPull_X = -320;
        m_ScrPull_X += HELP_X;
        CCGlobal.g_RunTime = 0;
        m_Back_Y = BACK_BEGY;
        m_CurState = 32;
        // Records that the requested mode is now current, so Exit stays idle until another mode is
        // requested.
        CCGlobal.g_CurMode = CCGlobal.g_NexMode;
        CCTouch.InitTouch();
        CCPUB.InitTouchMove();
        ViewOpen();
    }
    
    private void Exit()
    {
        // Starts the fade only once (g_ViewExec 2 blocks a restart) and switches mode only after
        // g_IsViewDark reports the screen is dark.
        if (CCGlobal.g_CurMode != CCGlobal.g_NexMode)
        {
            if (CCGlobal.g_ViewExec != 2)
                ViewDark();
            if (CCGlobal.g_IsViewDark)
                CCGameRenderer.cMain.setMode(CCGlobal.g_NexMode);
        }
    }
    
    private void ViewOpen()
    {
        Gbd.canvas.loadText("help_a.tex", 0, 0);
        Gbd.canvas.loadText("help_b.tex", 1, 0);
        Gbd.canvas.setTextXVal(0, m_ScrPull_X);
        Gbd.canvas.setTextXVal(1, m_ScrPull_X + 320);
		Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
        CCGlobal.g_ViewExec = 1;
    }
    
    private void ViewDark()
    {
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);
        CCGlobal.g_ViewExec = 2;
    }
    
    private void Main()
    {
		CCHomeAdsInterface.getAdView().setAdClose();
        synchronized (this)
        {
            CCTouch.ReadTouch();
        }
		CCPUB.RunTime();
		switch (m_CurState)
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
            default:
                break;
        }
        // Arrows are drawn from the previous frame's offset, then the offset is updated, then the
        // buttons are placed and run, and Exit comes last.
        ShowInfo();
        chkScrPull();
        BTNMain();
        BTNSel();
		CCAd.Ad();
        CCMedia.MediaContrl();
        Exit();
    }

    private void Scene1()
    {
		// State 33 is entered only when m_Back_Y equals BACK_ENDY exactly.
		m_Back_Y += CCPUB.getOffset(m_Back_Y, BACK_ENDY, CCPUB.getDeltaTime_H(BACK_SPEED));
		if (m_Back_Y == BACK_ENDY)
            m_CurState = 33;
	}

    private void Scene2()
    {
        
	}

    private void Scene3()
    {
		m_Back_Y += CCPUB.getOffset(m_Back_Y, BACK_BEGY, CCPUB.getDeltaTime_H(BACK_SPEED));
		// HelpExit changes the mode only for enter modes 3 and 4; otherwise the scene stays in
		// state 34.
		if (m_Back_Y == BACK_BEGY)
            HelpExit();
    }

    private void BTNMain()
    {
        // The button accepts touches only while it rests at BACK_ENDY, so it is inert during both
        // slides.
        m_TouchFlag = false;
        if (m_Back_Y == BACK_ENDY)
            m_TouchFlag = true;
        // BTN_BACK uses button 13 with sprite 299, and any other value uses button 14 with sprite
        // 537; BTNSel treats both the same.
        if (m_ExitBTN == BTN_BACK)
		    CCBTN.BTNFun(13, 299, 300, 80, m_Back_Y, 3, m_TouchFlag);
        else
            CCBTN.BTNFun(14, 537, 300, 80, m_Back_Y, 3, m_TouchFlag);
	}

    private void BTNSel()
    {
		CCBTN.BTNRun();
        switch (CCBTN.m_ExecBTN)
        {
            case 13:
            case 14:
                m_CurState = 34;
                break;
            default:
                break;
		}
        // Cleared so a press is handled in one frame only.
        CCBTN.m_ExecBTN = -1;
	}

    private void HelpExit()
    {
        switch (m_EnterMode)
        {
            case 3:
                CCPUB.setGameMode(3);
                break;
            case 4:
                CCPUB.setGameMode(5);
                break;
            default:
                break;
		}
	}

	public static void setEnterMode(int EnterMode, int ExitBTN)
	{
		m_EnterMode = EnterMode;
		m_ExitBTN = ExitBTN;
	}

	private void chkScrPull()
	{
		if (m_EnterMode != 3)
			return;
        // Finger movement is subtracted from the offset each frame. After release between pages
        // (offset not a multiple of 320), MoveInc is set toward the nearer page at a magnitude of
        // at least 16. For example, a release at -200 with MoveInc 0 gives -200 < -160, so MoveInc
        // = 16.
        CCPUB.CHKTouchMove_X();
		m_ScrPull_X -= CCPUB.getMoveArea();
		if (!CCPUB.m_IsTouch() && m_ScrPull_X % 320 != 0)
        {
			if (CCPUB.MoveInc == 0)
            {
				if (m_ScrPull_X < -HELP_X)
                    CCPUB.MoveInc = SCR_SPEED;
                else
                    CCPUB.MoveInc = -SCR_SPEED;
			}
			if (0 < CCPUB.MoveInc && CCPUB.MoveInc < SCR_SPEED)
                CCPUB.MoveInc = SCR_SPEED;
			if (0 > CCPUB.MoveInc && CCPUB.MoveInc > -SCR_SPEED)
                CCPUB.MoveInc = -SCR_SPEED;
		}
		// Clamping keeps the view within the two pages, [-320, 0].
		if (m_ScrPull_X > 0)
            m_ScrPull_X = 0;
		if (m_ScrPull_X < -320)
            m_ScrPull_X = -320;
        Gbd.canvas.setTextXVal(0, m_ScrPull_X);
        Gbd.canvas.setTextXVal(1, m_ScrPull_X + 320);
	}

    private void ShowInfo()
    {
		if (m_EnterMode != 3)
			return;
		// FRM cycles 0, 1, 2 and changes every 8 run-time ticks; for example, g_RunTime 20 gives
		// 20 / 8 = 2 and 2 % 3 = 2.
		int FRM = CCGlobal.g_RunTime / BACK_SPEED % 3;
        // An arrow appears only when the view rests fully on a page: the left arrow at -320 and
        // the right arrow at 0.
        if (m_ScrPull_X == -320)
            Gbd.canvas.writeSprite(ArrowACTTBL[0][FRM], 30, 77, 3);
        Gbd.canvas.writeSprite(544, 160, 77, 3);
        if (m_ScrPull_X == 0)
            Gbd.canvas.writeSprite(ArrowACTTBL[1][FRM], 290, 77, 3);
	}

    /**
     * Returns true and draws sprite 536 with button 107 on layer 6 only for play mode 2, g_SelWord
     * 1 and stage 22.
     */
    public static boolean ChainedJewels()
    {
        if (CCGlobal.g_PlayMode != 2)
            return false;
        if (CCGlobal.g_SelWord != 1)
            return false;
        if (CCGlobal.g_GameStage != 22)
            return false;
        Gbd.canvas.writeSprite(536, HELP_X, HELP_Y, 6);
        CCBTN.BTNFun(107, 397, 400, HELP_X, HELP_Y + 120, 6, true);
        return true;
    }

    /**
     * Same as ChainedJewels, but for stage 15 with sprite 535.
     */
    public static boolean FrozenJewels()
    {
        if (CCGlobal.g_PlayMode != 2)
            return false;
        if (CCGlobal.g_SelWord != 1)
            return false;
        if (CCGlobal.g_GameStage != 15)
            return false;
        Gbd.canvas.writeSprite(535, HELP_X, HELP_Y, 6);
        CCBTN.BTNFun(107, 397, 400, HELP_X, HELP_Y + 120, 6, true);
        return true;
    }

}
