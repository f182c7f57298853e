/*
 * Repeats the installer-then-game flow, and the gyro and gamepad checks, with MyNativeActivity as
 * the host. The first test checks the request 100 to GameInstaller, the two engine calls after the
 * installer's result, and the forwarding of pause, resume and activity results. The second turns
 * the touchscreen feature off, where the test expects a gamepad connect to reach the engine right
 * after start. It watches the monitor's background thread with a temporary default
 * uncaught-exception handler, so an exception on that thread fails the test.
 */
package com.solsatra.android.GAND.GloftOLAE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.solsatra.android.GAND.GloftOLAE.installer.GameInstaller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MyNativeActivityTest {
    @Rule public final EngineLog engine = new EngineLog();

    /** The installer-then-game flow on NativeActivity. */
    @Test
    public void installerThenGameOnNativeActivity() {
        // The launch intent is a bare ACTION_MAIN, with no launcher category.
        ActivityController<MyNativeActivity> controller = Robolectric.buildActivity(MyNativeActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup();
        MyNativeActivity activity = controller.get();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        assertEquals(GameInstaller.class.getName(), request.intent.getComponent().getClassName());

        GameRun.runInstaller(activity, request);
        // Unlike MainActivity, the order is checked too: AppDetectionPlugin's call comes before
        // NativeInit, and NativeSetActivity is absent.
        assertEquals(Arrays.asList("AppDetectionPlugin.NativeSetActivity(" + MyNativeActivity.class.getName() + ")",
                "NativeInit()"), engine.take());
        // getActivityContext gives this activity once the installer's result has been handled.
        assertEquals(activity, MyNativeActivity.getActivityContext());

        controller.pause().resume();
        shadowOf(activity).callOnActivityResult(7, 0, null);
        assertEquals(Arrays.asList("NativeOnPause()", "NativeOnResume()", "NativeOnActivityResult(7, 0)"), engine.take());
        // Resuming does not ask the installer again.
        assertTrue(shadowOf(activity).getNextStartedActivityForResult() == null);
    }

    /** On a device without a touchscreen: the gyro reaches the engine, and the pad monitor's thread ends cleanly. */
    @Test
    public void gyroAndPadMonitorWithNativeActivityAsHost() throws Exception {
        ReflectionHelpers.setStaticField(GyroManager.class, "instance", null); // no readings from an earlier game
        // The touchscreen feature is turned off before the activity is built, so the game's start
        // sees it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, false);
        List<Throwable> uncaught = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // The collecting handler is restored in the finally block, so later tests keep the
        // previous one.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        try {
            MyNativeActivity activity = Robolectric.buildActivity(MyNativeActivity.class).setup().get();
            GameRun.runInstaller(activity, shadowOf(activity).getNextStartedActivityForResult());
            assertTrue(engine.take().contains("OnGamepadConnected()"));
            // looked for at once, while it still waits its 5 s
            List<Thread> monitors = new ArrayList<>();
            // Finds threads whose stack holds a GamepadConnectionMonitor run frame; exactly one
            // must exist.
            for (java.util.Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet())
                if (Arrays.toString(entry.getValue()).contains(GamepadConnectionMonitor.class.getName() + ".run"))
                    monitors.add(entry.getKey());
            assertEquals(1, monitors.size());
            // The shared gyro steps run with this activity as the host.
            GyroAndGamepadTest.gyroHandsTheEngineOneOrientation(activity, engine);

            // The 10 s join gives the thread's 5 s wait room to end.
            monitors.get(0).join(10000); // it waits 5 s, then posts to the running activity
            // Runs what the thread posted, so an exception from that work is caught before the
            // check.
            ShadowLooper.idleMainLooper();
            assertTrue(uncaught.toString(), uncaught.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
