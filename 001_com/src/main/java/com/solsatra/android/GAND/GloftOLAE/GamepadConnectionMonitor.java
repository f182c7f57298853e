/*
 * Tracks whether a gamepad is attached and reports connects and disconnects to native code. start
 * must run first: it stores the Context and InputManager that every other method uses, registers
 * this object for device callbacks, and fires OnGamepadConnected at once if the device has no
 * touchscreen or already has a gamepad. Add and remove callbacks act only on touchscreen devices.
 * They share connectedDeviceId, which is -1 when no gamepad is tracked.
 */
package com.solsatra.android.GAND.GloftOLAE;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.input.InputManager;
import android.view.InputDevice;

import com.solsatra.android.GAND.GloftOLAE.GLUtils.SUtils;

public class GamepadConnectionMonitor implements InputManager.InputDeviceListener, Runnable
{

    static GamepadConnectionMonitor instance = null;
    private Context context;
    private InputManager inputManager;
    /**
     * -1 means no gamepad is tracked; hasConnectedGamepad adopts the first one it finds.
     */
    private int connectedDeviceId = -1;

    private GamepadConnectionMonitor()
    {
    }

    public static GamepadConnectionMonitor getInstance()
    {
        if (instance == null)
        {
            instance = new GamepadConnectionMonitor();
        }
        return instance;
    }

    private boolean hasTouchscreen()
    {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public void onInputDeviceAdded(int deviceId)
    {
        if (hasTouchscreen())
        {
            if (isGamepad(deviceId))
            {
                // A second gamepad replaces the tracked id.
                this.connectedDeviceId = deviceId;
                OnGamepadConnected();
            }
        }
    }

    @Override
    public void onInputDeviceChanged(int deviceId)
    {
    }

    @Override
    public void onInputDeviceRemoved(int deviceId)
    {
        if (hasTouchscreen())
        {
            // the tracked gamepad is forgotten, so hasConnectedGamepad tracks one still connected
            boolean wasTracked = deviceId == this.connectedDeviceId;
            if (wasTracked)
            {
                this.connectedDeviceId = -1;
            }
            // ok so a device was removed, but if there is still a gamepad connected
            // we don't have to do anything
            if (hasConnectedGamepad())
            {
                return;
            }
            else if(wasTracked) // the removed device was the connected gamepad
            {
                // A removed device that was never tracked does not report a disconnect, even when
                // no gamepads are left.
                OnGamepadDisconnected();
            }
        }
    }

    /**
     * Both the joystick and the gamepad source bits must be set. An unknown id, or any exception
     * from the lookup, yields false.
     */
    public boolean isGamepad(int deviceId)
    {
        try
        {
            InputDevice device = this.inputManager.getInputDevice(deviceId);
            int sources = device.getSources();
            if (((sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) && ((sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD))
            {
                return true;
            }
            return false;
        }
        catch (Exception e)
        {
        }
        return false;
    }

    public boolean hasConnectedGamepad()
    {
        InputDevice device;
        int sources;
        int[] deviceIds = inputManager.getInputDeviceIds();

        // Stops at the first matching device in the order the InputManager lists them.
        for (int i = 0; i < deviceIds.length; i++)
        {
            device = inputManager.getInputDevice(deviceIds[i]);
            if (device == null)
            {
                continue;
            }
            sources = device.getSources();
            if (((sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) && ((sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD))
            {
                if (this.connectedDeviceId == -1)
                {
                    this.connectedDeviceId = deviceIds[i];
                }
                return true;
            }
        }
        return false;
    }

    public void start(Context context)
    {
        this.context=context;
        this.inputManager =(InputManager)this.context.getSystemService(Context.INPUT_SERVICE);
        // With a null handler, callbacks arrive on the Looper of the thread calling start.
        inputManager.registerInputDeviceListener(this, null);
        inputManager.getInputDevice(0);

        if (!hasTouchscreen() || hasConnectedGamepad())
        {
            // The thread waits about five seconds, then posts a task to the UI thread of
            // SUtils.getActivity().
            new Thread(this).start();
            OnGamepadConnected();
        }
    }

    @Override
    public void run()
    {
        try
        {
            Thread.sleep(5000);
        }
        catch (Exception e)
        {
        }

        SUtils.getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            }
        });
    }

    public static native void OnGamepadConnected();

    public static native void OnGamepadDisconnected();
}
