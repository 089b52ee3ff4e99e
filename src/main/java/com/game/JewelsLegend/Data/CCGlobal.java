package com.game.JewelsLegend.Data;

/**
 * State shared by the scenes: modes and states (CCPUB.setGameMode / setGameState), the chosen
 * play mode, world and stage, the fade flags, the scores and the screen size.
 */
public class CCGlobal
{
	public static int g_CurMode;
	public static int g_NexMode;
	public static int g_CurState;

	public static int g_PlayMode;                  // 1 link, 2 swap
	public static int g_SelWord;                   // 1..3 world A..C
	public static int g_GameStage;                 // 0..99

	public static int g_RunTime;                   // ticks
	public static int g_ViewExec;                  // 1 open, 2 close
	public static boolean g_IsViewOpen;
	public static boolean g_IsViewDark;

	public static boolean g_IsSave;
	public static boolean g_IsHelp;
	public static boolean g_isonPause;
	public static boolean g_isonResume;

	public static int g_GameScore;
	public static int g_CurScore;
	public static int g_BestScore;

	public static int g_AdsInterfaceCount;
	public static int g_AdsInterfaceMax;

	public static int g_ScrHeight;                 // screen height in game units
	public static float g_ScaleHeight;             // screen pixels per game unit
}
