package vellador;

/** Turns the SDK's request logging on (system property vellador.debug). */
public final class LogConfig {
    public static boolean debug = Boolean.getBoolean("vellador.debug");
}
