package bz.sdk.okhttp;

import bz.sdk.okhttp.builder.GetBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Replacement for the SDK's HTTP helper (not served): GET requests built by GetBuilder, run on one
 * shared OkHttp client.
 */
public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static OkHttpClient getOkHttpClient() {
        return client;
    }
}
