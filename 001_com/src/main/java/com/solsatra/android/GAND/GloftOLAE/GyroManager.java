/*
 * Turns accelerometer and magnetometer readings into a device orientation and passes it to native
 * code. A single instance keeps the latest reading of each sensor. After both have arrived, every
 * sensor event recomputes a rotation matrix, converts it to azimuth, pitch and roll, and flips one
 * angle's sign according to display rotation. init must run before start, since it sets the
 * SensorManager and Display; the registered flag makes repeated start or stop calls harmless.
 */
package com.solsatra.android.GAND.GloftOLAE;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public class GyroManager implements SensorEventListener
{
    private static GyroManager instance = null;
    private Context context;
    private SensorManager sensorManager;
    private boolean registered;

    float              [] accelerometerValues;
    float []              magnetometerValues;
    Display display = null;

    public native static void NativeGyroEvent (float y, float z, float p);

    public static GyroManager getInstance()
    {
        if (instance == null)
        {
            instance = new GyroManager();
        }
        return instance;
    }

    public void init(Context ctx)
    {
        context = ctx;
        sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        registered = false;
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public void start()
    {
        if (!registered)
        {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                                           SensorManager.SENSOR_DELAY_GAME);
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                                           SensorManager.SENSOR_DELAY_GAME);
            // Gyroscope events are not stored; they only cause a recompute from the stored
            // readings.
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                                           SensorManager.SENSOR_DELAY_GAME);
            registered = true;
        }
    }

    public void stop()
    {
        if (registered)
        {
            sensorManager.unregisterListener(this);
            registered = false;
        }
    }

    public static void turnOff()
    {
        getInstance().stop();
    }

    public static void turnOn()
    {
        getInstance().start();

    }

    //SensorListener
    @Override
    public void onAccuracyChanged (Sensor sensor, int accuracy)
    {

    }

    @Override
    public void onSensorChanged (SensorEvent event)
    {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
        {
            accelerometerValues = event.values;
        }

        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
        {
            magnetometerValues = event.values;
        }

        // No output until both sensors have reported at least once.
        if (accelerometerValues != null && magnetometerValues != null)
        {
            float[] values = new float[3];

            float[] R = new float[9];
            float[] I = new float[9];

            {
                boolean success = SensorManager.getRotationMatrix(R, I, accelerometerValues, magnetometerValues);
                if (success)
                {
                    // values becomes azimuth, pitch and roll in radians.
                    SensorManager.getOrientation(R, values);

                    // At 270 degrees the pitch is negated; at every other rotation the roll is.
                    if (display.getRotation() == Surface.ROTATION_270)
                    {
                        values[1] = -values[1];
                    }
                    else
                    {
                        values[2] = -values[2];
                    }

                    // The order is roll, pitch, azimuth, matching the native parameters y, z and
                    // p.
                    GyroManager.NativeGyroEvent(values[2], values[1], values[0]);
                }
            }
        }
    }
}
