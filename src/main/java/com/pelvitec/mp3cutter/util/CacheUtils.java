package com.pelvitec.mp3cutter.util;

import android.content.Context;

import java.io.File;

/**
 * Cache folders and files. The music convert and cut paths are new on each call; the others are the
 * same for the same input.
 */
public class CacheUtils {

    public static String getPathMusicParent(Context context) {
        return folder(context, "music");
    }

    /** A copy keeping the file's name and extension, in a folder of its own for each source path. */
    public static String getPathMusicCopy(Context context, File file) {
        return getPathMusicParent(context) + File.separator + sourceFolder(file) + File.separator + file.getName();
    }

    public static String getPathMusicConvert(Context context) {
        return getPathMusicParent(context) + File.separator + "convert_" + System.nanoTime() + ".mp3";
    }

    public static String getPathMusicCut(Context context) {
        return getPathMusicParent(context) + File.separator + "cut_" + System.nanoTime() + ".mp3";
    }

    /** The effect file of a source, with the source's extension. */
    public static String getPathMusicType(Context context, File file) {
        return getPathMusicParent(context) + File.separator + "effect_" + file.getName();
    }

    public static String getPathVideoParent(Context context) {
        return folder(context, "video");
    }

    public static String getPathVideoCopy(Context context, File file) {
        return getPathVideoParent(context) + File.separator + sourceFolder(file) + File.separator + file.getName();
    }

    public static String getPathVideoConvert(Context context) {
        return getPathVideoParent(context) + File.separator + "convert.mp4";
    }

    public static String getPathVideoNoAudio(Context context) {
        return getPathVideoParent(context) + File.separator + "no_audio.mp4";
    }

    public static String getCacheFolderImage(Context context) {
        return folder(context, "image");
    }

    public static String getPathImageParent(Context context) {
        return getCacheFolderImage(context);
    }

    /** Tells same-named files of different folders apart. */
    private static String sourceFolder(File file) {
        return Integer.toHexString(file.getAbsolutePath().hashCode());
    }

    private static String folder(Context context, String name) {
        File folder = new File(context.getCacheDir(), name);
        folder.mkdirs();
        return folder.getPath();
    }
}
