package com.game.JewelsLegend.Function;

import com.game.JewelsLegend.Data.CCGlobal;
import com.game.JewelsLegend.Data.CCTBL;
import com.game.JewelsLegend.Game.CCMaze;
import com.rabbit.gbd.Gbd;

/**
 * The stage's top line: stage, score (counting up to g_GameScore), target and best, each a label
 * with its number centred under it.
 */
public class CCInfo
{
	private static final int INFO_X = 40;
	private static final int INFO_S = 60;
	private static final int LABEL_Y = 15;
	private static final int NUM_Y = 38;
	private static final int NUM_W = 10;
	private static final int LAYER = 3;

	public void Main()
	{
		CCGlobal.g_CurScore += CCPUB.getCountSpeed(CCGlobal.g_CurScore, CCGlobal.g_GameScore);

		ShowInfo(0, 378, CCGlobal.g_GameStage + 1, CCTBL.LevelNumTBL);
		ShowInfo(1, 379, CCGlobal.g_CurScore, CCTBL.TotalNumTBL);
		ShowInfo(2, 380, CCMaze.m_Target, CCTBL.TimeNumTBL);
		ShowInfo(3, 381, CCGlobal.g_BestScore, CCTBL.BestNumTBL);
	}

	private void ShowInfo(int idx, int label, int num, int[] TBL)
	{
		int X = INFO_X + idx * INFO_S;
		Gbd.canvas.writeSprite(label, X, LABEL_Y, LAYER);
		CCPUB.ShowNum(num, X, NUM_Y, NUM_W, 1, 5, TBL, LAYER);
	}
}
