/*
 * Ids of the views that the code finds in its layouts (aapt's R).
 */
package com.solsatra.android.GAND.GloftOLAE;

public abstract class ViewIds
{
	public static int permissionTitle = R.id.permissionTitle;
	public static int permissionMessage = R.id.permissionMessage;
	public static int permissionNegativeButton = R.id.permissionNegativeButton;
	public static int permissionPositiveButton = R.id.permissionPositiveButton;
}
