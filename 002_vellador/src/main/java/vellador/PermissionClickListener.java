/*
 * Drives a two-step storage permission dialog, with the shared requested flag holding which step
 * comes next. On the first click it asks for file access and turns the dialog into a continue
 * prompt. On a later click it closes the dialog and resumes the caller. On Android R and above the
 * user is sent to the all-files access settings screen; below R the runtime storage permissions
 * are requested. Both paths use request code 1001.
 */
package vellador;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.core.app.ActivityCompat;
import androidx.core.os.BuildCompat;

public final class PermissionClickListener implements View.OnClickListener {
    public final AtomicBoolean requested;
    public final Context context;
    public final AlertDialog dialog;
    public final ResumeAction callback;

    public PermissionClickListener(AlertDialog alertDialog, Context context, ResumeAction callback, AtomicBoolean requested) {
        this.requested = requested;
        this.context = context;
        dialog = alertDialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        // First click asks for storage access, the next one dismisses and continues.
        if (!requested.get()) {
            // The context must be an Activity; any other context makes this cast throw
            // ClassCastException.
            Activity activity = (Activity) context;
            // On R and above, this package's settings screen is opened instead of a runtime
            // prompt, and its result comes back under request code 1001.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Uri packageUri = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                intent.setData(packageUri);
                activity.startActivityForResult(intent, 1001);
            } else {
                HashSet<Integer> dropped = new HashSet<>();
                // Null or empty entries throw. POST_NOTIFICATIONS entries are dropped when
                // BuildCompat.isAtLeastT() is false.
                for (int i = 0; i < 2; i++) {
                    if (TextUtils.isEmpty(permissions[i])) {
                        throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(permissions) + " must not contain null or empty values");
                    } else if (!BuildCompat.isAtLeastT() && TextUtils.equals(permissions[i], "android.permission.POST_NOTIFICATIONS")) {
                        dropped.add(i);
                    }
                }
                // filtered is sized to the entries kept, so one dropped entry gives a one-element
                // array that the loop below fills.
                String[] filtered = dropped.size() > 0 ? new String[(2 - dropped.size())] : permissions;
                if (dropped.size() > 0) {
                    // With both entries dropped there is nothing left to ask for, so the dialog
                    // goes straight to its continue state and returns.
                    if (dropped.size() == 2) {
                        dialog.setMessage("请确保已经授权后，点“继续”进行");
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText("继续");
                        requested.set(true);
                        return;
                    }
                    int next = 0;
                    for (int i = 0; i < 2; i++) {
                        if (!dropped.contains(i)) {
                            filtered[next] = permissions[i];
                            next++;
                        }
                    }
                }
                // From M on, the request goes through ActivityCompat, after letting an activity
                // that validates request codes check 1001.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (activity instanceof ActivityCompat.RequestPermissionsRequestCodeValidator) {
                        ((ActivityCompat.RequestPermissionsRequestCodeValidator) activity).validateRequestCode(1001);
                    }
                    ActivityCompat.requestPermissions(activity, permissions, 1001);
                } else if (activity instanceof ActivityCompat.OnRequestPermissionsResultCallback) {
                    // Below M, the filtered list goes to PermissionResultRunnable on the main
                    // thread, and only when the activity implements the result callback.
                    new Handler(Looper.getMainLooper()).post(new PermissionResultRunnable(activity, filtered));
                }
            }
        } else {
            dialog.dismiss();
            callback.resume();
        }
        // Reached after either step: the message asks the user to confirm access is granted and
        // tap Continue, the button is relabelled to match, and setting requested sends the next
        // click to the dismiss branch.
        dialog.setMessage("请确保已经授权后，点“继续”进行");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText("继续");
        requested.set(true);
    }
}
