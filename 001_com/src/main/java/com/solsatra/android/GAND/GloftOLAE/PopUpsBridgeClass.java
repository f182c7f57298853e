/*
 * Static entry points that connect native code with PopUpsManager. Calls from native are forwarded
 * to the manager singleton, and calls that change views are posted to the stored activity's UI
 * thread. The On* methods pass manager events back to native code through the native declarations.
 * InitBridgeLibrary must run first, because it stores the activity that DestroyPopUps and
 * ShowPopUpsView use without a null check.
 */
package com.solsatra.android.GAND.GloftOLAE;

import android.app.Activity;
import android.widget.RelativeLayout;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class PopUpsBridgeClass
{
    /**
     * Set by InitBridgeLibrary; HidePopUpsView is the only caller that checks it for null.
     */
    static Activity activity;

    /**
     * JavaScript calls are passed straight through on the caller's thread, unlike the view calls,
     * which are posted to the UI thread.
     */
    public static void CallJavascript(String jsCode)
    {
        PopUpsManager.GetInstance().runJavascript(jsCode);
    }

    public static void DestroyPopUps()
    {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                PopUpsManager.GetInstance().destroy();
            }
        });
    }

    public static void EvaluateJavascript(String js, long id)
    {
        PopUpsManager.GetInstance().evaluateJavascript(js, id);
    }

    public static void HidePopUpsView()
    {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    PopUpsManager.GetInstance().hide();
                }
            });
        }
    }

    public static void InitBridgeLibrary(Activity activity, RelativeLayout layout)
    {
        // The manager is initialised before the activity is stored, so an exception from init
        // leaves the previous activity in place.
        PopUpsManager.GetInstance().init(activity, layout);
        PopUpsBridgeClass.activity = activity;
    }

    public static boolean InitPopUps()
    {
        return PopUpsManager.GetInstance().createViewComponent();
    }

    public static void Log(int level, String message, String file, int line)
    {
        nativeLog(level, message, file, line);
    }

    public static void OnAssetTracking(String assetList)
    {
        nativeOnAssetTracking(assetList);
    }

    public static void OnControllerEvent(int event, double state)
    {
        PopUpsManager.GetInstance().sendControllerEvent(event, state);
    }

    public static void OnDownloadState(int state)
    {
        nativeOnDownloadState(state);
    }

    public static void OnErrorMessage(int error)
    {
        nativeOnErrorMessage(error);
    }

    public static void OnJavaScriptEvaluation(String result, long id)
    {
        nativeOnJavaScriptEvaluation(result, id);
    }

    /**
     * Implemented by the loaded native library; the Java methods below forward manager events into
     * these.
     */
    public static native void nativeLog(int level, String message, String file, int line);

    public static native void nativeOnAssetTracking(String assetList);

    public static native void nativeOnDownloadState(int state);

    public static native void nativeOnErrorMessage(int error);

    public static native void nativeOnJavaScriptEvaluation(String result, long id);

    public static native void nativeOnScreenSizeChanged(int orientation);

    public static native void nativeOnViewState(int state);

    public static void onScreenSizeChanged()
    {
        PopUpsManager.GetInstance().onScreenSizeChanged();
    }

    public static void OnViewState(int state)
    {
        nativeOnViewState(state);
    }

    public static int PopUpsViewState()
    {
        return PopUpsManager.GetInstance().getViewState();
    }

    public static void SetBackgroundColor(int a, int r, int g, int b)
    {
        PopUpsManager.GetInstance().setBackgroundColor(a, r, g, b);
    }

    public static void SetDataSurvey(String surveySuffix)
    {
        PopUpsManager.GetInstance().setSurveySuffix(surveySuffix);
    }

    public static void SetPopUpsViewSize(int x, int y, int width, int height)
    {
        PopUpsManager.GetInstance().setBounds(x, y, width, height);
    }

    /**
     * Runs show on the UI thread and blocks the caller on future.get() until it finishes. When
     * called on the UI thread itself, runOnUiThread runs the task at once, so get returns without
     * waiting.
     */
    public static int ShowPopUpsView(final String url)
    {
        PopUpsManager.PopUpsError result = PopUpsManager.PopUpsError.E_UNDEFINED;

        try
        {
            FutureTask<PopUpsManager.PopUpsError> future = new FutureTask<PopUpsManager.PopUpsError>(new Callable<PopUpsManager.PopUpsError>() {
                public PopUpsManager.PopUpsError call() {
                    return PopUpsManager.GetInstance().show(true, url);
                }
            });

            activity.runOnUiThread(future);
            result = future.get();
        }
        catch(Exception e)
        {
        }

        return result.getValue();
    }
}
