/*
 * Base64 for AESEncrypter, on the JDK's codec: encode gives the characters, decodeLines takes text
 * that may be broken into lines.
 */
package com.solsatra.android.GAND.GloftOLAE.GLUtils;

import java.util.Base64;

public class Base64Coder
{
	public static char[] encode(byte[] in)
	{
		return Base64.getEncoder().encodeToString(in).toCharArray();
	}

	public static byte[] decodeLines(String s)
	{
		return Base64.getMimeDecoder().decode(s);
	}
}
