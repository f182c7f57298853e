/*
 * Fully qualified class names of optional plugins, loaded after the core list; any that cannot be
 * found or created are skipped.
 */
package app.plugin;

public abstract class OptionalPluginNames 
{
	public static String classNames[] = {
		"com.solsatra.android.GAND.GloftOLAE.iab.InAppBillingPlugin",
        "com.solsatra.android.GAND.GloftOLAE.PopupslibPlugin",
        "com.solsatra.glads.GLAdsV3Plugin",
        "com.solsatra.igp.InGamePromotionPlugin",
        "com.solsatra.adsmanager.AdsManagerPlugin",
        "com.solsatra.olplatform.OnlineLibsPlatformPlugin",
        "com.solsatra.adsutils.AdsUtilsPlugin"
	};
}
