/*
 * Builds and sends a signed GET request for one service call, with a local response cache in front
 * of it. Headers and non-empty params are collected, and an MD5 over the sorted header and param
 * pairs plus a secret goes into the sign header. The callback gets the datakey, reqSign and
 * reqPage that make up the cache key datakey_reqSign_reqPage. A cached copy is delivered at once
 * and the network call may then be skipped. Otherwise the params become URL path segments and the
 * call runs with the callback, while ResultCallback updates the same cache and RequestState
 * entries.
 */
package com.up7723.http.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import bz.sdk.okhttp.OkHttpUtils;
import bz.sdk.okhttp.builder.GetBuilder;
import bz.sdk.okhttp.request.RequestCall;

import com.up7723.http.keep.KCallback;
import com.melrevan.up7723.sdk.obb.utils.ServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Random;

import vellador.DataUtils;
import vellador.LogConfig;
import vellador.ObbConstants;
import vellador.RequestCache;
import vellador.RequestState;
import vellador.UrlConfig;

public final class RequestBuilder {

    public static RequestCall sendRequest(Context context, ServiceImpl serviceInterface, HashMap params, KCallback callback) {
        // This changes the caller's map, so params_version_code becomes part of the signature,
        // reqSign and the URL.
        params.put("params_version_code", ObbConstants.versionCode);
        Object pageObj = params.get("page");
        HashMap<String, String> mHeaders = new HashMap<>();
        int versionCode = ObbConstants.versionCode;
        String appId = "YOUR_APP_ID";
        mHeaders.put("app-id", appId);
        // These headers are sent only from version code 399 on, the same threshold ResultCallback
        // uses for RSA checking.
        if (versionCode >= 399) {
            mHeaders.put("system-version", Build.VERSION.SDK_INT + "");
            mHeaders.put("token", "0");
        }
        String DID = "GT-9500";
        mHeaders.put("did", TextUtils.isEmpty("") ? DID : "");

        mHeaders.put("version", serviceInterface.getVersion());
        StringBuilder nonceStr = new StringBuilder();
        Random random = new Random();
        String nonceString = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        // 32 random alphanumeric characters per call, so two calls in the same second still sign
        // different strings.
        for (int index = 0; index < 32; index++) {
            nonceStr.append(nonceString.charAt(random.nextInt(nonceString.length())));
        }
        mHeaders.put("nonce-str", nonceStr.toString());
        // Seconds since the epoch, not milliseconds.
        mHeaders.put("time-stamp", System.currentTimeMillis() / 1000 + "");
        mHeaders.put("format", "json");
        mHeaders.put("enable-base64", "1");
        mHeaders.put("sign-type", "md5");
        mHeaders.put("charset", "utf8");
        mHeaders.put("method", serviceInterface.getModel() + "." + serviceInterface.getAction());
        mHeaders.put("vers-code", ObbConstants.versionCode + "");
        mHeaders.put("agent-code", TextUtils.isEmpty(ObbConstants.agentCode) ? "" : ObbConstants.agentCode);
        mHeaders.put("wwwid", "0");
        LinkedHashMap<String, String> mParams = new LinkedHashMap<>();
        // Values whose text is empty are dropped. A null value becomes the text "null" through
        // String.valueOf and is kept.
        for (Object key : params.keySet()) {
            String value = String.valueOf(params.get(key));
            if (!TextUtils.isEmpty(value))
                mParams.put((String) key, value);
        }
        ArrayList<String> sign = new ArrayList<>();
        HashMap<Object, Object> signMap = new HashMap<>();
        // These five headers are sent but left out of the signed string.
        for (Object key : mHeaders.keySet()) {
            if ("vers-code".equals(key) || "agent-code".equals(key) || "wwwid".equals(key)
                    || "token".equals(key) || "system-version".equals(key))
                continue;
            signMap.put(key, mHeaders.get(key));
        }
        // Params are added after the headers, so a param with the same name as a signed header
        // replaces that header's value in the signature.
        signMap.putAll(params);
        for (Object key : signMap.keySet()) {
            String value = String.valueOf(signMap.get(key));
            if (!TextUtils.isEmpty(value))
                sign.add(key + "=" + value);
        }
        StringBuilder strSign = new StringBuilder();
        // For example, the pairs page=1, format=json and charset=utf8 sort to
        // "charset=utf8&format=json&page=1". The secret is then appended with no separator and the
        // whole string is hashed with MD5.
        Collections.sort(sign);
        Iterator<String> iterator = sign.iterator();
        StringBuilder signBuilder = new StringBuilder();
        while (iterator.hasNext()) {
            signBuilder.append(iterator.next());
            if (iterator.hasNext()) signBuilder.append("&");
        }
        String signDataPublic = "YOUR_SIGN_SECRET";
        String signData = strSign.append(signBuilder.toString()).append(signDataPublic).toString();
        String signPairs = "" + signBuilder;
        if (LogConfig.debug) Log.e("sign", "" + signPairs);
        mParams.put("sign", DataUtils.md5(signData));
        // The sign is moved from the params into the headers, so it never appears in the URL.
        mHeaders.put("sign", mParams.remove("sign"));
        if (pageObj != null) {
            // page may be a String or an Integer. Any other type throws ClassCastException here.
            callback.reqPage = pageObj instanceof String ? (String) pageObj : (Integer) pageObj + "";
        }
        callback.datakey = serviceInterface.getModel() + "_" + serviceInterface.getAction() + "_response";
        StringBuilder builder = new StringBuilder();
        // Pairs are joined with no separator, in HashMap iteration order. The hash identifies the
        // parameter set inside the cache key.
        for (Object key : params.keySet()) {
            String value = String.valueOf(params.get(key));
            if (!TextUtils.isEmpty(value))
                builder.append(key + "=" + value);
        }
        callback.reqSign = DataUtils.md5(builder.toString());
        callback.serviceInterface = serviceInterface;
        String key = callback.datakey + "_" + callback.reqSign + "_" + callback.reqPage;
        RequestCache requestCache = RequestCache.getInstance(context);
        // The preferences are created lazily on first use.
        if (requestCache.preferences == null) {
            requestCache.init();
        }
        String json;
        try {
            json = requestCache.preferences.getString(key, "");
        } catch (Exception e) {
            json = "";
        }
        if (!TextUtils.isEmpty(json)) {
            // With a String target the raw cached JSON is passed on as is. If parsing returns
            // null, nothing is delivered.
            Object cached = callback.baseType == String.class? json : DataUtils.fromJson(json, callback.baseType);
            if (cached != null) {
                // This goes through BaseCallback.onResponse, which sets isCache so that a later
                // network error for page 0 or 1 is not reported.
                callback.onResponse(cached, 1);
            }
            // Skip the network call when the same request ran less than 5 seconds ago and did not fail
            boolean isReq = true;
            RequestState requestState = RequestCache.getInstance(context).requestStates.get(key);
            if (requestState != null) {
                // If the last send for this key was 3 s ago with state 1 or 3, isReq is false and
                // nothing is sent. At 6 s ago, or after a failure (state 2, set by
                // ResultCallback), the timestamp is reset and the state goes to 3 while the call
                // is in flight.
                isReq = System.currentTimeMillis() - requestState.timestamp >= 5 * 1000
                        || requestState.state == 2;
                if (isReq) {
                    requestState.timestamp = System.currentTimeMillis();
                    requestState.state = 3;
                }
            }
            // A key seen for the first time gets a fresh in-flight state, and isReq stays true.
            if (requestState == null) {
                requestState = new RequestState();
                requestState.timestamp = System.currentTimeMillis();
                requestState.state = 3;
                RequestCache.getInstance(context).requestStates.put(key, requestState);
            }
            // When the call is skipped the method returns null, so callers must allow for no
            // RequestCall. This throttling applies only when a cached copy exists.
            if (!isReq) return null;
        }
        GetBuilder getBuilder = OkHttpUtils.get().headers(mHeaders);
        String url = UrlConfig.baseUrl + serviceInterface.getModel() + "/" + serviceInterface.getAction();
        // For example, model "game", action "list" and page=1 give baseUrl + "game/list/page/1",
        // followed by one /key/value pair per remaining param.
        if (!mParams.isEmpty()) {
            StringBuilder segments = new StringBuilder();
            for (Object param : mParams.keySet()) {
                String value = String.valueOf(mParams.get(param));
                if (!TextUtils.isEmpty(value))
                    segments.append("/" + param + "/" + value);
            }
            url += segments.toString();
        }
        String urlLog = "url:" + url;
        if (LogConfig.debug) {
            // Long URLs are logged in pieces of 2000 characters, and the remainder is logged after
            // the loop.
            if (urlLog.length() >= 2000 && urlLog.length() != 2000) {
                while (urlLog.length() > 2000) {
                    String piece = urlLog.substring(0, 2000);
                    urlLog = urlLog.replace(piece, "");
                    Log.e("Url", piece);
                }
            }
            Log.e("Url", urlLog);
        }
        RequestCall call = getBuilder.url(url).tag(context).build();
        call.execute(callback);
        return call;
    }
}
