// Stand-in for the maker's SDK com.desasdk: error toasts.
package com.desasdk.helper;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void toastErrorGeneral(Context context) {
        Toast.makeText(context, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
    }

    public static void toastErrorStorage(Context context) {
        Toast.makeText(context, "Could not write the file. Please check the storage.", Toast.LENGTH_SHORT).show();
    }
}
