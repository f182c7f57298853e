/*
 * Click handler that, when its view is tapped, ends the whole app through DownloadDialog.exitApp,
 * using the context of the dialog it was given.
 */
package vellador;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {

    public final DownloadDialog dialog;

    public CancelClickListener(DownloadDialog downloadDialog) {
        this.dialog = downloadDialog;
    }

    @Override
    public final void onClick(View view) {
        DownloadDialog.exitApp(this.dialog.context);
    }
}
