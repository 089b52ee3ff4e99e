/*
 * Stand-in for the game engine (a renderer, not rebuilt here): told when a fade ends.
 */
package com.rabbit.gbd.graphics.action;

public interface OnActionCompleted
{
	void fadeInCompleted();

	void fadeOutCompleted();
}
