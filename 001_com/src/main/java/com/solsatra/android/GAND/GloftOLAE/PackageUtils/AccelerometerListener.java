/*
 * Hands SensorPlugin's accelerometer readings to it.
 */
package com.solsatra.android.GAND.GloftOLAE.PackageUtils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Passes each reading through unfiltered, because SensorPlugin compares readings in a row and a
 * dropped one would change its result.
 */
public class AccelerometerListener implements SensorEventListener
{
	@Override
	public void onSensorChanged(SensorEvent event)
	{
		SensorPlugin.OnAccelerometerValueChanged(event);
	}

	/**
	 * Accuracy changes are ignored; only the values matter here.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}
}
