/*
 * Ids of the logo pictures (aapt's R).
 */
package com.solsatra.android.GAND.GloftOLAE;

public abstract class LogoResources
{
	public static int logo = R.drawable.logo;
	public static int header = R.drawable.update_header;
	public static int headerWithTitle = R.drawable.update_header_title;
}
