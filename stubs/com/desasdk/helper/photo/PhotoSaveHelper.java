// Stand-in for the maker's SDK com.desasdk: saves a bitmap as a JPEG file.
package com.desasdk.helper.photo;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoSaveHelper {

    /** Writes the bitmap as folder/name (JPEG); gives the file, or null when it fails. */
    public static File savePhotoToFolder(String folder, String name, Bitmap bitmap) {
        File file = new File(folder, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
