package com.solsatra.android.GAND.GloftOLAE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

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
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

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

    /** On a device without a touchscreen: the gyro reaches the engine, and the pad monitor's thread ends cleanly. */
    @Test
    public void gyroAndPadMonitorWithNativeActivityAsHost() throws Exception {
        ReflectionHelpers.setStaticField(GyroManager.class, "instance", null); // no readings from an earlier game
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, false);
        List<Throwable> uncaught = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        try {
            MyNativeActivity activity = Robolectric.buildActivity(MyNativeActivity.class).setup().get();
            ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
            GameInstaller installer = Robolectric.buildActivity(GameInstaller.class, request.intent).setup().get();
            shadowOf(activity).receiveResult(request.intent, shadowOf(installer).getResultCode(), null);
            assertTrue(engine.take().contains("OnGamepadConnected()"));

            SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
            Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
            shadowOf(sensors).addSensor(accelerometer);
            shadowOf(sensors).addSensor(magnetometer);
            GyroManager.turnOn();
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 0f, 9.81f}).build());
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(magnetometer, new float[] {0f, 30f, -40f}).build());
            List<String> calls = engine.take();
            assertEquals(calls.toString(), 1, calls.size());
            assertTrue(calls.get(0), calls.get(0).startsWith("NativeGyroEvent("));
            GyroManager.turnOff();

            List<Thread> monitors = new ArrayList<>();
            for (java.util.Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet())
                if (Arrays.toString(entry.getValue()).contains(GamepadConnectionMonitor.class.getName() + ".run"))
                    monitors.add(entry.getKey());
            assertEquals(1, monitors.size());
            monitors.get(0).join(10000); // it waits 5 s, then posts to the running activity
            ShadowLooper.idleMainLooper();
            assertTrue(uncaught.toString(), uncaught.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
