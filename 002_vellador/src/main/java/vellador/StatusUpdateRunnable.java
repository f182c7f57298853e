/*
 * Runs one of two jobs, chosen by kind. With 0, the target is a FileTaskHolder whose manager
 * starts the task's download thread. With any other value, the target is a DownloadDialog whose
 * detail line is refreshed from the task's status. The target's type must match kind, or the cast
 * throws.
 */
package vellador;

import android.text.TextUtils;

import com.melrevan.up7723.sdk.obb.bean.FileTask;
import com.melrevan.up7723.sdk.obb.bean.Status;
import com.melrevan.up7723.sdk.obb.manager.FileTaskHolder;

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
                // While downloading, the line shows downloaded and total size plus a speed from
                // byte counts sampled about once a second. Statuses other than downloading and
                // unzipping leave the view untouched.
                if (task.getStatus() == Status.DOWNLOADING) {
                    // lastSampleTime is in ms and lastSampleBytes the byte count then; 0 means no
                    // sample yet.
                    if (downloadDialog.lastSampleTime == 0) {
                        // The first call only seeds the sample, so speedText keeps its earlier
                        // value until more than a second has passed.
                        downloadDialog.lastSampleTime = System.currentTimeMillis();
                        downloadDialog.lastSampleBytes = task.getDownloadedBytes();
                    }
                    long now = System.currentTimeMillis();
                    // Refresh the speed text at most once per second.
                    if (now - downloadDialog.lastSampleTime > 1000) {
                        // The bytes gained since the previous sample are taken as the per-second
                        // figure.
                        long sampleBytes = task.getDownloadedBytes() - downloadDialog.lastSampleBytes;
                        downloadDialog.lastSampleTime = now;
                        downloadDialog.lastSampleBytes = task.getDownloadedBytes();
                        String[] units = {"B/s", "KB/s", "MB/s", "GB/s"};
                        double speed = sampleBytes;
                        if (speed <= 0.0d) {
                            downloadDialog.speedText = "0 B/s";
                        } else {
                            int unit = 0;
                            // Divides by 1024 while the value is at least 1024, stopping at GB.
                            // For example, 3,145,728 bytes gives 3072 and then 3.0, shown as 3.0
                            // MB/s.
                            while (speed >= 1024.0d && unit < 3) {
                                speed /= 1024.0d;
                                unit++;
                            }
                            downloadDialog.speedText = String.format("%.1f %s", speed, units[unit]);
                        }
                    }
                    String detail = String.format("%s/%s(%s)", DownloadDialog.formatSize(task.getDownloadedBytes()), DownloadDialog.formatSize(task.getTotalBytes()), downloadDialog.speedText);
                    // An empty speed text leaves out the speed part.
                    if (TextUtils.isEmpty(downloadDialog.speedText)) {
                        detail = String.format("%s/%s", DownloadDialog.formatSize(task.getDownloadedBytes()), DownloadDialog.formatSize(task.getTotalBytes()));
                    }
                    downloadDialog.detailView.setText(detail);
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
