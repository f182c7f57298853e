/*
 * Base for request callbacks: it holds the per-request values that RequestBuilder fills in, which
 * are the service, datakey, reqSign and reqPage, together with the AES settings used to decrypt
 * responses and the type that cached or network JSON is parsed into. Subclasses report results
 * through onFaild, onNoData and onSuccess.
 */
package com.up7723.http.utils;

import bz.sdk.okhttp.callback.Callback;
import okhttp3.Response;
import okhttp3.internal.http2.StreamResetException;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.Type;
import java.net.ProtocolException;

import vellador.ServiceInterface;

public abstract class BaseCallback<T> extends Callback<T> {
    public ServiceInterface serviceInterface;
    public String datakey;
    public String reqSign;
    /**
     * Stays "0" unless the request has a page param, so every cache key ends in a page part.
     */
    public String reqPage = "0";
    protected final static String KEY = "YOUR_AES_KEY";
    protected final static String IV = "YOUR_AES_IV";
    protected final static String CipherMethod = "AES/CBC/PKCS7PADDING";
    protected boolean isCache;
    protected boolean isNeedUpdate = true;
    protected Type baseType;

    public abstract void onFaild(int errorCode, String msg);

    public abstract void onNoData(int code, String msg);

    public abstract void onSuccess(T data, int code);

    public BaseCallback(Type type) {
        this.baseType = type;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws StreamResetException, EOFException, InterruptedIOException, ProtocolException, IOException {
        return null;
    }

    @Override
    public void onResponse(T result, int id) {
        // A delivered result, whether cached or from the network, sets isCache.
        // ResultCallback.onError reads it so it does not report failure for page 0 or 1.
        isCache = true;
    }
}
