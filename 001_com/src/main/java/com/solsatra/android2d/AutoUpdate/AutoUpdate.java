/*
 * Checks a remote endpoint for a newer game build, stores the outcome as a status code and a
 * download link in preferences keyed by the installed version, and starts download and install of
 * that build. CheckVersionUpdateStatus clears the stale download file, updates the launch counter
 * and skips the check if the last one was under 20 s ago. Otherwise a background thread fills
 * device and SIM placeholders into the URL, posts it, parses the reply and saves the status and
 * link. StartUpdateGame later reads the link back and hands it to ApkInstaller, whose callbacks
 * exit or finish an activity depending on GetStatus. Static fields such as downloading and
 * checkVersionDone are shared with UpdateDialog and the worker threads.
 */
package com.solsatra.android2d.AutoUpdate;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.solsatra.android.GAND.GloftOLAE.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftOLAE.MainActivity;
import com.solsatra.android.GAND.GloftOLAE.UtilsWrapper;
import com.solsatra.android.GAND.GloftOLAE.AppResourceIds;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class AutoUpdate
{
    /**
     * Caution: The context and activity reference might cause memory leaks
     */
    private static Context context;
    private static Activity activity;
    /**
     * Start value of updateStatus, held until a finished check assigns a real status.
     */
    private static final int UNKNOWN = -6;
    /**
     * Minimum gap in milliseconds between two network checks (20000 ms = 20 s), measured from
     * lastCheckTime.
     */
    private static final int INITIAL_DELAY = 20000;
    private static int updateStatus = UNKNOWN;
    /**
     * Starts at 0, so the first check in a process passes the throttle;
     * ResetCheckVersionUpdateStatus sets it back to 0.
     */
    private static long lastCheckTime;
    /**
     * Operator and country values are cached for the process: InitDeviceValues queries the system
     * only while a field is still null.
     */
    private static String networkOperator;
    private static String networkOperatorName;
    private static String simOperator;
    private static String simOperatorName;
    private static String networkCountryIso;
    private static String simCountryIso;
    /**
     * Unlike the cached strings, InitDeviceValues refreshes this on every call.
     */
    private static boolean networkRoaming;
    private static String downloadLink = "";
    /**
     * Set true by the check thread when it ends, whether it succeeded or threw; polled through
     * GetCheckVersionUpdateStatus.
     */
    public static boolean checkVersionDone = false;
    public static int gameLaunches;
    /**
     * Ensures a process counts its launch once, even when CheckVersionUpdateStatus runs several
     * times.
     */
    public static boolean launchCounted;
    /**
     * Set by UpdateDialog.show, cleared by its dismiss and cancel and by a failed install.
     */
    public static boolean downloading;

    public static void log(Object obj)
    {
        if (obj == null)
            return;
        boolean isException = obj instanceof Exception;
    }

    /**
     * Try to read the input stream and return a string object with useful
     * content.
     */
    private static String convertStreamToString(InputStream is)
        throws IOException
    {
        // Joins every line of the reply into one string; a null stream or a read error gives "".
        if (is != null)
        {
            StringBuilder sb = new StringBuilder();
            String line;
            try
            {
                BufferedReader reader =
                    new BufferedReader(new InputStreamReader(is, "UTF-8"));
                while ((line = reader.readLine()) != null)
                {
                    // readLine drops line terminators and nothing is added back, so a reply "a\nb"
                    // becomes "ab".
                    sb.append(line);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return "";
            }
            finally
            {
                // Closes the stream on both the normal and the error path; an IOException thrown
                // by close reaches the caller.
                is.close();
            }
            return sb.toString();
        }
        else
        {
            return "";
        }
    }

    /**
     * Counts this session's launch once, resetting the stored counter when
     * launch counting is disabled or after 5 launches.
     */
    static void updateLaunchCounter(int gameLaunch)
    {
        int newGameLaunch = gameLaunch;

        // A stored count of 5 or more wraps to 0, as does any count while counting is disabled;
        // for example, stored 5 is saved as 0.
        if ((!UpdateConfig.launchCounterEnabled) || (newGameLaunch >= 5))
        {
            newGameLaunch = 0;
        }
        else
        {
            // Only the first call in a process adds one; later calls write the stored value back
            // unchanged.
            if (!launchCounted)
            {
                launchCounted = true;
                newGameLaunch = gameLaunch + 1;
            }
        }

        UtilsWrapper.setPreference("PREFERENCE_KEY_GAME_LAUNCHES",
                                   newGameLaunch, "AUTOUPDATE");
    }

    public static void saveDownloadSize(String link)
    {
        // Stays -1 when the request fails. getContentLength also returns -1 when the length is
        // unknown, so a stored -1 means the size is unknown.
        int size = -1;

        try
        {
            URL url = new URL(link);
            HttpURLConnection httpCon =
                (HttpURLConnection) url.openConnection();
            httpCon.setRequestMethod("POST");
            httpCon.setConnectTimeout(15000);
            httpCon.setReadTimeout(15000);
            httpCon.setDoInput(true);
            httpCon.setUseCaches(false);
            httpCon.setRequestProperty("Charset", "UTF-8");
            httpCon.setRequestProperty("Content-Type",
                                       "application/x-www-form-urlencoded");
            httpCon.connect();
            size = httpCon.getContentLength();
            httpCon.disconnect();
        }
        catch (IOException e)
        {
        }

        UtilsWrapper.setPreference("PREFERENCE_DOWNLOAD_SIZE", size,
                                   "AUTOUPDATE");
    }

    public static int loadDownloadSize()
    {
        // Gives 0 when no size was ever saved, which differs from the -1 saved after a failed
        // request.
        return UtilsWrapper.getPreferenceInt("PREFERENCE_DOWNLOAD_SIZE", 0,
                                             "AUTOUPDATE");
    }

    public static void saveDownloadLink(String downloadLink)
    {
        // The key carries the installed version, so once the game runs a different version, links
        // saved under the old one are no longer found.
        UtilsWrapper.setPreference("PREFERENCE_DOWNLOAD_LINK"
                                       + getVersionInstalled(),
                                   downloadLink, "AUTOUPDATE");
    }

    /**
     * LoadDownloadLink returns the saved .apk download link according to
     * PREFERENCE_DOWNLOAD_LINK key built with version installed of the game
     */
    public static String LoadDownloadLink()
    {
        String downloadLink =
            UtilsWrapper.getPreferenceString("PREFERENCE_DOWNLOAD_LINK"
                                                 + getVersionInstalled(),
                                             null, "AUTOUPDATE");
        // Callers get "" instead of null when nothing was saved for this version.
        if (downloadLink == null)
        {
            downloadLink = "";
        }

        return downloadLink;
    }

    /**
     * Get the MIDlet-Version app property of the installed game
     *
     * @return The MIDlet-Version, or the package version (UtilsWrapper.getVersionGame)
     *     when the property is missing
     */
    public static String getVersionInstalled()
    {
        String version =
            UtilsWrapper.getAppProperty(getActivity(), "MIDlet-Version");

        if (version == null || version.isEmpty())
            version = UtilsWrapper.getVersionGame();

        return version;
    }

    public static void Init()
    {
    }

    public static void SetGameLanguage(String gameLanguage)
    {
        // Maps game language codes to installer codes, ignoring case: "CN" or "sc" become "ZH",
        // "ZT" becomes "TC", "ES_LATAM" becomes "EC"; any other code passes through. gameLanguage
        // must not be null.
        if ((gameLanguage.equalsIgnoreCase("CN"))
            || (gameLanguage.equalsIgnoreCase("SC")))
        {
            ApkInstaller.language = "ZH";
        }
        else if (gameLanguage.equalsIgnoreCase("ZT"))
        {
            ApkInstaller.language = "TC";
        }
        else if (gameLanguage.equalsIgnoreCase("ES_LATAM"))
        {
            ApkInstaller.language = "EC";
        }
        else
        {
            ApkInstaller.language = gameLanguage;
        }
    }

    public static void CheckVersionUpdateStatus()
    {
        CheckVersionUpdateStatus(UtilsWrapper.getAppProperty("URL-UPDATE"));
    }

    public static void CheckVersionUpdateStatus(final String updateUrl)
    {
        // Builds the download file name from the app name, e.g. "My Game!" → "MyGame!.apk" →
        // "MyGame_.apk" → "MyGame_.bin".
        final String apkFileName =
            (getActivity().getString(AppResourceIds.appName)
                 .replaceAll(" ", "") + ".apk")
                .replaceAll("[^a-zA-Z0-9.-]", "_")
                .replaceAll(".apk", ".bin");
        // Get file storage location
        String baseDir;

        File extSdCard =
            ExternalStorage.getAllStorageLocations().get("sdCard");
        // Falls back to a fixed sdcard path when no "sdCard" location is reported.
        baseDir = (extSdCard == null) ? "/storage/sdcard0" : extSdCard.getPath();
        ApkDownloader.downloadDir =
            baseDir + "/Android/data/"
                + SUtils.getApplicationContext().getPackageName()
                + "/files/download/";

        // Above API 22, the app-specific external files directory replaces the path built above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            baseDir = UtilsWrapper.getContext().getExternalFilesDir(null) + "";
            ApkDownloader.downloadDir = baseDir + "/download/";
        }

        // If file exists in folder location delete it
        File tempApk = new File(ApkDownloader.downloadDir + apkFileName);
        // Removes a file left by an earlier download before a new check starts.
        if (tempApk.exists())
            tempApk.delete();

        gameLaunches =
            UtilsWrapper.getPreferenceInt("PREFERENCE_KEY_GAME_LAUNCHES", 0,
                                          "AUTOUPDATE");
        // The launch counter is updated before the throttle, so it runs even when the network
        // check is skipped.
        updateLaunchCounter(gameLaunches);

        // For example, a call 5 s after the last accepted check returns here; lastCheckTime only
        // moves forward when a check goes ahead.
        if (System.currentTimeMillis() - lastCheckTime < INITIAL_DELAY)
        {
            return;
        }
        else
        {
            lastCheckTime = System.currentTimeMillis();
        }

        // Network work runs off the calling thread; results reach callers through updateStatus,
        // the saved preferences and checkVersionDone.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    String versionInstalled = getVersionInstalled();
                    String serial = UtilsWrapper.getSerialKey();
                    String updateStr = updateUrl.replace("SERIALKEY", serial);

                    // Must run before the replacements below, which read the fields it fills.
                    InitDeviceValues();
                    updateStr =
                        updateStr.replace("NETWORK_COUNTRY_ISO",
                                          networkCountryIso);
                    // The _NAME tokens are replaced before their shorter prefixes; with the
                    // reverse order, "NETWORK_OPERATOR_NAME" would become the operator value
                    // followed by "_NAME".
                    updateStr =
                        updateStr.replace("NETWORK_OPERATOR_NAME",
                                          networkOperatorName);
                    updateStr =
                        updateStr.replace("NETWORK_OPERATOR", networkOperator);
                    updateStr = updateStr.replace("SIM_COUNTRY_ISO",
                                                  simCountryIso);
                    updateStr =
                        updateStr.replace("SIM_OPERATOR_NAME", simOperatorName);
                    updateStr = updateStr.replace("SIM_OPERATOR", simOperator);
                    updateStr =
                        updateStr.replace("IS_NETWORK_ROAMING",
                                          networkRoaming + "");
                    // Only spaces are percent-encoded; other characters in the substituted values
                    // are left as they are.
                    updateStr = updateStr.replaceAll(" ", "%20");

                    URL url = new URL(updateStr);
                    HttpURLConnection httpCon =
                        (HttpURLConnection) url.openConnection();
                    httpCon.setRequestMethod("POST");
                    httpCon.setConnectTimeout(15000);
                    httpCon.setReadTimeout(15000);
                    httpCon.setDoInput(true);
                    httpCon.setUseCaches(false);
                    httpCon.setRequestProperty("Charset", "UTF-8");
                    httpCon.setRequestProperty("Content-Type",
                                               "application/x-www-form-urlencoded");
                    httpCon.connect();

                    String responseMessage = "";
                    String versionAvailable = "";
                    // On any non-200 code the reply stays "", which leads to the branch that sets
                    // status -1.
                    int responseCode = httpCon.getResponseCode();

                    if (responseCode == 200)
                    {
                        responseMessage = convertStreamToString(httpCon.getInputStream());
                    }

                    String prefixResponse = "[VERSION_AVAILABLE]=";
                    String postfixResponse = "[DOWNLOAD_URL]";
                    // The version is the text between the two markers; for example,
                    // "[VERSION_AVAILABLE]=1.2.0[DOWNLOAD_URL]" followed by a link gives "1.2.0".
                    int idxPrefixVersionAvailable =
                        responseMessage.indexOf(prefixResponse);
                    int idxPostfixVersionAvailable =
                        responseMessage.indexOf(postfixResponse);

                    if (idxPrefixVersionAvailable > -1
                        && idxPostfixVersionAvailable > -1)
                    {
                        versionAvailable = responseMessage.substring(
                            idxPrefixVersionAvailable + prefixResponse.length(),
                            idxPostfixVersionAvailable);
                    }

                    // No update (status 0) when the reply is "0", contains "Error", or carries a
                    // version that is not newer than the installed one according to
                    // compareVersions.
                    if (responseMessage.equals("0")
                        || responseMessage.contains("Error")
                        || (versionAvailable != ""
                            && compareVersions(versionAvailable,
                                   versionInstalled) <= 0))
                    {
                        updateStatus = 0;
                        downloadLink = "";
                    }
                    else if (responseMessage.indexOf("http") >= 0)
                    {

                        // The link is everything from the first "http" to the end of the reply.
                        downloadLink =
                            responseMessage.substring(
                                responseMessage.indexOf("http"));
                        // Without the Wi-Fi rule, the status saved earlier is reused. On Wi-Fi,
                        // status 1 becomes 2 when the saved status is 3 or more but not 4: saved 5
                        // gives 2, saved 4 gives 1. Off Wi-Fi the result is -1 and no link.
                        if (!UpdateConfig.wifiOnly)
                        {
                            updateStatus = GetStatus();
                        }
                        else
                        {
                            if (IsConnectedWifi())
                            {
                                updateStatus = 1;
                                if ((GetStatus() >= 3)
                                    && (GetStatus() != 4))
                                    updateStatus = 2;
                            }
                            else
                            {
                                updateStatus = -1;
                                downloadLink = "";
                            }
                        }
                    }
                    else
                    {
                        // A reply with no "http" in it yields no link and status -1.
                        updateStatus = -1;
                        downloadLink = "";
                    }

                    String testApkUrl =
                        UtilsWrapper.getAppProperty("URL-UPDATE-APK-TEST");

                    // A test property containing the fixed host prefix replaces whatever link was
                    // found.
                    if ((testApkUrl != null)
                        && (testApkUrl.indexOf("https://downloads.example") >= 0))
                    {
                        downloadLink = testApkUrl;
                    }

                    // setStatusUpdate clamps negative values, so -1 is saved as 0.
                    setStatusUpdate(updateStatus);

                    saveDownloadLink(downloadLink);
                    checkVersionDone = true;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Also reached after an exception, so anyone polling GetCheckVersionUpdateStatus
                // sees the check as finished either way.
                checkVersionDone = true;
            }
        }).start();
    }

    public static void ResetCheckVersionUpdateStatus()
    {
        // Lets the next CheckVersionUpdateStatus skip the 20 s throttle.
        lastCheckTime = 0;
        checkVersionDone = false;
    }

    public static boolean GetCheckVersionUpdateStatus()
    {
        return checkVersionDone;
    }

    public static int GetStatus()
    {
        String versionInstalled = getVersionInstalled();
        int status =
            UtilsWrapper.getPreferenceInt("PREFERENCE_UPATE_STATUS_"
                                              + versionInstalled,
                                          0, "AUTOUPDATE");
        if (status == 3)
        {
            return status;
        }
        else
        {
            int valueDownload =
                UtilsWrapper.getPreferenceInt("PREFERENCE_UPATE_STATUS_"
                                                  + versionInstalled,
                                              0, "AUTOUPDATE");
            int launches = UtilsWrapper
                .getPreferenceInt("PREFERENCE_KEY_GAME_LAUNCHES", 0,
                                  "AUTOUPDATE");
            int revertValue = 0;
            // With launch counting enabled, statuses 1 and 4 are only reported
            // while no launch has been counted yet
            if ((UpdateConfig.launchCounterEnabled)
                && ((valueDownload == 1)
                || (valueDownload == 4)))
            {

                if ((launches == 0)
                    && (valueDownload == 1))
                {
                    revertValue = 1;
                }
                else if ((launches == 0)
                    && (valueDownload == 4))
                {
                    revertValue = 4;
                }
                else
                {
                    revertValue = 0;
                }
                return revertValue;
            }
            else
            {
                return valueDownload;
            }
        }
    }

    public static void SetStatus(int status)
    {
        // Makes sure UtilsWrapper has a context before it writes. Unlike setStatusUpdate, negative
        // values are saved unclamped.
        if (UtilsWrapper.getContext() == null)
            UtilsWrapper.setContext(SUtils.getApplicationContext());

        UtilsWrapper.setPreference("PREFERENCE_UPATE_STATUS_"
                                       + getVersionInstalled(),
                                   status, "AUTOUPDATE");
    }

    public static void StartUpdateGame(final String gameUrl)
    {
        if (gameUrl == null || TextUtils.isEmpty(gameUrl))
        {
            return;
        }

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                final ApkInstaller apkInstaller =
                    new ApkInstaller(getActivity(), true);

                String updateUrl = gameUrl;
                // An empty, blank or literal "null" URL falls back to the link saved for this
                // version.
                if (isInfoInvalid(updateUrl))
                {
                    updateUrl = LoadDownloadLink();
                }

                // Drops any text before the first "http"; with no "http", indexOf gives -1 and
                // Math.max keeps the whole string.
                apkInstaller.downloadAndInstall(updateUrl.substring(Math.max(0, updateUrl.indexOf("http"))),
                               new ApkInstaller.InstallCallback()
                               {

                                   @Override
                                   public void onFailure()
                                   {
                                       /* handle failed update case */

                                       downloading = false;
                                       // Statuses 2, 3 and 5 are the ones UpdateDialog treats as
                                       // mandatory; a failed install in those states ends the
                                       // process.
                                       if ((GetStatus() == 2)
                                           || (GetStatus() == 3)
                                           || (GetStatus() == 5))
                                           System.exit(0);
                                   }

                                   @Override
                                   public void onSuccess(String path)
                                   {
                                       /* handle success update case */
                                       Activity toFinish;
                                       if (GetStatus() == 2
                                           || GetStatus() == 3
                                           || GetStatus() == 5)
                                       {
                                           // For mandatory statuses, below Android P the process
                                           // exits; from P on, MainActivity's activity is finished
                                           // instead.
                                           if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
                                           {
                                               System.exit(0);
                                               return;
                                           }
                                           else
                                           {
                                               toFinish = MainActivity
                                                   .getActivityContext();
                                           }
                                       }
                                       else
                                       {
                                           toFinish = getActivity();
                                       }

                                       toFinish.finish();
                                   }
                               });
            }
        }).start();
    }

    public static void InitDeviceValues()
    {
        TelephonyManager telephonyManager =
            (TelephonyManager) UtilsWrapper.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();

        String simInfo = "";
        // Label used in place of any blank operator value; SIM states other than the three listed,
        // including a ready SIM, give "SIM_ERROR_UNKNOWN".
        switch (simState)
        {
            case TelephonyManager.SIM_STATE_ABSENT:
                simInfo = "SIM_ABSENT";
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                simInfo = "SIM_PIN_REQUIRED";
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                simInfo = "SIM_PUK_REQUIRED";
                break;
            default:
                simInfo = "SIM_ERROR_UNKNOWN";
                break;
        }

        // Each value is fetched only while null, and a blank one is swapped for the SIM label; the
        // result then stays cached for the process.
        if (networkOperator == null)
            networkOperator = telephonyManager.getNetworkOperator();

        if (networkOperator.trim().length() == 0)
            networkOperator = simInfo;

        if (networkOperatorName == null)
            networkOperatorName = telephonyManager.getNetworkOperatorName();

        if (networkOperatorName.trim().length() == 0)
            networkOperatorName = simInfo;

        if (simOperator == null)
            simOperator = telephonyManager.getSimOperator();

        if (simOperator.trim().length() == 0)
            simOperator = simInfo;

        if (simOperatorName == null)
            simOperatorName = telephonyManager.getSimOperatorName();

        if (simOperatorName.trim().length() == 0)
            simOperatorName = simInfo;

        // The country codes are cached the same way but are not replaced when blank.
        if (networkCountryIso == null)
            networkCountryIso = telephonyManager.getNetworkCountryIso();

        if (simCountryIso == null)
            simCountryIso = telephonyManager.getSimCountryIso();
        networkRoaming = telephonyManager.isNetworkRoaming();
    }

    public static boolean IsConnectedWifi()
    {
        boolean isWifi = false;
        try
        {
            // create an instance of ConnectivyManager
            ConnectivityManager connectivityManager =
                (ConnectivityManager) getContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null)
                return false;

            // get the information for the active network
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null)
                return false;

            // True only when the active network is connected and is Wi-Fi; a missing manager, no
            // active network or any exception gives false.
            if (activeNetworkInfo.isConnected()
                && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                isWifi = true;
        }
        catch (Exception e)
        {
        }
        return isWifi;
    }

    public static void setContext(Context ctx)
    {
        context = ctx;
    }

    public static void setActivity(Activity act)
    {
        activity = act;
    }

    public static Context getContext()
    {
        // Falls back to the application context from SUtils and keeps it for later calls.
        if (context == null)
            context = SUtils.getApplicationContext();
        return context;
    }

    public static Activity getActivity()
    {
        if (activity != null)
            return activity;

        // Caches the activity from SUtils when none was set through setActivity.
        return activity = SUtils.getActivity();
    }

    /**
     * Compares dotted versions part by part, numerically where both parts are numbers, so 1.10 is
     * newer than 1.9; a missing part counts as 0.
     */
    static int compareVersions(String a, String b)
    {
        String[] partsA = a.split("\\."), partsB = b.split("\\.");
        // A missing part counts as "0", so "2" and "2.0" compare equal.
        for (int i = 0; i < Math.max(partsA.length, partsB.length); i++)
        {
            String partA = i < partsA.length ? partsA[i] : "0";
            String partB = i < partsB.length ? partsB[i] : "0";
            // Numeric parts go through BigInteger, so long digit runs cannot overflow and "10"
            // beats "9". If either part is not all digits, plain string order decides, e.g. "1a" <
            // "1b".
            int result = partA.matches("\\d+") && partB.matches("\\d+")
                ? new java.math.BigInteger(partA).compareTo(new java.math.BigInteger(partB))
                : partA.compareTo(partB);
            if (result != 0)
                return result;
        }
        return 0;
    }

    static boolean isInfoInvalid(String info)
    {
        // The literal text "null" counts as invalid, as do null, empty and whitespace-only
        // strings.
        return info == null || info.length() == 0 || info.equals("null")
            || info.trim().length() == 0;
    }

    public static String getDynamicClientID()
    {
        String dynamicClientID = UtilsWrapper.getDynamicClientID();
        // Callers get "" instead of null.
        if (dynamicClientID == null)
            dynamicClientID = "";

        return dynamicClientID;
    }

    public static boolean isDemoGame()
    {
        // Demo mode is detected by the IS_DEMO extra on the launching intent, whatever its value.
        return getActivity().getIntent().hasExtra("IS_DEMO");
    }

    public static void setStatusUpdate(int status)
    {
        String versionInstalled = getVersionInstalled();
        int AUTOUPDATE_MIN_STATUS = 0;
        int statusToSave = status;

        // Negative results such as -1 (no link or no Wi-Fi) are saved as 0.
        if (statusToSave < AUTOUPDATE_MIN_STATUS)
            statusToSave = AUTOUPDATE_MIN_STATUS;

        UtilsWrapper.setPreference("PREFERENCE_UPATE_STATUS_"
                                       + versionInstalled,
                                   statusToSave, "AUTOUPDATE");
    }

    public static boolean isDownloading()
    {
        return downloading;
    }

    public static void setDownloadDialogTitleFontSize(float size)
    {
        // Read by UpdateDialog.updateLabels; 0 keeps the size from the layout.
        UpdateConfig.dialogTitleFontSize = size;
    }
}
