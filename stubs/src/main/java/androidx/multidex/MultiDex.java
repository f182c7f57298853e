package androidx.multidex;

import android.content.Context;

/**
 * Replacement for androidx.multidex (not served as a plain jar). The platform loads every dex file
 * of the app itself (API 21 and up), so there is nothing left to install.
 */
public class MultiDex {
    public static void install(Context context) {
    }
}
