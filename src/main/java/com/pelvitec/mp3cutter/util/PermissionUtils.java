/*
 * Picks the runtime permissions to request by SDK level: media audio and video reads from 33, only
 * external storage read from 30 to 32, and read plus write below 30.
 */
package com.pelvitec.mp3cutter.util;

import android.Manifest;
import android.os.Build;

/**
 * The storage/media permissions for this SDK level.
 */
public class PermissionUtils {

    public static String[] getListPermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO};
        } else if (Build.VERSION.SDK_INT >= 30) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
