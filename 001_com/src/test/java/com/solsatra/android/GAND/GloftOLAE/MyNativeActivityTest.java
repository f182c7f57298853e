package com.solsatra.android.GAND.GloftOLAE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solsatra.android.GAND.GloftOLAE.installer.GameInstaller;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MyNativeActivityTest {
    @Rule public final EngineLog engine = new EngineLog();

    /** Job 4: the installer-then-game flow on NativeActivity. */
    @Test
    public void installerThenGameOnNativeActivity() {
        ActivityController<MyNativeActivity> controller = Robolectric.buildActivity(MyNativeActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup();
        MyNativeActivity activity = controller.get();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        assertEquals(GameInstaller.class.getName(), request.intent.getComponent().getClassName());

        GameInstaller installer = Robolectric.buildActivity(GameInstaller.class, request.intent).setup().get();
        shadowOf(activity).receiveResult(request.intent, shadowOf(installer).getResultCode(), null);
        assertEquals(Arrays.asList("AppDetectionPlugin.NativeSetActivity(" + MyNativeActivity.class.getName() + ")",
                "NativeInit()"), engine.take());
        assertEquals(activity, MyNativeActivity.getActivityContext());

        controller.pause().resume();
        shadowOf(activity).callOnActivityResult(7, 0, null);
        assertEquals(Arrays.asList("NativeOnPause()", "NativeOnResume()", "NativeOnActivityResult(7, 0)"), engine.take());
        assertTrue(shadowOf(activity).getNextStartedActivityForResult() == null);
    }
}
