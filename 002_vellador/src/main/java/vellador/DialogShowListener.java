package vellador;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Gives the storage dialog's positive button its two-click handler once the dialog shows (set
 * then, so that a click does not close the dialog by itself).
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final Context context;
    public final ResumeAction callback;
    public final AtomicBoolean requested;

    public DialogShowListener(AlertDialog dialog, Context context, ResumeAction callback, AtomicBoolean requested) {
        this.dialog = dialog;
        this.context = context;
        this.callback = callback;
        this.requested = requested;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new PermissionClickListener(dialog, context, callback, requested));
    }
}
