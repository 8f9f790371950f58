// Stand-in for the maker's SDK com.desasdk: a video file found by the video picker.
package com.desasdk.model.picker;

import java.io.File;

public class VideoInfo {
    private final File file;
    private final long fileDuration;

    /** fileDuration is in milliseconds. */
    public VideoInfo(File file, long fileDuration) {
        this.file = file;
        this.fileDuration = fileDuration;
    }

    public File getFile() {
        return file;
    }

    public long getFileDuration() {
        return fileDuration;
    }
}
