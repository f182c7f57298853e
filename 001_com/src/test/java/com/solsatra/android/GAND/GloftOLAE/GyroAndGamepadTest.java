/*
 * Drives GyroManager and GamepadConnectionMonitor inside a game started through GameRun, and
 * checks through EngineLog what reaches the engine. The gyro check is a static helper, so
 * MyNativeActivityTest can run the same steps with another host activity. Sensors and input
 * devices are put on Robolectric's shadow services before the managers are called. engine.take()
 * is called first to drop earlier output, so only the calls made by the step under test are
 * counted.
 */
package com.solsatra.android.GAND.GloftOLAE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.input.InputManager;
import android.view.InputDevice;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GyroAndGamepadTest {
    /**
     * The rule copies System.out into a buffer for each test and restores the stream afterwards;
     * take() returns the engine lines since the last take.
     */
    @Rule public final EngineLog engine = new EngineLog();

    /** The engine turns the gyro on and gets the orientation, then turns it off. */
    @Test
    public void gyroSendsTheOrientationToTheEngineWhileTurnedOn() {
        ReflectionHelpers.setStaticField(GyroManager.class, "instance", null); // no readings from an earlier game
        gyroHandsTheEngineOneOrientation(GameRun.start().get(), engine);
    }

    /** In a running game: the gyro, turned on, hands the engine one orientation from an accelerometer and a magnetometer reading. */
    static void gyroHandsTheEngineOneOrientation(Activity game, EngineLog engine) {
        SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // The shadow sensor manager has no sensors until they are added, and the orientation needs
        // both an accelerometer and a magnetometer reading.
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetometer);
        // Drops the engine calls made while the game started.
        engine.take();

        GyroManager.turnOn();
        // turnOn registers the singleton instance itself as the listener, which turnOff later
        // removes.
        assertTrue(shadowOf(sensors).hasListener(GyroManager.getInstance()));
        // Gravity of 9.81 along z with a field of 30 on y and -40 on z, one reading of each kind,
        // must give exactly one orientation event.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 0f, 9.81f}).build());
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(magnetometer, new float[] {0f, 30f, -40f}).build());
        List<String> calls = engine.take();
        assertEquals(calls.toString(), 1, calls.size());
        // Only the call name is checked, not the angles.
        assertTrue(calls.get(0), calls.get(0).startsWith("NativeGyroEvent("));

        GyroManager.turnOff();
        assertFalse(shadowOf(sensors).hasListener(GyroManager.getInstance()));
    }

    /** The monitor that the game starts (start(Context)) tells the engine of a gamepad coming and going. */
    @Test
    public void gamepadMonitorTellsTheEngineOfAPadComingAndGoing() {
        MainActivity game = GameRun.start().get();
        InputManager input = game.getSystemService(InputManager.class);
        InputDevice pad = new InputDevice.Builder().setId(7).setName("pad")
                .setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK).build();
        // The pad, with gamepad and joystick sources and id 7, is registered with the InputManager
        // before the added callback, as the system would do. It is removed before the removed
        // callback.
        shadowOf(input).addInputDevice(pad);
        engine.take();

        // getInstance returns the monitor that the game's start created.
        GamepadConnectionMonitor monitor = GamepadConnectionMonitor.getInstance();
        monitor.onInputDeviceAdded(7);
        assertTrue(monitor.hasConnectedGamepad());
        shadowOf(input).removeInputDevice(7);
        monitor.onInputDeviceRemoved(7);
        assertEquals(Arrays.asList("OnGamepadConnected()", "OnGamepadDisconnected()"), engine.take());

        // Two pads: the tracked one (the last added) goes first; the other's removal disconnects.
        for (int id = 8; id <= 9; id++) {
            shadowOf(input).addInputDevice(new InputDevice.Builder().setId(id).setName("pad" + id)
                    .setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK).build());
            monitor.onInputDeviceAdded(id);
        }
        for (int id = 9; id >= 8; id--) {
            shadowOf(input).removeInputDevice(id);
            monitor.onInputDeviceRemoved(id);
        }
        // Four callbacks give three lines: adding 8 and 9 each report a connect, and only one of
        // the two removals reports a disconnect.
        assertEquals(Arrays.asList("OnGamepadConnected()", "OnGamepadConnected()", "OnGamepadDisconnected()"), engine.take());
    }
}
