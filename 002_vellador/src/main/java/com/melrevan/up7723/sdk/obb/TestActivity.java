/*
 * Test screen that shows activity_test, initialises SdkHelper, then starts the data download for
 * game id 197878 through ObbDownloadManager.downloadData.
 */
package com.melrevan.up7723.sdk.obb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import vellador.SdkHelper;

public final class TestActivity extends Activity {
    @SuppressLint({"Range", "SuspiciousIndentation"})
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_test);
        SdkHelper.init();

        ObbDownloadManager.downloadData("197878",this,"","");
    }
}
