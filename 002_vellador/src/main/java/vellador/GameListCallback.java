package vellador;

import android.content.Context;

import com.melrevan.up7723.sdk.obb.bean.ObbBean;
import com.melrevan.up7723.sdk.obb.manager.ObbTaskDownloader;
import com.up7723.http.keep.KCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The answer to game.gpd: the list goes on to the storage check and the downloads; a failed or
 * empty answer shows the error dialog, whose retry asks for the list again.
 */
public final class GameListCallback extends KCallback<ArrayList<ObbBean>> {
    public final ObbTaskDownloader downloader;
    public final ResumeAction listener;

    public GameListCallback(ObbTaskDownloader downloader, Context context, Type type, ResumeAction listener) {
        super(context, type);
        this.downloader = downloader;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ArrayList<ObbBean> list, int code) {
        downloader.checkStorageAndStart(list, listener);
    }

    @Override
    public void onFaild(int errorCode, String msg) {
        showError(msg);
    }

    @Override
    public void onNoData(int code, String msg) {
        showError(msg);
    }

    private void showError(String msg) {
        new ObbTaskDownloader.ProgressErrorHandler(downloader, listener, null, null).onError("异常", msg, null, null);
    }
}
