/*
 * Makes the HDIDFV, the id that UtilsWrapper stores once and then reads back: a new random UUID
 * each time it is asked for, under the version of that scheme.
 */
package com.solsatra.android.GAND.GloftOLAE.GLUtils;

import java.util.UUID;

public class Device
{
	public static String getHDIDFV()
	{
		return UUID.randomUUID().toString();
	}

	public static String getHDIDFVVersion()
	{
		return "1";
	}
}
