/*
 * Tells the engine whether the device is online each time connectivity changes.
 */
package com.solsatra.android.GAND.GloftOLAE.PackageUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solsatra.android.GAND.GloftOLAE.UtilsWrapper;

public class UtilsNetworkStateReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		JNIBridge.NativeOnNetworkStateChanged(UtilsWrapper.hasConnectivity());
	}
}
