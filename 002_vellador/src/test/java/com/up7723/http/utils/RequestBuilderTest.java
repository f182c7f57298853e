/*
 * Tests of the request layer on its own, against a local SdkServer: how a request is signed, how
 * the first-page answer is cached and replayed, and how the answer's code picks a callback.
 * Recorder turns each callback into a string so a test can compare the whole sequence at once.
 * Callbacks arrive on the main looper, so the tests idle it until the expected number of calls has
 * arrived. The RequestState kept per key in RequestCache is read directly to follow a request from
 * in flight (3) to answered (1) or failed (2).
 */
package com.up7723.http.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.melrevan.up7723.sdk.obb.ObbDownloadManager;
import com.melrevan.up7723.sdk.obb.bean.ObbBean;
import com.melrevan.up7723.sdk.obb.utils.ServiceImpl;
import com.up7723.http.keep.KCallback;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;
import vellador.DataUtils;
import vellador.ObbPrefs;
import vellador.RequestCache;
import vellador.RequestState;
import vellador.SdkHelper;
import vellador.UrlConfig;

/** The request layer on its own (signing, the first-page cache, the answer's codes). */
@RunWith(RobolectricTestRunner.class)
public class RequestBuilderTest {
    /** Records what the request layer hands on: "success n", "faild code msg", "nodata code msg". */
    static class Recorder extends KCallback<ArrayList<ObbBean>> {
        /**
         * One entry per callback, in arrival order, as "success n", "faild code msg" or "nodata
         * code msg".
         */
        final List<String> calls = new ArrayList<>();

        Recorder(Activity activity) {
            super(activity, new TypeToken<ArrayList<ObbBean>>() {}.getType());
        }

        @Override
        public void onSuccess(ArrayList<ObbBean> data, int code) {
            calls.add("success " + data.size());
        }

        @Override
        public void onFaild(int errorCode, String msg) {
            calls.add("faild " + errorCode + " " + msg);
        }

        @Override
        public void onNoData(int code, String msg) {
            calls.add("nodata " + code + " " + msg);
        }
    }

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private SdkServer server;
    private Activity activity;

    @Before
    public void start() throws IOException {
        // Clearing the cache and prefs singletons first keeps answers cached by an earlier test
        // from being replayed here.
        RequestCache.instance = null;
        ObbPrefs.prefs = null;
        File served = temp.newFolder("served");
        Files.write(new File(served, "voice.dat").toPath(), "voice".getBytes());
        // The data path is only passed to the server; these tests check the request layer and
        // never write data.
        server = new SdkServer(served, "/data/game", 0);
        server.start();
        UrlConfig.baseUrl = server.url();
        activity = Robolectric.setupActivity(Activity.class);
        ObbDownloadManager.activity = activity;
        SdkHelper.init();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static HashMap<String, String> game(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", id);
        return params;
    }

    /**
     * Idles the main looper so posted callbacks run, for at most 10 s of real time. It then
     * asserts the exact count, so a timeout fails here too.
     */
    private static void runUntil(List<String> calls, int size) {
        long end = System.currentTimeMillis() + 10000;
        while (calls.size() < size && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertEquals(size, calls.size());
    }

    @Test
    public void theRequestIsSignedWithTheSortedPairsAndTheSecret() {
        Recorder recorder = new Recorder(activity);
        // ServiceImpl.game_gpd gives the "game.gpd" method checked below, with game_id 7 as the
        // only parameter.
        RequestBuilder.sendRequest(activity, ServiceImpl.game_gpd, game("7"), recorder);
        runUntil(recorder.calls, 1);
        assertEquals("success 1", recorder.calls.get(0));

        Map<String, String> sent = server.listHeaders;
        List<String> pairs = new ArrayList<>();
        // The public header fields, read back from what the server received, become "name=value"
        // pairs.
        for (String name : new String[] {"app-id", "did", "version", "nonce-str", "time-stamp", "format",
                "enable-base64", "sign-type", "charset", "method"}) {
            pairs.add(name + "=" + sent.get(name));
        }
        pairs.add("game_id=7");
        // Also signed, though the test never passed it: the layer adds params_version_code=0
        // itself.
        pairs.add("params_version_code=0");
        // All pairs are sorted as whole strings. Because the key comes first, "app-id=…" sorts
        // before "charset=…", and so on.
        Collections.sort(pairs);
        assertEquals("game.gpd", sent.get("method"));
        // The sign is the hex MD5 of the sorted pairs joined with "&", followed directly by the
        // secret string.
        assertEquals(DataUtils.md5(String.join("&", pairs) + "YOUR_SIGN_SECRET"), sent.get("sign"));
    }

    @Test
    public void theCachedFirstPageComesFirstAndARepeatWithin5sIsSkipped() {
        Recorder first = new Recorder(activity);
        assertNotNull(RequestBuilder.sendRequest(activity, ServiceImpl.game_gpd, game("8"), first));
        runUntil(first.calls, 1);

        // the answer was kept: a repeat gets it at once, then asks the server (no state yet)
        Recorder second = new Recorder(activity);
        assertNotNull(RequestBuilder.sendRequest(activity, ServiceImpl.game_gpd, game("8"), second));
        // The cached first page is delivered synchronously, before the call returns, so no looper
        // idling is needed for this check.
        assertEquals(Collections.singletonList("success 1"), second.calls);
        // The cache key joins data key, request sign and page with "_", as in
        // "game_gpd_response_s_0" below.
        String key = second.datakey + "_" + second.reqSign + "_" + second.reqPage;
        RequestState state = RequestCache.getInstance(activity).requestStates.get(key);
        runUntil(second.calls, 1);
        while (state.state == 3) shadowOf(Looper.getMainLooper()).idle();
        assertEquals("answered", 1, state.state);

        // within 5 s: the cached answer only, no request
        Recorder third = new Recorder(activity);
        // A null return means no request was sent. The recorder got the cached answer only.
        assertNull(RequestBuilder.sendRequest(activity, ServiceImpl.game_gpd, game("8"), third));
        assertEquals(Collections.singletonList("success 1"), third.calls);

        // 5 s later it asks again; a failure (server gone) sets state 2
        state.timestamp -= 5000;
        server.stop();
        Recorder fourth = new Recorder(activity);
        assertNotNull(RequestBuilder.sendRequest(activity, ServiceImpl.game_gpd, game("8"), fourth));
        long end = System.currentTimeMillis() + 10000;
        while (state.state != 2 && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle();
        assertEquals("failed", 2, state.state);
        // The failure marks the state as 2 but does not reach onFaild, since the cached page was
        // already delivered.
        assertEquals("a failure after a cached first page stays silent", Collections.singletonList("success 1"), fourth.calls);
    }

    private static Response answer(String data, String publicResponse) {
        // The data sits under game_gpd_response next to public_response, whose code the parser
        // reads. The sign is left empty.
        String body = "{\"game_gpd_response\":" + data + ",\"public_response\":" + publicResponse + ",\"sign\":\"\"}";
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), body)).build();
    }

