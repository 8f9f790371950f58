// Stand-in for the maker's SDK com.desasdk: Base64 of a text (the app uses it as a cache key).
package com.desasdk.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class EncodeUtils {

    public static String encodeToBase64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
