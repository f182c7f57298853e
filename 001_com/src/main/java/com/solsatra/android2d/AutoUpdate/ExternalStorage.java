package com.solsatra.android2d.AutoUpdate;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The storage locations of the device by name; "sdCard" is the primary external storage, present
 * while it is mounted.
 */
public class ExternalStorage
{
    public static Map<String, File> getAllStorageLocations()
    {
        Map<String, File> locations = new HashMap<String, File>();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            locations.put("sdCard", Environment.getExternalStorageDirectory());
        return locations;
    }
}
