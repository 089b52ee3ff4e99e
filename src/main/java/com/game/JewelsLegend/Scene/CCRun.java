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
import com.game.JewelsLegend.Function.CCInfo;
import com.game.JewelsLegend.Function.CCMSG;
import com.game.JewelsLegend.Function.CCMedia;
import com.game.JewelsLegend.Function.CCOver;
import com.game.JewelsLegend.Function.CCPUB;
import com.game.JewelsLegend.Function.CCProgressBar;
import com.game.JewelsLegend.Function.CCRate;
import com.game.JewelsLegend.Function.CCResult;
import com.game.JewelsLegend.Function.CCTouch;
import com.game.JewelsLegend.Game.CCMaze;
import com.games.MoreGames.API.CCHomeAdsInterface;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.utils.CCTimer;

/**
 * Gameplay scene. Each onUpdate runs one Main() frame, and the frame's behaviour is chosen by
 * CCGlobal.g_CurState.
 */
public class CCRun implements CCObject {

	/*******************************************
	 * Word Texture Table
	 ********************************************/
	private static final String[][] WordASCRTBL = {
			{ "scene_a1.tex", "scene_a2.tex", "scene_a3.tex", "scene_a4.tex",
					"scene_a5.tex" }, // World A
			{ "scene_a3.tex", "scene_a4.tex", "scene_a5.tex", "scene_a1.tex",
					"scene_a2.tex" }, // World B
			{ "scene_a6.tex", "scene_a5.tex", "scene_a2.tex", "scene_a4.tex",
					"scene_a7.tex" } // World C
	};

	/************************************
	 * Class
	 **************************************/
	private CCMaze cMaze;
	private CCInfo cInfo;
	
	private CCProgressBar cProgressBar;
	
	/************************************
	 * Initialize
	 **************************************/
	public CCRun() {
		cMaze = new CCMaze();		
		cInfo = new CCInfo();
		cProgressBar = new CCProgressBar();
	}

