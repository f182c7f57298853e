package vellador;

import android.content.SharedPreferences;

/** The "ObbDownloadDB" preferences that keep each data file's entry, opened on first use. */
public final class ObbPrefs {
    public static SharedPreferences prefs;
}
