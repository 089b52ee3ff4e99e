/*
 * Runs the end-of-level result screen as a four-step state machine: panels slide in, the time
 * bonus and score are counted into a total, earned stars appear, then the menu buttons slide up.
 * Init computes the bonus, total and 1–3 star rating and saves them at once. It also decides
 * whether an interstitial ad shows now or waits for the menu step. Main runs the current step,
 * then draws stars, title and scores every frame so they follow SetOff_X and SetOff_Y.
 */
package com.game.JewelsLegend.Function;

import com.game.JewelsLegend.CCGameRenderer;
import com.game.JewelsLegend.Data.CCGlobal;
import com.game.JewelsLegend.Data.CCSave;
import com.game.JewelsLegend.Data.CCTBL;
import com.games.MoreGames.API.CCHomeAdsInterface;
import com.games.MoreGames.API.CCUserInfo;
import com.rabbit.gbd.Gbd;

public class CCResult {
	private static final int RESULT_MOVE = 0x01;
	private static final int RESULT_COUNT= 0x02;
	private static final int RESULT_RATE = 0x03;
	private static final int RESULT_MENU = 0x04;
	
	private static int SWAP_TIMESUM   =(1* 50* 1000);   //SWAP模式
	private static int SWAP_RATESCORE =16666;
	private static int LINK_TIMESUM   =(160* 1000);   //LINK模式
	private static int LINK_RATESCORE =50000;
	
	private static int ResultState;
	private static int SetOff_X;
	private static int SetOff_Y;
	private static int RunTime;
	
	private static int CountTime;
	private static int BestScore;
	private static int YourScore;
	private static int TimeBouns;
	private static int TotalScore;
	private static int LastScore;
	
	private static boolean TouchFlag;
	private static boolean m_AdShow; 	
	private static int m_AdDly;  	
	
	private static int TimeSum;
	private static int RateScore;
	private static int Rating;
	private static int RateNum;
	private static final int[] RateStarPos_X = {
		80,160,240
	};
	private static final int RateStarPos_Y = 310;
	
	public static void Init()
	{
		RateNum = 0;
		SetState(RESULT_MOVE);
		SetOff_X = -80;
		SetOff_Y = 100;
		TouchFlag = false;
		m_AdDly = 0;
		m_AdShow = false;
		
		BestScore = CCGlobal.g_BestScore;
		
		switch(CCGlobal.g_PlayMode){
			case 1 :  //LINK模式
				TimeSum = LINK_TIMESUM;
				RateScore = LINK_RATESCORE;
				break;
			case 2 :  //SWAP模式
				TimeSum = SWAP_TIMESUM;
				RateScore = SWAP_RATESCORE;
				break;
			}
		    
		// The bonus is the remaining bar fraction times a fixed per-mode amount, so LINK at 0.5
		// gives 80000.
		TimeBouns = (int)(CCProgressBar.getPercent() * TimeSum);
		YourScore = CCGlobal.g_GameScore;
		
		TotalScore = 0;
		LastScore = TimeBouns + YourScore;
		
		// Every branch uses integer division by RateScore: LINK 80000 + 30000 = 110000 gives 2.
		switch(CCGlobal.g_SelWord){
		case 2: 
			Rating = LastScore / RateScore;
			break;
		case 3:
			Rating = LastScore / RateScore;
			break;
		default:
			Rating = LastScore / RateScore;
		}
		
		// The clamp keeps RateNum, which indexes RateStarPos_X in Rate_Stage, within 0–2.
		if(Rating > 3){
			Rating = 3;
		}
		if(Rating < 1){
			Rating = 1;
		}
		//保存记录
		CCSave.UpDataStageInfo(CCGlobal.g_GameStage, LastScore, Rating);
		CCSave.UpdataData();
		//载入 结果插屏广告
		CCGlobal.g_AdsInterfaceMax = CCUserInfo.getInterstitialCustomParam();
		if (CCGlobal.g_AdsInterfaceCount >= CCGlobal.g_AdsInterfaceMax) {
			CCGlobal.g_AdsInterfaceCount = 0;
		}
		
		// The ad shows now unless this is the last slot of the cycle, which AdShowCtrl shows
		// later. With a max of 3, counts 0 and 1 show now and 2 waits. The count rises only when
		// the interstitial call reports success.
		if(CCGlobal.g_AdsInterfaceCount + 1 != CCGlobal.g_AdsInterfaceMax){
			CCHomeAdsInterface.showHomeAdsInGame();
			if(CCHomeAdsInterface.showInterstitialAdsInGame()){
				CCGlobal.g_AdsInterfaceCount++;
			}
			m_AdShow = true;
		}
	}
	
