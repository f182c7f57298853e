/*
 * Applies one progress event for a file to the download dialog that all events share, creating
 * that dialog on the first event. Any event under 100 percent records that a real download
 * happened. A status change switches the dialog layout, and every event posts a progress update
 * and a status update. When the file at currentIndex completes, a .zip or .rar is deleted and
 * BlockTask.clear is called for it. The run then either starts the next file through the handler's
 * downloader or finishes.
 */
package com.melrevan.up7723.sdk.obb.manager;

import android.util.Log;
import android.view.View;

import com.melrevan.up7723.sdk.obb.bean.BlockTask;
import com.melrevan.up7723.sdk.obb.bean.FileTask;
import com.melrevan.up7723.sdk.obb.bean.Status;
import com.melrevan.up7723.sdk.obb.manager.ObbTaskDownloader.ProgressErrorHandler;

import java.util.List;

import vellador.CancelClickListener;
import vellador.DialogTask;
import vellador.DownloadDialog;
import vellador.ProgressUpdateTask;
import vellador.ResumeAction;
import vellador.StatusUpdateRunnable;

public final class DownloadTaskRunnable implements Runnable {
    public final ProgressErrorHandler eventHandler;
    public final float progress;
    public final FileTask task;

    public DownloadTaskRunnable(ProgressErrorHandler eventHandler, float progress, FileTask task) {
        this.eventHandler = eventHandler;
        this.progress = progress;
        this.task = task;
    }

    @Override
    public final void run() {
        ProgressErrorHandler handler = this.eventHandler;
        ObbTaskDownloader downloader = handler.downloader;
        ResumeAction resumeAction = handler.resumeAction;
        // The dialog is built once and kept on the downloader, so later events for any file reuse
        // it.
        if (downloader.downloadDialog == null) {
            downloader.downloadDialog = new DownloadDialog(downloader.activityContext, Status.DOWNLOADING, resumeAction);
            DownloadDialog created = downloader.downloadDialog;
            created.handler.post(new DialogTask(created, 0));
        }
        // 进度未满说明本次有实际下载
        if (this.progress < 100.0F) {
            downloader.hasDownloaded = true;
        }
        DownloadDialog dialog = downloader.downloadDialog;
        FileTask fileTask = this.task;
        Status status = fileTask.getStatus();
        // The layout is only rebuilt when the status changes, so repeated ticks with the same
        // status do not reset views or reattach the click listener.
        if (dialog.status != status) {
            dialog.status = status;
            // While unzipping, the button row is hidden; in any other status it is shown and the
            // confirm button gets a CancelClickListener.
            if (status == Status.UNZIPPING) {
                dialog.progressContainer.setVisibility(View.VISIBLE);
                dialog.warningView.setVisibility(View.GONE);
                dialog.buttonRow.setVisibility(View.GONE);
            } else {
                dialog.progressContainer.setVisibility(View.VISIBLE);
                dialog.warningView.setVisibility(View.GONE);
                dialog.buttonRow.setVisibility(View.VISIBLE);
                dialog.confirmButton.setOnClickListener(new CancelClickListener(dialog));
            }
            dialog.handler.post(new DialogTask(dialog, 2));
        }
        List<FileTask> fileList = handler.fileList;
        // currentIndex is zero-based, so index 0 of three files shows position 1 of 3.
        dialog.handler.post(new ProgressUpdateTask(dialog, this.progress, fileTask.getStatus(), downloader.currentIndex + 1, fileList.size()));
        dialog.handler.post(new StatusUpdateRunnable(dialog, fileTask, 1));
        // Progress posted earlier for the same file can run after it completed: only the file
        // being fetched moves the run on.
        if (fileTask.getStatus() == Status.COMPLETED && fileList.get(downloader.currentIndex) == fileTask) {
            Log.e("download ", "完成 " + downloader.currentIndex);
            // 压缩包解压完成后删除
            if (fileTask.getTargetFile().exists() && (fileTask.getFileName().endsWith(".zip") || fileTask.getFileName().endsWith(".rar"))) {
                fileTask.getTargetFile().delete();
            }
            BlockTask.clear(downloader.activityContext, fileTask.getFileName(), 3);
            // For three files, indexes 0 and 1 start the next download and index 2 ends the run.
            // The pre-increment leaves currentIndex on the file being fetched.
            if (downloader.currentIndex < fileList.size() - 1) {
                // 继续下载下一个文件
                FileTask next = fileList.get(++downloader.currentIndex);
                handler.fileDownloader.startDownloadThread(next);
            } else if (downloader.hasDownloaded) {
                // Reached when the last file completes and at least one event reported under 100
                // percent; shows the finished message with a start-game button.
                dialog.showStatus("数据下载完成，祝你游戏愉快",
                        "部分游戏可能需要重启游戏后生效",
                        "开始游戏", 0);
            } else {
                // No file needed downloading, e.g. three files that only ever reported 100, so
                // hasDownloaded stayed false and the resume action runs at once before DialogTask
                // 1 is posted.
                resumeAction.onFinish();
                dialog.handler.post(new DialogTask(dialog, 1));
            }
        }
    }
}
