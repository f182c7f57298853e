/*
 * Shows the popup page in a WebView placed inside a full-size RelativeLayout container, which is
 * added to the manager's layout and padded so the view sits at the stored bounds. Every
 * showComponent call tears the view down and rebuilds it. The inner PopUpsWebViewClient routes
 * page events into onPageLoaded, onPageNavigating, onLoadError and handleUrl, and these update the
 * shared visible, componentVisible, pageLoaded and navigating flags that getViewState reads. Links
 * never navigate inside the view: handleUrl maps each scheme prefix to closing, the system browser
 * or InGameBrowser. setBounds must run before the first show because container and layout creation
 * read bounds.
 */
package com.solsatra.android.GAND.GloftOLAE;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.solsatra.android.GAND.GloftOLAE.GLUtils.TopLayer;
import com.solsatra.ingamebrowser.InGameBrowser;

import java.util.Locale;

public class PopUpsViewComponent
{
	//! Add webView to container
	private void createWebView()
	{
		// The container must exist before the view is added to it, and webViewClient is created
		// before configureWebView so the new view is wired to it. The view starts GONE and is
		// revealed only after a load finishes.
		createContainer();
		webViewClient = new PopUpsWebViewClient();
		webView = new WebView(this.manager.getActivity());
		configureWebView(webView);

		// The view's size comes from bounds.width and bounds.height, while its offset comes from
		// the container padding set in createContainer.
		layoutParams = createLayoutParams();
		container.addView(webView, layoutParams);
		TopLayer.Present(container);
		webView.bringToFront();

		PopUpsBridgeClass.Log(1, "Creating web view",
				"d:/gno_offline_git/game/code/libs/popupslib/src/PopUpsLib/os/android/PopUpsViewComponent.java", 181);
	}

	//! Remove the webView from container and destroy it.
	//! Remove the webViewClient.
	private void destroyWebView()
	{
		// Removes the whole container from the manager's layout before destroying the view, so no
		// stale views remain in the hierarchy. Does nothing to views when none exists.
		if (webView != null)
		{
			webView.setVisibility(View.GONE);
			manager.getLayout().removeView(container);
			container = null;
			webView.destroy();
			webView = null;
		}

		// Dropping the client means the next createWebView makes a fresh one instead of carrying
		// over old failed or closeRequested flags.
		if (webViewClient != null)
			webViewClient = null;
	}

	/**
	 * Holds the popup rectangle in pixels as given to setBounds: left and top become container
	 * padding, and width and height become the view's layout size.
	 */
	private class Frame
	{
		public Frame(int left, int top, int width, int height)
		{
			this.left = left;
			this.top = top;
			this.width = width;
			this.height = height;
		}

		public int left;
		public int top;
		public int width;
		public int height;
	}

	/**
	 * Forwards every WebView event to the enclosing component. failed and closeRequested are
	 * per-load flags, cleared in onPageNavigating whenever a new load starts.
	 */
	private class PopUpsWebViewClient extends WebViewClient {
		public boolean failed = false;
		public boolean closeRequested = false;

