// Stand-in for the maker's SDK com.desasdk: loads a picture into an ImageView.
package com.desasdk.helper.photo;

import android.content.Context;
import android.widget.ImageView;

public class PhotoLoadHelper {

    /** Shows the drawable in the view (the flag, false at the app's only call, is not used). */
    public static void loadPhoto(Context context, int drawableRes, ImageView imageView, boolean flag) {
        imageView.setImageResource(drawableRes);
    }
}
