/*
 * Robolectric tests for the runtime-permission flow. A background thread makes the blocking
 * request the way the engine does, while the test thread idles the main looper and plays the
 * user's part. That part means launching PermissionActivity or GamePermission from the recorded
 * intent, answering the system prompt, clicking dialog buttons and returning the result to the
 * game. The shared game activity comes from GameRun.start() before each test, and every wait is a
 * bounded poll, so a flow that stalls fails instead of hanging.
 */
package com.solsatra.android.GAND.GloftOLAE.PackageUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.solsatra.android.GAND.GloftOLAE.GamePermission;
import com.solsatra.android.GAND.GloftOLAE.GameRun;
import com.solsatra.android.GAND.GloftOLAE.MainActivity;
import com.solsatra.android.GAND.GloftOLAE.R;
import com.solsatra.android.GAND.GloftOLAE.UtilsWrapper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Every test leaves granted permissions on the shared application, so each starts from the same
 * denied state only because Robolectric gives each test a fresh application.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionPluginTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private MainActivity game;

    @Before
    public void startGame() {
        game = GameRun.start().get();
    }

    /** The blocking call runs off the UI thread, as the engine makes it. */
    private static <T> FutureTask<T> inBackground(Callable<T> call) {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        return task;
    }

    /**
     * Polls at most 200 times, sleeping 20 ms between polls (about 4 s plus idling), because the
     * request is made on another thread and reaches the main looper later. Each poll consumes one
     * started-for-result intent.
     */
    private ShadowActivity.IntentForResult awaitRequest(int requestCode) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
            // Intents with this action are the system prompt recorded by a permission screen, not
            // the screen launch being awaited, so they are dropped and polling goes on at once.
            if (request != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(request.intent.getAction())) {
                continue; // the system prompt that a permission screen asked for
            }
            if (request != null) {
                // The first other intent must carry the expected code: 700 for PermissionActivity,
                // 60 for GamePermission.
                assertEquals(requestCode, request.requestCode);
                return request;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing started for result " + requestCode);
    }

    /** The permission dialog showing the message with this id. */
    private Dialog awaitDialog(int message) throws InterruptedException {
        // Matches on both showing and the message text, so an older dialog still held as the
        // latest, or one with a different message, keeps the poll going.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()
                    && text(dialog, R.id.permissionMessage).equals(game.getString(message))) {
                return dialog;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no dialog");
    }

    /** The system prompt, through PermissionActivity, answered by the user; its result goes back to the game. */
    private void answer(ShadowActivity.IntentForResult request, boolean grant, boolean rationaleAfter) {
        assertEquals(PermissionActivity.class.getName(), request.intent.getComponent().getClassName());
        // setup() runs the activity's lifecycle, which must already have requested the permission,
        // since its recorded request supplies the permission list.
        PermissionActivity prompt = Robolectric.buildActivity(PermissionActivity.class, request.intent).setup().get();
        String[] asked = shadowOf(prompt).getLastRequestedPermission().requestedPermissions;
        if (grant) {
            shadowOf(game.getApplication()).grantPermissions(asked);
        }
        // The rationale flag after the answer picks the follow-up: true after a denial leads to
        // the explanation with Retry, false after a denial leads to the settings message.
        shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(asked[0], rationaleAfter);
        // Grant results use 0 for granted and -1 for denied, with the request code 701 that
        // PermissionActivity uses for its own prompt.
        prompt.onRequestPermissionsResult(701, asked, new int[] {grant ? 0 : -1});
        assertTrue(prompt.isFinishing());
        // Without this, the game never learns the outcome and the background call stays blocked
        // until the future's timeout.
        shadowOf(game).receiveResult(request.intent, shadowOf(prompt).getResultCode(), null);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** A denial shows the explanation with Retry; the second prompt grants and the caller gets 1. */
    @Test
    public void aDenialOffersRetryAndTheSecondPromptGrants() throws Exception {
        assertFalse(PermissionPlugin.isCameraPermissionEnabled());
        // Blocks on its thread until the flow ends, so the result is read only after the second
        // answer.
        FutureTask<Integer> result = inBackground(() -> PermissionPlugin.requestCameraPermission(true));
        answer(awaitRequest(700), false, true);
        Dialog dialog = awaitDialog(R.string.cameraPermissionExplanation);
        assertEquals("Retry", text(dialog, R.id.permissionPositiveButton));
        dialog.findViewById(R.id.permissionPositiveButton).performClick();
        answer(awaitRequest(700), true, false);
        assertEquals(1, (int) result.get(20, TimeUnit.SECONDS));
        assertTrue(PermissionPlugin.isCameraPermissionEnabled());
        // Called on the test thread, this returns without starting anything, because the
        // permission is already granted.
        assertEquals(1, PermissionPlugin.requestCameraPermission(true)); // granted: at once
    }

    @Test
    public void neverAskAgainOffersTheSettingsAndTheCallerGetsZero() throws Exception {
        FutureTask<Integer> result = inBackground(() -> PermissionPlugin.requestMicrophonePermission(true));
        // Denied with no rationale afterwards is read as "never ask again", so the settings
        // message follows instead of Retry.
        answer(awaitRequest(700), false, false);
        Dialog dialog = awaitDialog(R.string.microphonePermissionSettingsMessage);
        dialog.findViewById(R.id.permissionPositiveButton).performClick();
        // The caller gets 0 even though the user heads to the settings screen.
        assertEquals(0, (int) result.get(20, TimeUnit.SECONDS));
        Intent settings = shadowOf(game).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + game.getPackageName(), settings.getDataString());
        assertTrue(PermissionPlugin.IsNeverAskAgainTicked(Manifest.permission.RECORD_AUDIO));
    }

    @Test
    public void cancelAfterADenialGivesZero() throws Exception {
        FutureTask<Integer> result = inBackground(() -> PermissionPlugin.requestLocationPermission(true));
        answer(awaitRequest(700), false, true);
        awaitDialog(R.string.locationPermissionExplanation).findViewById(R.id.permissionNegativeButton).performClick();
        assertEquals(0, (int) result.get(20, TimeUnit.SECONDS));
    }

    @Test
    public void permissionActivityAloneEndsWithTwoWithoutAnAnswer() {
        // Without a permissionType extra there is nothing to ask, so the activity finishes at once
        // with result code 2.
        PermissionActivity nothingAsked = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertTrue(nothingAsked.isFinishing());
        assertEquals(2, shadowOf(nothingAsked).getResultCode());

        Intent ask = new Intent().putExtra("permissionType", CAMERA);
        // A pause and resume with no answer in between counts as the user leaving the prompt,
        // which ends with 2.
        PermissionActivity left = Robolectric.buildActivity(PermissionActivity.class, ask).setup().pause().resume().get();
        assertTrue(left.isFinishing());
        assertEquals(2, shadowOf(left).getResultCode());

        PermissionActivity interrupted = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        // An empty grant-results array means an interrupted request, so it ends with 2 as well.
        interrupted.onRequestPermissionsResult(701, new String[] {CAMERA}, new int[0]);
        assertTrue(interrupted.isFinishing());
        assertEquals(2, shadowOf(interrupted).getResultCode());
    }

    /** UtilsWrapper.checkAndRequestPermission through GamePermission (request 60). */
    @Test
    public void checkAndRequestPermissionAsksThroughGamePermissionAndUpdatesTheFlags() throws Exception {
        String[] wanted = {CAMERA, Manifest.permission.SEND_SMS};
        FutureTask<Void> call = inBackground(() -> {
            UtilsWrapper.checkAndRequestPermission(wanted);
            return null;
        });
        ShadowActivity.IntentForResult request = awaitRequest(60);
        assertTrue(UtilsWrapper.permissionRequestPending);
        GamePermission screen = Robolectric.buildActivity(GamePermission.class, request.intent).setup().get();
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        // Both permissions are asked together, in the caller's order, in one request with code 60.
        assertEquals(java.util.Arrays.asList(wanted), java.util.Arrays.asList(asked));
        shadowOf(game.getApplication()).grantPermissions(CAMERA);
        // Results line up with asked: CAMERA at index 0 is granted (0) and SEND_SMS at index 1 is
        // denied (-1), and the flags checked below follow that.
        screen.onRequestPermissionsResult(60, asked, new int[] {0, -1});
        call.get(20, TimeUnit.SECONDS);
        assertFalse(UtilsWrapper.permissionRequestPending);
        assertTrue(UtilsWrapper.hasCameraPermission);
        assertFalse(UtilsWrapper.hasSendSmsPermission);
        assertTrue(screen.isFinishing());

        // Consumes the prompt GamePermission recorded, so the null check below tests only what the
        // second call starts.
        assertNotNull(shadowOf(game).getNextStartedActivityForResult()); // GamePermission's system prompt
        UtilsWrapper.checkAndRequestPermission(CAMERA); // granted already: nothing starts
        assertEquals(null, shadowOf(game).getNextStartedActivityForResult());
    }
}
