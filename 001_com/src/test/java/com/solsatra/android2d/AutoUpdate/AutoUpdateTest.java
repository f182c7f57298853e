/*
 * Drives the game activity's update flow end to end against a local UpdateServer that serves files
 * from a temporary folder. offer writes a version and an APK there, and check runs the version
 * check and waits for its done flag. The tests then read the status, the saved link, the request
 * the server logged, the dialogs and the started installer. AutoUpdate, UpdateConfig, ApkInstaller
 * and UpdateDialog keep their state in static fields, so the setup resets them before every test,
 * and a check must be reset before another one reaches the server.
 */
package com.solsatra.android2d.AutoUpdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsatra.android.GAND.GloftOLAE.MainActivity;
import com.solsatra.android.GAND.GloftOLAE.UtilsWrapper;
import com.solsatra.android.GAND.GloftOLAE.ViewIds;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import updateserver.UpdateServer;

/** AutoUpdate in the game's activity against the update server stand-in (stubs/) on loopback. */
@RunWith(RobolectricTestRunner.class)
public class AutoUpdateTest {
    /**
     * A fresh folder for each test, used as the server's root; offer writes the version file and
     * the APK into it, so an untouched folder means the server has nothing to offer.
     */
    @Rule public final TemporaryFolder folder = new TemporaryFolder();

    private UpdateServer server;
    private MainActivity activity;
    private byte[] apk;

