/*
 * Handles the retry hook from the error dialog. It posts a k5 update to the manager's e if one is
 * present and dismisses the dialog. It then resets f and h to 0 and calls b.a with
 * ServiceImpl.game_gpd, a map holding game_id, and a k1 built with the ArrayList<ObbBean> type and
 * the stored q4.
 */
package com.melrevan.up7723.sdk.obb.manager;

import android.app.ProgressDialog;
import android.content.Context;

import com.melrevan.up7723.sdk.obb.utils.ServiceImpl;

import java.util.HashMap;

import vellador.k1;
import vellador.k5;
import vellador.n5;
import vellador.q4;
import vellador.v1;

public final class RetryCallback implements v1.a
{
    public final DownloadUnzipManager manager;
    public final ProgressDialog dialog;

    public RetryCallback(DownloadUnzipManager manager, ProgressDialog dialog)
    {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public final void a()
    {
        DownloadUnzipManager manager = this.manager;

        n5 dView = manager.e;
        if (dView != null) {
            Runnable newDialogRunnable = new k5(dView, 0);
            dView.e.post(newDialogRunnable);
        }

        dialog.dismiss();

        String gameId = manager.i;
        Context context = manager.j;
        q4 onComplete = manager.k;

        HashMap map = new HashMap();
        map.put("game_id", gameId);

        // With f back at 0, the next COMPLETED report again counts tasks from the start of the
        // list.
        manager.f = 0;
        manager.h = 0;
        manager.i = gameId;
        manager.j = context;
        manager.k = onComplete;

        com.up7723.http.utils.b.a(context, ServiceImpl.game_gpd, map, new k1(manager, context, new ObbBeanListTypeToken(manager).getType(), onComplete));
    }
}
