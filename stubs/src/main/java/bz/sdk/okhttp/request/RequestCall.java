package bz.sdk.okhttp.request;

import bz.sdk.okhttp.OkHttpUtils;
import bz.sdk.okhttp.callback.Callback;
import bz.sdk.okhttp.utils.Platform;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Part of the bz.sdk.okhttp replacement: runs the request on OkHttp's threads, parses the answer
 * there with the callback, and hands the result or the failure to the callback on the main thread.
 */
public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final Callback callback) {
        final int id = 0;
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                Platform.get().execute(() -> callback.onError(call, e, id));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is: " + response.code());
                    }
                    final Object result = callback.parseNetworkResponse(response, id);
                    Platform.get().execute(() -> callback.onResponse(result, id));
                } catch (final Exception e) {
                    Platform.get().execute(() -> callback.onError(call, e, id));
                } finally {
                    response.close();
                }
            }
        });
    }
}
