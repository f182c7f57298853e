/*
 * Tells whether the device runs API level 33 or newer.
 */
package vellador;

import android.os.Build;

public final class PermissionUtils {
    public static boolean isAndroid13() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
