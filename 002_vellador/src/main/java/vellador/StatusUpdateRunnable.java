package vellador;

import android.text.TextUtils;

import com.melrevan.up7723.sdk.obb.bean.FileTask;
import com.melrevan.up7723.sdk.obb.bean.Status;
import com.melrevan.up7723.sdk.obb.manager.FileTaskHolder;

/**
 * Kind 0 starts a download for a FileTaskHolder target. Any other kind refreshes a
 * DownloadDialog's detail text.
 */
public final class StatusUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final FileTask task;

    public StatusUpdateRunnable(Object target, FileTask task, int kind) {
        this.kind = kind;
        this.target = target;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FileTaskHolder fileTaskHolder = (FileTaskHolder) this.target;
                fileTaskHolder.manager.startDownloadThread(task);
                break;
            default:
                DownloadDialog downloadDialog = (DownloadDialog) this.target;
                downloadDialog.getClass();
                if (task.getStatus() == Status.DOWNLOADING) {
                    // bytesDone holds the last sample time in ms and bytesTotal the byte count
                    // then; 0 means no sample yet.
                    if (downloadDialog.bytesDone == 0) {
                        downloadDialog.bytesDone = System.currentTimeMillis();
                        downloadDialog.bytesTotal = task.getDownloadedBytes();
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    // Refresh the speed text at most once per second.
                    if (currentTimeMillis - downloadDialog.bytesDone > 1000) {
                        // The delta covers a window just over one second and is shown as a
                        // per-second rate without dividing by elapsed time. 3,145,728 bytes gives
                        // "3.0 MB/s".
                        long downloadedBytes = task.getDownloadedBytes() - downloadDialog.bytesTotal;
                        downloadDialog.bytesDone = currentTimeMillis;
                        downloadDialog.bytesTotal = task.getDownloadedBytes();
                        String[] strArr = {"B/s", "KB/s", "MB/s", "GB/s"};
                        double d = (double) downloadedBytes;
                        // Zero or negative progress shows "0 B/s".
                        if (d <= 0.0d) {
                            downloadDialog.message = "0 B/s";
                        } else {
                            int i = 0;
                            // The unit index stops at 3, so 1024 GB or more stays in GB/s.
                            while (d >= 1024.0d && i < 3) {
                                d /= 1024.0d;
                                i++;
                            }
                            downloadDialog.message = String.format("%.1f %s", Double.valueOf(d), strArr[i]);
                        }
                    }
                    String format = String.format("%s/%s(%s)", DownloadDialog.formatSize(task.getDownloadedBytes()), DownloadDialog.formatSize(task.getTotalBytes()), downloadDialog.message);
                    // An empty message leaves out the speed part.
                    if (TextUtils.isEmpty(downloadDialog.message)) {
                        format = String.format("%s/%s", DownloadDialog.formatSize(task.getDownloadedBytes()), DownloadDialog.formatSize(task.getTotalBytes()));
                    }
                    downloadDialog.detailView.setText(format);
                    return;
                } else if (task.getStatus() == Status.UNZIPPING) {
                    downloadDialog.detailView.setText("解压中");
                    return;
                } else {
                    return;
                }
        }
    }
}
