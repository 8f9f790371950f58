// Stand-in for the maker's SDK com.desasdk: media facts, from MediaMetadataRetriever or ffprobe.
package com.desasdk.util;

import android.media.MediaMetadataRetriever;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class MetadataUtils {

    /** The length of an audio or video file in milliseconds (0 when unknown). */
    public static long getDuration(String path) {
        String value = null;
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception ignored) {
        }
        if (value != null) {
            return Long.parseLong(value);
        }
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "csv=p=0", path).redirectErrorStream(true).start();
            String line;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                line = reader.readLine();
            }
            process.waitFor();
            return Math.round(Double.parseDouble(line.trim()) * 1000);
        } catch (Exception e) {
            return 0;
        }
    }
}
