// Stand-in for the maker's SDK com.desasdk: dp to pixels.
package com.desasdk.util;

import android.content.Context;

public class DPIUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
