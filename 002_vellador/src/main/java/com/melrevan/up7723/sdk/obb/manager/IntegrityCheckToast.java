/*
 * Shows a long toast on the download manager's activity while a downloaded archive's MD5 is being
 * checked; the verifier posts it to the UI thread.
 */
package com.melrevan.up7723.sdk.obb.manager;

import android.widget.Toast;

import com.melrevan.up7723.sdk.obb.ObbDownloadManager;

public final class IntegrityCheckToast implements Runnable {
    @Override
    public final void run() {
        Toast.makeText(ObbDownloadManager.activity, "检查文件完整性，请稍等", Toast.LENGTH_LONG).show();
    }
}
