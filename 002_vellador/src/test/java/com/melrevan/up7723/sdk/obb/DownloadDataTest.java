/*
 * Robolectric tests that drive the data download flow end to end against a local SdkServer, which
 * serves a zip and a plain file from a temporary folder. Each test points UrlConfig.baseUrl at the
 * server and starts either downloadData or an ObbTaskDownloader directly. It then pumps the main
 * looper through Screens.runUntil while the SDK's threads work. Finally it checks the dialogs
 * shown, the server's request log and the bytes that land in the data folder. Static state (the
 * SDK's, via Screens.reset, and the Game counter) is cleared before each test, so no test sees
 * another's leftovers.
 */
package com.melrevan.up7723.sdk.obb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;

import com.melrevan.up7723.sdk.obb.bean.FileTask;
import com.melrevan.up7723.sdk.obb.bean.Status;
import com.melrevan.up7723.sdk.obb.manager.ObbTaskDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;
import vellador.UrlConfig;

@RunWith(RobolectricTestRunner.class)
public class DownloadDataTest {
    /** The target that downloadData invokes once the data is in place. */
    public static class Game {
        /**
         * Counts calls to start; it is static because downloadData reaches the target only by
         * class and method name, with no instance.
         */
        static int starts;

        public static void start() {
            starts++;
        }
    }

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private SdkServer server;
    private File served;
    private byte[] voice;
    private byte[] level;

