/*
 * Runs a blocking permission flow. requestPermission checks the permission, may show an
 * explanation, and launches PermissionActivity through startActivityForResult. It then loops on a
 * retry or settings dialog until the permission is granted or the user gives up, returning 1 or 0.
 * The calling thread waits by polling static fields that UI callbacks set: activityResult from
 * onActivityResult, userChoice from the message buttons and explanationAcknowledged from Continue.
 * So it must not run on the UI thread, and onPluginStart must run first to set activity. A
 * per-permission marker in the "permissions" preference store tells a first request apart from a
 * permanent denial.
 */
package com.solsatra.android.GAND.GloftOLAE.PackageUtils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import app.plugin.PluginListener;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solsatra.android.GAND.GloftOLAE.AppResourceIds;
import com.solsatra.android.GAND.GloftOLAE.UtilsWrapper;
import com.solsatra.android.GAND.GloftOLAE.LayoutIds;
import com.solsatra.android.GAND.GloftOLAE.ViewIds;
import com.solsatra.android.GAND.GloftOLAE.GLUtils.SUtils;

public class PermissionPlugin  implements PluginListener {

    //Main activity instance
    private static Activity activity;
    //Result from permission request activity
    private static volatile int activityResult;

    //1: cancel, 2: retry, 3: open settings
    private static volatile int userChoice = 0;
    /**
     * Set true only by the Continue button of showExplanationMessage, which polls it. It is reset
     * to false at the start of each explanation.
     */
    private static volatile boolean explanationAcknowledged = false;

    /**
     * Resolves the four string resource ids through the stored activity, so onPluginStart must
     * have run, then defers to the String overload.
     */
    public static int requestPermission(String appPermission, int messageTitle, int requestExplanation, int requestAppSettingsMessage, int messageRationale, boolean bShowDialogs ){
        return requestPermission(
                appPermission,
                activity.getString(messageTitle),
                activity.getString(requestExplanation),
                activity.getString(requestAppSettingsMessage),
                activity.getString(messageRationale),
                bShowDialogs);
    }

    /**
     * Resolves both ids, then shows the retry or settings dialog and blocks until userChoice is
     * nonzero; the choice is left in userChoice.
     */
    public static void showPermissionsMessage(int messageTitle, int message, boolean bOpenSettings){
        showPermissionsMessage(
                activity.getString(messageTitle),
                activity.getString(message),
                bOpenSettings);
    }

    /**
     * Returns 1 at once when the permission is already granted. It returns 0 when the user cancels
     * or is sent to settings, and 1 once PermissionActivity reports anything but 2. The rationale
     * is shown before the first system prompt below API R, requestExplanation after a denial that
     * can be retried, and requestAppSettingsMessage after a permanent denial. bShowDialogs only
     * gates the early settings message below API R; the dialogs in the retry loop always show.
     */
    public static int requestPermission(String appPermission, String messageTitle, String requestExplanation, String requestAppSettingsMessage, String messageRationale, boolean bShowDialogs) {
        activityResult = 0;
        int permissionCheck = ContextCompat.checkSelfPermission( SUtils.getApplicationContext(), appPermission );
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

            // Read before SetAskedForPermission changes the stored first-time marker, so a
            // permission never asked before counts as not ticked.
            boolean neverAskAgainTicked = IsNeverAskAgainTicked(appPermission);

            // Below API R a permanent denial returns 0 without launching the request, because the
            // system would not show its prompt. When bShowDialogs is false it returns without any
            // message. Otherwise the rationale is shown and acknowledged before the prompt.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
                if (neverAskAgainTicked) {
                    if (bShowDialogs)
                        showPermissionsMessage(messageTitle, requestAppSettingsMessage, neverAskAgainTicked);
                    return 0;
                }
                showExplanationMessage(messageTitle, messageRationale);
            } else {
                // On API R and above no explanation is shown first. A false rationale flag here
                // means either never asked or permanently denied.
                boolean isFirstTime = !ActivityCompat.shouldShowRequestPermissionRationale(activity, appPermission);
                if (isFirstTime)
                    IsFirstTimeAskingForPermission(appPermission);
            }

            // Marks the permission as asked; see SetAskedForPermission for the absent, 1, 0
            // sequence of the stored marker.
            SetAskedForPermission(appPermission);

