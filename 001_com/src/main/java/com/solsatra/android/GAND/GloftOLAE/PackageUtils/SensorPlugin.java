/*
 * Decides once at startup whether the device looks like an emulator, using its accelerometer.
 * onPluginStart gets the sensor service and starts a check that turns the accelerometer on for up
 * to one second. If two successive readings match exactly, emulatorDetected is set and the sensor
 * is turned off at once; otherwise a timer ends the check. IsEmulator blocks until the check has
 * ended. The pause and resume hooks unregister and re-register the listener while accelerometerOn
 * is true.
 */
package com.solsatra.android.GAND.GloftOLAE.PackageUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.ViewGroup;

import app.plugin.PluginListener;

import java.util.Arrays;

public class SensorPlugin implements PluginListener {
    
    private static Activity activity;
    
    //Variables
    private static boolean accelerometerOn = false;
    /**
     * True from StartDetectEmulator until either the first comparison or the one-second timer ends
     * the check; IsEmulator waits on it.
     */
    private static volatile boolean emulatorCheckActive = false;
    private static boolean emulatorDetected = false;
    /**
     * Null until the first event arrives, so the first event of the first check is only stored and
     * the second is the first one compared.
     */
    private static float[] lastAcceleration;
    
    //Objects
    private static SensorEventListener listener;
    private static SensorManager sensorManager; 
    private static Sensor accelerometer;
    
    
    /**
     * Any comparison ends the check, whether it matches or not. For example, {0,0,-1} twice gives
     * emulatorDetected true, while {0.01,0,-1} then {0,0,-1} leaves it false. A null on either
     * side does nothing.
     */
    public static void DetectEmulator(float[] acceleration)
    {
        if (lastAcceleration != null && acceleration != null)
        {
            if (Arrays.equals(lastAcceleration, acceleration))
                emulatorDetected = true;

            emulatorCheckActive = false;
            TurnOffAccelerometer();
        }
    }
    
    public static void InitSensor()
    {
        sensorManager = (SensorManager) activity.getSystemService (Context.SENSOR_SERVICE);
        if (sensorManager != null)
        {
            listener = new AccelerometerListener();
            if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)!= null)
                accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        
        StartDetectEmulator();
    }
    
    /**
     * Polls every 10 ms, so a call made right after the check starts can block for up to about a
     * second, until the timer fires.
     */
    public static boolean IsEmulator()
    {
        while(emulatorCheckActive)
        {
            try { Thread.sleep(10); } catch (Exception e) { }
        }
        return emulatorDetected;
    }
    
    public static void OnAccelerometerValueChanged(SensorEvent event)
    {     
        // Converts m/s² to units of g with the sign flipped; a z reading of 9.80665 becomes -1.0.
        float[] acceleration = new float[] { 0.0f + event.values[0] / -SensorManager.GRAVITY_EARTH,
                0.0f + event.values[1] / -SensorManager.GRAVITY_EARTH,
                0.0f + event.values[2] / -SensorManager.GRAVITY_EARTH
        };
        
        if (emulatorCheckActive)
            DetectEmulator(acceleration);
        // Stored after the comparison so each new reading is compared with the previous one, not
        // with itself.
        lastAcceleration = acceleration;        
    }
    
    public static void RegisterAccelerometerListener()
    {
        sensorManager.registerListener(listener, accelerometer,SensorManager.SENSOR_DELAY_NORMAL);
    }
    public static void StartDetectEmulator()
    {
        emulatorCheckActive = true;
        emulatorDetected = false;
        TurnOnAccelerometer();
        // The timer ends the check on its own thread if no second reading arrives within 1000 ms;
        // emulatorDetected then stays false. Its one task then cancels it, ending its thread.
        final java.util.Timer timer = new java.util.Timer();
        timer.schedule(
                new java.util.TimerTask() {
                    @Override
                    public void run() {
                        if (emulatorCheckActive)
                        {
                            emulatorCheckActive = false;
                            TurnOffAccelerometer();
                        }
                        timer.cancel();
                    }
                },
        1000);
    }
    
    public static void TurnOffAccelerometer()
    {
        accelerometerOn = false;
        UnregisterAccelerometerListener();
    }
    
    public static void TurnOnAccelerometer()
    {
        accelerometerOn = true;
        RegisterAccelerometerListener();
    }
    
    public static void UnregisterAccelerometerListener()
    {
        sensorManager.unregisterListener(listener, accelerometer);
    }

    @Override
    public void onPluginStart(Activity activity, ViewGroup viewGroup) {
        SensorPlugin.activity = activity;
        SensorPlugin.InitSensor();
    }

    @Override
    public void onPreNativePause() {
        // Only unregisters; accelerometerOn stays true, so onPostNativeResume registers the
        // listener again.
        if(accelerometerOn)
            SensorPlugin.UnregisterAccelerometerListener();
    }

    @Override
    public void onPostNativePause() { }

    @Override
    public void onPreNativeResume() { }

    @Override
    public void onPostNativeResume() {
        if(accelerometerOn)
            SensorPlugin.RegisterAccelerometerListener();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
