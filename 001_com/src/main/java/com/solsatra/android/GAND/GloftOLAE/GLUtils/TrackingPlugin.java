/*
 * Reports a game launch to Tracking on native resumes. onPluginStart sets pluginStarted, and the
 * first onPostNativeResume after it only clears that flag. Later resumes call Tracking.setFlag(17)
 * and Tracking.onLaunchGame(2).
 */
package com.solsatra.android.GAND.GloftOLAE.GLUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import app.plugin.PluginListener;

public class TrackingPlugin implements PluginListener
{

	public boolean pluginStarted = false;

	// ########## Plugins ##########
	@Override
	public void onPluginStart(Activity activity, ViewGroup layout) {
		pluginStarted = true;
	}

	@Override
	public void onPreNativePause() {

	}

	@Override
	public void onPostNativePause() {

	}

	@Override
	public void onPreNativeResume() {

	}

	@Override
	public void onPostNativeResume() {
		// For example, start followed by resume reports nothing, while a pause followed by resume
		// reports.
		if (pluginStarted == false) {
			Tracking.setFlag(17);
			Tracking.onLaunchGame(2);
		} else {
			pluginStarted = false;
		}
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		return false;
	}
}
