/*
 * Runs the world-select menu scene: the menu slides in, scrolls vertically, and then slides back
 * out to start play in the chosen world or to leave the scene. Each frame Main closes the ad
 * banner, reads touch, runs the step for the current game state (32 slides in, 33 idles, 34 slides
 * out), then draws the title, scrollbar and buttons, handles button events and checks for a mode
 * change. m_Menu_X drives the horizontal slide, m_Back_Y drives the exit button, and m_Menu_Y is
 * the scroll offset added to every row. BTNSel stores the target mode in m_ExitMode, and Scene3
 * hands it to CCPUB.setGameMode once the menu is fully out. Init must run before the first frame,
 * because it resets the positions, loads the saved ratings and lock flags, and sets state 32.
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

/**
 * Kept by the renderer as the active CCObject, which forwards key, touch and per-frame update
 * calls here.
 */
public class CCWorld implements CCObject {
	// Define
	private final int MENU_BEGX    = -350;
	/**
	 * Scene1 and Scene3 move m_Menu_X between MENU_BEGX and this value, and several checks compare
	 * against it with ==, so the offset steps must land exactly on it.
	 */
	private final int MENU_ENDX    = 160;
	private final int MENU_SPEED   = 16;
	/**
	 * The exit button rests off-screen at BACK_BEGY and slides to BACK_ENDY; it only accepts
	 * touches once m_Back_Y equals BACK_ENDY.
	 */
	private final int BACK_BEGY    = 520;
	private final int BACK_ENDY    = 465;
	private final int BACK_SPEED   = 8;
	private final int MENUY_S      = 150;
	/**
	 * Scroll offset range: 0 shows the top row, and -400 scrolls the list up by 400 pixels to
	 * reach the lowest rows.
	 */
	private final int MENUY_BEG    = 0;
	private final int MENUY_END    = -400;
	private final int MENUTITAL_SPD = 5;
	
	/********************************************
	 * Scrollbar
	 *******************************************/
	private final int SCROLLBAR_LEN = 261;
	/**
	 * Length in pixels of the scrollbar track; the thumb moves from y=100 to y=100+SCROLLBAR_LEN.
	 */
	private final int SCROLLBAR_SPD = 3;
	private final int WORLD_SPD = 3;
	
	/*******************************************
	 * Defines 
	 ********************************************/	
	// Number
	private final int[] WordNumTBL = { 259, 260, 261, 262, 263, 264, 265, 266,
			267, 268 };
	
	/**
	 * Indexed by world minus one (0 to 2); ShowWorldInfo picks the swap or link icon set from
	 * g_PlayMode.
	 */
	private final int[]	WordIconSwapTBL = { 276, 277, 278 };
	private final int[]	WordIconLinkTBL = { 279, 280, 281 };
	private final int[]	WordTitalTBL    = { 271, 272, 273 };
	
	/*******************************************
	 * Variables 
	 ********************************************/
	// Define
	private boolean WorldALockFlag; // false-Not Lock, true-Lock
	/**
	 * Cached in Init from chkWordLock and used only for drawing; BTNSel calls chkWordLock again
	 * when a world is chosen.
	 */
	private boolean WorldBLockFlag; // false-Not Lock, true-Lock
	private boolean WorldCLockFlag; // false-Not Lock, true-Lock

	// Stage 99 reached in World A / World B
	private boolean m_WorldA99;
	/**
	 * True when CCSave reports stage index 98 of that world as open; each flag unlocks the next
	 * world regardless of rating.
	 */
	private boolean m_WorldB99;

	// Rating Num
	private int WorldARateNum;
	private int WorldBRateNum;
	private int WorldCRateNum;

