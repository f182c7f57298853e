/*
 * The screen that UtilsWrapper.checkAndRequestPermission starts (request code 60): it asks the
 * system for the permissions in its "permission" extra, then refreshes UtilsWrapper's has* flags,
 * clears the pending flag that the caller waits on, and finishes.
 */
package com.solsatra.android.GAND.GloftOLAE;

import android.app.Activity;
import android.os.Bundle;

public class GamePermission extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		String[] permissions = getIntent().getStringArrayExtra("permission");
		if (permissions == null || permissions.length == 0)
		{
			done();
			return;
		}
		requestPermissions(permissions, 60);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		done();
	}

	private void done()
	{
		UtilsWrapper.updateStatusListPermission();
		UtilsWrapper.permissionRequestPending = false;
		setResult(RESULT_OK);
		finish();
	}
}
