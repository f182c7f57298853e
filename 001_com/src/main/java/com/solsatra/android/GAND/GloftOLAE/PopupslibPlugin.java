/*
 * Starts the popup bridge with the host's activity and view group when plugins start, and ignores
 * all later lifecycle and activity-result events.
 */
package com.solsatra.android.GAND.GloftOLAE;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.plugin.PluginListener;

public class PopupslibPlugin implements PluginListener {

    /**
     * Initialize.
     * @param activity The Activity
     */
    @Override
    public void onPluginStart(Activity activity, ViewGroup viewGroup) {
        // The cast requires the host to pass a RelativeLayout, and any other ViewGroup throws
        // ClassCastException here.
        PopUpsBridgeClass.InitBridgeLibrary(activity, (RelativeLayout)viewGroup);
    }

    /**
     * Will get called before native code call its onPause()
     */
    @Override
    public void onPreNativePause() {

    }

    /**
     * Will get called before native code call its onResume()
     */
    @Override
    public void onPreNativeResume() {

    }


    /**
     * Will get called after native code call its onPause()
     */
    @Override
    public void onPostNativePause() {

    }

    /**
     * Will get called after native code call its onResume()
     */
    @Override
    public void onPostNativeResume() {

    }

    /**
     * @return
     *  true - to consume/use result in your plugin
     *  false - if your plugin is not listening for this , this can then be used by other plugins
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Always false, leaving every activity result to other plugins.
        return false;
    }
}
