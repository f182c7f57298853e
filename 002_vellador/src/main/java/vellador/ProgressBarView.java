package vellador;

import android.content.Context;
import android.widget.ProgressBar;

/** The download dialog's horizontal progress bar. */
public final class ProgressBarView extends ProgressBar {
    public ProgressBarView(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }
}