	public static void Main()
	{	
		switch(ResultState)
		{
		case RESULT_MOVE:
			MoveCtrl_Stage();
			break;
		case RESULT_COUNT:
			CountCtrl_Stage();
			break;
		case RESULT_RATE:
			Rate_Stage();
			break;
		case RESULT_MENU:
			MenuCtrl_Stage();
		    ShowMenu_Stage();
		    AdShowCtrl();
			break;
		}

	    ShowStar_Stage();
	    ShowTital_Stage();
	    ShowScore_Stage();
	}	

	private static void SetState(int State)
	{
		// Each step starts its own timer from zero.
		RunTime = 0;
		ResultState = State;
	}
	private static void MoveCtrl_Stage() {
		// Slides SetOff_X from -80 toward 160, and the step changes only when it lands exactly on
		// 160.
		SetOff_X += CCPUB.getOffset(SetOff_X, 160.0, CCPUB.getDeltaTime_H(32 / 2));
		if (SetOff_X == 160) {
			SetState(RESULT_COUNT);
		}
	}
	
	private static void CountCtrl_Stage() {
		// Waits 64 ticks before counting starts.
		if (RunTime < 32 * 2) {
			RunTime += CCPUB.getDeltaTime_H(1);
		} else {
			int Score = CCPUB.getCountSpeed(0, TimeBouns);
			// Each frame's transfer is capped at what remains, so neither value goes negative.
			if (Score > TimeBouns) {
				Score = TimeBouns;
			}
			TotalScore += Score;
			TimeBouns -= Score;

			Score = CCPUB.getCountSpeed(0, YourScore);
			if (Score > YourScore) {
				Score = YourScore;
			}
			TotalScore += Score;
			YourScore -= Score;

			//touch 单击触屏
			if (CCTouch.getTouchDownCount() != 0) {
				//时间奖励沉降
				TotalScore += TimeBouns;
				TimeBouns = 0;
				//加分JEWEL沉降
				TotalScore += YourScore;
				YourScore = 0;
			}

			//计数音效
			if (TimeBouns != 0 || YourScore != 0) {
				CountTime += CCPUB.getDeltaTime_H(1);
				// Plays a tick sound every few ticks while either value is still counting.
				if (CountTime > 3) {
					CountTime = 0;
					CCMedia.PlaySound(11);                     //倒计时
				}
			}
			// Either touch check moves both remaining values into the total at once.
			if (CCTouch.chkTouchDown()) {
				//时间奖励沉降
				TotalScore += TimeBouns;
				//加分JEWEL沉降
				TotalScore += YourScore;

				TimeBouns = 0;
				YourScore = 0;
			}

			//检测退出
			if (TimeBouns == 0 && YourScore == 0) {
				// RunTime is already 64 here, so this adds about 48 more ticks before the stars.
				if (RunTime < 32 * 2 + 48) {
					RunTime += CCPUB.getDeltaTime_H(1);
				} else {
					SetState(RESULT_RATE);
				}
			}
		}
	}
	
