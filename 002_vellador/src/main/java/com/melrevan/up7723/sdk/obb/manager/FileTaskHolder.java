/*
 * Immutable pairing of an ObbTaskDownloader with one FileTask, so both travel together as one
 * object.
 */
package com.melrevan.up7723.sdk.obb.manager;

import com.melrevan.up7723.sdk.obb.bean.FileTask;

public final class FileTaskHolder {
    public final ObbTaskDownloader manager;
    public final FileTask task;

    public FileTaskHolder(ObbTaskDownloader obbTaskDownloader, FileTask fileTask) {
        this.manager = obbTaskDownloader;
        this.task = fileTask;
    }
}
