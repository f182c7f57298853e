package vellador;

import android.graphics.drawable.GradientDrawable;

public final class DrawableUtils {
    /** A solid rectangle of color with corners of the given radius in px. */
    public static GradientDrawable createRoundRect(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
