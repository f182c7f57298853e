/*
 * The installer step that MainActivity and MyNativeActivity run before the engine starts (request
 * 100): it prepares on the device what the game needs, the save folder that SUtils names, then
 * finishes with result 1, or with 0 when it cannot.
 */
package com.solsatra.android.GAND.GloftOLAE.installer;

import android.app.Activity;
import android.os.Bundle;

import com.solsatra.android.GAND.GloftOLAE.GLUtils.SUtils;

import java.io.File;

public class GameInstaller extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		File saveFolder = new File(SUtils.getSaveFolder());
		setResult(saveFolder.isDirectory() || saveFolder.mkdirs() ? 1 : 0);
		finish();
	}
}
