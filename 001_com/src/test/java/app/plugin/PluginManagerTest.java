/*
 * Checks PluginManager under Robolectric: how init finds and starts the game's plugins, the order
 * of dispatch, and how an activity result stops at the first plugin that claims it. It also covers
 * the QA settings file read through SUtils and SensorPlugin's emulator check. Recorder plugins
 * append their callbacks to seen in order, and the EngineLog rule exposes the engine calls through
 * take(). The sensor test waits out one-second timers that earlier tests started, so those tests
 * share state across the class.
 */
package app.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solsatra.android.GAND.GloftOLAE.EngineLog;
import com.solsatra.android.GAND.GloftOLAE.GameRun;
import com.solsatra.android.GAND.GloftOLAE.MainActivity;
import com.solsatra.android.GAND.GloftOLAE.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftOLAE.PackageUtils.SensorPlugin;
import com.solsatra.android.GAND.GloftOLAE.UtilsWrapper;

import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {
    /**
     * Engine calls are checked through take(), as strings that name the plugin and the native
     * method.
     */
    @Rule public final EngineLog engine = new EngineLog();

    /**
     * A new list for each test, since JUnit makes a new test instance per method.
     */
    private final List<String> seen = new ArrayList<>();

    /** The core and optional names load in order, missing ones are skipped, each plugin starts. */
    @Test
    public void initLoadsThePluginsThatExistInListOrderAndStartsThem() {
        Activity activity = GameRun.launch().get(); // as the game starts it, with the engine loaded
        PluginManager manager = new PluginManager();
        manager.init(activity, new RelativeLayout(activity));
        List<String> names = new ArrayList<>();
        // The private listeners field is read by reflection, so renaming it breaks this test.
        for (Object plugin : (List<?>) ReflectionHelpers.getField(manager, "listeners")) {
            names.add(plugin.getClass().getSimpleName());
        }
        System.out.println("plugins: " + names);
        // The order matters: adding or reordering a plugin in PluginManager means changing this
        // list.
        assertEquals(Arrays.asList("LogoViewPlugin", "TrackingPlugin", "AppDetectionPlugin", "PermissionPlugin",
                "QALogsPlugin", "SensorPlugin", "PopupslibPlugin"), names);
        // AppDetectionPlugin is the only plugin to call the engine while starting, and it passes
        // the host MainActivity.
        assertEquals(Arrays.asList("AppDetectionPlugin.NativeSetActivity(" + MainActivity.class.getName() + ")"), engine.take());
        assertTrue(manager.dispatchActivityResult(700, 1, null)); // PermissionPlugin's request
        // No plugin claims 5, so GameLifecycle would pass this result on to the engine.
        assertFalse(manager.dispatchActivityResult(5, 1, null));
    }

    /**
     * An inner class so that it can append to seen; it logs every callback and claims one request
     * code.
     */
    private abstract class Recorder implements PluginListener {
        /**
         * getClass() gives the runtime subclass, so entries read "First" or "Second".
         */
        private final String name = getClass().getSimpleName();
        private final int claims;

        Recorder(int claims) {
            this.claims = claims;
        }

        public void onPluginStart(Activity activity, ViewGroup view) {}
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            seen.add(name + " " + requestCode);
            return requestCode == claims;
        }
        public void onPostNativePause() { seen.add(name + " postPause"); }
        public void onPostNativeResume() { seen.add(name + " postResume"); }
        public void onPreNativePause() { seen.add(name + " prePause"); }
        public void onPreNativeResume() { seen.add(name + " preResume"); }
    }

    /**
     * First claims 9.
     */
    private class First extends Recorder { First() { super(9); } }

    /**
     * Second claims 8.
     */
    private class Second extends Recorder { Second() { super(8); } }

    @Test
    public void dispatchGoesInRegistrationOrderAndAResultStopsAtTheFirstToClaimIt() {
        PluginManager manager = new PluginManager();
        manager.registerPlugin(new First());
        manager.registerPlugin(new Second());
        manager.registerPlugin(new First()); // a second plugin of a class is ignored
        manager.dispatchPreNativePause();
        manager.dispatchPostNativeResume();
        // First claims 9, so Second never sees it; 8 passes First, which still logs it, and Second
        // claims it.
        assertTrue(manager.dispatchActivityResult(9, 0, null));
        assertTrue(manager.dispatchActivityResult(8, 0, null));
        // The second First adds no entries, so each event shows one First and one Second.
        assertEquals(Arrays.asList("First prePause", "Second prePause", "First postResume", "Second postResume",
                "First 9", "First 8", "Second 8"), seen);
    }

    @Test
    public void qaLogsSettingIsReadFromTheSdFolder() throws Exception {
        Robolectric.setupActivity(Activity.class);
        String file = UtilsWrapper.getSDPath() + "/qaTestingConfigs.txt";
        // null here whether the file is missing or lacks the key, since both paths return null.
        assertEquals(null, SUtils.getOverriddenSetting(file, "PRINT_QA_LOGS"));
        try (FileWriter writer = new FileWriter(file)) {
            // OTHER comes first, so the lookup must skip a line with another key.
            writer.write("OTHER=0\nPRINT_QA_LOGS=1\n");
        }
        assertEquals("1", SUtils.getOverriddenSetting(file, "PRINT_QA_LOGS"));
    }

    /** SensorPlugin: two equal accelerometer readings in a row mean an emulator. */
    @Test
    public void sensorPluginTellsAnEmulatorByTwoEqualReadings() throws InterruptedException {
        Thread.sleep(1100); // the one-second timers of checks that earlier tests started have run out
        Activity activity = Robolectric.setupActivity(Activity.class);
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);

        ReflectionHelpers.setStaticField(SensorPlugin.class, "lastAcceleration", null); // a new process

        // Starting the plugin registers a listener; after two equal readings it reports an
        // emulator and unregisters.
        new SensorPlugin().onPluginStart(activity, null);
        send(sensors, accelerometer, 0.5f);
        send(sensors, accelerometer, 0.5f);
        assertTrue(SensorPlugin.IsEmulator());
        assertTrue(shadowOf(sensors).getListeners().isEmpty());

        new SensorPlugin().onPluginStart(activity, null); // compared with the last reading
        // 0.4 differs from the kept 0.5, so one reading is enough for a non-emulator result.
        send(sensors, accelerometer, 0.4f);
        assertFalse(SensorPlugin.IsEmulator());
    }

    /**
     * Only x varies; y is 0 and z is standard gravity, so readings differ by x alone.
     */
    private static void send(SensorManager sensors, Sensor sensor, float x) {
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(sensor, new float[] {x, 0f, 9.80665f}).build());
    }
}
