/*
 * Gathers bytes in a 4 KB-initial buffer and later feeds them to a Mac of the algorithm named at
 * construction.
 */
package vellador;

import java.io.ByteArrayOutputStream;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;

public final class MacAccumulator {
    public final Mac mac;
    public final int macLength;

    public final ByteArrayOutputStream buffer = new ByteArrayOutputStream(4096);

    public MacAccumulator(String algorithm) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            this.mac = mac;
            this.macLength = mac.getMacLength();
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name surfaces as an unchecked exception at construction time.
            throw new RuntimeException(e);
        }
    }

    /**
     * Feeds everything except the last excluded bytes in 16-byte slices, then clears the buffer,
     * so the held-back bytes are discarded too. For example, 40 bytes with 10 excluded gives
     * slices of 16 and 14. If excluded exceeds the buffer size, nothing is fed.
     */
    public final void updateMac(int excluded) {
        ByteArrayOutputStream byteArrayOutputStream = this.buffer;
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        int length = byteArray.length - excluded;
        for (int offset = 0; offset < length; offset += 16) {
            this.mac.update(byteArray, offset, offset + 16 > length ? length - offset : 16);
        }
        byteArrayOutputStream.reset();
    }
}
