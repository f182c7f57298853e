/*
 * Keeps one process-wide cache: a private SharedPreferences file named reqCache, its editor, and
 * two in-memory maps. The constructor opens the preferences at once.
 */
package vellador;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public final class RequestCache {
    @SuppressLint({"StaticFieldLeak"})
    public static RequestCache instance;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public final HashMap<String, RequestState> requestStates = new HashMap<>();
    public final HashMap<ServiceInterface, ServiceInterface> services = new HashMap<>();
    public final Context context;

    public RequestCache(Context context) {
        this.context = context;
        init();
    }

    /**
     * The first call builds the instance from the application context, so no Activity is held by
     * the static field. Later calls ignore their argument.
     */
    public static RequestCache getInstance(Context context) {
        if (instance == null) {
            instance = new RequestCache(context.getApplicationContext());
        }
        return instance;
    }

    public final void init() {
        Context context = this.context;
        // A null context leaves both fields null; when both are already set, nothing is reopened.
        if (context != null && (this.preferences == null || this.editor == null)) {
            this.preferences = context.getSharedPreferences("reqCache", Context.MODE_PRIVATE);
            this.editor = this.preferences.edit();
        }
    }
}
