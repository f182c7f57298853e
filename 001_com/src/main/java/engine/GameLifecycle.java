/*
 * The game's lifecycle once it runs: attach creates the PluginManager and starts the plugins in
 * the host's container; pause and resume reach the plugins before and after the engine; an
 * activity result goes to the plugins and, when none claims it, to the engine.
 */
package engine;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import app.plugin.PluginManager;

import com.solsatra.android.GAND.GloftOLAE.PackageUtils.JNIBridge;
import com.solsatra.android.GAND.GloftOLAE.UtilsWrapper;

public class GameLifecycle
{
	private PluginManager pluginManager;

	public void attach(Activity activity, ViewGroup container)
	{
		UtilsWrapper.setContext(activity);
		pluginManager = new PluginManager();
		pluginManager.init(activity, container);
	}

	public void onPause()
	{
		pluginManager.dispatchPreNativePause();
		JNIBridge.NativeOnPause();
		pluginManager.dispatchPostNativePause();
	}

	public void onResume()
	{
		pluginManager.dispatchPreNativeResume();
		JNIBridge.NativeOnResume();
		pluginManager.dispatchPostNativeResume();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (!pluginManager.dispatchActivityResult(requestCode, resultCode, data))
			JNIBridge.NativeOnActivityResult(requestCode, resultCode);
	}
}
