/*
 * Ids of the layouts that the code inflates (aapt's R).
 */
package com.solsatra.android.GAND.GloftOLAE;

public abstract class LayoutIds
{
	public static int permissionDialog = R.layout.permission_dialog;
	public static int updateDialog = R.layout.update_dialog;
}
