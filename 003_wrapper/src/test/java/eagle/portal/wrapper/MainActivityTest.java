/*
 * Robolectric tests of the launcher activity: with its permissions granted it hands the game over
 * to SDLActivity, and when one is denied it asks again or gives up. The granted path checks the
 * extras and the "mod" preferences that SDLActivity is started with, and the asset file copied
 * into the app's files dir. It also checks that a result from the engine closes the launcher. The
 * denied path replays the system's answer through Activity's own dispatch method, so the
 * activity's result handler runs as it would on a device.
 */
package eagle.portal.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.libsdl.app.SDLActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Both permissions the launcher requests. The denial test answers them in this order, one
     * granted and one denied.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    /** The launcher's job, as a user starts it; it prints what it starts. */
    @Test
    public void grantedPermissionsStartTheEngineAndItsReturnFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // setupActivity runs the lifecycle through onResume; with both permissions granted, the
        // engine is started during that setup.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent intent = started.intent;
        System.out.println("launcher started " + intent.getComponent().getClassName() + " for result "
                + started.requestCode + " with " + intent.getExtras());
        assertEquals(SDLActivity.class.getName(), intent.getComponent().getClassName());
        // The request code the engine is started with. The result below must come back through it.
        assertEquals(10086, started.requestCode);
        assertEquals("-nobackgroundlevel -language schinese", intent.getStringExtra("argv"));
        assertEquals("portal", intent.getStringExtra("gamedir"));
        assertEquals(activity.getApplicationInfo().nativeLibraryDir, intent.getStringExtra("gamelibdir"));
        String vpk = activity.getFilesDir().getPath() + "/extras_dir.vpk";
        assertEquals(vpk, intent.getStringExtra("vpk"));
        // The vpk file must exist with content, so it was copied out of the assets before the
        // engine was started.
        assertTrue("assets extracted", new File(vpk).length() > 0);

        SharedPreferences mod = activity.getSharedPreferences("mod", Activity.MODE_PRIVATE);
        assertEquals("-nobackgroundlevel -language schinese", mod.getString("argv", null));
        // The game path is the "Portal" folder under the app's obb dir, stored as an absolute
        // path.
        assertEquals(new File(activity.getObbDir(), "Portal").getAbsolutePath(), mod.getString("gamepath", null));
        assertTrue(mod.getBoolean("immersive_mode", false));

        // A RESULT_OK answer from the engine makes the launcher finish.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    /** A denial asks again while the system can still ask; a permanent one closes the launcher. */
    @Test
    public void aDenialAsksAgainUnlessItIsPermanentAndStartsNothing() {
        // Runs the same flow twice: once with the denied permission still askable, once denied for
        // good.
        for (boolean canAskAgain : new boolean[] {true, false}) {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = controller.get();
            ShadowActivity shadow = shadowOf(activity);
            // Setup already asked for the permissions, with request code 42.
            assertEquals(42, shadow.getLastRequestedPermission().requestCode);

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The rationale flag stands for whether the system may still ask. False makes the
            // denial count as permanent.
            shadowOf(activity.getPackageManager())
                    .setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, canAskAgain);
            // the system's answer, as Activity receives it
            Intent answer = new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", PERMISSIONS)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                            new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
            // dispatchRequestPermissionsResult is private in Activity. It unpacks these extras and
            // calls onRequestPermissionsResult with code 42.
            ReflectionHelpers.callInstanceMethod(activity, "dispatchRequestPermissionsResult",
                    ClassParameter.from(int.class, 42), ClassParameter.from(Intent.class, answer));

            // asked at the start, and again after the denial only while it can be asked; nothing else started
            int requests = 0;
            // Robolectric records each permission request as a started activity with the
            // REQUEST_PERMISSIONS action, so counting them counts the requests.
            for (Intent started; (started = shadow.getNextStartedActivity()) != null; requests++) {
                assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
            }
            // One request from setup, plus one more only when the system can still ask.
            assertEquals(canAskAgain ? 2 : 1, requests);
            // Only a permanent denial finishes the launcher. Neither run may start SDLActivity, as
            // the action check above ensures.
            assertEquals(!canAskAgain, activity.isFinishing());
        }
    }
}
