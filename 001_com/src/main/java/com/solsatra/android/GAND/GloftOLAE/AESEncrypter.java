/*
 * Encrypts and decrypts strings with AES under a key built once at class load, and exchanges the
 * ciphertext as Base64 text. crypt space-pads the input to a multiple of 16 characters, encrypts
 * it and Base64-encodes the bytes. decrypt reverses the Base64 and AES steps only. getValue
 * supplies the key text, which both methods Base64-decode before every call.
 */
package com.solsatra.android.GAND.GloftOLAE;

import com.solsatra.android.GAND.GloftOLAE.GLUtils.Base64Coder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESEncrypter
{
    /**
     * Set by the static initializer, so the key text exists before crypt or decrypt first runs.
     */
    private static String key=getValue();

    /**
     * Appends spaces up to the next multiple of 16 characters, e.g. length 5 gives padding 11 and
     * 16 characters. A length of 16, or the empty string, gives padding 16, which fails the range
     * check and is returned as is.
     */
    public static String PadString(String s)
    {
        int padding = 16 - s.length() % 16;
        if (padding > 0 && padding < 16)
        {
            StringBuffer padded = new StringBuffer(s.length() + padding);
            padded.insert(0, s);
            while (padding > 0)
            {
                padded.append(" ");
                padding--;
            }
            s = padded.toString();
        }
        return s;
    }

    public static String crypt(String s)
    {
        byte[] encrypted = null;
        try
        {
            // PKCS5Padding still adds its own padding after this step, so a padded 16-byte input
            // produces 32 bytes of ciphertext.
            s = PadString(s);
            SecretKeySpec skeySpec = new SecretKeySpec(Base64Coder.decodeLines(key), "ECB");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            encrypted = cipher.doFinal(s.getBytes());
        }
        catch (Exception e)
        {
        }
        return new String(Base64Coder.encode(encrypted));
    }

    public static String decrypt(String encrypted)
    {
        byte[] decrypted = null;
        try
        {
            SecretKeySpec skeySpec = new SecretKeySpec(Base64Coder.decodeLines(key), "ECB");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            decrypted = cipher.doFinal(Base64Coder.decodeLines(encrypted));
        }
        catch (Exception e)
        {
        }
        // The spaces added by PadString before encryption are not stripped, so the returned text
        // keeps them.
        return new String(decrypted);
    }

    // Builds the Base64 key text from a start byte and a table of deltas
    private static String getValue()
    {
        // Only the first 24 of the 25 bytes reach the string.
        byte[] vv = new byte[24+1];
        // placeholder key material
        byte[] sv={0,0,0,0,0,0,0,0,
                          0,0,0,0,0,0,0,0,
                          0,0,0,0,0,0,0,0,
                          0};
        vv[0]=0x76;
        // Each byte is the previous one plus the delta at the same index, so sv[0] and sv[24] are
        // never read.
        for(int z=1;z<24;z++)
        {
            vv[z] = (byte)(vv[z-1]+sv[z]);
        }
        return new String(vv,0,24);
    }
}
