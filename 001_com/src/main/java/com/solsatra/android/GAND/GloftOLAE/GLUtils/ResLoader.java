/*
 * Loads raw resources by id, or assets by name, into byte arrays, and reports an asset's byte
 * length. Asset names are normalised by trimName before AssetManager opens them. Every failure
 * becomes null or 0 instead of an exception.
 */
package com.solsatra.android.GAND.GloftOLAE.GLUtils;

import java.io.InputStream;

class ResLoader {

	public static byte[] getBytes(int id) {
		try {
			InputStream inputStream = SUtils.getApplicationContext()
					.getResources().openRawResource(id);
			// The buffer length comes from available(), and one read call fills it.
			int size = inputStream.available();
			byte[] buffer = new byte[size];
			inputStream.read(buffer, 0, size);
			inputStream.close();
			return buffer;
		} catch (Exception e) {
			// Any failure, such as an unknown id, gives null.
			return null;
		}
	}
	
	public static byte[] getBytes(String resName) {
		InputStream inputStream = getInputStream(resName);
		byte[] buffer = null;
		if (inputStream != null) {
			try {
				int size = inputStream.available();
				buffer = new byte[size];
				inputStream.read(buffer, 0, size);
				inputStream.close();
			} catch (Exception e) {
				buffer = null;
				try {
					inputStream.close();
				} catch (Exception ignored) {}
			}
		}
		
		// Stays null when the asset could not be opened or read.
		return buffer;
	}
	
	private static InputStream getInputStream(String resName) {
		resName = trimName(resName);

		InputStream inputStream = null;
		try {
			inputStream = SUtils.getApplicationContext().getAssets().open(
					resName);
		} catch (Exception e) {
		}
		if (inputStream != null) {
			return inputStream;
		}
		return null;
	}
	
	/**
	 * Returns 0 both for a missing asset and for an empty one.
	 */
	public static int getLength(String resName) {
		InputStream inputStream = getInputStream(resName);
		int size = 0;
		if (inputStream != null) {
			try {
				 size = inputStream.available();
				inputStream.close();
			} catch (Exception e) {
				size = 0;
			}
		}
		return size;
	}
	
	private static String trimName(String name) {
		// ".//" is tested first because it starts with "./". For example, ".//data/a.bin " becomes
		// "data/a.bin", while testing "./" first would leave "/data/a.bin".
		if (name.startsWith(".//")) {
			name = name.substring(3);
		} else if (name.startsWith("./")) {
			name = name.substring(2);
		}
		return name.trim();
	}
}
