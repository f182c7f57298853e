/*
 * Keeps one process-wide popup controller that binds an Activity and its RelativeLayout to a
 * single PopUpsViewComponent and forwards show, hide, bounds, colour and JavaScript calls to it.
 * Callers get the instance through GetInstance, call init with a non-null activity and layout,
 * then createViewComponent, and only then show a page. Errors leave as integer codes through
 * PopUpsBridgeClass.OnErrorMessage. The static helpers let the host ask about visibility and route
 * the Back key without holding a reference.
 */
package com.solsatra.android.GAND.GloftOLAE;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

public class PopUpsManager
{
	/* PopUpsError representing error that could occur in PopUpsLib. */
	public enum PopUpsError
	{
		E_UNDEFINED(-1),
		E_SUCCESSFUL(0),
		E_FILE_NOT_VALID(1),
		E_FILE_DOWNLONDING(2),
		E_FILE_DOWNLOND_FAILED(3),
		E_BRIDGE_CLASS_NEVER_INIT(4),
		E_UNZIP_FAILED(5),
		E_FAILED_TO_CREATE_WEBVIEW(6);

		private final int value;
		public int getValue(){
			return value;
		}

		PopUpsError(int value){
			this.value = value;
		}
	}

	/**
	 * getViewState and IsPopupShow work with these integer codes, and -1 stands for the case where
	 * no view component exists.
	 */
	public enum ViewState {
		E_VS_UNDEFINED(-1),
		E_VS_NOT_DOWNLOAD(0),
		E_VS_INVISIBLE(1),
		E_VS_VISIBLE(2);

		private final int value;

		public int getValue(){
			return value;
		}

		ViewState(int value){
			this.value = value;
		}
	}

	/**
	 * With no component this returns false so the host applies its own Back behaviour; otherwise
	 * the component decides whether the key was consumed.
	 */
	private boolean handleBack()
	{
	    if(this.viewComponent != null)
	    {
	    	return this.viewComponent.handleBack();
	    }

	    return false;
	}

	public void runJavascript(String js)
	{
		if(this.viewComponent != null)
		{
			this.viewComponent.runJavascript(js);
		}
	}

	/**
	 * The id is passed through unchanged and returns with the script's result in
	 * PopUpsBridgeClass.OnJavaScriptEvaluation, so native code can pair replies with requests.
	 */
	public void evaluateJavascript(String js, long id)
	{
		if(this.viewComponent != null)
		{
			this.viewComponent.evaluateJavascript(js, id);
		}
	}

	public Activity getActivity()
	{
		return activity;
	}

	public RelativeLayout getLayout() {
		return this.layout;
	}

	public void hide()
	{
		this.getViewComponent().hideComponent();
	}

	public void sendControllerEvent(int event, double state)
	{
		viewComponent.sendControllerEvent(event, state);
	}

	/**
	 * Teardown runs only while an activity is set. Afterwards activity and layout are null, so
	 * init must run again before show, openUrl or onScreenSizeChanged. A second call stops at the
	 * first guard because viewComponent is already null.
	 */
	public void destroy() {
		if (this.viewComponent == null) { return; }

		if (this.activity != null) {
			this.viewComponent.destroyComponent();
			// This comes before activity is cleared because showProgress posts its work through
			// activity.
			this.showProgress("", false);
			this.viewComponent = null;
			this.layout = null;
			this.activity = null;
		}
	}

	public void reportError(int error){
		PopUpsBridgeClass.OnErrorMessage(error);
	}

