/*
 * Implements q4 so that a() passes the stored task list and the owner's q4 callback to the
 * manager's d method, binding one list to one callback.
 */
package com.melrevan.up7723.sdk.obb.manager;

import java.util.ArrayList;

import vellador.q4;

public final class ListDownloadCallback implements q4 {
    public final DownloadUnzipManager$f owner;
    public final ArrayList list;

    public ListDownloadCallback(DownloadUnzipManager$f owner, ArrayList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public final void a() {
        DownloadUnzipManager$f holder = this.owner;
        DownloadUnzipManager manager = holder.manager;
        ArrayList tasks = this.list;
        q4 callback = holder.callback;
        manager.d(tasks, callback);
    }
}
