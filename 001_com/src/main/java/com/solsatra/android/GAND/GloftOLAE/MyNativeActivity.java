/*
 * Runs the same installer-then-game flow as MainActivity, but on top of NativeActivity. onCreate
 * loads the Kingdom library and sets an empty RelativeLayout, and onResume starts GameInstaller
 * with request code 100 until gameStarted is set. onActivityResult either starts the session on
 * result 1 or finishes and ends the process. Once the session runs, pause, resume and activity
 * results go to GameLifecycle, and the static instance is what getActivityContext hands to other
 * code.
 */
package com.solsatra.android.GAND.GloftOLAE;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NativeActivity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.solsatra.android.GAND.GloftOLAE.GLUtils.LowProfileListener;
import com.solsatra.android.GAND.GloftOLAE.PackageUtils.JNIBridge;

public class MyNativeActivity extends NativeActivity {

    // Engine session state — once initialized, resume/pause go through GameLifecycle
    private boolean gameStarted;

    /**
     * restartApp schedules a relaunch only when this is true.
     */
    private boolean restartOnExit = false;

    private RelativeLayout rootContainer = null;
    private SurfaceView nativeSurface = null;

    boolean flag = false;

    // Input and lifecycle handlers
    private engine.InputHandler inputHandler = null;
    private engine.GameLifecycle lifecycleManager = null;

    public static MyNativeActivity instance;

    //---------------------------------------------------------------------------------------
    // Initialise the engine session once the installer has completed its phase.
    //---------------------------------------------------------------------------------------
    private void initSession() {
        initInputAndLifecycle();
        initNative();
        LowProfileListener.ActivateImmersiveMode(this);
    }

    //---------------------------------------------------------------------------------------
    // Create the input and lifecycle handlers and start gamepad monitoring.
    //---------------------------------------------------------------------------------------
    private void initInputAndLifecycle() {
        inputHandler = new engine.InputHandler();
        lifecycleManager = new engine.GameLifecycle();
        // attach receives rootContainer, which onCreate builds, so this can only run correctly
        // after onCreate has completed.
        lifecycleManager.attach(this, this.rootContainer);
        GyroManager.getInstance().init(this);

        // Unlike in MainActivity, an exception here is not caught and propagates out of
        // onActivityResult.
        GamepadConnectionMonitor.getInstance().start(this.getApplicationContext());
    }

    //---------------------------------------------------------------------------------------
    // Initialise the native side.
    //---------------------------------------------------------------------------------------
    private void initNative() {
        JNIBridge.NativeInit();
    }

    //---------------------------------------------------------------------------------------
    // Restart the application if restartOnExit is set, then terminate the process.
    //---------------------------------------------------------------------------------------
    private void restartApp() {
        if (restartOnExit) {
            AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(this.getIntent());
            // The alarm fires 900 ms from now in wall-clock (RTC) time, after the kill below has
            // ended this process.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 32768);
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 900, pendingIntent);
        }

        // Runs whether or not a restart was scheduled, so every call ends the process.
        Process.killProcess(Process.myPid());
    }

    public static Activity getActivityContext() {
        return MyNativeActivity.instance;
    }

    @Override
    //---------------------------------------------------------------------------------------
    // Handle result from the GameInstaller Activity. If the installer finished its phase
    // we transition into the engine session; otherwise we shut down.
    //---------------------------------------------------------------------------------------
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the session starts, every result goes to the lifecycle handler, including any
        // later code-100 results.
        if (gameStarted) {
            lifecycleManager.onActivityResult(requestCode, resultCode, data);
            return;
        }

        if (requestCode == 100) {
            if (resultCode == 1) {
                initSession();
                gameStarted = true;
            } else {
                this.finish();
                restartApp();
            }
        }
    }

    @Override
    //---------------------------------------------------------------------------------------
    // If this instance was brought back via a MAIN intent and isn't the task root,
    // finish it.
    //---------------------------------------------------------------------------------------
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!this.isTaskRoot()) {
            Intent intent = this.getIntent();
            String action = intent.getAction();
            if (action != null && action.equals("android.intent.action.MAIN")) {
                this.finish();
                return;
            }
        }

        MyNativeActivity.instance = this;

        this.gameStarted = false;

        // Loaded on every create with no try/catch, so a missing library makes onCreate throw.
        System.loadLibrary("Kingdom");

        // Build the view hierarchy
        this.rootContainer = new RelativeLayout(this);
        this.nativeSurface = new SurfaceView(this);
        this.setContentView(this.rootContainer);
    }

    @Override
    //---------------------------------------------------------------------------------------
    // Pause the engine session if it is running; when finishing, optionally schedule a
    // restart and kill the process.
    //---------------------------------------------------------------------------------------
    protected void onPause() {
        super.onPause();

        if (gameStarted) lifecycleManager.onPause();
        // Finishing resets gameStarted and ends the process through restartApp.
        if (this.isFinishing()) {
            gameStarted = false;
            restartApp();
        }
    }

    @Override
    //---------------------------------------------------------------------------------------
    // Resume the engine session if the installer already finished, or launch the
    // GameInstaller for the initial setup pass.
    //---------------------------------------------------------------------------------------
    protected void onResume() {
        super.onResume();
        if (gameStarted) {
            lifecycleManager.onResume();
            return;
        }

        try {
            final Intent intent = new Intent();
            // The installer is started on every resume until it returns result 1. A failure to
            // start it is ignored, so the next resume tries again.
            intent.setClassName("com.solsatra.android.GAND.GloftOLAE", "com.solsatra.android.GAND.GloftOLAE.installer.GameInstaller");
            intent.putExtras(this.getIntent());
            this.startActivityForResult(intent, 100);

        } catch (Exception ex) {}
    }
}
