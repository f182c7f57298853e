/*
 * Lets the engine ask which other apps are on the device; AppDetectionPlugin starts it with the
 * host activity.
 */
package com.solsatra.android.GAND.GloftOLAE;

import android.app.Activity;

public class AppDetection
{
	private static Activity activity;

	public static void init(Activity host)
	{
		activity = host;
	}
}
