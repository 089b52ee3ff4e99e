/*
 * Stand-in for the game engine (a renderer, not rebuilt here): the screen fades.
 */
package com.rabbit.gbd.graphics.action;

public enum CCActionType
{
	FadeInFromBlack,
	FadeOutToBlack
}
