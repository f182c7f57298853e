/*
 * Serves the downloaded APK to the system installer. uriFor builds the URI that ApkInstaller puts
 * in its view intent, and openFile turns that URI back into the file of the same name in
 * ApkDownloader.downloadDir. query, insert, delete and update change nothing.
 */
package com.solsatra.android2d.AutoUpdate;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lets the system installer read the downloaded APK (Android refuses file: URIs to other apps):
 * content://PACKAGE.autoupdate/NAME reads NAME in ApkDownloader.downloadDir, read only.
 */
public class ApkProvider extends ContentProvider
{
    /**
     * The installer can open this only if this provider is declared under the package name plus
     * ".autoupdate".
     */
    static Uri uriFor(Context context, File apk)
    {
        return Uri.parse("content://" + context.getPackageName() + ".autoupdate/" + apk.getName());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
    {
        // downloadDir is a static that AutoUpdate sets, so it is null in a new process; without
        // this check, File would resolve the name against the current directory.
        if (ApkDownloader.downloadDir == null)
            throw new FileNotFoundException(uri.toString());
        File apk = new File(ApkDownloader.downloadDir, new File(uri.getPath()).getName());
        return ParcelFileDescriptor.open(apk, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri)
    {
        // One fixed type for every URI, the same one ApkInstaller sets on its intent.
        return "application/vnd.android.package-archive";
    }

    @Override
    public boolean onCreate()
    {
        // Nothing to prepare, since the folder is read again on each open.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }
}
