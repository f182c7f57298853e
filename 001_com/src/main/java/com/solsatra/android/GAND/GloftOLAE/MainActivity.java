/*
 * Hosts the game on a plain Activity. onCreate loads the native library on a fresh launch and
 * builds a RelativeLayout holding a SurfaceView, hidden notice labels and a spinner. onResume then
 * hands control to the GameInstaller activity under request code 100. Only when that activity
 * returns result 1 does initGame create the input and lifecycle handlers, show the logo and
 * initialise native code once per process; from then on gameRunning routes input, lifecycle and
 * surface events to the engine. The show and hide methods may be called from any thread because
 * they post their view changes to the UI thread, and finishing the activity always ends the
 * process, optionally relaunching it first.
 */
package com.solsatra.android.GAND.GloftOLAE;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Process;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsatra.android.GAND.GloftOLAE.GLUtils.LowProfileListener;
import com.solsatra.android.GAND.GloftOLAE.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftOLAE.GLUtils.TopLayer;
import com.solsatra.android.GAND.GloftOLAE.PackageUtils.AndroidUtils;
import com.solsatra.android.GAND.GloftOLAE.PackageUtils.JNIBridge;
import com.solsatra.android.GAND.GloftOLAE.PackageUtils.LogoViewPlugin;
import com.solsatra.android.GAND.GloftOLAE.PackageUtils.UtilsBatteryStateReceiver;
import com.solsatra.android.GAND.GloftOLAE.PackageUtils.UtilsNetworkStateReceiver;

public class MainActivity extends Activity implements SurfaceHolder.Callback {

    /**
     * Set only when the installer returns success. Until then, input, surface, pause and resume
     * events are not passed to the engine, and each onResume starts the installer again.
     */
    private boolean gameRunning = false;
    private boolean restartOnExit = false;
    /**
     * True when onCreate ran with no saved state; it decides which form of installer intent
     * onResume builds.
     */
    private boolean freshLaunch = false;
    private boolean logoShowing = false;
    private boolean centerTextShown = false;
    private boolean noticeShown = false;
    private boolean spinnerShown = false;
    /**
     * False when loading the library or creating the receivers threw in onCreate. The lifecycle
     * callbacks then return early and the layout is never built.
     */
    private boolean initSucceeded = false;
    /**
     * Chooses user landscape (11) or user portrait (12) in setOrientationLocked; onCreate sets it
     * true before locking.
     */
    boolean landscape = false;

    /**
     * Static, so NativeInit and NativeSetActivity run once per process even if the activity is
     * recreated.
     */
    private static boolean nativeInitialized;
    private static boolean installerFinished;
    /**
     * Set after the library loads; the thermal listener checks it before calling into native code.
     */
    public static boolean libraryLoaded;

    private Boolean pausedState = Boolean.FALSE;

    /**
     * Assigned in onCreate only after the duplicate-launch check, so a duplicate instance that
     * finishes at once never replaces it.
     */
    public static MainActivity instance;
    public Intent launchIntent = null;
    public boolean consumeIntent = false;

    private RelativeLayout rootContainer = null;
    private SurfaceView nativeSurface = null;
    private engine.InputHandler inputHandler = null;
    private engine.GameLifecycle lifecycleManager = null;
    private LinearLayout splashContainer = null;
    private TextView infoLabel = null;
    private TextView statusLabel = null;
    private ProgressBar loadingSpinner = null;

    /**
     * Created in onCreate, registered at the end of onResume and unregistered at the end of
     * onPause; being static, each new activity instance replaces them.
     */
    private static UtilsNetworkStateReceiver networkReceiver;
    private static UtilsBatteryStateReceiver batteryReceiver;
    private LogoViewPlugin logoPlugin = null;
    private boolean orientationLocked = false;

    /**
     * Called from onActivityResult on the UI thread, which is why showLogo can create its Handler
     * on the current looper.
     */
    private void initGame() {
        this.initInput();
        this.showLogo();
        this.initNative();
        LowProfileListener.ActivateImmersiveMode(this);
    }

