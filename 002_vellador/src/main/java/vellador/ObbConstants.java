package vellador;

/**
 * The client's version code and agent code that each request carries; mutable, they stay 0 and
 * null until assigned.
 */
public final class ObbConstants {
    public static int versionCode;
    public static String agentCode;
}