	private static void Rate_Stage() {
		if (RateNum < Rating) {
			RunTime += CCPUB.getDeltaTime_H(1);

			// Adds one star every 32 ticks, sent as a message at the next slot's position.
			if (RunTime > 32 * 1) {
				RunTime = 0;
				CCGameRenderer.cMSG.SendMessage(100, 56, 0,
						0, RateStarPos_X[RateNum], RateStarPos_Y);
				RateNum++;
			}
		} else {
			// After the last star, waits until RunTime passes 64, then shows the menu.
			if (RunTime < 32 * 2) {
				RunTime += CCPUB.getDeltaTime_H(1);
			} else {
				SetState(RESULT_MENU);
			}
		}
	}
	
	private static void MenuCtrl_Stage() {
		SetOff_Y += CCPUB.getOffset(SetOff_Y, 0.0, CCPUB.getDeltaTime_H(8));

		// Buttons accept touches only once the panel settles exactly at 0.
		if (SetOff_Y == 0) {
			TouchFlag = true;
		}
	}
	
	private static void AdShowCtrl() {
		// The deferred last-slot ad shows 32 ticks after the menu becomes touchable, at most once
		// per result screen.
		if ((CCGlobal.g_AdsInterfaceCount + 1 == CCGlobal.g_AdsInterfaceMax)
				&& TouchFlag && (!m_AdShow)) {
			m_AdDly += CCPUB.getDeltaTime_H(1);
			if (m_AdDly >= 32) {
				CCHomeAdsInterface.showHomeAdsInGame();
				if (CCHomeAdsInterface.showInterstitialAdsInGame()) {
					CCGlobal.g_AdsInterfaceCount++;
				}
				m_AdShow = true;
			}
		}
	}
	
	private static void ShowTital_Stage() {
		// The title moves opposite to the score panel, so at SetOff_X 160 it sits at x 140.
		Gbd.canvas.writeSprite(389, 300 - SetOff_X, 50, 4);

		CCPUB.ShowNum(CCGlobal.g_GameStage + 1, 360 - SetOff_X,
				50, 20, 1, 1, CCTBL.LevelNumTBL,
				4);

		Gbd.canvas.writeSprite(390, 320 - SetOff_X,
				90, 4);
	}
	
	private static void ShowScore_Stage() {

		Gbd.canvas.writeSprite(391, SetOff_X - 60, 150, 4);

		Gbd.canvas.writeSprite(392, SetOff_X - 60, 185, 4);

		Gbd.canvas.writeSprite(393, SetOff_X - 60, 220, 4);

		Gbd.canvas.writeSprite(394, SetOff_X - 60, 255, 4);

		CCPUB.ShowNum(BestScore, SetOff_X + 30, 150, 12, 1, 1, CCTBL.BestNumTBL,
				4);

		CCPUB.ShowNum(TimeBouns, SetOff_X + 30, 185, 14, 1, 1, CCTBL.TimeNumTBL,
				4);

		CCPUB.ShowNum(YourScore, SetOff_X + 30, 220, 14, 1, 1, CCTBL.TimeNumTBL,
				4);

		//显示合计数
		CCPUB.ShowNum(TotalScore, SetOff_X + 30, 255, 18, 1, 1, CCTBL.TotalNumTBL,
				4);
	}
	
	private static void ShowStar_Stage() {
		// Draws three star slots around SetOff_X; at 160 they land at 80, 160 and 240, matching
		// RateStarPos_X.
		Gbd.canvas.writeSprite(395, SetOff_X - 80, RateStarPos_Y,
				4);
		Gbd.canvas.writeSprite(395, SetOff_X + 0, RateStarPos_Y,
				4);
		Gbd.canvas.writeSprite(395, SetOff_X + 80, RateStarPos_Y,
				4);
	}
	
	private static void ShowMenu_Stage() {

		// Buttons ride on SetOff_Y, starting 100 below their final rows at 385 and 440.
		CCBTN.BTNFun(106, 397, 400, 160,
				SetOff_Y + 385, 6, TouchFlag);

		CCBTN.BTNFun(103, 398, 400, 80,
				SetOff_Y + 440, 6, TouchFlag);

		CCBTN.BTNFun(6, 399, 400, 240,
				SetOff_Y + 440, 6, TouchFlag);

	}
}
