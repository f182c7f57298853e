/*
 * The Java face of the engine (libKingdom): the calls that the activities, the input and
 * lifecycle handlers and the receivers make into native code.
 */
package com.solsatra.android.GAND.GloftOLAE.PackageUtils;

import android.app.Activity;
import android.view.Surface;

public class JNIBridge
{
	public static native void NativeInit();

	public static native void NativeSetActivity(Activity activity);

	public static native void NativeSurfaceChanged(Surface surface, int width, int height);

	public static native void NativeOnThermalStatusChanged(int status);

	public static native void NativeCrashTheGame();

	public static native void NativeOnPause();

	public static native void NativeOnResume();

	public static native void NativeOnActivityResult(int requestCode, int resultCode);

	public static native void NativeOnTouch(int action, int pointerId, float x, float y);

	public static native void NativeOnKey(int keyCode, boolean down);

	public static native void NativeOnGenericMotion(int source, int action, float x, float y);

	public static native void NativeOnWindowFocusChanged(boolean hasFocus);

	public static native void NativeOnNetworkStateChanged(boolean connected);

	public static native void NativeOnBatteryStateChanged(int percent, boolean charging);
}
