package com.solsatra.android.GAND.GloftOLAE;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.NativeActivity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric cannot load native code the way NativeActivity.onCreate does (it needs Android's dex
 * class loader), so for the tests the activity is created as a plain Activity; the engine
 * (libKingdom) is loaded by MyNativeActivity itself. Set for every test class in
 * robolectric.properties, so that all of them share one sandbox.
 */
@Implements(NativeActivity.class)
public class NativeActivityHost extends ShadowActivity {
    @RealObject private NativeActivity realActivity;

    @Implementation
    protected void onCreate(Bundle savedInstanceState) {
        reflector(ActivityReflector.class, realActivity).onCreate(savedInstanceState);
    }

    @ForType(Activity.class)
    interface ActivityReflector {
        @Direct
        void onCreate(Bundle savedInstanceState);
    }
}
