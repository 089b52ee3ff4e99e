/*
 * Loads the listed effects and the music from the assets into one pool of four streams. It plays
 * them only while CCSave's switches allow. m_MusicStream holds the looping music's stream id, or 0
 * when none plays. MediaContrl keeps that id in step with the music switch.
 */
package com.game.JewelsLegend.Function;

import java.io.IOException;

import android.media.AudioManager;
import android.media.SoundPool;

import com.game.JewelsLegend.Data.CCSave;
import com.rabbit.gbd.Gbd;

/**
 * Sound effects sN (PlaySound(N)) and the looping music, both through one SoundPool.
 */
public class CCMedia
{
	private static final int[] SoundTBL = { 3, 4, 11, 17 };

	public static int m_MusicStream;

	private static SoundPool m_SoundPool;
	/**
	 * Indexed by sound number, so the 18 slots reach 17, the highest number in SoundTBL. Slots not
	 * listed stay 0.
	 */
	private static int[] m_SoundID = new int[18];
	private static int m_MusicID;

	public static void setMediaState()
	{
		Gbd.app.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	public static void InitSound()
	{
		m_SoundPool = new SoundPool.Builder().setMaxStreams(4).build();

		for (int n : SoundTBL)
			m_SoundID[n] = LoadSound("sound/s" + n + ".wav");

		m_MusicID = LoadSound("sound/music.wav");
		m_MusicStream = 0;
	}

	private static int LoadSound(String name)
	{
		try
		{
			return m_SoundPool.load(Gbd.app.getAssets().openFd(name), 1);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// A failed load leaves id 0, the same as an unlisted slot in m_SoundID.
			return 0;
		}
	}

	public static void PlaySound(int n)
	{
		if (CCSave.g_SoundStatus)
			m_SoundPool.play(m_SoundID[n], 1, 1, 0, 0, 1);
	}

	public static void PlayGameMusic()
	{
		// play gives 0 while the music is not loaded yet, so the next call tries again.
		if (CCSave.g_MusicStatus && m_MusicStream == 0)
			m_MusicStream = m_SoundPool.play(m_MusicID, 1, 1, 1, -1, 1);
	}

	public static void MediaContrl()
	{
		if (CCSave.g_MusicStatus && m_MusicStream == 0)
		{
			PlayGameMusic();
		}
		else if (!CCSave.g_MusicStatus && m_MusicStream != 0)
		{
			// Setting the id back to 0 lets PlayGameMusic start a fresh loop when music is
			// switched on again.
			m_SoundPool.stop(m_MusicStream);
			m_MusicStream = 0;
		}
	}
}
