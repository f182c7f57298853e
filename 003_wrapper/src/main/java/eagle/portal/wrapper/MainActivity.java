/*
 * Launches the Portal game in SDLActivity, but only once both listed permissions are granted.
 * startSource saves launch settings to the "mod" shared preferences, calls
 * ExtractAssets.extractAssets, then starts SDLActivity with matching extras under request code
 * 10086. onActivityResult uses that code to close this activity when the game returns.
 */
package eagle.portal.wrapper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.File;

import me.nillerusr.ExtractAssets;

import org.libsdl.app.SDLActivity;

public class MainActivity extends Activity {
    /**
     * Both permissions must be granted, and permissionSatisfy and applyPermissions both use this
     * same array.
     */
    private final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
    };


    /**
     * This code lets onRequestPermissionsResult recognise the answer to applyPermissions.
     */
    private static final int REQUEST_PERMISSIONS = 42;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissionSatisfy()) {
            startSource();
        } else {
            applyPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If grantResults is empty, the loop does nothing, so askable stays true and a denied
        // state leads to another request.
        boolean askable = true;
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int result = grantResults[i];
            // One denied permission for which shouldShowRequestPermissionRationale returns false
            // is enough to end retries, even if others could still be asked.
            if (result != PackageManager.PERMISSION_GRANTED && !shouldShowRequestPermissionRationale(permission)) {
                askable = false;
            }
        }

        // Other request codes are ignored. If anything is still denied, the same permissions are
        // requested again while the system can still ask for each denied one, so the game only
        // starts once all of them are granted; a permanent denial closes the launcher.
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                //先判断有没有权限
                if (permissionSatisfy()) {
                    startSource();
                } else if (askable) {
                    applyPermissions();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Returns false at the first permission that is not granted.
     */
    private boolean permissionSatisfy() {
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void applyPermissions() {
        requestPermissions(permissions, REQUEST_PERMISSIONS);
    }

    public void startSource() {
        SharedPreferences.Editor editor = getSharedPreferences("mod", MODE_PRIVATE).edit();
        // Only the path of this OBB subfolder is stored; the folder is not created here.
        File appFolder = new File(this.getObbDir(), "Portal");

        // The same argv string is passed again as an intent extra below, so change both together.
        editor.putString("argv", "-nobackgroundlevel -language schinese");
        editor.putString("gamepath", appFolder.getAbsolutePath());
        editor.putBoolean("immersive_mode", true);
        editor.apply();


        // Runs synchronously before the intent is built, so it returns before SDLActivity starts.
        ExtractAssets.extractAssets(this);

        Intent intent = new Intent(this, SDLActivity.class);
        intent.putExtra("argv", "-nobackgroundlevel -language schinese");
        intent.putExtra("gamedir", "portal");
        intent.putExtra("gamelibdir", getApplicationInfo().nativeLibraryDir);
        intent.putExtra("vpk", getFilesDir().getPath() + "/extras_dir.vpk");

        // 10086 must match the check in onActivityResult, or this launcher stays open after the
        // game ends.
        startActivityForResult(intent, 10086);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Close this launcher once the game activity returns
        if (requestCode == 10086) {
            finish();
        }
    }

    /**
     * These lifecycle overrides only call the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
