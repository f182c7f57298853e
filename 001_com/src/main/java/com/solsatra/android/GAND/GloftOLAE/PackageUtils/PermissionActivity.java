/*
 * Asks the system for the one permission named in the launching intent, then ends with result 1 if
 * it was granted or 2 otherwise. onCreate starts the request and onRequestPermissionsResult
 * records the outcome. onResume and the key handler end the activity with 2 when the user leaves
 * without an answer. The state field tracks whether the activity resumed a second time before any
 * result arrived.
 */
package com.solsatra.android.GAND.GloftOLAE.PackageUtils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;

public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private final int stateRequesting = 1;
    private final int stateResumed = 2;
    private final int stateResult = 3;
    private int state = stateRequesting;

    //called when the permission request started in onCreate() ends
    @Override // androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        state = stateResult;

        if (grantResults.length < 1) {
            setResult(2);
            finish();
        } else if (requestCode == 701) {
            // Only request 701, the code passed in onCreate, finishes here. 1 means the first
            // requested permission was granted.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                setResult(2);
            } else {
                setResult(1);
            }
            finish();
        }
    }

    // Call on start of activity
    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        if (extras != null)
        {
            //Call request permission, string is dynamic so we need to send this as param
            String permissionType = extras.getString( "permissionType");

            ActivityCompat.requestPermissions( this, new String[] { permissionType }, 701);
            state = stateRequesting;

            return;
        }
        // no permission was passed
        setResult( 2);
        finish();
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with result 2, the same as a denial; every other key keeps its
        // default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        setResult(2);
        finish();
        return true;
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();

        // The first resume follows the launch. If the activity resumes again while still in
        // stateResumed, no result came back, so it ends as a denial.
        if (state == stateRequesting) {
            state = stateResumed;
        }
        else if(state == stateResumed) {
            setResult(2);
            finish();
        }
    }
}
