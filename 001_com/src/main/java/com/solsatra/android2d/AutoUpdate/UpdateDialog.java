/*
 * Shows download progress for an update in a dialog with no title bar and lets the user pause,
 * resume or cancel the download with BACK. Showing the dialog sets AutoUpdate.downloading,
 * dismissing or cancelling it clears the flag, and focus changes pause or resume ApkInstaller. A
 * BACK press opens a ConfirmDialog: its cancel button stops both ApkInstaller and ApkDownloader
 * and ends the process for mandatory statuses 2, 3 and 5, while its continue button resumes the
 * download. The static flags cancelPending, backPressed and backPressTime coordinate key handling
 * between the two dialogs.
 */
package com.solsatra.android2d.AutoUpdate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsatra.android.GAND.GloftOLAE.LogoResources;
import com.solsatra.android.GAND.GloftOLAE.ViewIds;
import com.solsatra.android.GAND.GloftOLAE.LayoutIds;
import com.solsatra.android.GAND.GloftOLAE.AppResourceIds;

public class UpdateDialog extends Dialog
{
    /**
     * Static, so the flag from the most recently constructed dialog applies to all instances.
     */
    private static boolean imagesEnabled;
    private Activity activity;
    private ImageView headerImage = null;
    private ImageView logoImage = null;
    private LinearLayout topPanel = null;
    private LinearLayout bottomPanel = null;

    private ProgressBar progressBar = null;
    private TextView titleText = null;
    private TextView statusText = null;
    private TextView sizeText = null;
    private int maxProgress = 0;
    private int currentProgress = 0;

    /**
     * Set to this in onCreate; the confirm button dismisses the dialog through it.
     */
    UpdateDialog dialogInstance = null;
    public static boolean cancelPending = false;

    public static boolean backPressed = false;
    public static long backPressTime = 0;
    /**
     * Milliseconds after opening the confirm dialog during which BACK presses reaching it are
     * ignored.
     */
    public static long backPressWindow = 1000L;

    public UpdateDialog(Activity activity, boolean imagesEnabled)
    {
        super(activity);
        this.activity = activity;
        UpdateDialog.imagesEnabled = imagesEnabled;
    }

    public void setMaxProgress(int maxProgress)
    {
        this.maxProgress = maxProgress;
        // The bar only exists after onCreate; before that the value is only stored in the field.
        if (this.progressBar != null)
            this.progressBar.setMax(maxProgress);
    }

    public void setProgress(int currentProgress, int currentSize)
    {
        this.currentProgress = currentProgress;

        if (this.progressBar != null)
            this.progressBar.setProgress(currentProgress);

        if (this.sizeText != null)
            this.sizeText.setText((currentSize / 1024) + " kB");
    }

    @Override
    public void cancel()
    {
        super.cancel();
        AutoUpdate.downloading = false;
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        AutoUpdate.downloading = false;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Set custom dialog layout
        this.dialogInstance = this;
        // Must come before setContentView, as Android requires window features to be requested
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);

        setContentView(LayoutIds.updateDialog);

        // Save references to different elements
        this.topPanel = findViewById(ViewIds.topPanel);

        this.bottomPanel = findViewById(ViewIds.bottomPanel);

        this.headerImage = findViewById(ViewIds.headerImage);
        // Images are set only when the dialog was built with images enabled.
        if (imagesEnabled)
            this.headerImage.setImageResource(LogoResources.header);

        this.logoImage = findViewById(ViewIds.logoImage);
        if (imagesEnabled)
            this.logoImage.setImageResource(LogoResources.logo);

        this.titleText = findViewById(ViewIds.titleText);
        titleText.setSelected(true);

        this.statusText = findViewById(ViewIds.statusText);

        this.progressBar = findViewById(ViewIds.progressBar);
        this.sizeText = findViewById(ViewIds.sizeText);

