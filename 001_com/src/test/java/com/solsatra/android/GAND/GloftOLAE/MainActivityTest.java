/*
 * Exercises MainActivity over its life: the launch that first asks GameInstaller for a result with
 * request code 100, the game start that follows the installer's result, configuration changes,
 * forwarding of input and lifecycle events, and the engine's calls back into the activity. Exit
 * with and without relaunch, a failed installer result and a duplicate launch are covered too.
 * Tests either use launch() to stop before the installer runs, or startGame() to be past the logo
 * with the engine log emptied. Engine calls are read as printed lines through EngineLog.
 */
package com.solsatra.android.GAND.GloftOLAE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.os.Bundle;
import android.os.Process;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsatra.android.GAND.GloftOLAE.installer.GameInstaller;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule public final EngineLog engine = new EngineLog();

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * The static nativeInitialized flag and Robolectric's record of killed processes outlive a
     * test, so both are reset before each test. Otherwise NativeInit would be skipped, or an
     * earlier kill would be reported.
     */
    @Before
    public void freshProcess() {
        ReflectionHelpers.setStaticField(MainActivity.class, "nativeInitialized", false);
        ShadowProcess.clearKilledProcesses();
    }

    /**
     * Returns the installer request that the activity started, without answering it.
     */
    private ShadowActivity.IntentForResult launch() {
        controller = GameRun.launch();
        activity = controller.get();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * The activity's layout is a RelativeLayout, the single child of android.R.id.content. Its
     * children are the surface at 0, the center text at 1, the notice at 2 and the spinner at 3.
     */
    private RelativeLayout root() {
        return (RelativeLayout) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The game's launch; prints what it shows and what reached the engine. */
    @Test
    public void launchRunsTheInstallerThenStartsTheGame() {
        ShadowActivity.IntentForResult request = launch();
        assertEquals(100, request.requestCode);
        assertEquals(GameInstaller.class.getName(), request.intent.getComponent().getClassName());
        RelativeLayout root = root();
        assertTrue(root.getChildAt(0) instanceof SurfaceView);
        TextView center = (TextView) root.getChildAt(1);
        assertNotNull(center.getTypeface());
        assertTrue(root.getChildAt(3) instanceof ProgressBar);
        assertEquals(11, activity.getRequestedOrientation());
        // Nothing reaches the engine before the installer's result comes back.
        assertTrue(engine.take().isEmpty());

        System.out.println("started: " + request.intent.getComponent().getShortClassName() + " for result 100");
        GameRun.runInstaller(activity, request);
        // The save folder exists once the installer's result has been handled.
        assertTrue(new java.io.File(com.solsatra.android.GAND.GloftOLAE.GLUtils.SUtils.getSaveFolder()).isDirectory());
        View logo = root.getChildAt(root.getChildCount() - 1);
        // The logo is added last, so it covers everything below it.
        assertTrue(logo instanceof ImageView);
        System.out.println("shown: " + describe(root));
        List<String> calls = engine.take();
        assertTrue(calls.toString(), calls.contains("NativeInit()"));
        assertTrue(calls.contains("NativeSetActivity(" + MainActivity.class.getName() + ")"));
        assertTrue(calls.contains("AppDetectionPlugin.NativeSetActivity(" + MainActivity.class.getName() + ")"));
        assertEquals(com.solsatra.android.GAND.GloftOLAE.GLUtils.LowProfileListener.IMMERSIVE_FLAGS,
                activity.getWindow().getDecorView().getSystemUiVisibility());

        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        // After 3 s of main-looper time the logo has been removed from the layout.
        assertEquals(-1, root.indexOfChild(logo));
        System.out.println("after 3 s: " + describe(root));
    }

    private void startGame() {
        controller = GameRun.start();
        activity = controller.get();
        engine.take();
    }

    @Test
    public void nativeInitRunsOncePerProcess() {
        startGame();
        controller.pause().stop().destroy();
        GameRun.runInstaller(activity, launch());
        // A second launch after destroy leaves nativeInitialized true, so NativeInit is not called
        // again.
        assertFalse(engine.take().contains("NativeInit()"));
    }

    /** A restore with a saved bundle, as after the process was killed in the background, loads the engine too. */
    @Test
    public void aRestoredActivityLoadsTheEngineAndStartsTheGame() {
        // libraryLoaded is cleared first, so the assertion shows that setup with a saved Bundle
        // loads the library itself.
        ReflectionHelpers.setStaticField(MainActivity.class, "libraryLoaded", false);
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup(new Bundle());
        activity = controller.get();
        assertTrue(MainActivity.libraryLoaded);
        GameRun.runInstaller(activity, shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(engine.take().contains("NativeInit()"));
    }

    /** A keyboard, screen, locale or UI mode change keeps the running game: same instance, nothing started. */
    @Test
    public void aConfigurationChangeKeepsTheRunningGame() {
        startGame();
        Configuration changed = new Configuration(activity.getResources().getConfiguration());
        changed.orientation = Configuration.ORIENTATION_PORTRAIT;
        changed.screenWidthDp = changed.screenHeightDp / 2;
        changed.keyboard = Configuration.KEYBOARD_QWERTY;
        changed.uiMode = Configuration.UI_MODE_TYPE_NORMAL | Configuration.UI_MODE_NIGHT_YES;
        changed.setLocale(java.util.Locale.FRANCE);
        // All the changes arrive as one configuration, and assertSame rules out a recreated
        // activity.
        controller.configurationChange(changed);
        assertSame(activity, controller.get());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(engine.take().isEmpty());
    }

    /** While the game runs, input, surface, lifecycle and activity results reach the engine and plugins. */
    @Test
    public void runningGamePassesEventsToTheEngineAndThePlugins() throws Exception {
        startGame();
        // Each input event yields one engine call, traced in the assertions below.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 20f, 0));
        activity.onKeyDown(KeyEvent.KEYCODE_BUTTON_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
        activity.onKeyUp(KeyEvent.KEYCODE_BUTTON_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A));
        MotionEvent stick = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0.5f, -1f, 0);
        stick.setSource(InputDevice.SOURCE_JOYSTICK);
        activity.onGenericMotionEvent(stick);
        SurfaceView surface = (SurfaceView) root().getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceChanged(surface.getHolder(), PixelFormat.RGBA_8888, 1280, 720);
        }
        activity.onWindowFocusChanged(true);
        // Level 30 of scale 60 gives 50 percent, and plugged 1 is reported as charging true.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 30).putExtra("scale", 60)
                .putExtra("plugged", 1));
        // Runs the queued work, including the battery broadcast, before the log is read.
        ShadowLooper.idleMainLooper();
        List<String> calls = engine.take();
        assertEquals("NativeOnWindowFocusChanged(true)", calls.get(5));
        assertEquals("NativeOnBatteryStateChanged(50, true)", calls.get(6));
        assertEquals("NativeOnTouch(0, 0, 10.0, 20.0)", calls.get(0));
        // 96 is KeyEvent.KEYCODE_BUTTON_A, with true for down and false for up.
        assertEquals("NativeOnKey(96, true)", calls.get(1));
        assertEquals("NativeOnKey(96, false)", calls.get(2));
        // 16777232 is InputDevice.SOURCE_JOYSTICK and 2 is ACTION_MOVE, with the axes printed to
        // two decimals.
        assertEquals("NativeOnGenericMotion(16777232, 2, 0.50, -1.00)", calls.get(3));
        // Only the width and height at the end are asserted for the surface change.
        assertTrue(calls.get(4), calls.get(4).endsWith(", 1280, 720)"));

        java.io.File resume = new java.io.File(com.solsatra.android.GAND.GloftOLAE.GLUtils.SUtils.getSaveFolder() + "/gv3/Resume.bin");
        resume.getParentFile().mkdirs();
        resume.createNewFile();
        assertEquals(2, gameReceivers());
        controller.pause();
        // Pausing deletes gv3/Resume.bin under the save folder.
        assertFalse(resume.exists());
        // The network and battery receivers are registered while resumed and unregistered on
        // pause.
        assertEquals(0, gameReceivers());
        controller.resume();
        assertEquals(2, gameReceivers());
        controller.pause().resume();
        // TrackingPlugin reports a launch after the engine's resume from the second resume on
        assertEquals(java.util.Arrays.asList("NativeOnPause()", "NativeOnResume()", "NativeOnPause()",
                "NativeOnResume()", "Tracking.setFlag(17)", "Tracking.onLaunchGame(2)"), engine.take());

        shadowOf(activity).callOnActivityResult(700, 1, null); // PermissionPlugin's request: claimed
        shadowOf(activity).callOnActivityResult(5, -1, null);
        // Request 700 is taken by PermissionPlugin and not forwarded, so only request 5 reaches
        // the engine.
        assertEquals(java.util.Arrays.asList("NativeOnActivityResult(5, -1)"), engine.take());
    }

    private int gameReceivers() {
        int n = 0;
        // Only the two receiver classes are counted, by simple name, so other registered receivers
        // don't change the count.
        for (ShadowApplication.Wrapper w : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
            String name = w.getBroadcastReceiver().getClass().getSimpleName();
            n += name.equals("UtilsNetworkStateReceiver") || name.equals("UtilsBatteryStateReceiver") ? 1 : 0;
        }
        return n;
    }

    /** The engine's calls into the activity. */
    @Test
    public void engineCallsShowAndHideTheOverlaysAndSetTheScreen() {
        startGame();
        RelativeLayout root = root();
        TextView center = (TextView) root.getChildAt(1);
        TextView notice = (TextView) root.getChildAt(2);
        View spinner = root.getChildAt(3);
        activity.showNotice("Saving");
        activity.showCenterText("Loading");
        // The spinner's text argument is not shown, so the center text keeps "Loading".
        activity.showSpinner("ignored");
        System.out.println("shown: " + describe(root));
        assertEquals("Saving", notice.getText().toString());
        assertEquals("Loading", center.getText().toString());
        assertEquals(View.VISIBLE, center.getVisibility());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        activity.hideNotice();
        activity.hideSpinner();
        assertEquals(View.GONE, notice.getVisibility());
        // hideSpinner hides both the center text and the spinner.
        assertEquals(View.GONE, center.getVisibility());
        assertEquals(View.GONE, spinner.getVisibility());

        activity.setScreenOn(true);
        assertTrue(root.getChildAt(0).getKeepScreenOn());
        activity.setOrientationLocked(false);
        // Unlocking requests the activity's preferred orientation, and locking restores the launch
        // value.
        assertEquals(activity.getPreferredOrientation(), activity.getRequestedOrientation());
        activity.setOrientationLocked(true);
        assertEquals(11, activity.getRequestedOrientation());
        activity.sendToBackground();
        // Sending to background moves the task back and does not finish the activity.
        assertTrue(shadowOf(activity).isTaskMovedToBack());

        activity.finishOnExit(false);
        assertTrue(activity.isFinishing());
        controller.pause(); // Robolectric records the process kill instead of doing it
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Without restart, exit finishes the activity and kills the process during pause, and
        // starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void finishOnExitWithRestartRelaunchesTheGame() {
        startGame();
        activity.finishOnExit(true);
        controller.pause();
        // With restart, pause starts MainActivity again before the process is killed.
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void anotherInstallerResultFinishesAndEndsTheProcess() {
        ShadowActivity.IntentForResult request = launch();
        // A result code of 0 from the installer finishes the activity and kills the process, and
        // the engine gets no call.
        shadowOf(activity).receiveResult(request.intent, 0, null);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(engine.take().isEmpty());
    }

    @Test
    public void aSecondMainLaunchIntoTheRunningTaskFinishesAtOnce() {
        launch();
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // A launch into a task this activity isn't the root of finishes in onCreate and leaves
        // MainActivity.instance on the first activity.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();
        assertTrue(second.get().isFinishing());
        assertEquals(activity, MainActivity.instance);
    }

    /**
     * Lists the children in order, as class name, "(hidden)" when not visible, and quoted text for
     * TextViews, such as SurfaceView TextView(hidden)"".
     */
    private static String describe(RelativeLayout root) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            shown.append(v.getClass().getSimpleName())
                    .append(v.getVisibility() == View.VISIBLE ? "" : "(hidden)")
                    .append(v instanceof TextView ? "\"" + ((TextView) v).getText() + "\"" : "")
                    .append(' ');
        }
        return shown.toString().trim();
    }
}
