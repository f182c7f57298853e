package bz.sdk.okhttp.utils;

import android.os.Handler;
import android.os.Looper;

/** Part of the bz.sdk.okhttp replacement: runs callbacks on the main thread. */
public class Platform {
    private static final Platform PLATFORM = new Platform();

    public static Platform get() {
        return PLATFORM;
    }

    public void execute(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
