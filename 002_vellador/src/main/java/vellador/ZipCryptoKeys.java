/*
 * Holds three rolling int keys and a 256-entry lookup table. updateKeys folds one byte into all
 * three keys in a fixed chain, with each key depending on the one before.
 */
package vellador;

public final class ZipCryptoKeys {
    public static final int[] crcTable = new int[256];
    public final int[] keys = new int[3];

    static {
        // Each entry is its index shifted right eight times, XORed with the constant whenever a 1
        // bit falls off.
        for (int i = 0; i < 256; i++) {
            int crc = i;
            for (int bit = 0; bit < 8; bit++) {
                int low = crc & 1;
                crc >>>= 1;
                if (low == 1) {
                    crc ^= -306674912;
                }
            }
            crcTable[i] = crc;
        }
    }

    public final void updateKeys(byte b) {
        int[] keyArray = this.keys;
        int key0 = keyArray[0];
        // Order matters: key 1 adds the low byte of the new key 0, and key 2 uses the top byte of
        // the new key 1. The multiply wraps in 32 bits.
        keyArray[0] = crcTable[(b ^ key0) & 255] ^ (key0 >>> 8);
        int key1 = keyArray[1] + (keyArray[0] & 255);
        keyArray[1] = key1;
        int updatedKey1 = (key1 * 134775813) + 1;
        keyArray[1] = updatedKey1;
        int key2 = keyArray[2];
        keyArray[2] = crcTable[(key2 ^ (byte) (updatedKey1 >> 24)) & 255] ^ (key2 >>> 8);
    }
}