        updateLabels();
    }

    public void updateLabels()
    {
        if (imagesEnabled)
        {
            String appName =
                activity.getResources().getString(AppResourceIds.appName);
            // A size of 0 keeps the text size given in the layout.
            if (UpdateConfig.dialogTitleFontSize != 0.0f)
            {
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, UpdateConfig.dialogTitleFontSize);
            }
            this.titleText.setText(Html.fromHtml("<b>" + appName + "</b>"));

            this.headerImage.setImageResource(LogoResources.headerWithTitle);
            this.logoImage.setImageResource(LogoResources.logo);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_HOME)
        {   /*HOME - the download keeps running in background*/
            // Returning false leaves the key unconsumed so the system still handles it.
            ApkInstaller.paused = true;
            return false;
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK)
        {   /*BACK*/
            // Toggles the pause first. If no confirm is open, the pause is then forced on and a
            // confirm opens; if one is already open, each BACK only flips the pause.
            ApkInstaller.paused = !ApkInstaller.paused;

            backPressed = true;
            if (!cancelPending)
            {
                backPressTime = System.currentTimeMillis();
                ApkInstaller.paused = true;
                cancelPending = true;
                final ConfirmDialog dialog = new ConfirmDialog(activity);

                int promptId = AppResourceIds.cancelUpdatePrompt;

                // Statuses 2, 5 and 3 get the prompt for a mandatory update.
                if (AutoUpdate.GetStatus() == 2
                    || AutoUpdate.GetStatus() == 5
                    || AutoUpdate.GetStatus() == 3)
                {
                    promptId = AppResourceIds.cancelMandatoryUpdatePrompt;
                }

                dialog.setTitle(activity.getResources().getString(promptId));

                dialog.setOnKeyListener(new OnKeyListener()
                {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                    {
                        if (keyCode == KeyEvent.KEYCODE_BACK)
                        {   /*BACK*/
                            // Ignores BACK for 1000 ms after the confirm opened, so the press that
                            // opened it cannot close it.
                            if ((System.currentTimeMillis() - backPressTime) < backPressWindow)
                            {
                                return false;
                            }

                            // The first BACK after the window only clears backPressed; the next
                            // one flips the pause back and closes the confirm.
                            if (!backPressed)
                            {
                                ApkInstaller.paused = !ApkInstaller.paused;
                                cancelPending = false;
                                dialog.cancel();
                            }
                            else
                            {
                                backPressed = false;
                            }
                        }

                        return false;
                    }
                });

                // The system BACK handling cannot close the confirm; the key listener above
                // decides instead.
                dialog.setCancelable(false);
                dialog.setOnCancelListener(new OnCancelListener()
                {
                    @Override
                    public void onCancel(DialogInterface dialog)
                    {
                        cancelPending = false;
                    }
                });
                dialog.setButton3(activity.getResources().getString(AppResourceIds.confirmCancelButton),
                                  new DialogInterface.OnClickListener()
                                  {
                                      @Override
                                      public void onClick(DialogInterface dialog, int which)
                                      {
                                          // Both flags are set so the installer and the downloader
                                          // stop; dismiss also clears AutoUpdate.downloading.
                                          ApkInstaller.cancelled = true;
                                          ApkDownloader.cancelled = true;
                                          ApkInstaller.paused = false;
                                          UpdateDialog.this.dialogInstance.dismiss();
                                          UpdateDialog.this.dialogInstance = null;
                                          UpdateDialog.cancelPending = false;
                                          if ((AutoUpdate.GetStatus() == 2)
                                              || (AutoUpdate.GetStatus() == 5)
                                              || (AutoUpdate.GetStatus() == 3))
                                          {
                                              dialog.cancel();
                                              System.exit(0);
                                          }
                                      }
                                  });
                dialog.setButton2(activity.getResources().getString(AppResourceIds.continueButton),
                                  new DialogInterface.OnClickListener()
                                  {
                                      @Override
                                      public void onClick(DialogInterface dialog, int which)
                                      {
                                          // Opening the confirm forced the pause on, so this
                                          // toggle normally resumes the download.
                                          ApkInstaller.paused = !ApkInstaller.paused;
                                          cancelPending = false;
                                          dialog.cancel();
                                      }
                                  });
                dialog.show();
                return false;
            }
            return false;
        }
        // Keys other than HOME and BACK are consumed here.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // Losing focus, for example to the confirm dialog, pauses the download and regaining focus
        // resumes it; the installer language is applied again on each change.
        ApkInstaller.paused = !hasFocus;
        super.onWindowFocusChanged(hasFocus);
        ApkInstaller.setLanguageAutoUpdate();
    }

    @Override
    public void show()
    {
        super.show();
        // Set after super.show, so the flag only turns true once the dialog has been asked to
        // show.
        AutoUpdate.downloading = true;
    }
}
