/*
 * Handles retry from the error view by dismissing the error dialog and sending the game_gpd
 * request for the same game id again. It reads gameId, context and the resume action from the
 * shared ObbTaskDownloader. It resets the downloader's file index and retry counter, so the new
 * list is processed from its first entry. The GameListCallback for that request receives the same
 * resume action.
 */
package com.melrevan.up7723.sdk.obb.manager;

import android.app.ProgressDialog;
import android.content.Context;

import com.up7723.http.utils.RequestBuilder;
import com.melrevan.up7723.sdk.obb.utils.ServiceImpl;

import java.util.HashMap;

import vellador.DialogTask;
import vellador.DownloadDialog;
import vellador.ErrorView;
import vellador.GameListCallback;
import vellador.ResumeAction;

public final class DownloadRetryListener implements ErrorView.Listener {
    public final ProgressDialog dialog;
    public final ObbTaskDownloader downloadManager;

    public DownloadRetryListener(ObbTaskDownloader downloadManager, ProgressDialog dialog) {
        this.downloadManager = downloadManager;
        this.dialog = dialog;
    }

    public final void onRetry() {
        ObbTaskDownloader obbTaskDownloader = this.downloadManager;
        // The download dialog is created lazily on the first progress event, so it may not exist
        // yet when the error occurs.
        if (obbTaskDownloader.downloadDialog != null) {
            DownloadDialog downloadDialog = obbTaskDownloader.downloadDialog;
            downloadDialog.handler.post(new DialogTask(downloadDialog, 0));
        }
        // Only the error dialog passed in at construction is closed here.
        this.dialog.dismiss();
        String gameId = obbTaskDownloader.gameId;
        Context context = obbTaskDownloader.context;
        ResumeAction resumeAction = obbTaskDownloader.listener;
        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", gameId);
        // Both counters go back to zero before the request, so the next run indexes files from the
        // first one again.
        obbTaskDownloader.currentIndex = 0;
        obbTaskDownloader.retryCount = 0;
        obbTaskDownloader.gameId = gameId;
        obbTaskDownloader.context = context;
        obbTaskDownloader.listener = resumeAction;
        // The response is parsed with the ObbBeanListTypeToken type token and handled with the
        // same resume action.
        RequestBuilder.sendRequest(context, ServiceImpl.game_gpd, params, new GameListCallback(obbTaskDownloader, context, new ObbBeanListTypeToken(obbTaskDownloader).getType(), resumeAction));
    }
}
