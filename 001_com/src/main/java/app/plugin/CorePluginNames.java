/*
 * Fully qualified class names of the core plugins, which PluginManager.init loads first.
 */
package app.plugin;

public abstract class CorePluginNames 
{
	/**
	 * Array order is load order and therefore dispatch order. A missing class is skipped rather
	 * than failing init. The array is public and not final, so changes made before init alter what
	 * loads.
	 */
	public static String classNames[] = {
		"com.solsatra.android.GAND.GloftOLAE.PackageUtils.VirtualKeyboardPlugin",
        "com.solsatra.android.GAND.GloftOLAE.GLUtils.controller.HidControllerPlugin",
        "com.solsatra.android.GAND.GloftOLAE.PackageUtils.LogoViewPlugin",
        "com.solsatra.android.GAND.GloftOLAE.GLUtils.TrackingPlugin",
        "com.solsatra.android.GAND.GloftOLAE.PackageUtils.AppDetectionPlugin",
        "com.solsatra.android.GAND.GloftOLAE.PackageUtils.PermissionPlugin",
        "com.solsatra.android.GAND.GloftOLAE.PackageUtils.ClipboardPlugin",
        "com.solsatra.android.GAND.GloftOLAE.PackageUtils.AudioListenerPlugin",
        "com.solsatra.android.GAND.GloftOLAE.PackageUtils.QALogsPlugin",
        "com.solsatra.android.GAND.GloftOLAE.PackageUtils.AdBlockerPlugin",
        "com.solsatra.android.GAND.GloftOLAE.PackageUtils.SensorPlugin",
        "com.solsatra.android.GAND.GloftOLAE.PackageUtils.InstallReferrerPlugin"
	};
}
