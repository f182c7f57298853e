/*
 * Device facts that the engine and PermissionPlugin ask for, and the window focus that the
 * activity passes on to the engine.
 */
package com.solsatra.android.GAND.GloftOLAE.PackageUtils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.solsatra.android.GAND.GloftOLAE.GLUtils.SUtils;

public class AndroidUtils
{
	public static boolean isPermissionEnabled(String permission)
	{
		return ContextCompat.checkSelfPermission(SUtils.getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean AreNotificationsEnabled()
	{
		NotificationManager manager = (NotificationManager) SUtils.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		return manager != null && manager.areNotificationsEnabled();
	}

	public static void onWindowFocusChanged(boolean hasFocus)
	{
		JNIBridge.NativeOnWindowFocusChanged(hasFocus);
	}
}
