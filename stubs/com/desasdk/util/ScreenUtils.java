// Stand-in for the maker's SDK com.desasdk: screen measures.
package com.desasdk.util;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
