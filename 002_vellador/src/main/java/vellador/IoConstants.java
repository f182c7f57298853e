/*
 * Shared I/O constants, set once at class load: the platform path separator and UTF-8, which also
 * serves as the default charset.
 */
package vellador;

import java.io.File;
import java.nio.charset.Charset;

public final class IoConstants {
    public static final Charset defaultCharset;
    public static final String separator;
    public static final Charset utf8;

    static {
        separator = File.separator;
        utf8 = Charset.forName("UTF-8");
        defaultCharset = utf8;
    }
}
