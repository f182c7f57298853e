/*
 * Tells the engine the battery level (percent) and whether the device is charging each time the
 * battery state changes.
 */
package com.solsatra.android.GAND.GloftOLAE.PackageUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class UtilsBatteryStateReceiver extends BroadcastReceiver
{
	public static IntentFilter getIntentFilter()
	{
		return new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		boolean charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
		JNIBridge.NativeOnBatteryStateChanged(scale > 0 ? level * 100 / scale : level, charging);
	}
}
