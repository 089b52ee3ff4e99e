/*
 * Decides when to ask the player for a rating and draws that dialog. After 30 whole minutes since
 * Init, and only if the saved flag is neither rated nor never-show, chkRateCondition switches to
 * game state 13 and RateFun draws the box with three buttons.
 */
package com.game.JewelsLegend.Function;

import com.game.JewelsLegend.Data.CCSave;
import com.rabbit.gbd.Gbd;

public class CCRate{
    public static final int RATEBOX_X    =   160;   //弹窗 X
	public static final int RATEBOX_Y    =   230;   //弹窗 Y
	
	private static long m_StartTime;
	private static boolean m_isRate;
	
	
	public static void Init()
	{
		m_StartTime = System.currentTimeMillis();
		m_isRate = false;
	}
	
	
	public static boolean chkRateCondition(){
		
		boolean mFlag = false;
		
		if(!m_isRate && CCSave.g_RateFlag != CCSave.RATE_RATE && CCSave.g_RateFlag != CCSave.RATE_NOSHOW){	
			long NowTime = System.currentTimeMillis();
			if ((NowTime - m_StartTime)/(60*1000) >= 30 ){
				// Set once per session so the prompt is not repeated.
				m_isRate = true;
				CCPUB.setGameState(13);
				mFlag = true;
			}
		}
		
		return mFlag;
	}
	
	public static void RateFun()
	{
		Gbd.canvas.writeSprite(401, RATEBOX_X, RATEBOX_Y, 6);
		
		CCBTN.BTNFun(201, 402, 405, 70, 340, 6, true);

		CCBTN.BTNFun(202, 403, 405, 160, 340, 6, true);

		CCBTN.BTNFun(203, 404, 405, 250, 340, 6, true);
	}
}
