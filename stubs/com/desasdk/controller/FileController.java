// Stand-in for the maker's SDK com.desasdk: the folder where the app saves its results.
package com.desasdk.controller;

import android.content.Context;

public class FileController {

    private static final String KEY = "SAVED_LOCATION";

    /** Stores the path only when none has been stored yet. */
    public static void setSavedLocation(Context context, String path) {
        if (DataController.getData(context, KEY, "").isEmpty()) {
            DataController.setData(context, KEY, path);
        }
    }

    /** Stores the path, replacing any earlier one. */
    public static void updateSavedLocation(Context context, String path) {
        DataController.setData(context, KEY, path);
    }

    public static String getSavedLocation(Context context) {
        return DataController.getData(context, KEY, "");
    }
}
