// Stand-in for the maker's SDK com.desasdk: an audio file found by the music picker.
package com.desasdk.model.picker;

import java.io.File;

public class MusicInfo {
    private File file;
    private final long fileId;
    private final long fileDuration;
    private final String title;
    private final String artist;
    private final boolean nowPlay;
    private boolean selected;
    private final int numOfSelected;

    /** fileDuration is in milliseconds. */
    public MusicInfo(File file, long fileId, long fileDuration, String title, String artist, boolean nowPlay,
                     boolean selected, int numOfSelected) {
        this.file = file;
        this.fileId = fileId;
        this.fileDuration = fileDuration;
        this.title = title;
        this.artist = artist;
        this.nowPlay = nowPlay;
        this.selected = selected;
        this.numOfSelected = numOfSelected;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public long getFileId() {
        return fileId;
    }

    public long getFileDuration() {
        return fileDuration;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public boolean isNowPlay() {
        return nowPlay;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getNumOfSelected() {
        return numOfSelected;
    }
}