    private void initInput() {
        this.inputHandler = new engine.InputHandler();
        (this.lifecycleManager = new engine.GameLifecycle()).attach(this, this.rootContainer);
        // Gyro and gamepad setup failures are swallowed, so a missing sensor or service does not
        // stop the game from starting.
        try {
            GyroManager.getInstance().init(this);
            GamepadConnectionMonitor.getInstance().start(this.getApplicationContext());
            return;
        }
        catch (Exception ex) {
            return;
        }
    }

    private void initNative() {
        if (!MainActivity.nativeInitialized) {
            JNIBridge.NativeInit();
            JNIBridge.NativeSetActivity(this);
            MainActivity.nativeInitialized = true;
        }
    }

    private void relaunchApp() {
        // restartOnExit is set by finishOnExit; when it is false, the process is simply killed.
        if (this.restartOnExit) {
            // Above API 28 the launch intent is started straight away. Older versions schedule the
            // activity through an RTC alarm 900 ms ahead, so the relaunch comes after the kill
            // below.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                final Intent launchIntentForPackage = this.getBaseContext().getPackageManager().getLaunchIntentForPackage(this.getBaseContext().getPackageName());
                launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(launchIntentForPackage);
            }
            else {
                final AlarmManager alarmManager = (AlarmManager)this.getSystemService(Context.ALARM_SERVICE);
                // Extras are cleared on the copied intent, so the relaunched activity does not
                // receive the old launch extras.
                final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this.getIntent()).replaceExtras((Bundle)null), 67141632);
                alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 900L, pendingIntent);
            }
        }
        // Always reached, so every call ends the process whether or not a relaunch was arranged.
        Process.killProcess(Process.myPid());
    }

    private void setKeepScreenOn(final boolean keepScreenOn) {
        this.nativeSurface.setKeepScreenOn(keepScreenOn);
    }

    private void showLogo() {
        final Display defaultDisplay = MainActivity.instance.getWindowManager().getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        int height = defaultDisplay.getHeight();
        this.logoShowing = true;
        // Without a hardware menu key the system bars are on screen and getWidth/getHeight leave
        // them out, so each real-metrics dimension is used when larger. For example, 1794x1080
        // reported with 1920x1080 real metrics gives the logo 1920x1080.
        if (!ViewConfiguration.get(MainActivity.instance.getApplicationContext()).hasPermanentMenuKey()) {
            try {
                final DisplayMetrics displayMetrics = new DisplayMetrics();
                defaultDisplay.getRealMetrics(displayMetrics);
                final int widthPixels = displayMetrics.widthPixels;
                if (widthPixels > width) {
                    width = widthPixels;
                }
                final int heightPixels = displayMetrics.heightPixels;
                if (heightPixels > height) {
                    height = heightPixels;
                }
            }
            catch (Exception ex) {
                width = defaultDisplay.getWidth();
                height = defaultDisplay.getHeight();
            }
        }
        (this.logoPlugin = new LogoViewPlugin()).onPluginStart(this, this.rootContainer);
        LogoViewPlugin.ShowLogo(LogoResources.logo, width, height);
        // The logo is closed and logoShowing cleared 3000 ms later on the calling thread's looper,
        // regardless of whether native init has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogoViewPlugin.CloseLogo();
                MainActivity.this.logoShowing = false;
            }
        }, 3000L);
    }

    /**
     * Views are added in z-order: the SurfaceView goes first, so the labels and spinner draw above
     * it. All three overlays start GONE and are toggled by the show and hide methods.
     */
    private void buildLayout() {
        this.rootContainer = new RelativeLayout(this);
        this.nativeSurface = new SurfaceView(this);
        (this.infoLabel = new TextView(this)).setText(" ");
        // This label's text is centred; statusLabel below sits at bottom centre.
        this.infoLabel.setGravity(Gravity.CENTER);
        this.infoLabel.setVisibility(View.GONE);
        this.infoLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        this.infoLabel.setTypeface(Typeface.createFromAsset(this.getApplicationContext().getAssets(), "upbolters.otf"), Typeface.ITALIC);
        this.infoLabel.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        (this.statusLabel = new TextView(this)).setText("NOTICE ");
        this.statusLabel.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        this.statusLabel.setVisibility(View.GONE);
        this.statusLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        this.statusLabel.setTypeface(Typeface.createFromAsset(this.getApplicationContext().getAssets(), "upbolters.otf"), Typeface.ITALIC);
        this.statusLabel.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        (this.loadingSpinner = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge)).setIndeterminate(true);
        this.loadingSpinner.setVisibility(View.GONE);
        final RelativeLayout.LayoutParams spinnerParams = new RelativeLayout.LayoutParams(100, 100);
        // Centres the 100x100 px spinner in the parent.
        spinnerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.loadingSpinner.setLayoutParams(spinnerParams);
        this.nativeSurface.setEnabled(true);
        this.nativeSurface.setFocusable(true);
        this.nativeSurface.setFocusableInTouchMode(true);
        // Registering this activity as the holder callback is what routes surfaceChanged into the
        // engine.
        this.nativeSurface.getHolder().addCallback(this);
        this.rootContainer.addView(this.nativeSurface);
        this.rootContainer.addView(this.infoLabel);
        this.rootContainer.addView(this.statusLabel);
        this.rootContainer.addView(this.loadingSpinner);
        this.setContentView(this.rootContainer);
        TopLayer.SetContainer(this.rootContainer);
        // Thermal status callbacks exist only from API 29. Each status is forwarded to native code
        // only after the library has loaded, and a missing native method is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ((PowerManager)this.getSystemService(Context.POWER_SERVICE)).addThermalStatusListener(new PowerManager.OnThermalStatusChangedListener() {
                public void onThermalStatusChanged(final int status) {
                    try {
                        if (MainActivity.libraryLoaded) {
                            JNIBridge.NativeOnThermalStatusChanged(status);
                        }
                    }
                    catch (UnsatisfiedLinkError unsatisfiedLinkError) {}
                }
            });
        }
    }

    public void crashGame() {
        JNIBridge.NativeCrashTheGame();
    }

    /**
     * The flag is stored before finish is posted, so onPause sees it when isFinishing leads to
     * relaunchApp.
     */
    public void finishOnExit(final boolean restartOnExit) {
        this.restartOnExit = restartOnExit;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.finish();
            }
        });
    }

    /**
     * Maps the current rotation to a fixed screen orientation, so unlocking pins the screen as it
     * is. On a natural-portrait device, e.g. rotation 1 with 2340x1080 metrics, the else branch
     * returns 0 (landscape).
     */
    public int getPreferredOrientation() {
        final int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int widthPixels = displayMetrics.widthPixels;
        final int heightPixels = displayMetrics.heightPixels;
        // Device whose natural orientation is landscape (or square)
        if (((rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_180) || heightPixels <= widthPixels)
                && ((rotation != Surface.ROTATION_90 && rotation != Surface.ROTATION_270) || widthPixels <= heightPixels)) {
            // Natural-landscape device: rotation 0 gives landscape (0), 1 portrait (1), 2 reverse
            // landscape (8), and 3 falls through to reverse portrait (9).
            if (rotation == Surface.ROTATION_0) {
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
            if (rotation == Surface.ROTATION_90) {
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
            if (rotation == Surface.ROTATION_180) {
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }
            if (rotation != Surface.ROTATION_270) {
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }
        else {
            // Natural-portrait device: rotation 0 gives portrait (1), 1 landscape (0), 3 reverse
            // landscape (8), and 2 falls through to reverse portrait (9).
            if (rotation == Surface.ROTATION_0) {
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
            if (rotation == Surface.ROTATION_90) {
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
            if (rotation != Surface.ROTATION_180) {
                if (rotation != Surface.ROTATION_270) {
                    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }
        }
        return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
    }

    public void hideSpinner() {
        // The flag is checked and flipped on the caller's thread, so repeated calls post at most
        // one visibility change per state change.
        if (!this.spinnerShown) {
            return;
        }
        this.spinnerShown = false;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.loadingSpinner.setVisibility(View.GONE);
            }
        });
    }

    public void hideNotice() {
        // Acts only when showCenterText or showNotice set its flag, and then hides the status label
        // as well as the centre label.
        if (!this.centerTextShown && !this.noticeShown) {
            return;
        }
        this.centerTextShown = false;
        this.noticeShown = false;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.infoLabel.setVisibility(View.GONE);
                MainActivity.this.statusLabel.setVisibility(View.GONE);
            }
        });
    }

    public void setPlaybackPaused(final boolean paused) {
    }

    public void showAlert(final String s, final boolean b, final String s2) {
    }

    public void logMessage(final String data) {
    }

    public void sendToBackground() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.moveTaskToBack(true);
            }
        });
    }

    public void onResultText(final String s, final String s2) {
    }

    public void setScreenOn(final boolean screenOn) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.setKeepScreenOn(screenOn);
            }
        });
    }

    public void setOrientationLocked(final boolean locked) {
        // Locked requests user landscape or user portrait, which lets the sensor flip
        // within that axis. Unlocked pins whatever orientation getPreferredOrientation reads from
        // the current rotation.
        this.setRequestedOrientation(!locked ? this.getPreferredOrientation() : (this.landscape ? ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT));
    }

    public void showNotice(final String text) {
        // This method has no flag guard, so every call reposts the text; the 25 px bottom padding
        // lifts it off the screen edge. Its flag lets hideNotice hide it.
        this.noticeShown = true;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.statusLabel.setText(text);
                MainActivity.this.statusLabel.setTextColor(Color.rgb(255, 255, 255));
                MainActivity.this.statusLabel.setVisibility(View.VISIBLE);
                MainActivity.this.statusLabel.setPadding(0, 0, 0, 25);
            }
        });
    }

    public void showSpinner(final String text) {
        // The text argument is not used; only the spinner's visibility changes.
        if (this.spinnerShown) {
            return;
        }
        this.spinnerShown = true;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.loadingSpinner.setVisibility(View.VISIBLE);
            }
        });
    }

    public void showCenterText(final String text) {
        if (this.centerTextShown) {
            return;
        }
        this.centerTextShown = true;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An opaque black background on the full-screen label hides the game
                // surface behind the white text.
                MainActivity.this.infoLabel.setBackgroundColor(Color.BLACK);
                MainActivity.this.infoLabel.setTextColor(Color.rgb(255, 255, 255));
                MainActivity.this.infoLabel.setText(text);
                MainActivity.this.infoLabel.setVisibility(View.VISIBLE);
            }
        });
    }

    public static Activity getActivityContext() {
        return MainActivity.instance;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Once the game runs, every result goes to the engine's lifecycle handler, including later
        // code-100 results.
        if (this.gameRunning) {
            this.lifecycleManager.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Request 100 is the installer started in onResume. Result 1 starts the game; any other
        // result finishes and ends the process, relaunching only if restartOnExit was set.
        if (requestCode == 100) {
            if (resultCode == 1) {
                this.initGame();
                MainActivity.installerFinished = true;
                this.gameRunning = true;
                return;
            }
            this.finish();
            this.relaunchApp();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameworkApplication.getContext(this);
        DataSharing.Init();
        this.launchIntent = this.getIntent();
        this.consumeIntent = false;
        // A second MAIN launch into an existing task finishes the new instance at once and leaves
        // the running one untouched.
        if (!this.isTaskRoot()) {
            final String action = this.getIntent().getAction();
            if (action != null && action.equals("android.intent.action.MAIN")) {
                this.finish();
                return;
            }
        }
        MainActivity.instance = this;
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.landscape = true;
        this.setOrientationLocked(true);
        this.gameRunning = false;
        try {
            // The library is loaded on every create, since a restore with a saved bundle may come
            // in a new process; loading it again in the same process does nothing.
            if (savedInstanceState == null) {
                this.freshLaunch = true;
            }
            System.loadLibrary("Kingdom");
            MainActivity.libraryLoaded = true;
            MainActivity.networkReceiver = new UtilsNetworkStateReceiver();
            MainActivity.batteryReceiver = new UtilsBatteryStateReceiver();
            this.initSucceeded = true;
        }
        catch (Throwable t) {
            this.initSucceeded = false;
            this.finish();
            return;
        }
        this.buildLayout();
    }

    @Override
    public boolean onGenericMotionEvent(final MotionEvent motionEvent) {
        // Events reach the engine only while the game runs; unhandled ones fall back to the
        // default Activity handling.
        if (this.gameRunning && this.inputHandler.handleGenericMotionEvent(motionEvent)) {
            return true;
        }
        return super.onGenericMotionEvent(motionEvent);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        // Immersive-mode key handling runs for every key, even before the game starts.
        LowProfileListener.onKeyDown(this, keyCode);
        if (this.gameRunning && this.inputHandler.handleKeyDown(keyCode, keyEvent)) {
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent keyEvent) {
        if (this.gameRunning && this.inputHandler.handleKeyUp(keyCode, keyEvent)) {
            return true;
        }
        return super.onKeyUp(keyCode, keyEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!this.initSucceeded) {
            return;
        }
        if (this.gameRunning) {
            // The resume file is deleted before the engine is told to pause.
            SUtils.deleteFile(SUtils.getSaveFolder() + "/gv3/Resume.bin");
            this.lifecycleManager.onPause();
        }
        // A finishing activity always ends the process here via relaunchApp.
        if (this.isFinishing()) {
            this.gameRunning = false;
            this.relaunchApp();
        }
        this.unregisterReceiver(MainActivity.networkReceiver);
        this.unregisterReceiver(MainActivity.batteryReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!this.initSucceeded) {
            return;
        }
        if (this.gameRunning) {
            this.lifecycleManager.onResume();
        }
        else {
            try {
                // Fresh launches address the installer through this app's own package name;
                // otherwise the fixed package name is used with FLAG_ACTIVITY_REORDER_TO_FRONT.
                if (this.freshLaunch) {
                    final Intent intent = new Intent();
                    intent.setClassName(this.getPackageName(), "com.solsatra.android.GAND.GloftOLAE.installer.GameInstaller");
                    intent.putExtras(this.getIntent());
                    this.startActivityForResult(intent, 100);
                }
                else {
                    final Intent intent = new Intent();
                    intent.setClassName("com.solsatra.android.GAND.GloftOLAE", "com.solsatra.android.GAND.GloftOLAE.installer.GameInstaller");
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtras(this.getIntent());
                    this.startActivityForResult(intent, 100);
                }
            }
            catch (Exception ex) {}
        }
        this.registerReceiver(MainActivity.networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        this.registerReceiver(MainActivity.batteryReceiver, UtilsBatteryStateReceiver.getIntentFilter());
    }

    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        if (this.gameRunning && this.inputHandler.handleTouchEvent(motionEvent)) {
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!this.initSucceeded) {
            return;
        }
        AndroidUtils.onWindowFocusChanged(hasFocus);
        // Immersive mode is reapplied each time the window regains focus.
        if (hasFocus) {
            LowProfileListener.ActivateImmersiveMode(this);
        }
    }

    @Override
    public void surfaceChanged(final SurfaceHolder surfaceHolder, final int format, final int width, final int height) {
        if (this.gameRunning) {
            // Only the width and height go to native code, and only while the game runs; the
            // format is not passed.
            JNIBridge.NativeSurfaceChanged(surfaceHolder.getSurface(), width, height);
        }
    }

    @Override
    public void surfaceCreated(final SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder surfaceHolder) {
    }
}
