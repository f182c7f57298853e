package com.melrevan.up7723.sdk.obb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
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

import sdkserver.SdkServer;
import vellador.UrlConfig;

@RunWith(RobolectricTestRunner.class)
public class DownloadDataTest {
    /** The target that downloadData invokes once the data is in place. */
    public static class Game {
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
        Screens.reset();
        Game.starts = 0;
        served = temp.newFolder("served");
        Random random = new Random(7);
        level = new byte[40000];
        random.nextBytes(level);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(served, "pack.zip")))) {
            zip.putNextEntry(new ZipEntry("maps/level1.dat"));
            zip.write(level);
            zip.putNextEntry(new ZipEntry("readme.txt"));
            zip.write("hello".getBytes());
        }
        voice = new byte[30001];
        random.nextBytes(voice);
        Files.write(new File(served, "voice.dat").toPath(), voice);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    private File startServer(String dataPath) throws IOException {
        server = new SdkServer(served, dataPath, 0);
        server.start();
        UrlConfig.baseUrl = server.url();
        return new File(dataPath);
    }

    private static String dataPathInApp() {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "gamedata").getPath();
    }

    private void assertDataInPlace(File data) throws IOException {
        assertArrayEquals(level, Files.readAllBytes(new File(data, "maps/level1.dat").toPath()));
        assertEquals("hello", new String(Files.readAllBytes(new File(data, "readme.txt").toPath())));
        assertArrayEquals(voice, Files.readAllBytes(new File(data, "voice.dat").toPath()));
    }

    /** Job 1: two files, one a .zip, downloaded and unzipped; the closing button starts the game. */
    @Test
    public void downloadsAZipAndAPlainFileThenTheButtonInvokesTheTarget() throws IOException {
        File data = startServer(dataPathInApp());
        Activity activity = Robolectric.setupActivity(Activity.class);

        ObbDownloadManager.downloadData("42", activity, Game.class.getName(), "start");
        Screens.runUntil("the closing message", () -> Screens.shownText("开始游戏") != null, 30000);

        System.out.println("downloadData shows " + Screens.shown());
        assertTrue(Screens.shown().contains("数据下载完成，祝你游戏愉快"));
        assertDataInPlace(data);
        assertFalse("the zip is deleted once unzipped",
                new File(activity.getExternalFilesDir(null), DataFiles.md5(new File(served, "pack.zip")) + ".zip").exists());
        assertTrue(server.log.stream().anyMatch(line -> line.startsWith("GET /game/gpd/") && line.contains("/game_id/42")));
        assertEquals(0, Game.starts);

        Screens.shownText("开始游戏").performClick();
        assertEquals(1, Game.starts);

        // a second run finds nothing to download and goes on to the game at once
        ObbDownloadManager.downloadData("42", activity, Game.class.getName(), "start");
        Screens.runUntil("the target", () -> Game.starts == 2, 10000);
    }

    /** Job 2: TestActivity starts the flow for game 197878; prints what the screen shows. */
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
}
