package vellador;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.melrevan.up7723.sdk.obb.bean.Status;

/**
 * Progress refresh for the dialog. It does nothing when the dialog has no progress bar.
 */
public final class ProgressUpdateTask implements Runnable {
    public final float progress;

    public final Status status;
    public final DownloadDialog owner;
    public final int downloaded;

    public ProgressUpdateTask(DownloadDialog downloadDialog, float progress, Status status, int downloaded, int total) {
        this.owner = downloadDialog;
        this.progress = progress;
        this.status = status;
        this.downloaded = downloaded;
        this.total = total;
    }

    @Override
    public final void run() {
        DownloadDialog downloadDialog = this.owner;
        ProgressBarView progressBar = downloadDialog.progressBar;
        if (progressBar != null) {
            float value = this.progress;
            // The bar takes only the whole part, so 99.9 shows as 99.
            progressBar.setProgress((int) value);
            Status downloading = Status.DOWNLOADING;
            Status current = this.status;
            if (current == downloading) {
                String format = String.format("%d/%d", Integer.valueOf(this.downloaded), Integer.valueOf(this.total));
                SpannableString spannableString = new SpannableString(format);
                String valueOf = String.valueOf(this.downloaded);
                // Colours only the downloaded count, so "12/40" colours "12".
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#23ba6f")), 0, valueOf.length(), 33);
                downloadDialog.percentView.setText(spannableString);
            } else if (current == Status.UNZIPPING) {
                downloadDialog.percentView.setTextColor(-14435729);
                // Two decimals in the default locale, so 45.678 becomes "45.68%". Other statuses
                // leave the text unchanged.
                downloadDialog.percentView.setText(String.format("%.2f", Float.valueOf(value)) + "%");
            }
        }
    }

    public final int total;
}
