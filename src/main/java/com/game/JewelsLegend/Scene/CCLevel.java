/*
 * Runs the level-select screen. Init reads the level count and last played stage from CCSave, sets
 * the vertical scroll limits, and fades in. Each frame, Main reads touches and runs the state held
 * in g_CurState: 32 slides the back button up and the rows in from the sides, 33 handles vertical
 * drags and row taps, and 34 slides everything out before setting the game mode to m_ExitMode.
 * Rows show alternating side offsets, the last and best scores, star ratings, and a pulsing marker
 * on open stages that have no last score. Tapping an open row stores its index in g_GameStage and
 * exits with mode 4; the back button exits with mode 9.
 */
package com.game.JewelsLegend.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsLegend.CCGameRenderer;
import com.game.JewelsLegend.CCObject;
import com.game.JewelsLegend.Data.CCGlobal;
import com.game.JewelsLegend.Data.CCSave;
import com.game.JewelsLegend.Event.CCNodeObj;
import com.game.JewelsLegend.Function.CCAd;
import com.game.JewelsLegend.Function.CCBTN;
import com.game.JewelsLegend.Function.CCMedia;
import com.game.JewelsLegend.Function.CCPUB;
import com.game.JewelsLegend.Function.CCTouch;
import com.games.MoreGames.API.CCHomeAdsInterface;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;

