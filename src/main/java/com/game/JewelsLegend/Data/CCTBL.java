/*
 * Maps a digit to its sprite, one table per number style. CCPUB.ShowNum indexes a table with each
 * character minus '0'.
 */
package com.game.JewelsLegend.Data;

/**
 * Digit sprite tables, 0 to 9.
 */
public class CCTBL
{
	public static final int[] LevelNumTBL = { 338, 339, 340, 341, 342, 343, 344, 345, 346, 347 };
	public static final int[] BestNumTBL = { 348, 349, 350, 351, 352, 353, 354, 355, 356, 357 };
	public static final int[] TimeNumTBL = { 358, 359, 360, 361, 362, 363, 364, 365, 366, 367 };
	public static final int[] TotalNumTBL = { 368, 369, 370, 371, 372, 373, 374, 375, 376, 377 };
}
