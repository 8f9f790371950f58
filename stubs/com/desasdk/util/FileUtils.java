// Stand-in for the maker's SDK com.desasdk: file name helpers.
package com.desasdk.util;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    /** The extension in lower case, without the dot ("" when there is none). */
    public static String getFileExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
