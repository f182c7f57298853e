package vellador;

import com.melrevan.up7723.sdk.obb.manager.ObbTaskDownloader;

/** Posted 100 ms after a progress report: lets the downloader report progress again. */
public final class ProgressThrottleReset implements Runnable {

    public final ObbTaskDownloader downloader;

    public ProgressThrottleReset(ObbTaskDownloader obbTaskDownloader) {
        this.downloader = obbTaskDownloader;
    }

    @Override
    public final void run() {
        // Only ever sets the flag to true; nothing here clears it.
        this.downloader.canReportProgress = true;
    }
}
