/*
 * Watches a zip4j extraction, polling the ProgressMonitor every 200 ms while the downloader's
 * unzipping flag stays set, and reports each percentage through the downloader. Reaching 100, or
 * being forced there, marks the task completed and posts UnzipMarkerTask to the UI thread. After
 * the loop, success opens up permissions on the extracted files, and an error goes to the
 * downloader's callback.
 */
package vellador;

import com.melrevan.up7723.sdk.obb.ObbDownloadManager;
import com.melrevan.up7723.sdk.obb.bean.FileTask;
import com.melrevan.up7723.sdk.obb.bean.Status;
import com.melrevan.up7723.sdk.obb.manager.ObbTaskDownloader;
import com.melrevan.up7723.sdk.obb.manager.ObbTaskDownloader.ErrorCallback;
import com.melrevan.up7723.sdk.obb.manager.ObbTaskDownloader.ProgressErrorHandler;

import java.io.File;

import net.lingala.zip4j.progress.ProgressMonitor;

public final class UnzipRunnable implements Runnable {
    public final ObbTaskDownloader manager;
    public final ProgressMonitor monitor;
    public final FileTask task;

    public UnzipRunnable(ObbTaskDownloader manager, ProgressMonitor monitor, FileTask task) {
        this.manager = manager;
        this.monitor = monitor;
        this.task = task;
    }

    @Override
    public final void run() {
        int pollsAt99 = 0;
        ProgressMonitor progressMonitor = this.monitor;
        while (this.manager.unzipping) {
            int percentDone = progressMonitor.getPercentDone();
            if (percentDone == 99) {
                // The counter is never reset, so polls at 99 add up even when they are not
                // consecutive; 30 polls are about 6 s of sleeping.
                pollsAt99++;
            }
            // A progress that sits at 99 for 30 polls is treated as finished.
            if (pollsAt99 >= 30) {
                System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
                percentDone = 100;
            }
            if (percentDone < 100) {
                this.task.setStatus(Status.UNZIPPING);
            } else {
                this.task.setStatus(Status.COMPLETED);
                // As after a download, the closing report is not held back by the 100 ms throttle.
                this.manager.canReportProgress = true;
                ObbDownloadManager.activity.runOnUiThread(new UnzipMarkerTask(this.task));
            }
            // The flag is re-read so that a stop landing during this pass reports no progress.
            if (this.manager.unzipping) {
                this.manager.reportProgress(this.task, percentDone);
            }
            // An ERROR result ends the loop even below 100; a flag cleared elsewhere ends it at
            // the while check.
            if (percentDone >= 100 || progressMonitor.getResult() == ProgressMonitor.Result.ERROR) {
                break;
            }
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The file handling below needs the monitor itself to report SUCCESS; a percentage forced
        // to 100 with any other result skips it.
        ProgressMonitor.Result result = progressMonitor.getResult();
        if (result == ProgressMonitor.Result.SUCCESS) {
            if (this.manager.unzipping) {
                // Only top-level entries of the unzip directory are visited; listFiles returns
                // null if the directory cannot be read.
                File[] files = new File(this.task.getUnzipDir()).listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.isFile()) {
                            // Read and execute are granted to everyone and write only to the
                            // owner, then chmod 755 sets the same bits; a failing chmod is
                            // ignored.
                            file.setReadable(true, false);
                            file.setWritable(true, true);
                            file.setExecutable(true, false);
                            try {
                                Runtime.getRuntime().exec(new String[] { "chmod", "755", file.getAbsolutePath() }).waitFor();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
                this.task.setStatus(Status.COMPLETED);
            }
        } else if (result == ProgressMonitor.Result.ERROR) {
            Throwable error = progressMonitor.getException();
            if (error != null) {
                String message = "解压失败: " + error.getMessage();
                System.out.println("具体错误: " + message);
                error.printStackTrace();
            }
            // Clearing the flag stops further reports. The callback must be a
            // ProgressErrorHandler, and it receives a TaskRunnable of kind 2 for the same task.
            this.manager.unzipping = false;
            this.task.setStatus(Status.UNZIPPING);
            ErrorCallback errorCallback = this.manager.callback;
            if (errorCallback != null) {
                ((ProgressErrorHandler) errorCallback).onError("解压异常", "解压失败: ", this.monitor.getException(), new TaskRunnable(this.manager, this.task, 2));
            }
        }
    }
}
