/*
 * Connects app detection to the host's plugin lifecycle: on start it initializes AppDetection with
 * the activity and passes that activity to native code, while the pause and resume hooks do
 * nothing.
 */
package com.solsatra.android.GAND.GloftOLAE.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import app.plugin.PluginListener;

import com.solsatra.android.GAND.GloftOLAE.AppDetection;

public class AppDetectionPlugin implements PluginListener{
	
	@Override
	public void onPreNativeResume() {
	}

	@Override
	public void onPostNativeResume() { 
	}

	@Override
	public void onPreNativePause() {
	}

	@Override
	public void onPostNativePause() { 
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning false signals that this plugin never handles activity results.
		return false;
	}

	@Override
	public void onPluginStart(Activity activity, ViewGroup group) {
		AppDetection.init(activity);
		NativeSetActivity(activity);
	}
	
	// Passes the activity to the native side
	public static native void NativeSetActivity(Activity activity);

}
