package com.melrevan.up7723.sdk.obb;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import vellador.ObbPrefs;
import vellador.RequestCache;

/** Test helpers: runs the main looper while the SDK's threads work, and reads what a dialog shows. */
final class Screens {
    /** Clears the SDK's static state and gives the device an external storage (obb, media dirs). */
    static void reset() {
        ShadowEnvironment.addExternalDir("external");
        ObbDownloadManager.activity = null;
        RequestCache.instance = null;
        ObbPrefs.prefs = null;
    }

    /**
     * Runs the main looper (and its clock) until done holds, for at most timeoutMs of real time,
     * printing each new screen the latest dialog shows.
     */
    static void runUntil(String what, BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        List<String> last = new ArrayList<>();
        while (!done.getAsBoolean()) {
            List<String> now = shown();
            if (!now.equals(last)) {
                System.out.println("screen: " + now);
                last = now;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; the screen shows " + shown());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts the latest dialog shows, in view order. */
    static List<String> shown() {
        List<String> texts = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts, null);
        }
        return texts;
    }

    /** The texts of every dialog still showing, in the order they were shown. */
    static List<String> shownAll() {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) collect(dialog.getWindow().getDecorView(), texts, null);
        }
        return texts;
    }

    /** The shown view of the latest dialog whose text is text, or null. */
    static TextView shownText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        List<TextView> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), new ArrayList<>(), view -> {
            if (text.equals(view.getText().toString())) found.add(view);
        });
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(View view, List<String> texts, java.util.function.Consumer<TextView> visitor) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
            if (visitor != null) visitor.accept((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, visitor);
            }
        }
    }
}
