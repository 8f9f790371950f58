// Stand-in for the maker's SDK com.desasdk: file operations.
package com.desasdk.helper;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;

import com.desasdk.util.MetadataUtils;
import com.desasdk.view.popup.PopupView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileHelper {

    /** True only when the whole file was copied. */
    public static boolean copyFile(File source, File target) {
        try {
            target.getParentFile().mkdirs();
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return target.length() == source.length();
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean createFolder(File folder) {
        return folder.mkdirs() || folder.isDirectory();
    }

    /** Creates a new empty file with a fresh name in the folder. */
    public static File createFile(Context context, String folder, String extension) {
        createFolder(new File(folder));
        String name = "AudioEditor_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(folder, name + "." + extension);
        try {
            for (int i = 1; !file.createNewFile(); i++) {
                file = new File(folder, name + "_" + i + "." + extension);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /** Tells the media scanner about a new or changed file. */
    public static void scanAddedFile(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
    }

    /** Shows the file's name, folder, size and duration. */
    public static void showFileInfo(Activity activity, File file) {
        long seconds = MetadataUtils.getDuration(file.getPath()) / 1000;
        String info = "Name: " + file.getName()
                + "\nFolder: " + file.getParent()
                + "\nSize: " + String.format(Locale.US, "%.2f MB", file.length() / 1048576.0)
                + "\nDuration: " + String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        PopupView popupView = new PopupView(activity);
        popupView.show();
        popupView.setDone(info);
    }
}
