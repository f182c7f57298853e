package vellador;

import com.melrevan.up7723.sdk.obb.manager.ObbTaskDownloader;

public final class CancelFlagTask implements Runnable {

    public final ObbTaskDownloader downloader;

    public CancelFlagTask(ObbTaskDownloader obbTaskDownloader) {
        this.downloader = obbTaskDownloader;
    }

    @Override
    public final void run() {
        // Only ever sets the flag to true; nothing here clears it.
        this.downloader.canReportProgress = true;
    }
}