	// Variable
	private int  m_Menu_X;          // Menu X position
	/**
	 * Ranges from MENUY_BEG (0) down to MENUY_END (-400), clamped in Control.
	 */
	private int  m_Menu_Y;          // Menu scroll offset
	private int  m_Back_Y;          // Exit button Y position
	/**
	 * Set to 6 when a world is chosen or 3 for the exit button, then read by Scene3 after the
	 * slide-out.
	 */
	private int  m_ExitMode;        // Exit Mode
	/**
	 * Reused for two purposes: during BTNMain it enables the world buttons, and its last value,
	 * set from the exit button position, is what onKeyDown sees between frames.
	 */
	private boolean 	 m_TouchFlag;       // Is Touch from false to true

	/*******************************************
	 * Initialization 
	 ********************************************/
	public CCWorld()
	{

	}

	/*******************************************
	 * Abstract Functions 
	 ********************************************/
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key acts only while the exit button is fully in place, so it is ignored
			// during the slide-in and slide-out animations.
			if( m_TouchFlag )
				CCBTN.ExecBTN( 13 ); // [Click From Word To Title]
			return true;
		}
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			int iX = (int) event.getX();
			int iY = (int) event.getY();

			// Touch input arrives on the UI thread while Main reads it on the update thread, so
			// both sides lock this object.
			synchronized (this) 
			{
				CCTouch.TouchDown_W( iX, iY );
			}
		} 
		else if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			int iX = (int) event.getX();
			int iY = (int) event.getY();
			
			synchronized (this) 
			{
				CCTouch.TouchMove_W(iX, iY);
			}
		} 
		else if (event.getAction() == MotionEvent.ACTION_UP) 
		{
			int iX = (int) event.getX();
			int iY = (int) event.getY();
			
			synchronized (this) 
			{
				CCTouch.TouchUp_W(iX, iY);
			}
		}
		return false;
	}

	public void onUpdate(float deltatime) 
	{
		Main();
	}
	
	/**
	 * Resets the slide positions and selects World A before loading the saved data.
	 */
	public void Init()
	{
		/* Define Variables */
		m_TouchFlag = false;		
		m_Menu_Y  = MENUY_BEG;
		m_Menu_X  = MENU_BEGX;	
		m_Back_Y  = BACK_BEGY;

		// Set Global
		CCGlobal.g_RunTime  = 0;
		CCGlobal.g_CurMode = CCGlobal.g_NexMode;
		CCGlobal.g_SelWord = 1;
		
		// Get Rating Num
		WorldARateNum = CCSave.getWorldRatingNum(1);
		WorldBRateNum = CCSave.getWorldRatingNum(2);
		WorldCRateNum = CCSave.getWorldRatingNum(3);
		
		// 99 Flag
		m_WorldA99 = CCSave.chkStageWillOpen(1, 98);
		// These flags and the ratings above must be loaded before chkWordLock runs below, because
		// it reads them.
		m_WorldB99 = CCSave.chkStageWillOpen(2, 98);
		
		// Get World Lock Flag
		WorldALockFlag = chkWordLock(1);
		WorldBLockFlag = chkWordLock(2);
		WorldCLockFlag = chkWordLock(3);

		/* Initial Touch */
		CCTouch.InitTouch();
		
		/* Initial Node */
		CCNodeObj.InitNode();
		
		/* Start Scene 1 */
		CCPUB.setGameState( 32 );		
		
		/* ViewOpen */
		ViewOpen();
		
		
	}
	
	/*******************************************
	 * Function Exit() 
	 ********************************************/
	private void Exit() {
		// A pending mode change first starts the fade to black once (g_ViewExec becomes 2), and
		// the renderer switches mode only after g_IsViewDark reports that the fade has finished.
		if (CCGlobal.g_CurMode != CCGlobal.g_NexMode) {

			if (CCGlobal.g_ViewExec != 2) // 2:CLOSE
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
		// Background
		Gbd.canvas.loadText( "levela.tex", 0, 0 );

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
	private void Main() 
	{
		// >> ADS CONTROLLER
		CCHomeAdsInterface.getAdView().setAdClose();
		
		/* Read Variable */
		synchronized (this) 
		{
			// Consumes the touches buffered by onTouchEvent for this frame; all later button and
			// drag checks use this snapshot.
			CCTouch.ReadTouch();
		}
		
		/* Record Game Time */
		CCPUB.RunTime();

		// each
		switch ( CCGlobal.g_CurState )
		{
			// State 32 slides in until the menu arrives and switches to 33, state 33 waits for
			// input, and state 34 slides out and then leaves the scene.
			case 32:
			{
				Scene1();
				break;
			}
			case 33:
			{
				Scene2();
				break;
			}
			case 34:
			{
				Scene3();
				break;
			}
			default:
				break;
		}
				
		/* MenuTital */
		MenuTital();
				
		/* Scrollbar */
		Scrollbar();
		
		/* Control */
		Control();
		
		/* BTN Show */
		BTNMain();
		
		/* BTN Event */
		BTNSel();
		
		// >> ADS 
		CCAd.Ad();
		CCMedia.MediaContrl();
		
		
		/* Execution Node Run */
		CCNodeObj.ExecNode();
		
		/* Exit Check */
		Exit();
	}
	
	/*********************************************************
	 * MenuTital 
	 *******************************************/
	private void MenuTital()
	{
		/* Title */
		Gbd.canvas.writeSprite(253, 160, 0, MENUTITAL_SPD);
		
		/* TitlEX */
		Gbd.canvas.writeSprite(254, 160, 490, MENUTITAL_SPD);
	}
	
	/*******************************************
	 * Scrollbar
	 ********************************************/
	private void Scrollbar()
	{
		// Drawn only in the idle state, so it is hidden while the menu slides in or out.
		if( CCGlobal.g_CurState == 33 )
		{
			Gbd.canvas.writeSprite( 255, 305, 100, SCROLLBAR_SPD ); // bar	
			
			// [|Menu_Y|]/[|MENUY_END|]=[Y]/[SCROLLBAR_LEN]
			float Val1 = Math.abs(m_Menu_Y);
			float Val2 = Math.abs(MENUY_END);
			// Maps the scroll offset linearly onto the track, for example m_Menu_Y=-200 gives
			// 200/400*261=130, so the thumb is drawn at y=230.
			int   Y   = (int) ((Val1/Val2)*SCROLLBAR_LEN);
			Gbd.canvas.writeSprite( 256, 305, Y+100, 5, 1.0f, 1.0f, 1.0f, 1.0f, 
										1.0f,2.0f, 0.0f, false, false ); // scrollbar	
		}
	}

	/*******************************************
	 * Function Control() 
	 ********************************************/
	private void Control()
	{
		/* Control Check */
		CCPUB.CHKTouchMove_Y();
		
		/* Control */
		m_Menu_Y -= CCPUB.getMoveArea();
		
		/* Set Range */
		if( m_Menu_Y > MENUY_BEG ) 
			m_Menu_Y = MENUY_BEG;
		// Clamping after applying the drag keeps the offset in range even when a fast drag
		// overshoots in one frame.
		if( m_Menu_Y < MENUY_END )
			m_Menu_Y = MENUY_END;
		
	}
	
	/*******************************************
	 * Scene 1 
	 ********************************************/
	private void Scene1() 
	{
		// Run Back
		m_Back_Y += CCPUB.getOffset( m_Back_Y, 
				BACK_ENDY, CCPUB.getDeltaTime_H(BACK_SPEED) );
		
		// Run Menu
		m_Menu_X += CCPUB.getOffset( m_Menu_X, 
				MENU_ENDX, CCPUB.getDeltaTime_H(MENU_SPEED) );
		
		// Exact equality relies on getOffset landing on MENU_ENDX; the same test gates the world
		// buttons in BTNMain.
		if( m_Menu_X == MENU_ENDX )
			CCPUB.setGameState( 33 );
	}
	
	/*******************************************
	 * Scene 2 & Scene 3
	 ********************************************/
	private void Scene2() 
	{
		/* Nothing */
	}
	private void Scene3() 
	{
		// Run Back
		m_Back_Y += CCPUB.getOffset( m_Back_Y, 
				BACK_BEGY, CCPUB.getDeltaTime_H(BACK_SPEED) );
	
		// Run Menu
		m_Menu_X += CCPUB.getOffset( m_Menu_X, 
				MENU_BEGX, CCPUB.getDeltaTime_H(MENU_SPEED) );
		
		// m_ExitMode is only set in BTNSel, which always puts state 34 in place as well, so this
		// runs after a button has chosen the target mode.
		if( m_Menu_X == MENU_BEGX )
			CCPUB.setGameMode( m_ExitMode );
	}
	
	/*******************************************
	 * Function BTNMain() 
	 ********************************************/
	private void BTNMain()
	{
		/* Touch Flag */
		m_TouchFlag = false;
		// World buttons take clicks only while the menu is fully in, so they stop as soon as it
		// starts sliding out.
		if( m_Menu_X == MENU_ENDX )
		{
			// Clicks are accepted only while the menu is fully in, so the world buttons stop
			// responding as soon as the slide-out starts.
			if( CCPUB.IsClick() )
			{
				m_TouchFlag = true;
			}
		}
		
		/* World A Button */
		int p_beg;
		p_beg = m_Menu_X;
		
		int pos_y;
		pos_y = m_Menu_Y + 165;
		CCBTN.WorldBTN( 9, 274, 275, p_beg, pos_y, WORLD_SPD, m_TouchFlag );
		ShowWorldInfo( 1, p_beg, pos_y, WORLD_SPD );
		
		/* World B Button */
		p_beg = MENU_ENDX*2-m_Menu_X; // right to left
		pos_y = m_Menu_Y+315;
		
		CCBTN.WorldBTN( 10, 274, 275, p_beg, pos_y, WORLD_SPD, m_TouchFlag );
		ShowWorldInfo( 2, p_beg, pos_y, WORLD_SPD );
		
		/* World C Button */
		p_beg = m_Menu_X;
		pos_y = m_Menu_Y+465;
		CCBTN.WorldBTN( 11, 274, 275, p_beg, pos_y, WORLD_SPD, m_TouchFlag );
		ShowWorldInfo( 3, p_beg, pos_y, WORLD_SPD );
		
		/* JewelsStar Button */
		p_beg = MENU_ENDX*2-m_Menu_X; // right to left 
		pos_y = m_Menu_Y+615;
		CCBTN.WorldBTN( 401, 274, 275, p_beg, pos_y, WORLD_SPD, m_TouchFlag );
		ShowWorldInfo( 401, p_beg, pos_y, WORLD_SPD );
		
		/* DragonGem Button */
		p_beg = m_Menu_X;
		pos_y = m_Menu_Y+765;
		CCBTN.WorldBTN( 403, 274, 275, p_beg, pos_y, WORLD_SPD, m_TouchFlag );
		ShowWorldInfo( 403, p_beg, pos_y, WORLD_SPD );

		
		/* Pos Y */
		m_TouchFlag = false;
		// The exit button is enabled only when it sits exactly at BACK_ENDY; this value also stays
		// in m_TouchFlag for onKeyDown.
		if( m_Back_Y == BACK_ENDY )
		{
			m_TouchFlag = true;
		}
		
		/* Exit Button */
		CCBTN.BTNFun( 13, 257, 258, 256, m_Back_Y, 5, m_TouchFlag );
		
	}
	
	/*******************************************
	 * Function BTNSel() 
	 ********************************************/
	private void BTNSel()
	{
		/* Get Pressed Button State */
		CCBTN.BTNRun();
		
		/* BTN Evt */
		switch( CCBTN.m_ExecBTN )
		{		
			/* ================
			 *  Main Screen
			 * ================ */
			case 9:	// World A
				// World A is never locked, so it is selected without a check.
				m_ExitMode = 6;
				CCGlobal.g_SelWord = 1;
				CCPUB.setGameState( 34 );
				break;

			case 10: // World B
				// Recomputed from the values cached in Init, so the result matches the lock icon
				// drawn by ShowWorldInfo.
				if( !chkWordLock(2) )
				{
					m_ExitMode = 6;
					CCGlobal.g_SelWord = 2;
					CCPUB.setGameState( 34 );
				}
				break;

			case 11: // World C
				if( !chkWordLock(3) )
				{	
					m_ExitMode = 6;
					CCGlobal.g_SelWord = 3;
					CCPUB.setGameState( 34 );
				}
				break;
				
			case 13: // Exit
				// Target mode 3 is applied by Scene3 after the same slide-out animation used for
				// the world buttons.
				m_ExitMode = 3;
				CCPUB.setGameState( 34 );
				break;
			
			case 401:
				CCPUB.Rate_JewelsStar();
				break;
				
			case 403:
				CCPUB.Rate_DragonGem();
				break;
			
			default:
				break;
		}
		
		/* reset trigger */
		CCBTN.m_ExecBTN = -1;
	}
	
	/*******************************************
	 * ShowWorldInfo
	 ********************************************/
	private void ShowWorldInfo(int WordFlag ,int XVal, int YVal, int SPD)
	{
		switch( WordFlag )
		{
			case 1: // World A
			// Any value other than 2, 3, 401 or 403 draws the World A panel.
			default:
			{				
				// Change swap/Link
				if (CCGlobal.g_PlayMode == 2)
					Gbd.canvas.writeSprite(WordIconSwapTBL[0], XVal - 63, YVal - 10, SPD);
				else
					Gbd.canvas.writeSprite(WordIconLinkTBL[0], XVal - 63, YVal - 10, SPD);	
				
				// World Tital
				Gbd.canvas.writeSprite( WordTitalTBL[0], XVal+85, YVal-30, SPD );
				
				// Lock Info
				Gbd.canvas.writeSprite( 270, XVal+34, YVal-30, SPD );
				if( WorldALockFlag )
				{
					Gbd.canvas.writeSprite( 282, XVal-63, YVal-10, SPD ); // Lock
					Gbd.canvas.writeSprite( 285, XVal+40, YVal+5,  SPD ); // lvl
					
					Gbd.canvas.writeSprite( -1, XVal+38, YVal+25, SPD ); 
					
					Gbd.canvas.writeSprite( 283, XVal+95, YVal+25, SPD ); // -
				}	
				else
				{
					// Num
					int CX = XVal + 5;
					int CY = YVal + 15;
					int CurRating = WorldARateNum;
					CCPUB.ShowNum( CurRating, CX, CY, 12, 3, 1, WordNumTBL, SPD );
					Gbd.canvas.writeSprite( 269, CX+34, CY, SPD );
					
					// The figure shown after the rating is three times one less than the saved max
					// level, for example a max level of 100 shows 297.
					int CurStage = (CCSave.getMaxLevel(WordFlag)-1)*3;
					CCPUB.ShowNum( CurStage, CX+45, CY, 12, 3, 1, WordNumTBL, SPD );
					Gbd.canvas.writeSprite( 284, CX+90, CY, SPD );
				}
				
				break;
			}
			
			case 2: // World B
			{					
				// Change swap/Link
				if (CCGlobal.g_PlayMode == 2)
					Gbd.canvas.writeSprite(WordIconSwapTBL[1], XVal - 63, YVal - 10, SPD);
				else
					Gbd.canvas.writeSprite(WordIconLinkTBL[1], XVal - 63, YVal - 10, SPD);	
				
				// World Tital
				Gbd.canvas.writeSprite( WordTitalTBL[1], XVal+85, YVal-30, SPD );
				
				// Lock Info
				Gbd.canvas.writeSprite( 270, XVal+34, YVal-30, SPD );
				if( WorldBLockFlag )
				{
					Gbd.canvas.writeSprite( 282, XVal-63, YVal-10, SPD );
					Gbd.canvas.writeSprite( 285, XVal+40, YVal+5, SPD ); // lvl
					
					Gbd.canvas.writeSprite( 286, XVal+38, YVal+25, SPD );
					Gbd.canvas.writeSprite( 283, XVal+95, YVal+25, SPD ); // -
				}	
				else
				{		
					// Num
					int CX = XVal + 5;
					int CY = YVal + 15;
					int CurRating = WorldBRateNum;
					CCPUB.ShowNum( CurRating, CX, CY, 12, 3, 1, WordNumTBL, SPD );
					Gbd.canvas.writeSprite( 269, CX+34, CY, SPD );
					
					int CurStage = (CCSave.getMaxLevel(WordFlag)-1)*3;
					CCPUB.ShowNum( CurStage, CX+45, CY, 12, 3, 1, WordNumTBL, SPD );
					Gbd.canvas.writeSprite( 284, CX+90, CY, SPD );
				}
				
				break;
			}
			
			case 3: // World C 
			{	
				// Change swap/Link
				if (CCGlobal.g_PlayMode == 2)
					Gbd.canvas.writeSprite(WordIconSwapTBL[2], XVal - 63, YVal - 10, SPD);
				else
					Gbd.canvas.writeSprite(WordIconLinkTBL[2], XVal - 63, YVal - 10, SPD);	
				
				// World Tital
				Gbd.canvas.writeSprite( WordTitalTBL[2], XVal+85, YVal-30, SPD );
				
				// Lock Info
				Gbd.canvas.writeSprite( 270, XVal+34, YVal-30, SPD );
				if( WorldCLockFlag )
				{
					Gbd.canvas.writeSprite( 282, XVal-63, YVal-10, SPD );
					Gbd.canvas.writeSprite( 285, XVal+40, YVal+5, SPD ); // lvl
					Gbd.canvas.writeSprite( 287, XVal+38, YVal+25, SPD );
					Gbd.canvas.writeSprite( 283, XVal+95, YVal+25, SPD ); // -
				}
				else
				{
					// Num
					int CX = XVal + 5;
					int CY = YVal + 15;
					int CurRating = WorldCRateNum;
					CCPUB.ShowNum( CurRating, CX, CY, 12, 3, 1, WordNumTBL, SPD );
					Gbd.canvas.writeSprite( 269, CX+34, CY, SPD );
					
					int CurStage = (CCSave.getMaxLevel(WordFlag)-1)*3;
					CCPUB.ShowNum( CurStage, CX+45, CY, 12, 3, 1, WordNumTBL, SPD );
					Gbd.canvas.writeSprite( 284, CX+90, CY, SPD );
				}
				
				break;
			}
			
			case 401: // JewelsStar
			{	
				Gbd.canvas.writeSprite( 288, XVal-60, YVal-10, SPD );
				Gbd.canvas.writeSprite( 289, XVal+45, YVal-5, SPD );
				
				break;
			}
			
			case 403: // DragonGem
			{		
				Gbd.canvas.writeSprite( 290, XVal-60, YVal-10, SPD );
				Gbd.canvas.writeSprite( 291, XVal+45, YVal-5, SPD );
				
				break;
			}
		}
	}
	
	/*******************************************
	 * Function chkWordLock()
	 ********************************************/
	private boolean chkWordLock( int WordSel )
	{
		// Returns true when the world is locked; a world unlocks when stage 99 of the previous
		// world is open or when that world's rating reaches 160.
		boolean ret = false;
		
		switch( WordSel )
		{
			case 1: // World A					
				ret = false;
				break;
				
			// Locked only if both conditions fail, for example World A with stage 99 closed and a
			// rating of 159 keeps World B locked, while a rating of 160 unlocks it.
			case 2: // World B
				if( m_WorldA99==false )
				{
					if( WorldARateNum < 160 )
					{
						ret = true;
					}
				}
				
				break;
				
			case 3: // World C
				if( m_WorldB99==false )
				{
					if( WorldBRateNum < 160 )
					{
						ret = true;
					}
				}
				
				break;

			// Unknown world numbers count as locked.
			default:
				ret = true;
				break;
		}
		
		return ret;
	}
}
