/*
 * Shows a non-cancelable error dialog for the manager's download run. It takes the message from
 * the exception or a default, posts a k5 update to the manager's e if one is present, and fills a
 * ProgressDialog that has a transparent background with a v1 view whose retry hook is a
 * RetryCallback. The manager's b_2 context is cast to Activity, so it must be one or the cast
 * throws ClassCastException.
 */
package com.melrevan.up7723.sdk.obb.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import vellador.k5;
import vellador.n5;
import vellador.r0;
import vellador.v1;

public final class ErrorDialogTask implements Runnable
{
    public final DownloadUnzipManager$b owner;
    public final String title;
    public final String defaultMessage;
    public final Exception exception;

    public ErrorDialogTask(DownloadUnzipManager$b owner, String defaultMessage, Exception exception, String title, Runnable runnable)
    {
        this.owner = owner;
        this.defaultMessage = defaultMessage;
        this.exception = exception;
        this.title = title;
    }

    @Override
    public final void run()
    {
        String message;
        Exception caught;
        DownloadUnzipManager manager;
        ProgressDialog progressDialog;
        Window window;
        Context context;

        // Use the exception text if there is one, otherwise the default message
        caught = exception;
        // Exception.toString gives the class name and the message, so an IOException with message
        // timeout shows as java.io.IOException: timeout.
        message = (caught != null) ? caught.toString() : defaultMessage;

        manager = owner.manager;

        // Unused "file N" label
        String.format("文件%d", Integer.valueOf(manager.f));

        n5 progressUi = manager.e;
        if (progressUi != null) {
            progressUi.e.post(new k5(progressUi, 1));
        }

        // Create a transparent progress dialog and build the error UI inside
        context = manager.b_2;
        Activity ownerActivity = (Activity) context;
        progressDialog = new ProgressDialog(ownerActivity);
        progressDialog.show();
        window = progressDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // Callback wired to the Retry button (restarts the download flow)
        RetryCallback retryCallback = new RetryCallback(manager, progressDialog);

        v1 content = new v1(context, title, message, retryCallback);
        progressDialog.setContentView(content);

        // Fixed dialog width, wrap-content height
        Window window2 = progressDialog.getWindow();
        if (window2 != null) {
            WindowManager.LayoutParams params2 = new WindowManager.LayoutParams();
            params2.copyFrom(window2.getAttributes());
            params2.width = r0.h(300.0F);
            params2.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window2.setAttributes(params2);
        }

        // With cancel disabled, the back key and outside touches do not close the dialog, which
        // leaves dismissal to RetryCallback.a, since that method calls dismiss.
        progressDialog.setCancelable(false);
    }
}
