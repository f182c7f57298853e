/*
 * Runnable that makes one UI change on a DownloadDialog, chosen by type: 0 shows its progress
 * dialog, 1 dismisses it, and any other value resets the title to match the dialog's current
 * status. DownloadDialog posts it to its main-looper handler, so the change runs on the UI thread.
 */
package vellador;

import android.app.Dialog;
import android.widget.TextView;

import com.melrevan.up7723.sdk.obb.bean.Status;

public final class DialogTask implements Runnable {
    public final int type;

    public final DownloadDialog dialog;

    public DialogTask(DownloadDialog downloadDialog, int type) {
        this.type = type;
        this.dialog = downloadDialog;
    }

    @Override
    public final void run() {
        DownloadDialog downloadDialog = this.dialog;
        switch (this.type) {
            case 0:
                Dialog progressDialog = downloadDialog.progressDialog;
                // A null dialog is skipped, and the current visibility is checked first, so
                // repeated type 0 or type 1 tasks change nothing further.
                if (progressDialog != null && !progressDialog.isShowing()) {
                    downloadDialog.progressDialog.show();
                    break;
                }
                break;
            case 1:
                Dialog shownDialog = downloadDialog.progressDialog;
                if (shownDialog != null && shownDialog.isShowing()) {
                    downloadDialog.progressDialog.dismiss();
                    break;
                }
                break;
            default:
                Status status = downloadDialog.status;
                TextView textView = downloadDialog.titleView;
                String title;
                // This is the same mapping the constructor uses. DOWNLOADING and UNZIPPING each
                // get their own text, and every other status, null included, gets the completion
                // text.
                if (status == Status.DOWNLOADING) {
                    title = "正在为你下载游戏所需数据";
                } else {
                    title = status == Status.UNZIPPING ? "文件解压中，请耐心等待" : "数据下载完成，祝你游戏愉快";
                }
                textView.setText(title);
                break;
        }
    }
}