    @Test
    public void theAnswersCodeChoosesSuccessNoDataOrFailure() throws IOException {
        Recorder recorder = new Recorder(activity);
        // parseNetworkResponse finds the RequestState through these fields plus page 0, matching
        // the key registered two lines below.
        recorder.datakey = "game_gpd_response";
        recorder.reqSign = "s";
        RequestState state = new RequestState();
        RequestCache.getInstance(activity).requestStates.put("game_gpd_response_s_0", state);

        // Code 20000 with an array is success: the single object yields a list of size 1.
        assertEquals(1, recorder.parseNetworkResponse(answer("[{\"data_num\":3}]", "{\"code\":20000}"), 0).size());
        // Code 20000 with an object that cannot be read as the list becomes no-data with the
        // parse-error text.
        assertNull(recorder.parseNetworkResponse(answer("{\"x\":1}", "{\"code\":20000}"), 0));
        assertNull(recorder.parseNetworkResponse(answer("{\"sub_msg\":\"no data\"}", "{\"code\":40004}"), 0));
        assertNull(recorder.parseNetworkResponse(answer("{}", "{\"code\":30001}"), 0));
        // The callbacks and state updates are posted to the main looper. After no-data answers the
        // state reads 1, so no-data counts as answered.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, state.state);
        assertNull(recorder.parseNetworkResponse(answer("{\"sub_msg\":\"bad sign\"}", "{\"code\":40001}"), 0));
        // This sub_code yields a failure with an empty message rather than its sub_msg.
        assertNull(recorder.parseNetworkResponse(answer("{\"sub_code\":\"invalid.validate.token\",\"sub_msg\":\"x\"}", "{\"code\":40002}"), 0));
        // Any code not handled above falls back to failure code -1 with the unknown-error text.
        assertNull(recorder.parseNetworkResponse(answer("{\"sub_msg\":\"?\"}", "{\"code\":12345}"), 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("nodata 20000 解析错误", "nodata 40004 no data", "nodata 30001 解析错误",
                "faild 40001 bad sign", "faild 40002 ", "faild -1 未知错误"), recorder.calls);
        // The failures above left the state at 2.
        assertEquals(2, state.state);
    }
}
