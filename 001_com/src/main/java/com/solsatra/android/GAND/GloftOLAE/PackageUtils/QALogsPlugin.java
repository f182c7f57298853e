/*
 * At plugin start, reads PRINT_QA_LOGS through SUtils.getOverriddenSetting from
 * qaTestingConfigs.txt in the SD folder. When the value is exactly "1", it walks the public
 * methods of the advertising id Info class by reflection. All other plugin callbacks do nothing,
 * and onActivityResult never claims a result.
 */
package com.solsatra.android.GAND.GloftOLAE.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import app.plugin.PluginListener;

import com.solsatra.android.GAND.GloftOLAE.UtilsWrapper;
import com.solsatra.android.GAND.GloftOLAE.GLUtils.SUtils;

import java.lang.reflect.Method;

public class QALogsPlugin implements PluginListener{

    // Looks up the advertising id accessors of the given class; the results are not used
    void probeClassMethods(String className) {
        // Class.forName throws when the class is not on the classpath; the exception is caught and
        // ignored, so a missing class simply ends the probe.
        try {
            Method[] methods = Class.forName(className).getMethods();
            for (int i = 0; i < methods.length; i++) {
                if (!methods[i].getName().contains("getId")) {
                    methods[i].getName().contains("isLimitAdTrackingEnabled");
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPluginStart(Activity activity, ViewGroup viewGroup)
    {
        QALogsPlugin.activity = activity;
        String fileName = UtilsWrapper.getSDPath() + "/qaTestingConfigs.txt";
        String printLog = SUtils.getOverriddenSetting(fileName, "PRINT_QA_LOGS");
        if (printLog != null && printLog.equals("1")) {
            probeClassMethods("com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");
        }
    }

    @Override
    public void onPreNativePause() {

    }

    @Override
    public void onPostNativePause() {

    }

    @Override
    public void onPreNativeResume() {

    }

    @Override
    public void onPostNativeResume() {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    private static Activity activity;
}
