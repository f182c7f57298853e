package com.melrevan.up7723.sdk.obb;

import android.app.Activity;
import android.util.Log;

import com.melrevan.up7723.sdk.obb.manager.ObbTaskDownloader;

import java.lang.reflect.Method;

import vellador.ResumeAction;
import vellador.SdkHelper;

/**
 * Runs SdkHelper.init, requests the package list for gameId, then loads the class
 * targetClassName and invokes its public no-argument static method targetRunMethodName.
 */
public class ObbDownloadManager {

    /** What downloadData runs once the data is in place: invoking the target method. */
    public interface DownloadListener extends ResumeAction {
    }

    public static Activity activity;

    public static void downloadData(String gameId, Activity activity, String targetClassName, String targetRunMethodName){
        // Static and overwritten on every call, so only the latest activity is kept.
        ObbDownloadManager.activity=activity;
        SdkHelper.init();
        ObbTaskDownloader obbTaskDownloader = new ObbTaskDownloader(activity);
        obbTaskDownloader.requestObbList(gameId, activity, () -> {
            // 动态加载目标 Apk 中的类并调用指定方法
            try {
                // 使用 ClassLoader 加载目标类
                Class<?> targetClass = activity.getClassLoader().loadClass(targetClassName);
                // 获取目标方法，此处假设是静态方法
                Method runMethod = targetClass.getMethod(targetRunMethodName);

                // 调用目标方法
                runMethod.invoke(null);  // 第一个参数为 null，因为是静态方法

            } catch (Exception e) {
                Log.e("ObbDownloadManager", "调用 " + targetClassName + "." + targetRunMethodName + " 失败", e);
            }
        });



    }


}
