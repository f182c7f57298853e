/*
 * Values that the game keeps for all of its maker's games on the device (age and gender gates,
 * HDIDFV). In this build the store is the game's own "DataSharing" preferences; Init opens it with
 * the application context. An absent key reads as "".
 */
package com.solsatra.android.GAND.GloftOLAE;

import android.content.Context;
import android.content.SharedPreferences;

public class DataSharing
{
	private static SharedPreferences store;

	public static void Init()
	{
		store = FrameworkApplication.getContext().getSharedPreferences("DataSharing", Context.MODE_PRIVATE);
	}

	public static String getSharedValue(String key)
	{
		return store.getString(key, "");
	}

	public static void setSharedValue(String key, String value)
	{
		store.edit().putString(key, value).commit();
	}
}
