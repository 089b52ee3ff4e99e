/*
 * Wraps the activity's private file streams for a cycle of open, read or write byte blocks, then
 * close. Each IO failure becomes false, -1 or nothing, so callers never see an exception.
 */
package com.game.JewelsLegend;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import android.app.Activity;
import android.content.Context;

/**
 * The app's private files: one open input and one open output at a time.
 */
public class DataAccess
{
	private FileInputStream m_In;
	private FileOutputStream m_Out;

	public boolean OpenInputFile(Activity activity, String name)
	{
		try
		{
			m_In = activity.openFileInput(name);
			return true;
		}
		catch (IOException e)
		{
			// On failure m_In is not updated, so read and CloseInputFile only apply to a file
			// opened with a true result.
			return false;
		}
	}

	public int read(byte[] buff)
	{
		try
		{
			return m_In.read(buff);
		}
		catch (IOException e)
		{
			// -1 covers both end of file and a read error, so callers cannot tell them apart.
			return -1;
		}
	}

	public void CloseInputFile()
	{
		try
		{
			m_In.close();
		}
		catch (IOException e)
		{
		}
	}

	public boolean OpenOutFile(Activity activity, String name)
	{
		try
		{
			m_Out = activity.openFileOutput(name, Context.MODE_PRIVATE);
			return true;
		}
		catch (IOException e)
		{
			// As with input, m_Out keeps its old value when the open fails.
			return false;
		}
	}

	public void write(byte[] buff)
	{
		try
		{
			m_Out.write(buff);
		}
		catch (IOException e)
		{
		}
	}

	public void CloseOutputFile()
	{
		try
		{
			m_Out.close();
		}
		catch (IOException e)
		{
		}
	}
}