	/************************************
	 * Abstract Function
	 **************************************/
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is only recorded here. KeyBackFun acts on it later inside Main, where the
		// current game state decides what it does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CCTouch.KeyBack(true);
			return true;
		}
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean onTouchEvent(MotionEvent event) {

		// Only DOWN, MOVE and UP reach CCTouch. Every other action is dropped, and the event is
		// never reported as consumed.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			int iX = (int) event.getX();
			int iY = (int) event.getY();
			
			// This uses the same monitor as the ReadTouch call in Main, so touch writes and the
			// frame's read of them never overlap.
			synchronized (this) {
				CCTouch.TouchDown_W(iX, iY);
			}

		} else if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			int iX = (int) event.getX();
			int iY = (int) event.getY();

			synchronized (this) {
				CCTouch.TouchMove_W(iX, iY);
			}

		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			int iX = (int) event.getX();
			int iY = (int) event.getY();
			
			synchronized (this) {
				CCTouch.TouchUp_W(iX, iY);
			}
		}
		return false;
	}

	/**
	 * The delta passed in is not used. Frame timing comes from CCPUB.RunTime and CCTimer.
	 */
	public void onUpdate(float deltatime) {
		Main();
	}

	/*******************************************
	 * Function Initialize()
	 ********************************************/
	public boolean Init() {
		/* Initialize Globals */
		CCGlobal.g_CurMode = CCGlobal.g_NexMode;
		CCGlobal.g_isonPause = false;
		CCGlobal.g_isonResume = false;

		/* Set GameState */
		CCPUB.setGameState(1);

		/*******************************************
		 * Play Sequence ( Goto Help )
		 ********************************************/
		if (CCGlobal.g_SelWord == 1 && CCGlobal.g_GameStage == 0) {
			// The first stage of World A opens the help scene instead of play. Returning false
			// tells the caller no background was loaded.
			CCHelp.setEnterMode(4, 1);
			/* Set Next Scene */
			CCGameRenderer.cMain.setMode(7);
			return false; // FALSE:SKIP OPENVIEW
		} else {
			/*******************************************
			 * Set Background
			 ********************************************/
			ViewOpen();
			return true;
		}
	}

	/*******************************************
	 * Function Initialize()
	 ********************************************/
	public void Initialize() {
		/* Initialize Var */
		CCGlobal.g_CurScore = 0;
		CCGlobal.g_GameScore = 0;		
		// Reads the best score for g_GameStage, so the stage must already be set before state 1
		// runs.
		CCGlobal.g_BestScore = CCSave.getBestScores(CCGlobal.g_GameStage);
	}

	/*******************************************
	 * Function Resume()
	 ********************************************/
	public void Resume() {
		/* Initialize Globals */
		CCGlobal.g_CurMode = CCGlobal.g_NexMode;
		CCGlobal.g_isonPause = false;
		CCGlobal.g_isonResume = false;

		/* Initialize Input */
		CCTouch.InitTouch();

		/* Load */
		ViewOpen();
	}

	/*******************************************
	 * Function Exit()
	 ********************************************/
	private void Exit() {
		// Runs every frame while a mode change is pending. Setting g_ViewExec to 2 stops the
		// fade-out from restarting on later frames. The actual switch waits for g_IsViewDark.
		if (CCGlobal.g_CurMode != CCGlobal.g_NexMode) {
			if (CCGlobal.g_ViewExec != 2)
				ViewDark();

			/* Change Mode */
			if (CCGlobal.g_IsViewDark)
				CCGameRenderer.cMain.setMode(CCGlobal.g_NexMode);
		}
	}

	/*******************************************
	 * Function ViewOpen()
	 ********************************************/
	private void ViewOpen() {
		// Background changes every 25 stages, cycling through 5 images
		int ScrIdx = (CCGlobal.g_GameStage / 25) % 5;
		// Example: stage 60 gives 60/25=2, so the third image is used; stage 130 gives 5%5=0, so
		// it wraps to the first. Any other g_SelWord keeps the old background but still fades in.
		switch (CCGlobal.g_SelWord) {
		case 1: // Set Background of Word A
			Gbd.canvas.loadText(WordASCRTBL[0][ScrIdx], 0, 0);
			break;

		case 2: // Set Background of Word B
			Gbd.canvas.loadText(WordASCRTBL[1][ScrIdx], 0, 0);
			break;

		case 3: // Set Background of Word C
			Gbd.canvas.loadText(WordASCRTBL[2][ScrIdx], 0, 0);
			break;

		default:
			break;
		}

		/* Play FadeIn Animation */
		Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);

		/* Set Flag */
		CCGlobal.g_ViewExec = 1; // 1:OPEN
	}

	/*******************************************
	 * Function ViewDark()
	 ********************************************/
	private void ViewDark() {
		/* Play FadeOut Animation */
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);

		/* Set Flag */
		CCGlobal.g_ViewExec = 2; // 2:CLOSE

	}

	/*******************************************
	 * Function Main()
	 ********************************************/
	private void Main() {
		/*******************************************
		 * Read Input
		 ********************************************/
		synchronized (this) 
		{
			CCTouch.ReadTouch();
		}

		/*******************************************
		 * Game Setup
		 ********************************************/
		CCPUB.RunTime();

		// This switch reads g_CurState once per frame. The shared updates below run in every
		// state.
		switch (CCGlobal.g_CurState) {
		case 1: // Stage begin, falls through to restart
			Initialize();
			CCTouch.InitTouch();
			cMaze.Init();
			// State 1 does the full stage setup and then continues into the restart steps of state
			// 2.
			cProgressBar.Init();

		case 2: // Restart play
			CCHomeAdsInterface.getAdView().setAdClose();
			
			if(CCMaze.m_IsNoMoreMoved)
				CCPUB.setGameState(6);
			else
				CCPUB.setGameState(5);
			
			CCNodeObj.InitNode();
			cMaze.InitAgain();
			
			break;
			
		case 5:
			CCHomeAdsInterface.getAdView().setAdClose();
			
			CCProgressBar.setTimePause();
			break;
			
		case 6:
			CCHomeAdsInterface.getAdView().setAdClose();
			break;

		case 9: // Pause
			CCHomeAdsInterface.getAdView().setAdOpen();
			
			CCProgressBar.setTimePause();
			
			// The frame delta is zeroed on every paused frame, so anything scaled by it stands
			// still.
			CCTimer.setDeltaTime( 0 );
			break;

		case 10: // Result
			CCHomeAdsInterface.getAdView().setAdClose();
			
			CCResult.Main();
			
			break;

		case 11: // Game over
			CCHomeAdsInterface.getAdView().setAdOpen();
			
			CCOver.Main();
			
			break;

		case 12:
			CCHomeAdsInterface.getAdView().setAdClose();
			break;
			
		case 13: // Rate dialog
			CCHomeAdsInterface.getAdView().setAdClose();
			
			CCRate.RateFun();
			
			break;

		default:
			break;
		}

		cProgressBar.Main();
		cMaze.MazeRun();
		cInfo.Main();
		
		// BTNMain places this frame's buttons before BTNSel reads which one fired.
		BTNMain();
		BTNSel();

		CCAd.Ad();
		CCMedia.MediaContrl();
		CCPUB.SceneDashCtrl();

		// ------------------------- Pause Screen -------------------------
		CCPUB.showPauseSCR();

		/*******************************************
		 * Execution Node Run
		 ********************************************/
		CCNodeObj.ExecNode();

		/*******************************************
		 * Message Loop
		 ********************************************/
		CCMSG.MsgLoop(); // System Message

		/*******************************************
		 * Other Functions
		 ********************************************/
		// TEST
		Test();

		// Key Function Response
		KeyBackFun();

		// System Function Response
		SystemResponse();

		// Exit Check
		Exit();
	}

	/*********************************************************
	 * Test
	 *********************************************************/
	private void Test() {

	}

	/*********************************************************
	 * System Response
	 *********************************************************/
	private void SystemResponse() {
		/* Pause */
		if (CCGlobal.g_isonPause) {
			// A pause request only takes effect during play state 6. Both flags are cleared every
			// frame, so a request arriving in any other state is dropped, not deferred.
			if (CCGlobal.g_CurState == 6)
				CCPUB.setGameState(9);
		}

		/* Reset Flag */
		CCGlobal.g_isonPause = false;
		CCGlobal.g_isonResume = false;
	}

	/*********************************************************
	 * Key Function
	 *********************************************************/
	private void KeyBackFun() {
		// Back reuses the button IDs handled in BTNSel, so it behaves like the matching on-screen
		// button. States not listed ignore it.
		if (CCTouch.getKeyBack()) {
			switch (CCGlobal.g_CurState) {
			case 6:
				CCBTN.ExecBTN(100); // [Click From play To pause]
				break;

			case 9:
				CCBTN.ExecBTN(101); // [Click From pause To play]
				break;

			case 10:
				CCBTN.ExecBTN(6);
				break;

			case 11:
				CCBTN.ExecBTN(6);
				break;

			case 13:
				CCBTN.ExecBTN(202); // [Rate Later]
				break;

			default:
				break;
			}
		}
	}

	/*******************************************
	 * Function BTNMain()
	 ********************************************/
	private void BTNMain() {

		// The pause button is also drawn in state 5, but case 100 in BTNSel only pauses from state
		// 6.
		switch (CCGlobal.g_CurState) {
		case 5:
		case 6:
			// Pause
			CCBTN.BTNFun(100, 4, 5, 295, 19, 3, true);
			break;

		case 9:
			// Logo
			Gbd.canvas.writeSprite( 6, 160, 100, 6);
			
			// Resume
			CCBTN.BTNFun(101, 7, 242, 160, 190,
					  6, true);
			// Restart
			CCBTN.BTNFun(103, 8, 242, 160, 260, 6, true);
			// Leave stage
			CCBTN.BTNFun(6, 9, 242, 160, 330, 6, true);
			
			// Music
			CCPUB.MusicBTN(240, 400, 6, true);
			// Sound
			CCPUB.SoundBTN(160, 400, 6, true);
			// Help
			CCBTN.BTNFun(5, 251, 246, 80, 400, 6, true);
			break;

		default:
			break;
		}

	}

	/*******************************************
	 * Function BTNSel()
	 ********************************************/
	private void BTNSel() {
		/* Get Pressed Button State */
		CCBTN.BTNRun();

		/* BTN Evt */
		switch (CCBTN.m_ExecBTN) {
		case 5: // Help
			CCHelp.setEnterMode( 4, 0 );
			CCPUB.setGameMode( 7 );
			break;

		case 6: // Leave stage
			CCPUB.setGameMode(6);
			break;

		case 7: // Set Sound Status
			CCPUB.setSoundStatus();
			break;

		case 8: // Set Music Flag
			CCPUB.setMusicStatus();
			break;
			
		case 16:
			// Restarting at state 1 re-runs Initialize, which loads the best score for the new
			// stage.
			CCGlobal.g_GameStage++;
			CCPUB.setGameState( 1 );
			break;

		case 100: // Pause
			if (CCGlobal.g_CurState == 6)
			{
				CCPUB.setGameState(9);
			}
			break;
			
		case 101: // Resume
			if(CCGlobal.g_CurState == 10 )
			{
				CCPUB.setGameState(6);
			}
			
			CCPUB.setGameState(6);
			
			break;
			
		case 103: // Restart
			CCNodeObj.InitNode();
			CCPUB.setGameState(1);
			break;
			
		// Exact-equality test after the increment. Example: if getMaxLevel returns 50, finishing
		// stage 48 plays stage 49, and finishing stage 49 makes the stage 50, which leaves to mode 6.
		case 106: // Next level
			
			CCNodeObj.InitNode();
			// Level Up
			CCGlobal.g_GameStage++;

			// Last stage of the world reached
			if (CCGlobal.g_GameStage == CCSave.getMaxLevel(CCGlobal.g_SelWord))
			{				
				CCPUB.setGameMode(6);
			}
			else
			{
				/* Go to BEGIN*/
				CCPUB.setGameState(1);
			}
			
			break;

		case 107:
			CCMaze.m_IsExecedHelp = true;
			break;
		
		// Each rating choice stores its own flag (1, 2 or 3) and saves before returning to state
		// 10.
		case 201: // Rate now
			CCPUB.Rate();
			CCSave.UpDataRateFlag( CCSave.RATE_RATE );
			CCSave.UpdataData();
			
			CCPUB.setGameState(10);
			break;
		case 202: // Rate later
			CCSave.UpDataRateFlag( CCSave.RATE_LATER );
			CCSave.UpdataData();
			CCPUB.setGameState(10);
			break;
		case 203: // Rate not now
			CCSave.UpDataRateFlag( CCSave.RATE_NOSHOW );
			CCSave.UpdataData();
			CCPUB.setGameState(10);
			break;		

		default:
			break;
		}
		
		/* reset trigger */
		CCBTN.m_ExecBTN = -1;
	}
}
