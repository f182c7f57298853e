package com.melrevan.up7723.sdk.obb;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import vellador.DataUtils;

/** Test helper: the MD5 that the server lists for a file. */
final class DataFiles {
    static String md5(File file) throws IOException {
        try {
            return DataUtils.toHex(java.security.MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath())));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
