/*
 * Stand-in for the game engine (a renderer, not rebuilt here): what the engine's view calls.
 */
package com.rabbit.gbd;

public interface Renderer
{
	void onSurfaceChanged(int width, int height);

	void onDrawFrame();
}
