/*
 * Runs the level countdown and draws it as a horizontal bar. Init picks the total time from play
 * mode and stage. Main, called each frame, measures used time as now minus m_StartTime and turns
 * the remainder into a 0–1 target; the shown percent then moves toward that target and the bar
 * layers are drawn. Pauses, resumes and bonus time all work by pushing m_StartTime forward rather
 * than by stopping a clock. The warning and bonus flash flags are set in TimeFun and cleared after
 * showBar each frame.
 */
package com.game.JewelsLegend.Function;

import com.game.JewelsLegend.Data.CCGlobal;
import com.game.JewelsLegend.Game.CCMaze;
import com.games.MoreGames.API.CCAdView;
import com.rabbit.gbd.Gbd;

public class CCProgressBar {
	public static final int HH = 60* 60* 1000;
	public static final int MM = 60* 1000;
	public static final int SS = 1000;
	
	public static final int SWAP_A_SUN = 4 * MM + 30 *SS;
	public static final int LINK_A_SUN = 4 * MM + 0 *SS;
	
	/**
	 * Each stage removes 600 ms from the base time, so SWAP at stage 5 gets 270000 - 3000 = 267000
	 * ms.
	 */
	public static final int SWAP_A_SETOFF = 600;
	public static final int LINK_A_SETOFF = 600;
	

	public static final int SPD = 3;
	public static final int MOVE_SPEED = 500;
	
	private static float m_CurPercent;                    //显示百分比
	private static float m_TarPercent;                    //指定百分比
	private static float m_Bar_X;
	private static float m_Bar_Y;
	private static boolean m_IsPause;
	
	private static long   m_LastTime;
	private static long   m_TimeSum;
	private static long   m_UsedTime;					   //用过的时间
	
	private static long m_CurSysTime;               //当前系统时间
	private static long m_PreTime;                  //时间点
	private static long m_RunTime;                  //时间计算
	
	private static long m_StartTime;
	
	private static float m_SoundWarning;
	private static boolean m_IsTimeWarning;
	
	private static long m_TimePrise;               //奖励时间
	private static boolean m_IsTimePrise;
	
	public void Init()
	{
		m_CurPercent = 0;
		m_Bar_X = 0 + 64;
		m_Bar_Y = getBar_Y();
		
		m_IsPause = false;
		// Any mode other than 1 or 2 keeps the m_TimeSum left by the previous Init.
		switch(CCGlobal.g_PlayMode){
		case 1 :
			m_TimeSum = LINK_A_SUN - (CCGlobal.g_GameStage) * LINK_A_SETOFF;  //LINK模式
			break;
		case 2 :
			m_TimeSum = SWAP_A_SUN - (CCGlobal.g_GameStage) * SWAP_A_SETOFF;  //SWAP模式
			break;
		}
		// The level starts with the full time remaining.
		setTimeMax();
	}
	
	/**
	 * Puts the start a whole m_TimeSum in the past so the remaining time reads zero, and drops any
	 * pending bonus.
	 */
	private void setTimeMin()
	{
		m_TimePrise = 0;
		m_StartTime = System.currentTimeMillis() - m_TimeSum;
		m_PreTime   = System.currentTimeMillis();
		m_TarPercent = 0;
	}
	
	/**
	 * Restarts the count with the full time left and discards any bonus still being fed in.
	 */
	private void setTimeMax()
	{
		m_TimePrise = 0;
		m_StartTime = System.currentTimeMillis();
		m_PreTime   = System.currentTimeMillis();
		m_TarPercent = 1;
	}
	
	public void Main()
	{
		switch(CCGlobal.g_CurState)
		{
		// In these states the bar is neither updated nor drawn, but used time still grows unless a
		// pause shifts m_StartTime.
		case 9:
		case 10:
		case 11:
		case 13:
			break;
		default:
			TimeFun();
			showBar();
			// These flags last one frame, so setTimePause must be called every frame to keep the
			// timer paused.
			m_IsPause = false;
			m_IsTimeWarning = false;
			m_IsTimePrise = false;
			break;
		}
	}
	
	/**
	 * The clock is read first, and bonus and pause shift m_StartTime before TimeCount uses it;
	 * warnings see the m_LastTime left by the previous frame.
	 */
	private void TimeFun()
	{
		getCurSysTime();
		TimePrice();
		TimeWaring();
		TimePause();
		TimeCount();
		TimeOver();
	}
	
	private static void TimePrice()
	{
		// While playing, the pending bonus is paid out gradually: m_StartTime moves forward by the
		// same amount the bonus shrinks.
		if((CCGlobal.g_CurState == 6) && (m_TimePrise != 0)){
			m_TimePrise  -= CCPUB.getDeltaTime_H(MOVE_SPEED);
			m_StartTime  += CCPUB.getDeltaTime_H(MOVE_SPEED);
			if(m_TimePrise < 0) m_TimePrise = 0;
			if(CCGlobal.g_RunTime % 8 > 4){
				m_IsTimePrise = true;
			}
		}
	}
	
