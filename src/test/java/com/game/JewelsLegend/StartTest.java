/*
 * Drives the game under Robolectric with native graphics and checks how it starts and stops. The
 * tests cover the logo scene, loading of the save file, and the menu reached with music. They also
 * leave a PNG screenshot of the menu, check that the save is written when back is pressed on the
 * menu, and check that a changed save byte is read on the next start. Each test works through
 * Play, whose activity field gives the running Activity.
 */
package com.game.JewelsLegend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.game.JewelsLegend.Data.CCGlobal;
import com.game.JewelsLegend.Data.CCSave;
import com.game.JewelsLegend.Function.CCMedia;

/**
 * The start (also the README's start command: it leaves a screenshot of the menu), the exit and
 * the save file of a first and a second start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest
{
	@Test
	public void logoLoadsThenTheMenuSlidesInWithMusic() throws Exception
	{
		Play.start();
		assertEquals("CCLogo", Play.sceneName());
		Play.frames(170);
		assertEquals("the logo stands at least 3 s", "CCLogo", Play.sceneName());
		assertTrue("the save file was loaded", CCGlobal.g_IsSave);
		// The menu counts as reached only when the scene is CCMenu and the global state is 33.
		Play.until("menu", () -> Play.sceneName().equals("CCMenu") && CCGlobal.g_CurState == 33, 3000);
		assertNotEquals("music plays", 0, CCMedia.m_MusicStream);

		View v = Play.activity.getWindow().getDecorView();
		// The bitmap takes the decor view's own size, so the PNG matches the window.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		File f = new File("target/screenshots/menu.png");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f))
		{
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot of the menu: " + f.getAbsolutePath());
		// Equal colours at these two points would mean nothing is drawn over the background there.
		assertNotEquals("the WORLD button shows", b.getPixel(20, 40), b.getPixel(160, 320));
	}

	@Test
	public void backOnTheMenuSavesAndFinishes()
	{
		Play.toMenu();
		File ini = Play.activity.getFileStreamPath("JewelsStar.ini");
		// With the file deleted first, the length check after exit can only pass if the exit
		// writes it again.
		ini.delete();
		Play.back();
		// Back does not finish at once, so the test polls for the exit.
		assertFalse(Play.activity.isFinishing());
		Play.until("exit", () -> Play.activity.isFinishing(), 2000);
		assertEquals("saved on the way out", 7239, ini.length());
	}

	@Test
	public void firstStartWritesTheFileAndASecondStartReadsIt() throws Exception
	{
		Play.toMenu();
		File ini = Play.activity.getFileStreamPath("JewelsStar.ini");
		byte[] data = Files.readAllBytes(ini.toPath());
		assertEquals(7239, data.length);
		assertEquals(1, data[4]);                  // sound on

		// Clearing the sound byte and restarting shows that the second start reads the file
		// instead of writing defaults over it.
		data[4] = 0;
		Files.write(ini.toPath(), data);
		Play.restart();
		Play.until("menu", () -> Play.sceneName().equals("CCMenu"), 8000);
		assertFalse(CCSave.g_SoundStatus);
	}
}
