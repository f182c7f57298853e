package vellador;

import android.app.Activity;

import com.melrevan.up7723.sdk.obb.ObbDownloadManager;
import com.melrevan.up7723.sdk.obb.utils.ServiceImpl;

/**
 * The SDK's start: registers its services in the request cache, so that their first-page answers
 * are kept and delivered first. Needs ObbDownloadManager.activity; before it is set it does nothing.
 */
public final class SdkHelper {
    public static void init() {
        Activity activity = ObbDownloadManager.activity;
        if (activity == null) {
            return;
        }
        RequestCache cache = RequestCache.getInstance(activity);
        for (ServiceImpl service : ServiceImpl.values()) {
            cache.services.put(service, service);
        }
    }
}
