/*
 * Applies one progress report for a FileTask to the manager held by its owner. It creates an n5 in
 * the manager's field e if none is there, copies a changed task status into it, and posts progress
 * and task updates through its e. On COMPLETED it deletes a finished .zip or .rar and clears
 * stored block counts. It then starts the next listed task or ends the run, using the fields f and
 * d that stay on the manager between reports.
 */
package com.melrevan.up7723.sdk.obb.manager;

import android.content.Context;
import android.util.Log;

import com.melrevan.up7723.sdk.obb.bean.BlockTask;
import com.melrevan.up7723.sdk.obb.bean.FileTask;
import com.melrevan.up7723.sdk.obb.bean.Status;

import java.util.List;

import vellador.i1;
import vellador.k5;
import vellador.l5;
import vellador.n5;
import vellador.o5;
import vellador.q4;

public final class DownloadProgressUpdate
        implements Runnable
{
    public final DownloadUnzipManager$b owner;
    public final float progress;
    public final FileTask task;

    public DownloadProgressUpdate(DownloadUnzipManager$b owner, float progress, FileTask task)
    {
        this.owner = owner;
        this.progress = progress;
        this.task = task;
    }

    @Override
    public final void run()
    {
        DownloadUnzipManager$b holder = this.owner;
        q4 callback = holder.callback;
        DownloadUnzipManager manager = holder.manager;

        n5 downloadView = manager.e;

        float progress = this.progress;

        FileTask task = this.task;

        Status status;
        Status status2;
        if (downloadView == null)
        {
            manager.e = new n5(manager.b_2, Status.DOWNLOADING, callback);

            downloadView = manager.e;

            downloadView.e.post(new k5(downloadView, 0));
        }
        // Once any report is below 100, d stays true here, and that later selects the closing
        // message branch.
        if (progress < 100.0F)
        {
            manager.d = true;
        }

        status = downloadView.j;
        status2 = task.getStatus();
        // Skipped when the status matches the one last stored, so repeated reports in one state
        // change no visibility.
        if (status != status2)
        {
            downloadView.j = status2;
            if (status2 == Status.UNZIPPING)
            {
                downloadView.k.setVisibility(0);

                downloadView.l.setVisibility(8);
                downloadView.m.setVisibility(8);
            } else {
                downloadView.k.setVisibility(0);

                downloadView.l.setVisibility(8);

                downloadView.m.setVisibility(0);

                downloadView.h.setOnClickListener(new o5(downloadView));
            }

            downloadView.e.post(new k5(downloadView, 2));
        }

        Status status3 = task.getStatus();
        // With f at 0 and three tasks, 1 and 3 are passed.
        int taskCounter = manager.f + 1;
        List list = holder.list;
        int taskCount = list.size();

        downloadView.e.post(new l5(downloadView, progress, status3, taskCounter, taskCount));

        downloadView.e.post(new i1(downloadView, task, 1));

        if (task.getStatus() == Status.COMPLETED)
        {
            StringBuilder sb = new StringBuilder();
            sb.append("完成 ");
            sb.append(manager.f);
            Log.e("download ", sb.toString());
            if (task.getTargetFile().exists() && (task.getFileName().endsWith(".zip") || task.getFileName().endsWith(".rar")))
            {
                task.getTargetFile().delete();
            }

            Context context = manager.b_2;
            String fileName = task.getFileName();

            // Removes stored counts for block indices 0, 1 and 2 under this file name.
            BlockTask.clear(context, fileName, 3);

            // With three tasks, an f of 0 or 1 moves on to the next task, and an f of 2 falls
            // through to the d check.
            if (manager.f < list.size() - 1)
            {
                int nextIndex = manager.f;
                FileTask nextTask = (FileTask)list.get(nextIndex + 1);

                manager.f = nextIndex + 1;

                holder.downloader.h(nextTask);
            } else if (manager.d)
            {
                manager.e.c("数据下载完成，祝你游戏愉快", "部分游戏可能需要重启游戏后生效", "开始游戏", 0);
            } else
            {
                // Calls the callback directly instead of showing the closing message that the d
                // branch shows.
                callback.a();

                downloadView.e.post(new k5(downloadView, 1));
            }
        }
    }
}
