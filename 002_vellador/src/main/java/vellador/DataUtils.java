package vellador;

import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public final class DataUtils {
    private static final Gson gson = new Gson();

    /** Lower-case hex MD5 of the UTF-8 bytes of text. */
    public static String md5(String text) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lower-case hex MD5 of a file, read in small pieces; null when it cannot be read. */
    public static String fileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            return toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return hex.toString();
    }

    /** The JSON text parsed into type, or null when it does not parse. */
    public static Object fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The values of the given top-level keys of a JSON object: a string as its text, anything else
     * as its JSON text. Keys that are missing are left out; a body that is no JSON object gives an
     * empty map.
     */
    public static Map<String, String> getJsonValues(String body, String[] keys) {
        Map<String, String> values = new HashMap<>();
        try {
            JsonObject object = JsonParser.parseString(body).getAsJsonObject();
            for (String key : keys) {
                JsonElement value = object.get(key);
                if (value != null) {
                    values.put(key, value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        } catch (RuntimeException e) {
            values.clear();
        }
        return values;
    }

    public static int dpToPx(float dp) {
        return Math.round(dpToRadius(dp));
    }

    public static float dpToRadius(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