	//! Open given URL in application specific browser which is provided by OS.
	public void openUrl(String url) {
		// Null or empty URLs are ignored. Any exception from parsing or starting the activity,
		// such as no app handling ACTION_VIEW, is swallowed so a bad link never reaches the
		// caller.
		try {
			if (url != null && !url.isEmpty()) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW);
				browserIntent.setData(Uri.parse(url));
				this.activity.startActivity(browserIntent);
			}
		}
		catch (Exception e) {}
	}

	//! Sets the component's background color to the specified value.
	public void setBackgroundColor(int alpha, int red, int green, int blue)
	{
		this.viewComponent.setBackgroundColor(alpha, red, green, blue);
	}

	//! Sets the suffix appended to survey URLs.
	public void setSurveySuffix(String surveySuffix)
	{
		this.viewComponent.setSurveySuffix(surveySuffix);
	}

	/**
	 * Both arguments must be non-null. If either is null, nothing is stored, any earlier activity
	 * and layout stay in place, and only code -1 is reported.
	 */
	public void init(Activity activity, RelativeLayout layout)
	{
		if(activity != null && layout != null)
		{
			this.activity = activity;
			this.layout = layout;

		}
		else
			this.reportError(PopUpsError.E_UNDEFINED.getValue());
	}
	/**
	 * Reports and returns E_FAILED_TO_CREATE_WEBVIEW when createViewComponent has not run.
	 * Otherwise it returns the component's result, which is E_SUCCESSFUL once a page load has
	 * started.
	 */
	public PopUpsManager.PopUpsError show(boolean show, String fullPath)
	{
		PopUpsManager.PopUpsError result = PopUpsManager.PopUpsError.E_UNDEFINED;
		if(this.getViewComponent() == null)
		{
			result = PopUpsManager.PopUpsError.E_FAILED_TO_CREATE_WEBVIEW;
			this.reportError(result.getValue());
		}
		else
		{
			result = this.getViewComponent().showComponent(show, fullPath);
		}

		return result;
	}
	
	public void showProgress(final String msg, final boolean show)
	{
		// The work is posted to the UI thread, where ProgressDialog must be created and used; msg
		// and show are final so the Runnable can capture them.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (show)
				{
					if (progressDialog != null)
					{
						progressDialog.dismiss();
					}
					progressDialog = new ProgressDialog(activity);
					progressDialog.setCancelable(false);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(msg);
					progressDialog.show();
				}
				else if (progressDialog != null) { progressDialog.dismiss(); progressDialog = null; }
			}
		});
	}

	public PopUpsViewComponent getViewComponent()
	{
		return viewComponent;
	}

	/**
	 * Returns the ViewState integer rather than the enum so it can go straight to native code; -1
	 * means no component exists.
	 */
	public int getViewState()
	{
		if(this.getViewComponent() != null)
		{
			return this.getViewComponent().getViewState();
		}
		else
		{
			return ViewState.E_VS_UNDEFINED.getValue();
		}
	}

	/**
	 * Always returns true. A previous component is only dropped from this reference, and
	 * destroyComponent is not called on it.
	 */
	public boolean createViewComponent()
	{
		viewComponent = new PopUpsViewComponent(this);
		return true;
	}

	public void onScreenSizeChanged()
	{
		// Passes the current Configuration.orientation constant to native code, which needs
		// activity and so fails before init or after destroy.
		PopUpsBridgeClass.nativeOnScreenSizeChanged(this.activity.getResources().getConfiguration().orientation);
	}

	public void setBounds(int left, int top, int width, int height)
	{
		// Ignored while no component exists, so bounds given before createViewComponent are not
		// kept anywhere.
		if(viewComponent != null)
			this.getViewComponent().setBounds(left, top, width, height);
	}


	// *******************************************************
	// *********************  STATIC  **********************
	// *******************************************************
	
	private PopUpsManager()
	{

	}

	/**
	 * Lazily creates the single instance on first use; the private constructor prevents any other
	 * way of making one.
	 */
	public static PopUpsManager GetInstance()
	{
		if (instance == null)
		{
			instance = new PopUpsManager();
		}
		return instance;
	}
	
	public static boolean IsPopupShow()
	{
		// True only when the component reports E_VS_VISIBLE. That happens as soon as show(true,
		// ...) sets its visible flag, even before the page finishes loading.
		if (instance != null && instance.getViewState() == PopUpsManager.ViewState.E_VS_VISIBLE.getValue())
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Static entry for the host's Back key; false means the popup did not consume it.
	 */
	public static boolean handleBackKey()
	{
		if (instance != null)
			return instance.handleBack();
			
		return false;
	}
	
	// *******************************************************
	// *******************  MEMBER DATA  *******************
	// *******************************************************
	
	private Activity activity;
	/**
	 * The parent into which PopUpsViewComponent adds and removes its popup container.
	 */
	private RelativeLayout layout;
	/**
	 * Only read and written inside the UI-thread Runnable in showProgress.
	 */
	private ProgressDialog progressDialog;
	private int retryCount = 0;
	private int pollCount = 0;
	private PopUpsViewComponent viewComponent = null;
	
	private static PopUpsManager instance = null;
}
