package vellador;

import com.melrevan.up7723.sdk.obb.bean.FileTask;
import com.melrevan.up7723.sdk.obb.manager.FileTaskHolder;
import com.melrevan.up7723.sdk.obb.manager.ObbTaskDownloader;

import java.io.IOException;

/**
 * Kind 0 is the download thread of one file: it fetches the file and reports an I/O failure as an
 * error. Any other kind (the retry handed on with an error) starts that file's download again.
 */
public final class TaskRunnable implements Runnable {
    public final ObbTaskDownloader downloader;
    public final FileTask task;
    public final int kind;

    public TaskRunnable(ObbTaskDownloader downloader, FileTask task, int kind) {
        this.downloader = downloader;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 0) {
            downloader.startDownloadThread(task);
            return;
        }
        try {
            downloader.downloadFile(task, new FileTaskHolder(downloader, task));
        } catch (IOException e) {
            downloader.reportError(task, "下载异常", e);
        }
    }
}
