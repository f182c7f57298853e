/*
 * Entry details added to ZipHeader. All four fields start at -1 rather than 0.
 */
package vellador;

public final class ZipEntryInfo extends ZipHeader {
    public long size = -1;
    public long compressedSize = -1;
    public long offset = -1;
    public int diskNumber = -1;
}
