/*
 * Shows the game's logo over everything in the host's container while the game starts.
 * onPluginStart keeps the activity and container; ShowLogo adds the picture at the given size and
 * CloseLogo removes it, both on the UI thread.
 */
package com.solsatra.android.GAND.GloftOLAE.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.plugin.PluginListener;

import com.solsatra.android.GAND.GloftOLAE.GLUtils.TopLayer;

public class LogoViewPlugin implements PluginListener
{
	private static Activity activity;
	private static ViewGroup container;
	private static ImageView logoView;

	public static void ShowLogo(final int resId, final int width, final int height)
	{
		activity.runOnUiThread(new Runnable() {
			public void run() {
				logoView = new ImageView(activity);
				logoView.setImageResource(resId);
				logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				logoView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
				container.addView(logoView);
				TopLayer.Present(logoView);
			}
		});
	}

	public static void CloseLogo()
	{
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (logoView == null)
					return;
				TopLayer.Dismiss(logoView);
				container.removeView(logoView);
				logoView = null;
			}
		});
	}

	@Override
	public void onPluginStart(Activity activity, ViewGroup viewGroup)
	{
		LogoViewPlugin.activity = activity;
		container = viewGroup;
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	@Override
	public void onPostNativePause()
	{
	}

	@Override
	public void onPostNativeResume()
	{
	}

	@Override
	public void onPreNativePause()
	{
	}

	@Override
	public void onPreNativeResume()
	{
	}
}
