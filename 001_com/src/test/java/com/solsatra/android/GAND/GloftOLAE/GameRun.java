package com.solsatra.android.GAND.GloftOLAE;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solsatra.android.GAND.GloftOLAE.installer.GameInstaller;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Starts the game as the system does: the launcher's MAIN intent, then the installer's result handed back. */
public final class GameRun {
    private GameRun() {}

    /** Launches MainActivity; its installer request (request 100) is left for the caller. */
    public static ActivityController<MainActivity> launch() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
    }

    /** Runs the installer that the activity asked for and hands its result back. */
    public static void runInstaller(Activity activity, ShadowActivity.IntentForResult request) {
        GameInstaller installer = Robolectric.buildActivity(GameInstaller.class, request.intent).setup().get();
        assertTrue(installer.isFinishing());
        shadowOf(activity).receiveResult(request.intent, shadowOf(installer).getResultCode(), null);
    }

    /** The game running past its logo, with nothing left in the started-activity lists. */
    public static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        runInstaller(activity, shadowOf(activity).getNextStartedActivityForResult());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        shadowOf(activity).clearNextStartedActivities();
        return controller;
    }
}
