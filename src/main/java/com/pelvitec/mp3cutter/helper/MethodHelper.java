package com.pelvitec.mp3cutter.helper;

import android.app.Activity;
import android.widget.ImageView;

import com.desasdk.util.BitmapThumbnailUtils;

public class MethodHelper {

    /** The track's art in the view, or the plain placeholder when it has none. */
    public static void setCover(Activity activity, ImageView imageView, String path) {
        imageView.setImageBitmap(BitmapThumbnailUtils.createAudioThumbnail(activity, path));
    }
}
