/*
 * Stand-in for the game engine (a renderer, not rebuilt here): the running game Activity and the
 * engine's canvas.
 */
package com.rabbit.gbd;

import com.rabbit.gbd.graphics.CCCanvas;

public class Gbd
{
	public static GbdActivity app;
	public static CCCanvas canvas = new CCCanvas();
}
