// Stand-in for the maker's SDK com.desasdk: a track's cover art, or a plain placeholder.
package com.desasdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.desasdk.controller.AppController;

import java.io.File;
import java.nio.file.Files;

public class BitmapThumbnailUtils {

    public static Bitmap createAudioThumbnail(Context context, String path) {
        byte[] picture = null;
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            picture = retriever.getEmbeddedPicture();
        } catch (Exception ignored) {
        }
        if (picture == null) {
            // The embedded picture is the file's video stream; ffmpeg copies it out as it is.
            try {
                File art = File.createTempFile("art", ".jpg", context.getCacheDir());
                new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-i", path, "-an", "-vcodec", "copy",
                        "-frames:v", "1", "-f", "image2", art.getPath())
                        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
                picture = Files.readAllBytes(art.toPath());
                art.delete();
            } catch (Exception ignored) {
            }
        }
        Bitmap bitmap = picture == null ? null : BitmapFactory.decodeByteArray(picture, 0, picture.length);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(AppController.getAppMainColor(context));
        }
        return bitmap;
    }
}
