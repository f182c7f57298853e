package com.solsatra.android2d.AutoUpdate;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.solsatra.android.GAND.GloftOLAE.AppResourceIds;

import java.io.File;
import java.util.Locale;

/**
 * Downloads the new APK through ApkDownloader while an UpdateDialog shows the progress, then hands
 * it to the system installer. paused and cancelled are set from the dialog; language is the
 * game's (AutoUpdate.SetGameLanguage). The callback runs on the UI thread.
 */
public class ApkInstaller
{
    public static String language;
    public static volatile boolean paused;
    public static volatile boolean cancelled;

    /** The game's language codes that are no locale tags, each followed by its tag. */
    private static final String[] LOCALE_TAGS = {"SP", "es", "BR", "pt-BR", "JP", "ja", "KR", "ko",
        "CZ", "cs", "ZH", "zh-CN", "TC", "zh-TW", "EC", "es-419"};

    private static Activity host;
    private static UpdateDialog dialog;
    private final boolean imagesEnabled;

    public interface InstallCallback
    {
        void onFailure();

        void onSuccess(String path);
    }

    public ApkInstaller(Activity activity, boolean imagesEnabled)
    {
        host = activity;
        this.imagesEnabled = imagesEnabled;
    }

    /**
     * Runs on a worker thread: shows the dialog, downloads, then starts the installer and calls
     * onSuccess with the APK's path, or calls onFailure when the download failed or was cancelled.
     */
    public void downloadAndInstall(String url, final InstallCallback callback)
    {
        final Activity activity = host;
        cancelled = false;
        ApkDownloader.cancelled = false;
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                dialog = new UpdateDialog(activity, imagesEnabled);
                dialog.show();
            }
        });

        String fileName = activity.getString(AppResourceIds.appName).replaceAll(" ", "")
            .replaceAll("[^a-zA-Z0-9.-]", "_") + ".bin";
        File apk = ApkDownloader.download(url, fileName, new ApkDownloader.Progress()
        {
            @Override
            public void update(final int done, final int total)
            {
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (dialog != null)
                        {
                            dialog.setMaxProgress(total);
                            dialog.setProgress(done, done);
                        }
                    }
                });
            }
        });

        final File file = cancelled ? null : apk;
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                dialog = null;
                if (file == null)
                {
                    callback.onFailure();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(ApkProvider.uriFor(activity, file), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);
                callback.onSuccess(file.getPath());
            }
        });
    }

    /**
     * Puts the update texts in the game's language: the activity's resources take its locale and
     * the dialog reads its labels again.
     */
    public static void setLanguageAutoUpdate()
    {
        if (language == null || host == null)
            return;
        String tag = language.toLowerCase(Locale.ROOT);
        for (int i = 0; i < LOCALE_TAGS.length; i += 2)
        {
            if (LOCALE_TAGS[i].equalsIgnoreCase(language))
                tag = LOCALE_TAGS[i + 1];
        }
        Resources resources = host.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(Locale.forLanguageTag(tag));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        if (dialog != null)
            dialog.updateLabels();
    }
}
