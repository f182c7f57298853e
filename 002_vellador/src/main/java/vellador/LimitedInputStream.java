/*
 * Caps how many bytes can be read from a wrapped stream. Every read path ends in read(byte[], int,
 * int), which trims each request to what is left and counts the bytes delivered.
 */
package vellador;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public final class LimitedInputStream extends InputStream {
    public final InputStream in;
    public final long limit;
    public long bytesRead = 0;
    public final byte[] singleByte = new byte[1];

    public LimitedInputStream(PushbackInputStream pushbackInputStream, long limit) {
        this.in = pushbackInputStream;
        this.limit = limit;
    }

    @Override
    public final void close() throws IOException {
        // Closing this also closes the wrapped stream.
        this.in.close();
    }

    @Override
    public final int read() throws IOException {
        if (read(this.singleByte) == -1) {
            return -1;
        }
        return this.singleByte[0] & 0xFF;
    }

    @Override
    public final int read(byte[] bArr) throws IOException {
        return read(bArr, 0, bArr.length);
    }

    @Override
    public final int read(byte[] bArr, int off, int len) throws IOException {
        long max = this.limit;
        // -1 means no limit
        if (max != -1) {
            long done = this.bytesRead;
            if (done >= max) {
                return -1;
            }
            // Example: with limit 10 and 6 already read, a request for 8 asks the wrapped stream
            // for only 4. Once 10 have been read, -1 is returned without touching the wrapped
            // stream.
            if (len > max - done) {
                len = (int) (max - done);
            }
        }
        int read = this.in.read(bArr, off, len);
        // A result of -1 or 0 from the wrapped stream leaves the count unchanged.
        if (read > 0) {
            this.bytesRead += read;
        }
        return read;
    }
}
