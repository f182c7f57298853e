package com.solsatra.android2d.AutoUpdate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the new APK into downloadDir (set by AutoUpdate.CheckVersionUpdateStatus). It waits
 * while ApkInstaller.paused is set and stops when cancelled is set, and reports the bytes read so
 * far against the size the server gives.
 */
public class ApkDownloader
{
    public static String downloadDir;
    public static volatile boolean cancelled;

    interface Progress
    {
        void update(int done, int total);
    }

    /**
     * @return the downloaded file, or null when the download failed or was cancelled (what was
     *     written is deleted then)
     */
    static File download(String link, String fileName, Progress progress)
    {
        File file = new File(downloadDir, fileName);
        HttpURLConnection httpCon = null;
        try
        {
            file.getParentFile().mkdirs();
            httpCon = (HttpURLConnection) new URL(link).openConnection();
            httpCon.setConnectTimeout(15000);
            httpCon.setReadTimeout(15000);
            if (httpCon.getResponseCode() == 200)
            {
                int total = httpCon.getContentLength();
                int done = 0;
                InputStream in = httpCon.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try
                {
                    byte[] buffer = new byte[8192];
                    progress.update(done, total);
                    while (true)
                    {
                        while (ApkInstaller.paused && !cancelled)
                            Thread.sleep(100);
                        int read = cancelled ? -1 : in.read(buffer);
                        if (read == -1)
                            break;
                        out.write(buffer, 0, read);
                        done += read;
                        progress.update(done, total);
                    }
                }
                finally
                {
                    in.close();
                    out.close();
                }
                if (!cancelled)
                    return file;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (httpCon != null)
                httpCon.disconnect();
        }
        file.delete();
        return null;
    }
}
