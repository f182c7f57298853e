package vellador;

import android.app.Activity;
import android.os.Process;

import androidx.core.app.ActivityCompat;

/**
 * Below API 23, hands the activity the storage request's answer (request code 1001) from the
 * permissions it already holds, as androidx.core's ActivityCompat does.
 */
public final class PermissionResultRunnable implements Runnable {
    public final Activity activity;
    public final String[] permissions;

    public PermissionResultRunnable(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void run() {
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = activity.checkPermission(permissions[i], Process.myPid(), Process.myUid());
        }
        ((ActivityCompat.OnRequestPermissionsResultCallback) activity).onRequestPermissionsResult(1001, permissions, results);
    }
}