            int result = 1;
            boolean done = false;
            while (!done) {
                userChoice = 0;
                // Each pass shows the system prompt through PermissionActivity, and result 2 means
                // denied or left unanswered. userChoice 1 (cancel) and 3 (settings opened) end the
                // loop with 0, while 2 (retry) runs another pass.
                if (askSystemForPermission(appPermission) == 2) {
                    userChoice = 0;
                    // Read again after the denial, so a user who just chose never ask again gets
                    // the settings message instead of a retry.
                    neverAskAgainTicked = !ActivityCompat.shouldShowRequestPermissionRationale(activity, appPermission);
                    showPermissionsMessage(messageTitle, neverAskAgainTicked ? requestAppSettingsMessage : requestExplanation, neverAskAgainTicked);
                    if (userChoice == 1) {
                        done = true;
                        result = 0;
                    }
                    if (userChoice == 2) {
                        done = false;
                    }
                    if (userChoice == 3) {
                        done = true;
                        result = 0;
                    }
                } else {
                    // Any nonzero result other than 2, such as 1 from a grant, ends the loop with
                    // result 1.
                    done = true;
                }
            }
            return result;
        }
        return 1;
    }

    /**
     * Shows a two-button message on the UI thread and blocks the caller until a button sets
     * userChoice. Cancel gives 1. The positive button gives 2 (retry), or 3 after opening settings
     * when neverAskAgainTicked is true.
     */
    private static void showPermissionsMessage(String messageTitle, String message, boolean neverAskAgainTicked) {
    userChoice = 0;
    activity.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // Below API R it builds a stock AlertDialog with the custom title view. From API R
                // it uses the permissionDialog layout on a transparent window background.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
                    int negativeTextId = AppResourceIds.permissionCancel;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCustomTitle(getCustomTitle(messageTitle)).setMessage(message).setCancelable(false);
                    DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                        @Override //DialogInterface.OnClickListener
                        public void onClick(DialogInterface dialogInterface, int which) {
                            userChoice = 3;
                            // Opens this app's detail page in system settings; if that launch
                            // throws, it falls back to the general application settings list. Each
                            // intent is started with FLAG_ACTIVITY_NEW_TASK.
                            try {
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + SUtils.getApplicationContext().getPackageName()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_SETTINGS);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            }
                        }
                    };
                    int positiveTextId = AppResourceIds.permissionOpenSettings;

                    // Without a permanent denial the positive button becomes Retry, replacing the
                    // settings listener built above.
                    if (!neverAskAgainTicked) {
                        positiveTextId = AppResourceIds.permissionRetry;
                        positiveListener = new DialogInterface.OnClickListener() {
                            @Override //DialogInterface.OnClickListener
                            public void onClick(DialogInterface dialogInterface, int which) {
                                userChoice = 2;
                            }
                        };
                    }

                    AlertDialog alertDialog = builder.setNegativeButton(negativeTextId, new DialogInterface.OnClickListener() {
                        @Override //DialogInterface.OnClickListener
                        public void onClick(DialogInterface dialogInterface, int which) {
                            userChoice = 1;
                        }
                    }).setPositiveButton(positiveTextId, positiveListener).create();
                    // Back-key and outside-touch cancelling are off because a dismissal without a
                    // button would leave userChoice at 0 and the caller polling forever.
                    alertDialog.setCancelable(false);
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                    ((TextView) alertDialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
                } else {
                    // The buttons here are plain views, not dialog buttons, so each handler must
                    // dismiss the dialog itself after setting userChoice.
                    final Dialog showPermMessageDialog = new Dialog(SUtils.getActivity());
                    showPermMessageDialog.setContentView(LayoutIds.permissionDialog);

                    showPermMessageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    TextView text = showPermMessageDialog.findViewById(ViewIds.permissionMessage);
                    text.setText(message);
                    Button negativeButton = showPermMessageDialog.findViewById(ViewIds.permissionNegativeButton);
                    negativeButton.setText(AppResourceIds.permissionCancel);
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            userChoice = 1;
                            showPermMessageDialog.dismiss();
                        }
                    });
                    Button positiveButton = showPermMessageDialog.findViewById(ViewIds.permissionPositiveButton);
                    if (neverAskAgainTicked) {
                        positiveButton.setText(AppResourceIds.permissionOpenSettings);
                        positiveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                userChoice = 3;
                                // Same settings launch and fallback as the pre-R branch, followed
                                // by dismissing the dialog.
                                try {
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.parse("package:" + SUtils.getApplicationContext().getPackageName()));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                } catch (Exception e) {
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_SETTINGS);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                }
                                showPermMessageDialog.dismiss();
                            }
                        });
                    }
                    else {
                        positiveButton.setText(AppResourceIds.permissionRetry);
                        positiveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                userChoice = 2;
                                showPermMessageDialog.dismiss();
                            }
                        });
                    }
                    // Cancelling is off for the same reason as the AlertDialog above: only a
                    // button may end the caller's wait.
                    showPermMessageDialog.setCancelable(false);
                    showPermMessageDialog.setCanceledOnTouchOutside(false);
                    showPermMessageDialog.show();
                }
            }
        });
        //wait until the user has chosen
        while ( userChoice == 0) {
            try {
                Thread.sleep( 100 );
            } catch (Exception e) {
            }
        }
    }

    /**
     * Maps a permission to the name used in its preference key; for example, CAMERA gives
     * firstTimeAskingFor_Camera. Any permission not listed, WRITE_EXTERNAL_STORAGE included, maps
     * to Storage, so all unlisted permissions share one key.
     */
    public static String GetAliasOfPermission(String permission)
    {
        String alias = "Storage";
        if(permission.equals("android.permission.GET_ACCOUNTS")) alias = "Contacts";
        else if(permission.equals("android.permission.ACCESS_COARSE_LOCATION")) alias = "Location";
        else if(permission.equals("android.permission.SEND_SMS")) alias = "Sms";
        else if(permission.equals("android.permission.RECORD_AUDIO")) alias = "Microphone";
        else if(permission.equals("android.permission.READ_PHONE_STATE")) alias = "Phone";
        else if(permission.equals("android.permission.CAMERA")) alias = "Camera";
        else if(permission.equals(Manifest.permission.POST_NOTIFICATIONS)) alias = "Notification";
        return alias;
    }

    /**
     * True only while the key is absent from the "permissions" store, which reads back as the
     * default -1. Any stored value, or a read that throws, gives false.
     */
    static public boolean IsFirstTimeAskingForPermission(String permission)
    {
        try {
            String key = "firstTimeAskingFor_" + GetAliasOfPermission(permission);
            int result = UtilsWrapper.getPreferenceInt(key, -1, "permissions");
            return result == -1;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * shouldShowRequestPermissionRationale is false both before the first request and after a
     * permanent denial. The first-time marker tells these apart, so only the second case returns
     * true.
     */
    static public boolean IsNeverAskAgainTicked(String permission)
    {
        boolean retValue = !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        if(IsFirstTimeAskingForPermission(permission)) retValue=false;
        return retValue;
    }

    /**
     * Advances the stored marker: absent becomes 1, the next call turns 1 into 0, and 0 then
     * stays. For a new permission, the first request writes 1, so IsFirstTimeAskingForPermission
     * turns false. The second request writes 0, and later calls return before writing. Exceptions
     * are ignored.
     */
    static public void SetAskedForPermission(String permission)
    {
        try {
            String key = "firstTimeAskingFor_" + GetAliasOfPermission(permission);
            int result = UtilsWrapper.getPreferenceInt(key, -1, "permissions");
            if (result == -1)
                result = 1;
            else {
                result = UtilsWrapper.getPreferenceInt(key, 0, "permissions");
                if (result == 0)
                    return;
                else
                    result = 0;
            }

            UtilsWrapper.setPreference(key, result, "permissions");
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Must run before any static method here, since they all use the stored activity. It also
     * clears any leftover activityResult.
     */
    @Override
    public void onPluginStart(Activity activity, ViewGroup viewGroup) {
        PermissionPlugin.activity = activity;
        activityResult = 0;
    }

    @Override
    public void onPostNativePause() {
    }

    @Override
    public void onPostNativeResume() {
    }

    @Override
    public void onPreNativePause() {
    }

    @Override
    public void onPreNativeResume() {
    }

    /**
     * Consumes only request code 700, the one askSystemForPermission uses, and stores
     * PermissionActivity's result code for that method's polling loop. Other codes return false
     * and are left unhandled here.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 700) {
            return false;
        }
        activityResult = resultCode;
        return true;
    }

    /**
     * Starts PermissionActivity by class name with the permission in the permissionType extra. It
     * then polls every 500 ms until onActivityResult stores a nonzero code, and returns it: 1 for
     * granted, 2 for denied or abandoned.
     */
    private static int askSystemForPermission(String appPermission)
    {
        // Cleared before the launch so that only this request's result can end the wait.
        activityResult = 0;
        Intent intent = new Intent();
        intent.setClassName(SUtils.getApplicationContext().getPackageName(), "com.solsatra.android.GAND.GloftOLAE.PackageUtils.PermissionActivity");
        intent.putExtra("permissionType", appPermission);

        activity.startActivityForResult(intent, 700);
        while (true) {
            int result = activityResult;
            if (result != 0) {
                return result;
            }
            try {
                Thread.sleep( 500 );
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows a single Continue message on the UI thread and blocks until it is pressed.
     * requestPermission calls it only below API R, before the system prompt.
     */
    private static void showExplanationMessage(String messageTitle, String rationale) {
        explanationAcknowledged = false;
        activity.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCustomTitle(getCustomTitle(messageTitle)).setMessage(rationale).setCancelable(false);
                    int positiveTextId = AppResourceIds.permissionContinue;
                    DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                        @Override //DialogInterface.OnClickListener
                        public void onClick(DialogInterface dialogInterface, int which) {
                            explanationAcknowledged = true;
                        }
                    };

                    AlertDialog alertDialog = builder.setPositiveButton(positiveTextId, positiveListener).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                    ((TextView) alertDialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
                } else {
                    final Dialog showExplanationMessageDialog = new Dialog(SUtils.getActivity());
                    showExplanationMessageDialog.setContentView(LayoutIds.permissionDialog);

                    showExplanationMessageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    TextView text = showExplanationMessageDialog.findViewById(ViewIds.permissionMessage);
                    text.setText(rationale);

                    // Padding is given in dp and converted to pixels. At density 2.0 the top
                    // padding of 60 becomes 120 px and each of the other sides 24 px.
                    float scale = activity.getResources().getDisplayMetrics().density;
                    text.setPadding(
                            (int)(12 * scale),
                            (int)(60 * scale),
                            (int)(12 * scale),
                            (int)(12 * scale)
                    );
                    // The title and the negative button are hidden with INVISIBLE, so they keep
                    // their layout space; only the positive button stays, relabelled Continue.
                    TextView textTitle = showExplanationMessageDialog.findViewById(ViewIds.permissionTitle);
                    textTitle.setVisibility(View.INVISIBLE);
                    Button negativeButton = showExplanationMessageDialog.findViewById(ViewIds.permissionNegativeButton);
                    negativeButton.setVisibility(View.INVISIBLE);

                    Button positiveButton = showExplanationMessageDialog.findViewById(ViewIds.permissionPositiveButton);
                    positiveButton.setText(AppResourceIds.permissionContinue);
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            explanationAcknowledged = true;
                            showExplanationMessageDialog.dismiss();
                        }
                    });
                    showExplanationMessageDialog.setCancelable(false);
                    showExplanationMessageDialog.setCanceledOnTouchOutside(false);
                    showExplanationMessageDialog.show();
                }
            }
        });
        //wait until the user acknowledges the explanation
        while ( !explanationAcknowledged) {
            try {
                Thread.sleep( 100 );
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds the title view for the pre-R AlertDialogs: bold, centred 17 sp text with a top
     * padding of 50 given in raw pixels, not dp.
     */
    private static TextView getCustomTitle(String title) {
        TextView tv = new TextView(activity);
        tv.setText(title);
        tv.setTextSize(17.0f);
        tv.setPadding( 0, 50, 0, 0);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER);
        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        return tv;
    }

    /**
     * The is...Enabled checks only query state and never prompt. Each tests the same permission
     * its request method asks for, except notifications, which use
     * AndroidUtils.AreNotificationsEnabled.
     */
    public static boolean isCameraPermissionEnabled()
    {
        return AndroidUtils.isPermissionEnabled(Manifest.permission.CAMERA);
    }

    public static boolean isContactsPermissionEnabled()
    {
        return AndroidUtils.isPermissionEnabled(Manifest.permission.GET_ACCOUNTS);
    }

    public static boolean isLocationPermissionEnabled()
    {
        return AndroidUtils.isPermissionEnabled(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean isMicrophonePermissionEnabled()
    {
        return AndroidUtils.isPermissionEnabled(Manifest.permission.RECORD_AUDIO);
    }

    public static boolean isNotificationPermissionEnabled()
    {
        return AndroidUtils.AreNotificationsEnabled();
    }

    public static boolean isPhonePermissionEnabled()
    {
        return AndroidUtils.isPermissionEnabled(Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean isSMSPermissionEnabled()
    {
        return AndroidUtils.isPermissionEnabled(Manifest.permission.SEND_SMS);
    }

    public static boolean isStoragePermissionEnabled()
    {
        return AndroidUtils.isPermissionEnabled(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Each request wrapper passes its title, explanation, settings message and rationale ids in
     * the order the int overload expects, and returns 1 for granted or 0.
     */
    public static int requestCameraPermission(boolean bShowDialogs)
    {
        return requestPermission(
                Manifest.permission.CAMERA,
                AppResourceIds.cameraPermissionTitle,
                AppResourceIds.cameraPermissionExplanation,
		        AppResourceIds.cameraPermissionSettingsMessage,
                AppResourceIds.cameraPermissionRationale,
                bShowDialogs);
    }

    public static int requestContactsPermission(boolean bShowDialogs)
    {
        return requestPermission(
                Manifest.permission.GET_ACCOUNTS,
                AppResourceIds.contactsPermissionTitle,
                AppResourceIds.contactsPermissionExplanation,
		        AppResourceIds.contactsPermissionSettingsMessage,
                AppResourceIds.contactsPermissionRationale,
                bShowDialogs);
    }

    public static int requestLocationPermission(boolean bShowDialogs)
    {
        return requestPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                AppResourceIds.locationPermissionTitle,
                AppResourceIds.locationPermissionExplanation,
                AppResourceIds.locationPermissionSettingsMessage,
		        AppResourceIds.locationPermissionRationale,
                bShowDialogs);
    }

    public static int requestMicrophonePermission(boolean bShowDialogs)
    {
        return requestPermission(
                Manifest.permission.RECORD_AUDIO,
                AppResourceIds.microphonePermissionTitle,
                AppResourceIds.microphonePermissionExplanation,
                AppResourceIds.microphonePermissionSettingsMessage,
		        AppResourceIds.microphonePermissionRationale,
                bShowDialogs);
    }

    public static int requestNotificationPermission(boolean bShowDialogs)
    {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). Below that,
        // nothing is requested and 1 is returned.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            return requestPermission(
                    Manifest.permission.POST_NOTIFICATIONS,
                    AppResourceIds.notificationPermissionTitle,
                    AppResourceIds.notificationPermissionExplanation,
                    AppResourceIds.notificationPermissionSettingsMessage,
                    AppResourceIds.notificationPermissionRationale,
                    bShowDialogs);
        }
        return 1;
    }

    public static int requestPhonePermission(boolean bShowDialogs)
    {
        return requestPermission(
                Manifest.permission.READ_PHONE_STATE,
                AppResourceIds.phonePermissionTitle,
                AppResourceIds.phonePermissionExplanation,
                AppResourceIds.phonePermissionSettingsMessage,
                AppResourceIds.phonePermissionRationale,
                bShowDialogs);
    }

    public static int requestSMSPermission(boolean bShowDialogs)
    {
        return requestPermission(
                Manifest.permission.SEND_SMS,
                AppResourceIds.smsPermissionTitle,
                AppResourceIds.smsPermissionExplanation,
                AppResourceIds.smsPermissionSettingsMessage,
		        AppResourceIds.smsPermissionRationale,
                bShowDialogs);
    }

    public static int requestStoragePermission(boolean bShowDialogs)
    {
        return requestPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                AppResourceIds.storagePermissionTitle,
                AppResourceIds.storagePermissionExplanation,
                AppResourceIds.storagePermissionSettingsMessage,
                AppResourceIds.storagePermissionRationale,
                bShowDialogs);
    }
}
