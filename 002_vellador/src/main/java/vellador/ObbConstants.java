package vellador;

/**
 * Mutable static settings; they stay 0 and null until assigned.
 */
public final class ObbConstants {
    public static int maxRetries;
    public static String tag;
}
