/*
 * The decoder of the game's hidden resources (properties in raw "hdv", injected values in raw
 * "nih") is NOT written here: the project decodes no hidden strings. decode hands its input back
 * unchanged, so only values that callers provide in plain form are ever read.
 */
package com.solsatra.android.GAND.GloftOLAE.GLUtils;

public class DefReader
{
	private static DefReader instance;

	public static DefReader getInstance()
	{
		if (instance == null)
			instance = new DefReader();
		return instance;
	}

	public String decode(String data, String key)
	{
		return data;
	}
}