		@Override
		public void onPageFinished(WebView view, String url)
		{
			onPageLoaded(this, view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			onPageNavigating(this, view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			onLoadError(this, view, errorCode, description, failingUrl);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Defers to WebViewClient's default behaviour, which cancels the request on an SSL
			// error.
			super.onReceivedSslError(view, handler, error);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) 
		{ 
			// Always true through handleUrl, so the view never follows a link itself.
			return handleUrl(this, view, url);
		}
	}

	private void onLoadError(PopUpsWebViewClient client, WebView view, int errorCode, String description, String failingUrl)
	{
		// loaded becomes true even on failure, marking the attempt as ended, while pageLoaded
		// stays false so later showComponent Runnables keep the view GONE.
		client.failed = true;
		pageLoaded = false;
		ready = false;
		loaded = true;
		PopUpsBridgeClass.Log(3, "failed loading url" + failingUrl,
				"d:/gno_offline_git/game/code/libs/popupslib/src/PopUpsLib/os/android/PopUpsViewComponent.java", 379);
		PopUpsBridgeClass.OnErrorMessage(PopUpsManager.PopUpsError.E_UNDEFINED.getValue());

		// Hides only a view that was actually shown, because hiding rebuilds the web view.
		if (componentVisible)
		{
			hideComponent();
		}
	}

	private void onPageLoaded(PopUpsWebViewClient client, final WebView view, String url)
	{
		// Centers the splash image vertically once it has been laid out.
		String js = 
		"function __FixSplashScreen(){" +
			"var e=document.querySelector(\"#imgContainer\"),n=(window.innerHeight-e.getBoundingClientRect().height)/2;" +
			"e.style.marginTop=n+\"px\"," +
			"document.body.style.backgroundColor=\"rgba(0,0,0,0.5)\"" +
		"}" +
		"function __IsSplashReady(){" +
			"return 0!=document.querySelector(\"#imgContainer\").getBoundingClientRect().height" +
		"}" +
		"var pollingInterval=setInterval(function(){" +
			"__IsSplashReady()&&(__FixSplashScreen(),clearInterval(pollingInterval))" +
		"},100);";
		// The script polls every 100 ms and runs even when a close was requested. For example, an
		// 800 px window and a 300 px #imgContainer give a top margin of (800-300)/2 = 250 px.
		view.evaluateJavascript(js, null);

		// After a close requested by handleUrl or handleBack, the finished load is not announced
		// and no state flag changes.
		if (client.closeRequested)
		{
			return;
		}

		// E_VS_VISIBLE (2) goes to native code for every finished, non-closed load, whatever
		// visible decides below.
		PopUpsBridgeClass.OnViewState(PopUpsManager.ViewState.E_VS_VISIBLE.getValue());

		PopUpsBridgeClass.Log(1, "Page finished loading " + url,
				"d:/gno_offline_git/game/code/libs/popupslib/src/PopUpsLib/os/android/PopUpsViewComponent.java", 402);
		view.getVisibility();
		int visibility = View.VISIBLE;

		// visible holds the last showComponent request, so a load that finishes after a hide keeps
		// the view GONE and componentVisible false.
		if (false == visible)
		{
			PopUpsBridgeClass.Log(2, "Control not visible",
					"d:/gno_offline_git/game/code/libs/popupslib/src/PopUpsLib/os/android/PopUpsViewComponent.java", 407);
			visibility = View.GONE;
			this.componentVisible = false;
		}
		else
		{
			PopUpsBridgeClass.Log(1, "Control visible",
					"d:/gno_offline_git/game/code/libs/popupslib/src/PopUpsLib/os/android/PopUpsViewComponent.java", 411);
			this.componentVisible = true;
		}

		// pageLoaded is set before the view becomes visible so that a later showComponent Runnable
		// applies the requested visibility instead of forcing GONE.
		pageLoaded = true;

		PopUpsBridgeClass.Log(1, "Setting visibility " + visibility + " expected " + View.VISIBLE,
				"d:/gno_offline_git/game/code/libs/popupslib/src/PopUpsLib/os/android/PopUpsViewComponent.java", 417);
		view.setVisibility(visibility);

		ready = true;
		loaded = true;
		navigating = false;
	}

	private void onPageNavigating(PopUpsWebViewClient client, WebView view, String url, Bitmap favicon)
	{
		PopUpsBridgeClass.Log(1, "navigating to " + url,
				"d:/gno_offline_git/game/code/libs/popupslib/src/PopUpsLib/os/android/PopUpsViewComponent.java", 424);
		// Any new load clears the per-load flags. While navigating is set, until onPageLoaded,
		// getViewState falls through to E_VS_INVISIBLE whenever visible is false.
		client.failed = false;
		client.closeRequested = false;
		this.navigating = true;
	}

	private boolean handleUrl(PopUpsWebViewClient client, WebView view, final String url)
	{
		// Every intercepted link is reported for tracking and hides, and so rebuilds, the popup
		// before its prefix picks the action. goto only logs. exit, autoexit and unknown schemes
		// mark a close. xpromo, http and https go to the system browser, and browser or survey go
		// to InGameBrowser.
		PopUpsBridgeClass.OnAssetTracking(url);
		this.hideComponent();

		String inGameBrowserUrl = "";

		if(url.startsWith("goto:"))
		{
			PopUpsBridgeClass.Log(1, "goto: prefix detected with url " + url,
					"d:/gno_offline_git/game/code/libs/popupslib/src/PopUpsLib/os/android/PopUpsViewComponent.java", 342);
		}
		else if(url.startsWith("exit:") || url.startsWith("autoexit:"))
		{
			PopUpsBridgeClass.Log(1, "exit: prefix detected with url " + url,
					"d:/gno_offline_git/game/code/libs/popupslib/src/PopUpsLib/os/android/PopUpsViewComponent.java", 345);
			client.closeRequested = true;
		}
		else if(url.startsWith("xpromo:"))
		{
			PopUpsBridgeClass.Log(1, "xpromo: prefix detected with url " + url,
					"d:/gno_offline_git/game/code/libs/popupslib/src/PopUpsLib/os/android/PopUpsViewComponent.java", 348);
			// replace removes every occurrence of the prefix text, not only the leading one.
			manager.openUrl(url.replace("xpromo:", ""));
		}
		else if(url.startsWith("http:") || url.startsWith("https:"))
		{
			PopUpsBridgeClass.Log(1, "http: prefix detected with url " + url,
					"d:/gno_offline_git/game/code/libs/popupslib/src/PopUpsLib/os/android/PopUpsViewComponent.java", 351);
			manager.openUrl(url);
		}
		else if(url.startsWith("browser:"))
		{
			inGameBrowserUrl = url.replace("browser:", "");
		}
		else if(url.startsWith("survey:"))
		{
			// The suffix is appended as is, with no separator added: survey:page?a=1 with suffix
			// &b=2 opens page?a=1&b=2.
			inGameBrowserUrl = url.replace("survey:", "") + this.surveySuffix;
		}
		else
		{
			client.closeRequested = true;
		}

		if (inGameBrowserUrl != "")
		{
			PopUpsBridgeClass.Log(1, "Redirect url: " + inGameBrowserUrl,
					"d:/gno_offline_git/game/code/libs/popupslib/src/PopUpsLib/os/android/PopUpsViewComponent.java", 367);
			InGameBrowser.showInGameBrowserWithUrl(inGameBrowserUrl);
		}

		// Returning true tells the WebView not to load the URL itself.
		return true;
	}

	private void configureWebView(WebView _webView)
	{
		// JavaScript must stay on for the splash script, controller events and evaluateJavascript
		// calls.
		_webView.getSettings().setJavaScriptEnabled(true);
		_webView.getSettings().setAllowFileAccess(true);
		_webView.getSettings().setSupportZoom(false);

		_webView.getSettings().setDefaultTextEncodingName("utf-8");
		_webView.getSettings().setLightTouchEnabled(true);
		_webView.getSettings().setLoadsImagesAutomatically(true);

		_webView.setWebViewClient(webViewClient);

		// Page console output goes to the bridge log, and returning true marks each message as
		// handled.
		_webView.setWebChromeClient(new WebChromeClient() {
		      @Override
		      public boolean onConsoleMessage(ConsoleMessage cm) {
		          PopUpsBridgeClass.Log(1, cm.message() + " -- From line " + cm.lineNumber(),
		                  "d:/gno_offline_git/game/code/libs/popupslib/src/PopUpsLib/os/android/PopUpsViewComponent.java", 258);
		          return true;
		      }
		    });

		_webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		_webView.setHorizontalScrollBarEnabled(false);
		_webView.setVerticalScrollBarEnabled(false);
		_webView.setBackgroundColor(Color.TRANSPARENT);
		// The view is transparent and starts GONE, so nothing appears until onPageLoaded or
		// showComponent reveals it.
		_webView.setVisibility(View.GONE);

		_webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * Kept so setBounds can resize this same params object when it moves the view into a new
	 * container.
	 */
	RelativeLayout.LayoutParams layoutParams;
	private RelativeLayout container;

	private void createContainer()
	{
		// The container fills the whole layout, and the popup's offset is expressed as the
		// container's start and top padding rather than as view margins.
		container = new RelativeLayout(manager.getActivity());
		container.setPaddingRelative(bounds.left, bounds.top, 0, 0);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		manager.getLayout().addView(container, params);
	}

	private RelativeLayout.LayoutParams createLayoutParams()
	{
		// The alignment rules pin the view to the padded top-left corner of the container.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bounds.width, bounds.height);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		return params;
	}

	public void runJavascript(String js)
	{
		// Does nothing without a view. Otherwise it loads a javascript: URL via post so the call
		// runs on the view's thread from any caller, and no result comes back.
		if(webView == null) return;
		final String finalJs = "javascript:" + js;
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(finalJs);
			}
		});
	}

