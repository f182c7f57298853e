/*
 * The game's entry to its analytics service. The service is not rebuilt: the calls go to the
 * engine (libKingdom; its stand-in prints them).
 */
package com.solsatra.android.GAND.GloftOLAE.GLUtils;

public class Tracking
{
	public static native void setFlag(int flag);

	public static native void onLaunchGame(int launchType);
}
