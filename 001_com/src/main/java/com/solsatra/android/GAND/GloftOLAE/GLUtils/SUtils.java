/*
 * The game's own helpers for contexts, files and settings that the engine and the plugins share.
 * Preferences and versions live in UtilsWrapper; the SD folder is UtilsWrapper.getSDPath.
 */
package com.solsatra.android.GAND.GloftOLAE.GLUtils;

import android.app.Activity;
import android.content.Context;

import com.solsatra.android.GAND.GloftOLAE.FrameworkApplication;
import com.solsatra.android.GAND.GloftOLAE.MainActivity;
import com.solsatra.android.GAND.GloftOLAE.MyNativeActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class SUtils
{
	public static Context getApplicationContext()
	{
		return FrameworkApplication.getContext();
	}

	/**
	 * The activity that hosts the game: MainActivity, or MyNativeActivity when that one runs it.
	 */
	public static Activity getActivity()
	{
		Activity activity = MainActivity.getActivityContext();
		return activity != null ? activity : MyNativeActivity.getActivityContext();
	}

	/**
	 * The folder that holds the game's saves; GameInstaller creates it before the engine starts.
	 */
	public static String getSaveFolder()
	{
		File dir = getApplicationContext().getExternalFilesDir(null);
		if (dir == null)
			dir = getApplicationContext().getFilesDir();
		return dir.getAbsolutePath();
	}

	public static boolean deleteFile(String path)
	{
		return new File(path).delete();
	}

	/**
	 * Reads a "KEY=value" (or "KEY: value") line of a settings file that a tester puts on the
	 * device; null when the file or the key is missing.
	 */
	public static String getOverriddenSetting(String fileName, String key)
	{
		try
		{
			BufferedReader reader = new BufferedReader(new FileReader(fileName));
			try
			{
				for (String line; (line = reader.readLine()) != null; )
				{
					int pos = line.indexOf('=') > 0 ? line.indexOf('=') : line.indexOf(':');
					if (pos > 0 && line.substring(0, pos).trim().equals(key))
						return line.substring(pos + 1).trim();
				}
			}
			finally
			{
				reader.close();
			}
		}
		catch (Exception e)
		{
		}
		return null;
	}
}
