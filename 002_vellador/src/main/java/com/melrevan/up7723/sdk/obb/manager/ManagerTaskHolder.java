/*
 * Pairs a DownloadUnzipManager with one FileTask in final fields, so both can be passed as one
 * object.
 */
package com.melrevan.up7723.sdk.obb.manager;

import com.melrevan.up7723.sdk.obb.bean.FileTask;

public final class ManagerTaskHolder {
    public final DownloadUnzipManager manager;
    public final FileTask task;

    public ManagerTaskHolder(DownloadUnzipManager manager, FileTask task) {
        this.manager = manager;
        this.task = task;
    }
}
