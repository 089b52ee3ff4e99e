package com.game.JewelsLegend.Function;

import com.rabbit.gbd.Gbd;

/**
 * Game over box: restart (103) and leave (6).
 */
public class CCOver
{
	public static void Main()
	{
		Gbd.canvas.writeSprite(382, 160, 220, 6);

		CCBTN.BTNFun(103, 8, 242, 100, 300, 6, true);
		CCBTN.BTNFun(6, 9, 242, 220, 300, 6, true);
	}
}