	/**
	 * id returns unchanged with the result in PopUpsBridgeClass.OnJavaScriptEvaluation so
	 * native code can match answers to calls; the callback runs on the UI thread.
	 */
	public void evaluateJavascript(String js, final long id)
	{
		PopUpsBridgeClass.Log(1, "Calling Javascript: " + js,
				"d:/gno_offline_git/game/code/libs/popupslib/src/PopUpsLib/os/android/PopUpsViewComponent.java", 111);

		if (webView == null) return;

		final String finalJs = "javascript:" + js;
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.evaluateJavascript(finalJs, new ValueCallback<String>() {
					@Override
						public void onReceiveValue(String value)
					{
						handleResult(value);
					}

					public void handleResult(String result)
					{
						PopUpsBridgeClass.OnJavaScriptEvaluation(result, id);
					}
				});
			}
		});
	}

	public void hideComponent()
	{
		// Goes through showComponent(false), which rebuilds an empty hidden view. E_VS_INVISIBLE
		// is then reported to native code even when no view existed.
		showComponent(false, "");
		try
		{
			// The try/catch keeps a failure here from skipping the invisible-state report below.
			if (null != this.container)
			{
				this.container.setClickable(false);
			}
		}
		catch(Exception e)
		{
			PopUpsBridgeClass.Log(3, "HideComponent error: " + e.getMessage(),
					"d:/gno_offline_git/game/code/libs/popupslib/src/PopUpsLib/os/android/PopUpsViewComponent.java", 332);
		}
		PopUpsBridgeClass.OnViewState(PopUpsManager.ViewState.E_VS_INVISIBLE.getValue());
	}

	public void sendControllerEvent(int event, double state)
	{
		// %f prints six decimals with a dot whatever the device locale, so event 16 with state 1.0
		// is sent as onControllerEvent(16, 1.000000).
		runJavascript(String.format(Locale.US, "onControllerEvent(%d, %f)", event, state));
	}

	public void destroyComponent()
	{
		// Unlike destroyWebView, this also takes the view out of its container before destroying
		// it. Afterwards webView and webViewClient stay null until showComponent(true) builds new
		// ones.
		if(webView != null)
		{
			webView.setVisibility(View.GONE);
			manager.getLayout().removeView(container);
			container.removeView(webView);
			webView.destroy();
			webView = null;
			container = null;
		}

		if (webViewClient != null)
		{
			webViewClient = null;
		}
	}

	public void setBackgroundColor(int alpha, int red, int green, int blue)
	{
		// Needs an existing view. Each channel runs 0 to 255, and Color.argb packs them, so
		// 128,0,0,0 gives half-transparent black.
		webView.setBackgroundColor(Color.argb(alpha,red,green,blue));
	}

	//! Sets the suffix appended to survey URLs.
	public void setSurveySuffix(String surveySuffix)
	{
		this.surveySuffix = surveySuffix;
	}

	public PopUpsManager.PopUpsError showComponent(final boolean bShow, final String fullPath)
	{
		// visible is recorded first so getViewState reflects the request at once. Showing destroys
		// any view and builds a fresh one that loads fullPath. The actual visibility is applied
		// later on the UI thread and depends on pageLoaded, which onPageLoaded sets.
		visible = bShow;
		PopUpsManager.PopUpsError result = PopUpsManager.PopUpsError.E_UNDEFINED;
		PopUpsBridgeClass.Log(1, "PopUpsViewComponent.ShowComponent() start",
				"d:/gno_offline_git/game/code/libs/popupslib/src/PopUpsLib/os/android/PopUpsViewComponent.java", 194);
		// Hiding with no view returns E_UNDEFINED and changes nothing else.
		if(false == bShow && null == webView)
		{
			PopUpsBridgeClass.Log(2, "PopUpsViewComponent.ShowComponent() error: (false == bShow && null == webView) is true",
					"d:/gno_offline_git/game/code/libs/popupslib/src/PopUpsLib/os/android/PopUpsViewComponent.java", 198);
			return result;
		}

		if (bShow)
		{
			// Show requested.
			PopUpsBridgeClass.Log(1, "PopUpsViewComponent.ShowComponent() creating view",
					"d:/gno_offline_git/game/code/libs/popupslib/src/PopUpsLib/os/android/PopUpsViewComponent.java", 205);
			destroyWebView();
			// Create a new webView layer to show the splash page.
			createWebView();

			if (webView != null)
			{
				PopUpsBridgeClass.Log(1, "PopUpsViewComponent.ShowComponent() loading file",
						"d:/gno_offline_git/game/code/libs/popupslib/src/PopUpsLib/os/android/PopUpsViewComponent.java", 209);

				if (null != manager)
				{
					webView.loadUrl(fullPath);
					// E_SUCCESSFUL only means the load started; failures arrive later in
					// onLoadError.
					result = PopUpsManager.PopUpsError.E_SUCCESSFUL;
				}
			}
			else 
			{
				result = PopUpsManager.PopUpsError.E_FAILED_TO_CREATE_WEBVIEW;
			}
		}

		// Retrieve actual visibility state.
		webView.getVisibility();

		if(false == bShow)
		{
			this.destroyWebView();
			this.createWebView();

		}
		// Show the layer by command from the gamelet.
		manager.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(pageLoaded)
				{
					PopUpsBridgeClass.Log(1, (true == bShow) ? "PopUpsViewComponent.ShowComponent() runOnUiThread: show: true" : "PopUpsViewComponent.ShowComponent() runOnUiThread: show: false",
							"d:/gno_offline_git/game/code/libs/popupslib/src/PopUpsLib/os/android/PopUpsViewComponent.java",
							(true == bShow) ? 230 : 232);
					webView.setVisibility( (true == bShow) ? View.VISIBLE : View.GONE );
					componentVisible = bShow;
				}
				else
				{
					PopUpsBridgeClass.Log(1, "setting visibility ",
							"d:/gno_offline_git/game/code/libs/popupslib/src/PopUpsLib/os/android/PopUpsViewComponent.java", 237);
					webView.setVisibility(View.GONE);
					componentVisible = false;
				}
			}
		});

		return result;
	}
	
	public int getViewState()
	{
		// The checks run in order. A view with visible set gives 2 even before loading ends. A
		// loaded hidden view, any navigation, or no finished load gives 1. -1 is left only when
		// loaded and not navigating with no view, or when componentVisible is true while visible
		// is false.
		if (webView != null && this.visible)
			return PopUpsManager.ViewState.E_VS_VISIBLE.getValue();

		if ((webView != null && this.componentVisible == false && this.pageLoaded == true) || (this.navigating) || (!this.pageLoaded))
			return PopUpsManager.ViewState.E_VS_INVISIBLE.getValue();

		return PopUpsManager.ViewState.E_VS_UNDEFINED.getValue();	
	}

	public Boolean handleBack() {
		// Consumes Back only while a view exists and a show was requested. It tracks exit, marks a
		// close so the next finished load is not announced, and sends onControllerEvent(16,
		// 0.000000) to the page.
		if (this.webView != null && this.visible)
		{
			PopUpsBridgeClass.OnAssetTracking("exit:");
			this.webViewClient.closeRequested = true;
			this.webView.post(new Runnable() {
				public void run() {
					webView.loadUrl(String.format(Locale.US, "javascript:onControllerEvent(%d, %f)", 16, 0.0));
				}
			});
			return true;
		}
		else {
			return false;
		}
	}

	public void setBounds(final int left, final int top, final int width, final int height)
	{
		// bounds is stored at once so the next createWebView uses it. When a container already
		// exists, the UI-thread step swaps in a newly padded container and moves the same view
		// into it; otherwise only the stored bounds change.
		this.bounds = new Frame(left, top, width, height);

		manager.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				if (container != null) {
					manager.getLayout().removeView(container);
					// The view must leave its old parent before addView, because Android throws
					// when adding a view that already has a parent.
					container.removeView(webView);
					container = null;
					container = new RelativeLayout(manager.getActivity());
					container.setPadding(bounds.left, bounds.top, 0, 0);

					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					manager.getLayout().addView(container, params);

					layoutParams.width = bounds.width;
					layoutParams.height = bounds.height;

					container.addView(webView, layoutParams);
					if (container != null) {
						TopLayer.Present(container);
					}
					webView.bringToFront();
				}
			}
		});
	}

	// *******************************************************
	// *******************  MEMBER DATA  *******************
	// *******************************************************
	private boolean visible = false;
	/**
	 * Whether the view was last actually set VISIBLE, as opposed to visible, which holds the last
	 * requested state.
	 */
	private boolean componentVisible = false;
	private boolean navigating = false;
	/**
	 * Set true only by onPageLoaded and false only by onLoadError; showComponent reveals the view
	 * only while it is true.
	 */
	private boolean pageLoaded = false;
	private boolean loaded = false;
	private boolean ready = false;
	private final boolean enabled = true;
	private PopUpsManager manager;
	/**
	 * Appended as is to survey: links, and empty by default, so those links open unchanged.
	 */
	String surveySuffix = "";
	/**
	 * Null until setBounds runs, while createContainer and createLayoutParams read it.
	 */
	private Frame bounds;
	private WebView webView;
	/**
	 * Recreated by each createWebView; handleBack writes closeRequested on it.
	 */
	private PopUpsWebViewClient webViewClient;
	
	// *******************************************************
	// ********************  OPERATORS  *********************
	// *******************************************************
	
	public PopUpsViewComponent(PopUpsManager manager)
	{
		super();
		// Only the manager is kept here, and no view exists until showComponent runs.
		this.manager = manager;
	}

}