    @Before
    public void gameAndServer() throws Exception {
        // The server is given the folder and 0; tests reach it only through server.checkUrl(),
        // never through a fixed address.
        server = new UpdateServer(folder.getRoot(), 0);
        server.start();
        // Builds the activity from a launcher intent and runs it through setup, as a real start of
        // the game would.
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Drops whatever the launch itself started, so getNextStartedActivity later returns only
        // the installer intent or null.
        shadowOf(activity).clearNextStartedActivities();
        // With this cleared, the installed version that checks compare against is the
        // MIDlet-Version put below; tests change that property to move the installed version.
        UtilsWrapper.midletVersion = "";
        UtilsWrapper.jadProperties.put("MIDlet-Version", "1.0.0");
        UtilsWrapper.jadProperties.put("URL-UPDATE", server.checkUrl());
        // These static fields of AutoUpdate hold device facts read earlier; nulling them makes
        // each test read the TelephonyManager values it sets up.
        for (String cached : new String[] {"networkOperator", "networkOperatorName", "simOperator",
                "simOperatorName", "networkCountryIso", "simCountryIso"}) {
            ReflectionHelpers.setStaticField(AutoUpdate.class, cached, null);
        }
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperatorName(""); // a device without SIM: empty facts (Robolectric gives null)
        shadowOf(tm).setNetworkCountryIso("");
        shadowOf(tm).setSimCountryIso("");
        // Static state survives between tests in the same JVM, so every flag and mode is put back
        // to its starting value here.
        AutoUpdate.setActivity(activity);
        AutoUpdate.ResetCheckVersionUpdateStatus();
        AutoUpdate.launchCounted = false;
        UpdateConfig.wifiOnly = true;
        UpdateConfig.launchCounterEnabled = true;
        ApkInstaller.paused = false;
        ApkInstaller.language = null;
        UpdateDialog.cancelPending = false;
        // Wifi is the default network, so a wifi-only check can go ahead unless a test switches to
        // mobile.
        network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void stopServer() {
        server.stop();
        UtilsWrapper.jadProperties.clear();
    }

    /**
     * Marks a connected, available network of the given type as the active one for the
     * connectivity service.
     */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Puts the newer APK and its version into the server's folder. */
    private String offer(String version, boolean withApk) throws Exception {
        Files.write(folder.getRoot().toPath().resolve("version"), version.getBytes());
        if (withApk) {
            // Seed 5 gives the same 100000 bytes on every run; the size text later reads 100000 /
            // 1024 = 97, shown as "97 kB".
            apk = new byte[100_000];
            new Random(5).nextBytes(apk);
            Files.write(folder.getRoot().toPath().resolve("Kingdom-" + version + ".apk"), apk);
        }
        // Builds the link the server is expected to offer: everything from "check?" on is
        // replaced, so a URL ending in /check?serial=... becomes one ending in
        // /apk/Kingdom-1.0.1.apk for version 1.0.1.
        return server.checkUrl().replaceFirst("check\\?.*", "apk/Kingdom-" + version + ".apk");
    }

    /** Runs the check as the game does (URL-UPDATE) and waits until it says it is done. */
    private void check() throws InterruptedException {
        AutoUpdate.CheckVersionUpdateStatus();
        waitFor(AutoUpdate::GetCheckVersionUpdateStatus);
        // Needed before the next check: while the done flag is set, a new check does not reach the
        // server.
        AutoUpdate.ResetCheckVersionUpdateStatus();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times with 20 ms sleeps, about 10 s, idling the main looper each time so
        // callbacks posted from the check's thread run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static int launches() {
        // -1 when the counter has never been stored.
        return UtilsWrapper.getPreferenceInt("PREFERENCE_KEY_GAME_LAUNCHES", -1, "AUTOUPDATE");
    }

    /** The check fills the URL, asks the server and saves what it offers; the 20 s guard. */
    @Test
    public void checkAsksTheServerAndSavesTheOfferedUpdate() throws Exception {
        // Device facts the request must carry; the launch counter is turned off so it cannot hold
        // the offer back.
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperatorName("Test Net");
        shadowOf(tm).setNetworkCountryIso("fr");
        shadowOf(tm).setIsNetworkRoaming(true);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        UpdateConfig.launchCounterEnabled = false;
        String link = offer("1.0.1", true);

        AutoUpdate.CheckVersionUpdateStatus();
        waitFor(AutoUpdate::GetCheckVersionUpdateStatus);
        String request = server.log.get(0);
        System.out.println("asked: " + request);
        // The serial comes out as sixteen zeros, followed by the network country set above.
        assertTrue(request, request.startsWith("POST /check?serial=0000000000000000&network_country=fr&"));
        // The space in the operator name is sent as %20, the absent SIM as SIM_ABSENT, and roaming
        // is the request's last parameter.
        assertTrue(request, request.contains("&network_operator_name=Test%20Net&")
                && request.contains("&sim_operator=SIM_ABSENT&") && request.endsWith("&roaming=true"));
        assertEquals(1, AutoUpdate.GetStatus());
        assertEquals(link, AutoUpdate.LoadDownloadLink());

        // While the first check's done flag is still set, this call is ignored and the server log
        // stays at one request; after the reset, the same call is sent.
        AutoUpdate.CheckVersionUpdateStatus(server.checkUrl());
        assertEquals(1, server.log.size());
        AutoUpdate.ResetCheckVersionUpdateStatus();
        assertFalse(AutoUpdate.GetCheckVersionUpdateStatus());
        AutoUpdate.CheckVersionUpdateStatus(server.checkUrl());
        waitFor(AutoUpdate::GetCheckVersionUpdateStatus);
        assertEquals(2, server.log.size());
    }

    @Test
    public void noUpdateAnErrorOrNoNewerVersionClearStatusAndLink() throws Exception {
        UpdateConfig.launchCounterEnabled = false;
        // "empty" leaves the folder without a version file; the other two offer a version with no
        // APK or one equal to the installed 1.0.0.
        for (String arranged : new String[] {"empty", "version without APK", "same version"}) {
            // Status and link are set beforehand so each case shows that the check clears them.
            AutoUpdate.SetStatus(1);
            AutoUpdate.saveDownloadLink("the link of an earlier offer");
            if (arranged.equals("version without APK")) {
                offer("1.0.1", false);
            } else if (arranged.equals("same version")) {
                offer("1.0.0", true);
            }
            check();
            assertEquals(arranged, 0, AutoUpdate.GetStatus());
            assertEquals(arranged, "", AutoUpdate.LoadDownloadLink());
        }
    }

    /** Versions compare part by part as numbers: 1.10 is newer than 1.9. */
    @Test
    public void aNewerVersionWithMoreDigitsIsOffered() throws Exception {
        UpdateConfig.launchCounterEnabled = false;
        UtilsWrapper.jadProperties.put("MIDlet-Version", "1.9");
        // Compared as text, "1.10" would sort before "1.9"; as numbers, 10 beats 9 in the second
        // part.
        String link = offer("1.10", true);
        check();
        assertEquals(1, AutoUpdate.GetStatus());
        assertEquals(link, AutoUpdate.LoadDownloadLink());
    }

    @Test
    public void wifiOnlyOffersNothingWithoutWifi() throws Exception {
        UpdateConfig.launchCounterEnabled = false;
        String link = offer("1.0.1", true);
        // On mobile data a wifi-only check offers nothing, even with an APK on the server.
        network(ConnectivityManager.TYPE_MOBILE);
        check();
        assertEquals(0, AutoUpdate.GetStatus());
        assertEquals("", AutoUpdate.LoadDownloadLink());

        AutoUpdate.SetStatus(3); // not wifi-only: the status stays as the game set it
        UpdateConfig.wifiOnly = false;
        check();
        assertEquals(3, AutoUpdate.GetStatus());
        // The link is saved even though the status keeps the game's 3.
        assertEquals(link, AutoUpdate.LoadDownloadLink());

        UpdateConfig.wifiOnly = true; // on wifi a stored 3 turns mandatory
        network(ConnectivityManager.TYPE_WIFI);
        check();
        // With wifi-only on and wifi up again, the check turns the stored 3 into 2.
        assertEquals(2, AutoUpdate.GetStatus());
    }

    @Test
    public void launchCounterResetsAfterFiveAndHoldsOptionalUpdatesBackMeanwhile() throws Exception {
        offer("1.0.1", true);
        // At 5 launches the check resets the counter to 0 and offers the update (status 1).
        UtilsWrapper.setPreference("PREFERENCE_KEY_GAME_LAUNCHES", 5, "AUTOUPDATE");
        check();
        assertEquals(0, launches());
        assertEquals(1, AutoUpdate.GetStatus());

        AutoUpdate.launchCounted = false; // the next launch
        check();
        assertEquals(1, launches());
        // On the next launch the counter goes 0 to 1 and the optional offer is held back as status
        // 0.
        assertEquals(0, AutoUpdate.GetStatus());
        check(); // counted once a launch
        assertEquals(1, launches());
        UpdateConfig.launchCounterEnabled = false;
        // With the counter disabled, the check stores 0 launches.
        check();
        assertEquals(0, launches());
    }

    /** Status, counters and the stored values. */
    @Test
    public void statusSizeLinkLanguageAndGameFacts() throws Exception {
        // -1 and 4 are both stored as 0, while 3 is kept.
        AutoUpdate.setStatusUpdate(-1);
        assertEquals(0, AutoUpdate.GetStatus());
        UtilsWrapper.setPreference("PREFERENCE_KEY_GAME_LAUNCHES", 2, "AUTOUPDATE");
        AutoUpdate.SetStatus(4);
        assertEquals(0, AutoUpdate.GetStatus());
        AutoUpdate.SetStatus(3);
        assertEquals(3, AutoUpdate.GetStatus());

        String link = offer("1.0.1", true);
        // The size is taken from the link itself and comes out as the APK's 100000 bytes.
        AutoUpdate.saveDownloadSize(link);
        assertEquals(apk.length, AutoUpdate.loadDownloadSize());
        AutoUpdate.saveDownloadLink(link);
        assertEquals(link, AutoUpdate.LoadDownloadLink());
        // Once the installed version equals the offered 1.0.1, the saved link is no longer
        // returned.
        UtilsWrapper.jadProperties.put("MIDlet-Version", "1.0.1");
        assertEquals("", AutoUpdate.LoadDownloadLink());

        // SC maps to ZH and ES_LATAM to EC, while FR passes through unchanged.
        AutoUpdate.SetGameLanguage("SC");
        assertEquals("ZH", ApkInstaller.language);
        AutoUpdate.SetGameLanguage("ES_LATAM");
        assertEquals("EC", ApkInstaller.language);
        AutoUpdate.SetGameLanguage("FR");
        assertEquals("FR", ApkInstaller.language);

        assertFalse(AutoUpdate.isDemoGame());
        // The IS_DEMO extra on the activity's intent is what makes the game a demo.
        activity.getIntent().putExtra("IS_DEMO", true);
        assertTrue(AutoUpdate.isDemoGame());
        UtilsWrapper.jadProperties.put("GAME-PRODUCT-ID", "P");
        UtilsWrapper.jadProperties.put("GAME-GGI", "G");
        UtilsWrapper.jadProperties.put("GAME-PLATFORM", "A");
        UtilsWrapper.jadProperties.put("GAME-SHOP", "S");
        UtilsWrapper.dynamicClientIdPending = true;
        // Joins product, GGI, the installed version (1.0.1 from the jad property), platform and
        // shop with colons.
        assertEquals("P:G:1.0.1:A:S", AutoUpdate.getDynamicClientID());
    }

    /** The update downloads the APK while the dialog shows it, then installs it. */
    @Test
    public void updateDownloadsWithTheDialogThenInstallsAndFinishes() throws Exception {
        UpdateConfig.launchCounterEnabled = false;
        offer("1.0.1", true);
        check();
        AutoUpdate.StartUpdateGame(AutoUpdate.LoadDownloadLink());
        // The activity finishes once the installer has been started, so waiting on it covers both
        // the download and the install.
        waitFor(activity::isFinishing);

        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertFalse(dialog.isShowing());
        assertFalse(AutoUpdate.isDownloading());
        assertEquals("Kingdom", ((TextView) dialog.findViewById(ViewIds.titleText)).getText().toString());
        ProgressBar progress = dialog.findViewById(ViewIds.progressBar);
        // Max and progress are both 100000 once the whole APK has arrived.
        assertEquals(apk.length, progress.getMax());
        assertEquals(apk.length, progress.getProgress());
        assertEquals(apk.length / 1024 + " kB", ((TextView) dialog.findViewById(ViewIds.sizeText)).getText().toString());

        // The first activity started after setup is the package installer, opened on the
        // downloaded file.
        Intent install = shadowOf(activity).getNextStartedActivity();
        System.out.println("installer: " + install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // read as the installer does; left open, since closing it needs java.io opened to Robolectric
        assertArrayEquals(apk, activity.getContentResolver().openInputStream(install.getData()).readAllBytes());
    }

    /** With no link given or saved, the update fails as a failed download does, and the game goes on. */
    @Test
    public void anUpdateWithoutAnyLinkFailsLikeAFailedDownload() throws Exception {
        // The text "null" counts as no link here, and this test saved none.
        AutoUpdate.StartUpdateGame("null");
        // Waits until an UpdateDialog was shown and ApkInstaller's static dialog has been dropped
        // again, which marks the failed download's end.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog
                && ReflectionHelpers.getStaticField(ApkInstaller.class, "dialog") == null);
        assertFalse(AutoUpdate.isDownloading());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    /** Starts the update paused (the game out of focus), shows it and presses Back: the cancel prompt. */
    private AlertDialog backDuringUpdate(int status) throws Exception {
        UpdateConfig.launchCounterEnabled = false;
        offer("1.0.1", true);
        check();
        AutoUpdate.SetStatus(status);
        ApkInstaller.paused = true;
        AutoUpdate.StartUpdateGame(AutoUpdate.LoadDownloadLink());
        // Paused, the download stays running rather than finishing, so Back arrives while it is
        // still in progress.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && AutoUpdate.isDownloading());
        Dialog update = ShadowDialog.getLatestDialog();
        // Back on the update dialog opens the ConfirmDialog instead of closing the update.
        update.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmDialog && confirm.isShowing());
        // The prompt keeps the update paused until a button is chosen.
        assertTrue(ApkInstaller.paused);
        return confirm;
    }

    @Test
    public void cancelConfirmedStopsTheDownload() throws Exception {
        // Status 1 gives the cancel prompt with a neutral "Cancel update" button.
        AlertDialog confirm = backDuringUpdate(1);
        assertEquals("Cancel the update?", shadowOf(confirm).getTitle().toString());
        assertEquals("Cancel update", confirm.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // the download ends and its callback runs (it drops the installer's dialog)
        waitFor(() -> ReflectionHelpers.getStaticField(ApkInstaller.class, "dialog") == null);
        assertFalse(AutoUpdate.isDownloading());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // Cancelling removes the partial Kingdom.bin from the download folder.
        assertFalse(new File(ApkDownloader.downloadDir, "Kingdom.bin").exists());
    }

    @Test
    public void continueResumesTheDownloadOfAMandatoryUpdate() throws Exception {
        // Status 2 makes the update required: the prompt offers only Continue, as its negative
        // button.
        AlertDialog confirm = backDuringUpdate(2);
        assertTrue(shadowOf(confirm).getTitle().toString().startsWith("This update is required"));
        assertEquals("Continue", confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Continue unpauses the update, so the download completes and the installer starts.
        assertFalse(ApkInstaller.paused);
        waitFor(activity::isFinishing);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
