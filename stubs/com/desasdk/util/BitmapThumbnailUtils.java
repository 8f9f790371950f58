// Stand-in for the maker's SDK com.desasdk: a track's cover art, or a plain placeholder.
package com.desasdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.desasdk.controller.AppController;

import java.io.File;

public class BitmapThumbnailUtils {

    public static Bitmap createAudioThumbnail(Context context, String path) {
        Bitmap bitmap = null;
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            byte[] picture = retriever.getEmbeddedPicture();
            if (picture != null) {
                bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
            }
        } catch (Exception ignored) {
        }
        if (bitmap == null) {
            // The embedded picture is the file's video stream; ffmpeg copies it out as it is.
            try {
                File art = File.createTempFile("art", ".jpg", context.getCacheDir());
                new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-i", path, "-an", "-vcodec", "copy",
                        "-frames:v", "1", "-f", "image2", art.getPath())
                        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
                bitmap = BitmapFactory.decodeFile(art.getPath());
                art.delete();
            } catch (Exception ignored) {
            }
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(AppController.getAppMainColor(context));
        }
        return bitmap;
    }
}
