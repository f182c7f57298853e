/*
 * Passes the activity's touch, key and generic motion events to the engine while the game runs;
 * each event it passes counts as handled.
 */
package engine;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.solsatra.android.GAND.GloftOLAE.PackageUtils.JNIBridge;
import com.solsatra.android.GAND.GloftOLAE.PopUpsManager;

public class InputHandler
{
	/** Set while a popup holds the Back press, so that its release stays with the popup too. */
	private boolean backTakenByPopup;

	/**
	 * A move reports every pointer; any other action reports the pointer it is about.
	 */
	public boolean handleTouchEvent(MotionEvent event)
	{
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE)
		{
			for (int i = 0; i < event.getPointerCount(); i++)
				JNIBridge.NativeOnTouch(action, event.getPointerId(i), event.getX(i), event.getY(i));
		}
		else
		{
			int i = event.getActionIndex();
			JNIBridge.NativeOnTouch(action, event.getPointerId(i), event.getX(i), event.getY(i));
		}
		return true;
	}

	public boolean handleKeyDown(int keyCode, KeyEvent event)
	{
		// Back is the popup's while one shows.
		if (keyCode == KeyEvent.KEYCODE_BACK && (backTakenByPopup = PopUpsManager.handleBackKey()))
			return true;
		JNIBridge.NativeOnKey(keyCode, true);
		return true;
	}

	public boolean handleKeyUp(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && backTakenByPopup)
		{
			backTakenByPopup = false;
			return true;
		}
		JNIBridge.NativeOnKey(keyCode, false);
		return true;
	}

	/**
	 * Joysticks and mice: the first two axes.
	 */
	public boolean handleGenericMotionEvent(MotionEvent event)
	{
		JNIBridge.NativeOnGenericMotion(event.getSource(), event.getActionMasked(),
				event.getAxisValue(MotionEvent.AXIS_X), event.getAxisValue(MotionEvent.AXIS_Y));
		return true;
	}
}
