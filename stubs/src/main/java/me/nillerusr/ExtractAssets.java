package me.nillerusr;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Replacement for the launcher's asset extractor (the original is not served anywhere): copies the
 * app's bundled assets into its files dir, where the launcher hands them to the engine.
 */
public class ExtractAssets {
    public static void extractAssets(Context context) {
        AssetManager assets = context.getAssets();
        try {
            for (String name : assets.list("")) {
                File target = new File(context.getFilesDir(), name);
                try (InputStream in = assets.open(name); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException folder) {
                    // a folder of assets (such as the system's images) is no file to copy
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("cannot list the app's assets", e);
        }
    }
}
