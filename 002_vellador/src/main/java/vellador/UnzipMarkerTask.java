/*
 * Writes an empty marker file, named ".unzip_complete" plus the task's file name, into the task's
 * unzip directory.
 */
package vellador;

import com.melrevan.up7723.sdk.obb.bean.FileTask;

import java.io.File;
import java.io.IOException;

public final class UnzipMarkerTask implements Runnable {

    public final FileTask task;

    public UnzipMarkerTask(FileTask fileTask) {
        this.task = fileTask;
    }

    @Override
    public final void run() {
        FileTask fileTask = this.task;
        try {
            // createNewFile returns false without error if the marker already exists. An
            // IOException is only printed, and no marker is left.
            new File(fileTask.getUnzipDir(), ".unzip_complete" + fileTask.getFileName()).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
