package vellador;

/**
 * The SDK server's base URL, ending in "/". A setting: the system property vellador.sdk.url, or
 * this field set by the program that runs the SDK.
 */
public final class UrlConfig {
    public static String baseUrl = System.getProperty("vellador.sdk.url", "");
}