	private static void TimePause()
	{
		if(!m_IsPause){
			m_RunTime  += (m_CurSysTime - m_PreTime);
			m_PreTime  = m_CurSysTime;
		}else{
			// Paused time is added to the start point so it is not counted as used.
			m_StartTime+= (m_CurSysTime - m_PreTime);
			m_PreTime  = m_CurSysTime;
		}		
	}
	
	private void TimeCount()
	{
		m_UsedTime  = m_CurSysTime - m_StartTime;	   
		m_LastTime  = m_TimeSum - m_UsedTime;
	
		m_TarPercent  = (float)m_LastTime / m_TimeSum ;
		
		// Clamping also rebases m_StartTime, so the remaining time stays between zero and the
		// total and any overshoot is not kept.
		if(m_TarPercent < 0)    //数轴溢出判断
		{ 
			m_TarPercent = 0 ;
			setTimeMin();
		} 
		if(m_TarPercent > 1)   //数轴插值
		{ 
			m_TarPercent = 1 ;
			setTimeMax();
		}
	}
	
	private void TimeOver()
	{
		// The level ends only after both the target and the displayed bar reach zero with no bonus
		// waiting, so the bar finishes draining first.
		if ((!CCMaze.m_IsOver) && (!CCMaze.m_IsPass) && (!m_IsPause)
				&& (m_CurPercent == 0) && (m_TarPercent == 0) && (m_TimePrise == 0)
				&& (CCGlobal.g_CurState == 6))
		{
			CCMaze.setIsOver(true);
		}
	}
	
	public void showBar()
	{
		// The shown value moves toward the target by CCPUB.getOffset, and the fill sprite 214 is
		// then stretched by it.
		m_CurPercent += CCPUB.getOffset(m_CurPercent, m_TarPercent, CCPUB.getDeltaTime_H(0.02f));
		Gbd.canvas.writeSprite(213, m_Bar_X, m_Bar_Y, 2);
		
		if (m_IsTimeWarning) {
			Gbd.canvas.writeSprite(215, m_Bar_X, m_Bar_Y, 3,
					1, 1, 1, 1, 1, 1, 0, false, false);
		}
		Gbd.canvas.writeSprite(214, m_Bar_X, m_Bar_Y, 3,
				1, 1, 1, 1, m_CurPercent, 1, 0, false, false);
		
		if (m_IsTimePrise) {
			Gbd.canvas.writeSprite(216, m_Bar_X, m_Bar_Y, 3,
					1, 1, 1, 1, m_CurPercent, 1, 0, false, false);
		}		
	}
	
	public static float getBar_Y()
	{
		// Without m_SCR480 the scaled height is subtracted, and the result is capped at 490.
		int ScrHeight = CCAdView.m_SCR480 ? CCGlobal.g_ScrHeight
				: CCGlobal.g_ScrHeight - (int) CCGlobal.g_ScaleHeight;
		return Math.min(ScrHeight, 490);
	}

	public static void setTimePause() 
	{
		m_IsPause = true;
	}

	private static void getCurSysTime() 
	{
		m_CurSysTime = System.currentTimeMillis();
	}

	public static float getPercent() 
	{
		return m_CurPercent;
	}

	public static void PriceTimeSubmit() 
	{
		// Queues a tenth of the level time, such as 24000 ms on a 240000 ms level, which TimePrice
		// then feeds back in.
		m_TimePrise += m_TimeSum / 10;
	}
	
	private void TimeWaring()
	{
		if(CCGlobal.g_CurState == 6){
			if(IsTimeWaring()){
				if(CCGlobal.g_RunTime % 16 > 8){
					m_IsTimeWarning = true;
				}
				TimeWaring_Sound();
			}
		}
	}
	
	private boolean IsTimeWaring()
	{
		boolean IsWaring = false;
		if(m_TimePrise <= 0){
			int ss = (int) (m_LastTime / SS);
			// The integer seconds give warnings during seconds 26–29 and below 10, and only when
			// no bonus is pending.
			if((ss < 30 && ss > 25) || (ss < 10)){
				IsWaring = true;
			}
		}
		return IsWaring;
	}	

	private static void TimeWaring_Sound()
	{
		// The sound plays only in the 26–29 second window, repeating each time the accumulated
		// delta passes 24.
		if((int) (m_LastTime / SS) >= 10){
			m_SoundWarning += CCPUB.getDeltaTime_H(1);
			if(m_SoundWarning > 24){
				m_SoundWarning = 0;
				CCMedia.PlaySound(17);  //警告音
			}			
		}
	}

	/**
	 * Forces one pass through the paused branch so the time spent away since m_PreTime is added to
	 * m_StartTime instead of being counted as used.
	 */
	public static void onSysResume() 
	{
		m_IsPause = true;
		getCurSysTime();
		TimePause();
		m_IsPause = false;
	}

}
