package vellador;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * One shared instance holds the application context, so a passed Activity is not retained.
 */
public final class RequestCache {
    @SuppressLint({"StaticFieldLeak"})
    public static RequestCache instance;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public final HashMap cache = new HashMap<>();
    public final HashMap maxUsage = new HashMap<>();
    public final Context context;

    public RequestCache(Context context) {
        new HashMap<>();
        this.context = context;
        openPrefs();
    }

    public static RequestCache getInstance(Context context) {
        if (instance == null) {
            instance = new RequestCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Opens the "reqCache" preferences in private mode only when context is set and a handle is
     * missing; later calls keep the existing handles.
     */
    public final void openPrefs() {
        Context context = this.context;
        if (context != null && (this.prefs == null || this.editor == null)) {
            this.prefs = context.getSharedPreferences("reqCache", 0);
            this.editor = this.prefs.edit();
        }
    }
}
