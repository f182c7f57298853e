/*
 * Replaces the download progress UI with an error prompt. It posts DialogTask 1 to any existing
 * download dialog, then shows a non-cancelable ProgressDialog whose content is an ErrorView with
 * the title and error text. The ErrorView's retry goes to a DownloadRetryListener bound to the
 * same ObbTaskDownloader and this dialog, which dismisses it and requests the package list again.
 * The window gets a transparent background.
 */
package com.melrevan.up7723.sdk.obb.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Window;
import android.view.WindowManager;

import com.melrevan.up7723.sdk.obb.manager.ObbTaskDownloader.ProgressErrorHandler;

import vellador.DataUtils;
import vellador.DialogTask;
import vellador.DownloadDialog;
import vellador.ErrorView;

public final class ErrorDialogRunnable implements Runnable {
    public final ProgressErrorHandler owner;
    public final Exception error;
    public final String message;
    public final String title;

    public ErrorDialogRunnable(ProgressErrorHandler owner, String message, Exception error, String title, Runnable retry) {
        this.owner = owner;
        this.message = message;
        this.error = error;
        this.title = title;
    }

    @Override
    public final void run() {
        String shownText;
        Exception exc = this.error;
        // An exception takes precedence over the message: when one is present its toString, the
        // class name plus any message, is what the user sees.
        if (exc != null) {
            shownText = exc.toString();
        } else {
            shownText = this.message;
        }
        ObbTaskDownloader obbTaskDownloader = this.owner.downloader;
        if (obbTaskDownloader.downloadDialog != null) {
            DownloadDialog downloadDialog = obbTaskDownloader.downloadDialog;
            downloadDialog.handler.post(new DialogTask(downloadDialog, 1));
        }
        // activityContext must be an Activity, or this cast throws ClassCastException.
        ProgressDialog progressDialog = new ProgressDialog((Activity) obbTaskDownloader.activityContext);
        progressDialog.show();
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.setContentView(new ErrorView(obbTaskDownloader.activityContext, this.title, shownText, new DownloadRetryListener(obbTaskDownloader, progressDialog)));
        Window window = progressDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            // Width is fixed at 300dp converted to pixels; the height wraps the ErrorView.
            layoutParams.width = DataUtils.dpToPx(300.0f);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        // Back presses and outside taps cannot dismiss the prompt; DownloadRetryListener dismisses
        // it when the user retries.
        progressDialog.setCancelable(false);
    }
}
