// Stand-in for the maker's SDK com.desasdk: shared texts.
package com.desasdk.util;

import android.content.Context;

public class StringUtils {

    public static String getPermissionInfoStorage(Context context) {
        return "This app needs access to your audio and video files to open, edit and save them.";
    }

    public static String getSecFormat(Context context, int seconds) {
        return seconds + (seconds == 1 ? " second" : " seconds");
    }
}
