package com.solsatra.android2d.AutoUpdate;

/**
 * Settings of the auto-update. With the launch counter enabled, the optional statuses 1 and 4 are
 * reported only on the launch that the counter has brought back to 0 (every sixth one). With
 * wifiOnly, an offered update counts only while the device is on Wi-Fi. dialogTitleFontSize is the
 * update dialog's title size in sp (0 keeps the layout's).
 */
public class UpdateConfig
{
    public static boolean launchCounterEnabled = true;
    public static boolean wifiOnly = true;
    public static float dialogTitleFontSize = 0.0f;
}
