package com.up7723.http.keep;

import android.content.Context;

import com.up7723.http.utils.ResultCallback;

import java.lang.reflect.Type;

/**
 * The callback type that RequestBuilder.sendRequest takes: a ResultCallback whose answer is
 * parsed into type.
 */
public abstract class KCallback<T> extends ResultCallback<T> {
    public KCallback(Context context, Type type) {
        super(context, type);
    }
}
