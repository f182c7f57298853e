package androidx.core.os;

import android.os.Build;

/** Replacement for androidx.core's BuildCompat (not served as a plain jar). */
public class BuildCompat {
    public static boolean isAtLeastT() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
