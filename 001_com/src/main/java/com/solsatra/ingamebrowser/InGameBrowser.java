/*
 * The in-game browser: a screen of the game that shows one web page in a WebView (the popups'
 * browser: and survey: links open here). The page's own links stay inside it; Back closes it.
 */
package com.solsatra.ingamebrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsatra.android.GAND.GloftOLAE.FrameworkApplication;

public class InGameBrowser extends Activity
{
	private static final String EXTRA_URL = "url";

	/**
	 * Callable from any class without a context: the screen is started from the application's.
	 */
	public static void showInGameBrowserWithUrl(String url)
	{
		Context context = FrameworkApplication.getContext();
		Intent intent = new Intent(context, InGameBrowser.class);
		intent.putExtra(EXTRA_URL, url);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
	}
}
