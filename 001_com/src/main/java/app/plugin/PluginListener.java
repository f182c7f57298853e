/*
 * Callbacks a plugin implements to start with the host activity and its view, claim activity
 * results, and hear about native pause and resume.
 */
package app.plugin;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

public interface PluginListener
{
	public void onPluginStart(Activity activity, ViewGroup view);

	public boolean onActivityResult(int requestCode, int resultCode, Intent data);

	public void onPostNativePause();

	public void onPostNativeResume();

	public void onPreNativePause();

	public void onPreNativeResume();
}