    @Before
    public void serveTwoFiles() throws IOException {
        // Must run before any flow starts: it gives the device external storage and clears the SDK
        // statics left by an earlier test.
        Screens.reset();
        Game.starts = 0;
        served = temp.newFolder("served");
        // A fixed seed makes the random contents repeatable. A bad byte then shows up the same way
        // on every run.
        Random random = new Random(7);
        level = new byte[40000];
        random.nextBytes(level);
        // The zip holds a nested entry (maps/level1.dat) and a top-level one, so unzipping must
        // create subfolders.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(served, "pack.zip")))) {
            zip.putNextEntry(new ZipEntry("maps/level1.dat"));
            zip.write(level);
            zip.putNextEntry(new ZipEntry("readme.txt"));
            zip.write("hello".getBytes());
        }
        // 30001 bytes, one past a round size, so the last download block of this file ends on byte
        // 30000 (see the resume test).
        voice = new byte[30001];
        random.nextBytes(voice);
        Files.write(new File(served, "voice.dat").toPath(), voice);
    }

    @After
    public void stopServer() {
        // Null when a test failed before startServer, so the guard avoids a second exception
        // hiding the first.
        if (server != null) server.stop();
    }

    private File startServer(String dataPath) throws IOException {
        // Port 0 lets the server pick a free port. The returned File is the data folder the
        // assertions read back.
        server = new SdkServer(served, dataPath, 0);
        server.start();
        UrlConfig.baseUrl = server.url();
        return new File(dataPath);
    }

    private void runToTheClosingMessage() {
        // The closing message is a dialog whose button reads the start-game text. The wait ends
        // once that button is shown, with 30 s of real time allowed.
        Screens.runUntil("the closing message", () -> Screens.shownText("开始游戏") != null, 30000);
    }

    private static String dataPathInApp() {
        // A folder inside the app's external files dir. The storage test uses a path outside it to
        // trigger the access dialog.
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "gamedata").getPath();
    }

    private void assertDataInPlace(File data) throws IOException {
        assertArrayEquals(level, Files.readAllBytes(new File(data, "maps/level1.dat").toPath()));
        assertEquals("hello", new String(Files.readAllBytes(new File(data, "readme.txt").toPath())));
        assertArrayEquals(voice, Files.readAllBytes(new File(data, "voice.dat").toPath()));
    }

    /** Two files, one a .zip, downloaded and unzipped; the closing button starts the game. */
    @Test
    public void downloadsAZipAndAPlainFileThenTheButtonInvokesTheTarget() throws IOException {
        File data = startServer(dataPathInApp());
        Activity activity = Robolectric.setupActivity(Activity.class);

        // Game id "42", then the class and method name of the target to invoke once the data is in
        // place.
        ObbDownloadManager.downloadData("42", activity, Game.class.getName(), "start");
        Screens.runUntil("the closing message", () -> Screens.shownText("开始游戏") != null, 30000);

        System.out.println("downloadData shows " + Screens.shown());
        assertTrue(Screens.shown().contains("数据下载完成，祝你游戏愉快"));
        assertDataInPlace(data);
        // The zip is stored under its MD5 plus ".zip" in the external files dir, the same name the
        // MD5 test rebuilds.
        assertFalse("the zip is deleted once unzipped",
                new File(activity.getExternalFilesDir(null), DataFiles.md5(new File(served, "pack.zip")) + ".zip").exists());
        // The list request carries the game id as a path segment, so the log line must match both
        // the prefix and "/game_id/42".
        assertTrue(server.log.stream().anyMatch(line -> line.startsWith("GET /game/gpd/") && line.contains("/game_id/42")));
        // Finishing alone must not start the game; only the button click does, which is checked
        // next.
        assertEquals(0, Game.starts);

        Screens.shownText("开始游戏").performClick();
        assertEquals(1, Game.starts);

        // a second run finds nothing to download and goes on to the game at once
        ObbDownloadManager.downloadData("42", activity, Game.class.getName(), "start");
        // With every file already in place, no closing message appears. The test waits on the
        // counter instead, reaching 2 from the click's 1.
        Screens.runUntil("the target", () -> Game.starts == 2, 10000);

        // a target that cannot be invoked is reported
        ObbDownloadManager.downloadData("42", activity, Game.class.getName(), "stop");
        // "stop" does not exist on Game, so the reflective call throws NoSuchMethodException,
        // which the SDK logs under the ObbDownloadManager tag.
        Screens.runUntil("the report", () -> ShadowLog.getLogsForTag("ObbDownloadManager").stream()
                .anyMatch(log -> log.throwable instanceof NoSuchMethodException), 10000);
    }

    /** TestActivity starts the flow for game 197878; prints what the screen shows. */
    @Test
    public void testActivityDownloadsTheDataOfGame197878() throws IOException {
        File data = startServer(dataPathInApp());
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);

        Screens.runUntil("the closing message", () -> Screens.shownText("开始游戏") != null, 30000);
        System.out.println("TestActivity shows " + Screens.shown());
        assertTrue(server.log.stream().anyMatch(line -> line.startsWith("GET /game/gpd/") && line.contains("/game_id/197878")));
        assertDataInPlace(data);
        assertNotNull(activity);
    }

    @Test
    public void aServerFailureShowsTheErrorAndItsRetryAsksForTheListAgain() throws IOException {
        startServer(dataPathInApp());
        // The server is started only to reserve a port, then stopped so the list request fails.
        // The restart on the same port then matches the baseUrl already set.
        int port = server.port();
        server.stop();
        Activity activity = Robolectric.setupActivity(Activity.class);

        ObbDownloadManager.downloadData("42", activity, Game.class.getName(), "start");
        Screens.runUntil("the error dialog", () -> Screens.shownText("重试") != null, 10000);
        System.out.println("with the server down downloadData shows " + Screens.shown());
        assertTrue(Screens.shown().contains("网络异常"));

        server = new SdkServer(served, dataPathInApp(), port);
        server.start();
        // Clicking the retry button must ask for the list again, and this time it gets an answer
        // from the restarted server.
        Screens.shownText("重试").performClick();
        runToTheClosingMessage();
        assertDataInPlace(new File(dataPathInApp()));
    }

    @Test
    public void aZipWhoseMd5DoesNotMatchIsDeletedAndDownloadedAgain() throws IOException {
        File data = startServer(dataPathInApp());
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Set by hand because this test bypasses downloadData, which would otherwise set it.
        // Screens.reset has cleared it.
        ObbDownloadManager.activity = activity;
        String md5 = DataFiles.md5(new File(served, "pack.zip"));
        File target = new File(activity.getExternalFilesDir(null), md5 + ".zip");
        // A short non-zip body at the expected path, so its MD5 cannot match and verification must
        // fail.
        Files.write(target.toPath(), "not the zip".getBytes());
        // Main and backup URLs, the local target file, the folder to unzip into, and the file
        // name.
        FileTask task = new FileTask(activity, server.url() + "files/pack.zip", server.url() + "backup/pack.zip",
                target, data.getPath(), md5 + ".zip");
        ObbTaskDownloader downloader = new ObbTaskDownloader(activity);
        downloader.callback = new ObbTaskDownloader.ProgressErrorHandler(new ObbTaskDownloader(activity),
                () -> Game.start(), new ArrayList<>(Collections.singletonList(task)), downloader);

        // Runs on its own thread because verification and the fresh download block, while runUntil
        // keeps the main looper turning for the toast and dialogs.
        new Thread(() -> downloader.verifyAndUnzip(task)).start();
        runToTheClosingMessage();

        assertTrue(ShadowToast.showedToast("下载文件损坏，将重新开始下载"));
        // The range starts at 0, which shows the corrupt file was dropped rather than resumed from
        // its 11 bytes.
        assertTrue(server.log.contains("GET /files/pack.zip bytes=0-13425"));
        assertArrayEquals(level, Files.readAllBytes(new File(data, "maps/level1.dat").toPath()));
        // COMPLETED only after the new download was verified and unzipped into the data folder.
        assertEquals(Status.COMPLETED, task.getStatus());
    }

    @Test
    public void aFileTheServerDoesNotHaveShowsTheErrorInsteadOfCompleting() throws IOException {
        File data = startServer(dataPathInApp());
        Activity activity = Robolectric.setupActivity(Activity.class);
        ObbDownloadManager.activity = activity;
        FileTask task = new FileTask(activity, server.url() + "files/gone.dat", server.url() + "backup/gone.dat",
                new File(data, "gone.dat"), data.getPath(), "gone.dat");
        ObbTaskDownloader downloader = new ObbTaskDownloader(activity);
        downloader.callback = new ObbTaskDownloader.ProgressErrorHandler(new ObbTaskDownloader(activity),
                () -> Game.start(), new ArrayList<>(Collections.singletonList(task)), downloader);

        // Starts the download for a name that the served folder lacks, so the server answers 404.
        downloader.startDownloadThread(task);
        // the progress dialog shows and hides over the error dialog, which stays
        Screens.runUntil("the error dialog", () -> Screens.shownAll().contains("重试") || task.getStatus() == Status.COMPLETED, 10000);
        // shownAll is used because the progress dialog can be the latest one while the error
        // dialog stays open beneath it.
        assertTrue(Screens.shownAll().toString(), Screens.shownAll().stream().anyMatch(text -> text.contains("HTTP 404")));
        // The status stays DOWNLOADING. The wait above also stops on COMPLETED, so a wrong
        // completion fails here rather than by timeout.
        assertEquals(Status.DOWNLOADING, task.getStatus());
    }

    @Test
    public void anInterruptedDownloadGoesOnFromTheBytesItKept() throws IOException {
        File data = startServer(dataPathInApp());
        Activity activity = Robolectric.setupActivity(Activity.class);
        // block 0 (bytes 0-9999) was done and block 1 (10000-19999) had 4000 bytes when it stopped
        data.mkdirs();
        // With 10000-byte blocks, block 0 covers bytes 0-9999 and block 1 covers 10000-19999. The
        // file keeps 10000 + 4000 = 14000 bytes.
        Files.write(new File(data, "voice.dat").toPath(), Arrays.copyOf(voice, 14000));
        // The per-block byte counts, keyed by file name and block index, that the downloader reads
        // to resume.
        activity.getSharedPreferences("DownloadBlocks", 0).edit()
                .putLong("voice.dat_block_0", 10000).putLong("voice.dat_block_1", 4000).commit();

        ObbDownloadManager.downloadData("42", activity, Game.class.getName(), "start");
        runToTheClosingMessage();

        assertArrayEquals(voice, Files.readAllBytes(new File(data, "voice.dat").toPath()));
        // Block 1 resumes at 10000 + 4000 = 14000 and runs to its end at 19999.
        assertTrue(server.log.contains("GET /files/voice.dat bytes=14000-19999"));
        // Block 2 runs from 20000 to the last byte, 30000, of the 30001-byte file.
        assertTrue(server.log.contains("GET /files/voice.dat bytes=20000-30000"));
        // Block 0 was recorded as complete, so no request may start at byte 0.
        assertFalse(server.log.stream().anyMatch(line -> line.startsWith("GET /files/voice.dat bytes=0-")));
    }

    @Test
    public void aDataPathOutsideTheAppAsksForStorageAccessWithTwoClicks() throws IOException {
        File data = startServer(temp.newFolder("outside").getPath());
        Activity activity = Robolectric.setupActivity(Activity.class);
        // MODE_ERRORED denies the all-files access op, so the SDK must ask before writing outside
        // the app's folders.
        activity.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                activity.getApplicationInfo().uid, activity.getPackageName(), AppOpsManager.MODE_ERRORED);

        ObbDownloadManager.downloadData("42", activity, Game.class.getName(), "start");
        Screens.runUntil("the storage dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Screens.shown().contains("需要存储权限"));

        // The first click opens the system's all-files access settings for a result instead of
        // closing the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", asked.getAction());
        // After that first click the same button is relabelled, ready for the user's return.
        assertEquals("继续", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Nothing has been downloaded while access is pending: no /files/ request appears in the
        // log.
        assertTrue(server.log.stream().noneMatch(line -> line.contains("/files/")));

        // The second click closes the dialog and lets the download go on, with the op still denied
        // in this test.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        runToTheClosingMessage();
        assertDataInPlace(data);
    }
}
