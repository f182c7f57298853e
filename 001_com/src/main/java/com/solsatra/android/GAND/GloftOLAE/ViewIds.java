/*
 * Ids of the views that the code finds in its layouts (aapt's R).
 */
package com.solsatra.android.GAND.GloftOLAE;

/**
 * Each field copies an R.id value when the class loads. As non-final statics they are not
 * compile-time constants, so they cannot serve as switch case labels. Each name needs a view of
 * that id in some layout, or R will not compile.
 */
public abstract class ViewIds
{
	public static int permissionTitle = R.id.permissionTitle;
	public static int permissionMessage = R.id.permissionMessage;
	public static int permissionNegativeButton = R.id.permissionNegativeButton;
	public static int permissionPositiveButton = R.id.permissionPositiveButton;
	public static int topPanel = R.id.topPanel;
	public static int bottomPanel = R.id.bottomPanel;
	public static int headerImage = R.id.headerImage;
	public static int logoImage = R.id.logoImage;
	public static int titleText = R.id.titleText;
	public static int statusText = R.id.statusText;
	public static int progressBar = R.id.progressBar;
	public static int sizeText = R.id.sizeText;
}
