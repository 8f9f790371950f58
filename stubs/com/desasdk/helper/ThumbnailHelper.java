// Stand-in for the maker's SDK com.desasdk: audio cover thumbnails, made off the main thread.
package com.desasdk.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.desasdk.util.BitmapThumbnailUtils;
import com.desasdk.util.BitmapUtils;

import java.util.HashMap;
import java.util.Map;

public class ThumbnailHelper {

    private static final Map<String, Bitmap> CACHE = new HashMap<>();

    /** Shows the track's cover in the view; the key names it in the cache. */
    public static void loadThumbnailAudio(Context context, String key, String path, ImageView imageView) {
        Bitmap cached = CACHE.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setTag(key);
        new Thread(() -> {
            Bitmap bitmap = BitmapUtils.resizeBitmap(BitmapThumbnailUtils.createAudioThumbnail(context, path), 200, 200);
            imageView.post(() -> {
                CACHE.put(key, bitmap);
                if (key.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            });
        }).start();
    }
}
