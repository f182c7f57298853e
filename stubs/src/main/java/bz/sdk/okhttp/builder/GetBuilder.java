package bz.sdk.okhttp.builder;

import bz.sdk.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.Request;

/** Part of the bz.sdk.okhttp replacement: collects the headers, URL and tag of a GET. */
public class GetBuilder {
    private final Request.Builder builder = new Request.Builder().get();

    public GetBuilder headers(Map<String, String> headers) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // OkHttp's header() replaces any earlier value under the same name, so later maps
            // override earlier ones.
            builder.header(header.getKey(), header.getValue());
        }
        return this;
    }

    public GetBuilder url(String url) {
        builder.url(url);
        return this;
    }

    public GetBuilder tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(builder.build());
    }
}
