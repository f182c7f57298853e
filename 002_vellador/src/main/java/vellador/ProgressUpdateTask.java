/*
 * Pushes one progress snapshot into a DownloadDialog. It sets the bar and rewrites the percent
 * label according to the status captured when the task was made, not the dialog's own status
 * field.
 */
package vellador;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.melrevan.up7723.sdk.obb.bean.Status;

public final class ProgressUpdateTask implements Runnable {
    public final float progress;

    public final Status status;
    public final DownloadDialog owner;
    public final int fileNumber;

    public ProgressUpdateTask(DownloadDialog owner, float progress, Status status, int fileNumber, int fileCount) {
        this.owner = owner;
        this.progress = progress;
        this.status = status;
        this.fileNumber = fileNumber;
        this.fileCount = fileCount;
    }

    @Override
    public final void run() {
        DownloadDialog downloadDialog = this.owner;
        ProgressBarView progressBar = downloadDialog.progressBar;
        // Nothing happens if the bar has not been set.
        if (progressBar != null) {
            float value = this.progress;
            // The cast truncates, so a progress of 42.7 shows as 42 on the bar.
            progressBar.setProgress((int) value);
            Status current = this.status;
            if (current == Status.DOWNLOADING) {
                // While downloading, the label shows the file count instead of a percentage, for
                // example 12/40. The part after the number keeps the label's current text colour.
                String format = String.format("%d/%d", this.fileNumber, this.fileCount);
                SpannableString spannableString = new SpannableString(format);
                String numberText = String.valueOf(this.fileNumber);
                // Colours only the file's number, so "12/40" colours "12".
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#23ba6f")), 0, numberText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                downloadDialog.percentView.setText(spannableString);
            } else if (current == Status.UNZIPPING) {
                // While unzipping, the colour is reset and two decimals are shown, so 42.7 reads
                // "42.70%". Any other status leaves the label unchanged.
                downloadDialog.percentView.setTextColor(-14435729);
                downloadDialog.percentView.setText(String.format("%.2f", Float.valueOf(value)) + "%");
            }
        }
    }

    public final int fileCount;
}
