package com.melrevan.up7723.sdk.obb.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.melrevan.up7723.sdk.obb.manager.ObbTaskDownloader.ProgressErrorHandler;

import vellador.DataUtils;
import vellador.DialogTask;
import vellador.DownloadDialog;
import vellador.ErrorView;

/**
 * Shows a non-cancelable error dialog whose retry action restarts the run.
 */
public final class ErrorDialogRunnable implements Runnable {
    public final ProgressErrorHandler owner;
    public final Exception error;
    public final String message;
    public final String title;

    public ErrorDialogRunnable(ProgressErrorHandler progressErrorHandler, String str, Exception exc, String str2, Runnable runnable) {
        this.owner = progressErrorHandler;
        this.message = str;
        this.error = exc;
        this.title = str2;
    }

    @Override
    public final void run() {
        ObbTaskDownloader obbTaskDownloader;
        String str2;
        Exception exc = this.error;
        // The exception text takes precedence; message is used only when no exception was passed.
        if (exc != null) {
            str2 = exc.toString();
        } else {
            str2 = this.message;
        }
        obbTaskDownloader = this.owner.downloader;
        String.format("文件%d", new Object[]{Integer.valueOf(obbTaskDownloader.currentIndex)});
        // The progress dialog exists only after a first progress event; when present, it is sent
        // task 1 before the error dialog appears.
        if (obbTaskDownloader.downloadDialog != null) {
            DownloadDialog downloadDialog = obbTaskDownloader.downloadDialog;
            Handler handler = downloadDialog.handler;
            Runnable dialogTask = new DialogTask(downloadDialog, 1);
            handler.post(dialogTask);
        }
        Context context = obbTaskDownloader.appContext;
        Context context2 = obbTaskDownloader.appContext;
        // appContext must be an Activity, or this cast throws ClassCastException.
        ProgressDialog progressDialog = new ProgressDialog((Activity) context2);
        // show() runs first so the dialog builds its own layout before setContentView replaces it
        // with the ErrorView.
        progressDialog.show();
        progressDialog.getWindow().setBackgroundDrawableResource(17170445);
        ProgressDialog progressDialog2 = progressDialog;
        Context context3 = context;
        progressDialog2.setContentView(new ErrorView(context3, this.title, str2, new DownloadRetryListener(obbTaskDownloader, progressDialog2)));
        Window window = progressDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            // Width is fixed at 300dp converted to pixels; height -2 is WRAP_CONTENT, so it fits
            // the ErrorView.
            layoutParams.width = DataUtils.dpToPx(300.0f);
            layoutParams.height = -2;
            window.setAttributes(layoutParams);
        }
        // Back presses and outside taps do not dismiss it.
        progressDialog.setCancelable(false);
    }
}
