/*
 * Caches the JVM's available processor count once, at class load.
 */
package vellador;

public final class ProcessorCount {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
}