public class CCLevel implements CCObject
{
    /**
     * Both row parities use the same box sprite.
     */
    private static final int[] LevelBoxTBL = { 295, 295 };
    /**
     * The three number tables map a digit 0 to 9 to its sprite for ShowNum, one table per text
     * style.
     */
    private static final int[] LevelNumTBL = { 301, 302, 303, 304, 305, 306, 307, 308, 309, 310 };
    private static final int[] LastNumTBL = { 311, 312, 313, 314, 315, 316, 317, 318, 319, 320 };
    private static final int[] BestNumTBL = { 322, 323, 324, 325, 326, 327, 328, 329, 330, 331 };
	private final int LEVEL_X = 3;
	private final int LEVEL_Y = 60;
	private final int LEVEL_S = 64;
	private final int LEVEL_UY = -4;
	private final int LEVEL_DY = 429;
	private final int LEVEL_SPD = 1;
	private final int LEVEL_BEGX = -350;
	private final int LEVEL_ENDX = 0;
	private final int LEVEL_SPEED = 12;
    private final int BACK_BEGY = 520;
    private final int BACK_ENDY = 465;
	private final int BACK_SPEED = 8;
	private final float SCROLLBAR_Rate = 1.165f;
	private final float SCROLLBAR_LEN = 337.315f;
	private final float SCROLLBAR_X = 312;
	private final float SCROLLBAR_Y = 63;
	private boolean TouchFlag;
	private int m_Back_Y, m_Level_X;
	private int m_LevelMax;
	/**
	 * m_Level_Y is the scroll offset, kept between m_Level_YBeg (0) and -m_Level_YEnd.
	 */
	private int m_Level_Y, m_Level_YBeg, m_Level_YEnd;
	/**
	 * Game mode to enter when the slide-out in Scene3 ends, set in BTNSel: 9 for back and 4 for a
	 * level.
	 */
	private int m_ExitMode;
	/**
	 * Counts unplayed stages already treated as open during the current pass; InitWillOpen resets
	 * it.
	 */
	private int m_WillOpen;
	private float m_Newscale;
	private float m_NewCount;

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                if (TouchFlag)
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
        TouchFlag = false;
		m_Back_Y = BACK_BEGY;
		m_Level_X = LEVEL_BEGX;
        m_LevelMax = CCSave.getMaxLevel(CCGlobal.g_SelWord);
        m_Level_YBeg = LEVEL_ENDX;
        // Lowest scroll is m_LevelMax * 64 - 369, which puts the last row at Y 365. For example,
        // 10 levels give 271, so m_Level_Y stays within [-271, 0].
        m_Level_YEnd =
            m_LevelMax * LEVEL_S - (LEVEL_DY - LEVEL_Y);
        // Scrolls so the last played stage's row lands at Y 188 (-(p-2)*64 + 60 + p*64). For
        // example, stage 0 gives +128, which chkLevel_YSide then clamps to 0.
        m_Level_Y = -(CCSave.getPlayedStage(CCGlobal.g_SelWord)-2) * LEVEL_S;
        chkLevel_YSide();
        CCGlobal.g_RunTime = 0;
        CCGlobal.g_CurMode = CCGlobal.g_NexMode;
        CCTouch.InitTouch();
        CCPUB.InitTouchMove();
        CCNodeObj.InitNode();
		// State 32 is what the switch in Main reads first.
		CCPUB.setGameState(32);
        ViewOpen();
    }

    
    private void Exit()
    {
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
        Gbd.canvas.loadText("levela.tex", 0, 0);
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
        switch (CCGlobal.g_CurState)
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
	    // The pulse is advanced before LevelShow so the marker scale is current when it is drawn.
	    NewScale(0.2f, 0.003f);
        MenuTital();
        LevelShow();
		Scrollbar();
        BTNMain();
        BTNSel();
		CCAd.Ad();
        CCMedia.MediaContrl();
        CCNodeObj.ExecNode();
        Exit();
    }

    private void MenuTital()
    {
		Gbd.canvas.writeSprite(292, 0, 0, 3);
        Gbd.canvas.writeSprite(293, 0, 490, 3);
	}

    public void NewScale(float Area1, float Speed)
    {
        float Area2 = Area1 / 2.0f;
        m_NewCount += CCPUB.getDeltaTime_H(Speed);
        // Makes a triangle wave; with Area1 0.2, the scale moves between 0.9 and 1.0. For example,
        // a count of 0.05 gives |0.05 - 0.1| - 0.1 + 1 = 0.95.
        m_Newscale = Math.abs(m_NewCount % Area1 - Area2) - Area2 + 1.0f;
    }

    private void Scene1()
    {
		m_Back_Y += CCPUB.getOffset(m_Back_Y, BACK_ENDY, CCPUB.getDeltaTime_H(BACK_SPEED));
		m_Level_X += CCPUB.getOffset(m_Level_X, LEVEL_ENDX, CCPUB.getDeltaTime_H(LEVEL_SPEED));
        // State 33 depends only on the rows arriving, since BTNMain keeps the button disabled
        // until it reaches BACK_ENDY.
        if (m_Level_X == LEVEL_ENDX)
            CCPUB.setGameState(33);
	}

    private void Scene2()
    {
		LevelCtrl();
	}

    private void Scene3()
    {
		m_Back_Y += CCPUB.getOffset(m_Back_Y, BACK_BEGY, CCPUB.getDeltaTime_H(BACK_SPEED));
		m_Level_X += CCPUB.getOffset(m_Level_X, LEVEL_BEGX, CCPUB.getDeltaTime_H(LEVEL_SPEED));
        // The mode change waits until the rows are back at -350.
        if (m_Level_X == LEVEL_BEGX)
            CCPUB.setGameMode(m_ExitMode);
    }

    private void BTNMain()
    {
        TouchFlag = false;
        if (m_Back_Y == BACK_ENDY)
            TouchFlag = true;
        CCBTN.BTNFun(13, 299, 300, 256, m_Back_Y, 6, TouchFlag);
	}

    private void BTNSel()
    {
		CCBTN.BTNRun();
        switch (CCBTN.m_ExecBTN)
        {
            case 13:
                m_ExitMode = 9;
				CCPUB.setGameState(34);
                break;
            default:
                break;
		}
		// LevelShow ran earlier in this frame and left m_WillOpen counted up. Without this reset,
		// isOpen here would treat every unplayed stage as closed.
		InitWillOpen();
        for (int Level = 0; Level < m_LevelMax; Level++)
        {
            // isOpen must run for each level in order, because it counts the unplayed stages it
            // opens.
            if (!isOpen(Level))
                continue;
            // Row buttons use IDs 300 plus the row index, the same IDs LevelCtrl registers.
            if (CCBTN.m_ExecBTN == Level + 300)
            {
                CCGlobal.g_GameStage = Level;
                m_ExitMode = 4;
				CCPUB.setGameState(34);
			}
		}
        // Cleared so a press is handled in one frame only.
        CCBTN.m_ExecBTN = -1;
	}

    private void LevelCtrl()
    {
        CCPUB.CHKTouchMove_Y();
        // The drag moves the rows opposite to the reported move area and is clamped before row
        // positions are computed.
        m_Level_Y -= CCPUB.getMoveArea();
        chkLevel_YSide();
        for (int Level = 0; Level < m_LevelMax; Level++)
        {
            int Y = m_Level_Y + LEVEL_Y + Level * LEVEL_S;
            int X = LEVEL_X;
			// Only rows inside the visible band get a button this frame.
			if (!chkYArea(Y))
				continue;
            CCBTN.BTNFun_Lite(Level + 300, -1, 294, X, Y, 2);
		    // A row fires only when CCPUB.IsClick() holds and the touch-up falls on sprite 294 at
		    // that row.
		    if (CCPUB.IsClick() && CCPUB.CHKTouchUp(294, X, Y))
                CCBTN.ExecBTN(Level + 300);
		}
	}

    private void chkLevel_YSide()
    {
        if (m_Level_Y > m_Level_YBeg)
            m_Level_Y = m_Level_YBeg;
        if (m_Level_Y < -m_Level_YEnd)
            m_Level_Y = -m_Level_YEnd;
	}

    private void LevelShow()
    {
        InitWillOpen();
        int X = LEVEL_X;
        int Y = LEVEL_Y;
        for (int Level = 0; Level < m_LevelMax; Level++)
        {
            // The band is exclusive, (-4, 429), so a row at exactly Y 429 is not drawn.
            int YVal = Y + m_Level_Y;
            boolean isOpen = isOpen(Level);
            if (chkYArea(YVal))
                LevelBox(isOpen, Level, X, YVal);
            Y += LEVEL_S;
        }
	}

    private void Scrollbar()
    {
        if (CCGlobal.g_CurState == 33)
        {
			Gbd.canvas.writeSprite(255, SCROLLBAR_X, SCROLLBAR_Y, 5, 1, 1, 1, 1, 1, SCROLLBAR_Rate, 0, false, false);
            float Val1 = Math.abs(m_Level_Y);
            float Val2 = Math.abs(m_Level_YEnd);
            // Thumb offset is |m_Level_Y| / m_Level_YEnd of the track. For example, -271 of 271
            // gives about 337.
            int Y = (int) (Val1 / Val2 * SCROLLBAR_LEN);
			Gbd.canvas.writeSprite(256, SCROLLBAR_X, SCROLLBAR_Y + Y, 5);
        }
	}

    private boolean chkYArea(int YVal)
    {
		return YVal > LEVEL_UY && YVal < LEVEL_DY;
	}

    private void LevelBox(boolean isOpen, int Level, int XVal, int YVal)
    {
		int X = XVal;
		int Y = YVal;
        // Even rows shift by m_Level_X and odd rows mirror it, so rows enter from both sides. For
        // example, at -350 even rows sit at x -347 and odd rows at 353.
        if (Level % 2 == 0)
			X += m_Level_X;
		else
			X -= m_Level_X;
		Gbd.canvas.writeSprite(LevelBoxTBL[Level % 2], X, Y, LEVEL_SPD);
		Gbd.canvas.writeSprite(336, X + 92, Y + 16, LEVEL_SPD);
        Gbd.canvas.writeSprite(335, X + 194, Y + 16, LEVEL_SPD);
        if (isOpen)
        {
			Gbd.canvas.writeSprite(296, X + 25, Y + 27, LEVEL_SPD);
			CCPUB.ShowNum(Level + 1, X + 25, Y + 28, 12, 1, 5, LevelNumTBL, LEVEL_SPD);
			CCPUB.ShowNum(CCSave.getLastScores(Level), X + 92, Y + 44, 12, 1, 5, LastNumTBL, LEVEL_SPD);
			CCPUB.ShowNum(CCSave.getBestScores(Level), X + 194, Y + 44, 12, 1, 5, BestNumTBL, LEVEL_SPD);
            // Open stages with no last score get the pulsing marker, rotated -45.
            if (CCSave.getLastScores(Level) == 0)
				Gbd.canvas.writeSprite(337, X + 294, Y + 38, 2, 1, 1, 1, 1, m_Newscale, m_Newscale, -45, false, false);
		}
        else
        {
			Gbd.canvas.writeSprite(297, X + 25, Y + 27, LEVEL_SPD);
			Gbd.canvas.writeSprite(298, X + 25, Y + 28, LEVEL_SPD);
			Gbd.canvas.writeSprite(321, X + 92, Y + 44, LEVEL_SPD);
			Gbd.canvas.writeSprite(332, X + 194, Y + 44, LEVEL_SPD);
		}
        int Rating = CCSave.getRating(Level);
        // One slot is filled per rating point; for example, rating 2 draws two 333 sprites and one
        // 334.
        for (int i = 0; i < 3; i++)
        {
            if (Rating > i)
				Gbd.canvas.writeSprite(333, X + 250 + i * 18, Y + 28, LEVEL_SPD);
            else
				Gbd.canvas.writeSprite(334, X + 250 + i * 18, Y + 28, LEVEL_SPD);
		}
	}

    private void InitWillOpen()
    {
		m_WillOpen = 0;
	}

    // Played stages are always open; at most three unplayed stages are open per pass
    private boolean isOpen(int Stage)
    {
        if (CCSave.getLastScores(Stage) == 0)
        {
            if (m_WillOpen < 3)
                m_WillOpen++;
			else
				return false;
		}
		return true;
	}

}
