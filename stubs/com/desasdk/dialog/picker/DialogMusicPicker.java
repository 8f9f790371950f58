// Stand-in for the maker's SDK com.desasdk: picks audio files from the device's shared storage.
package com.desasdk.dialog.picker;

import com.desasdk.callback.picker.OnMusicPickerListener;
import com.desasdk.dialog.DialogViews;
import com.desasdk.model.picker.MusicInfo;
import com.desasdk.util.MetadataUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DialogMusicPicker extends DialogFilePicker<MusicInfo> {
    private static final List<String> EXTENSIONS = List.of("mp3", "m4a", "aac", "wav", "ogg", "oga", "opus", "flac",
            "amr", "wma");

    private final OnMusicPickerListener onMusicPickerListener;
    private boolean ignoreMP3;

    public DialogMusicPicker(OnMusicPickerListener onMusicPickerListener) {
        this.onMusicPickerListener = onMusicPickerListener;
    }

    /** Leaves mp3 files out of the list. */
    public void setIgnoreMP3() {
        ignoreMP3 = true;
    }

    @Override
    String title() {
        return "Choose audio";
    }

    @Override
    boolean accepts(String extension) {
        return EXTENSIONS.contains(extension) && !(ignoreMP3 && extension.equals("mp3"));
    }

    @Override
    MusicInfo load(File file, int id) {
        String title = file.getName().replaceFirst("\\.[^.]*$", "");
        String artist = "Unknown artist";
        for (String line : probe("-show_entries", "format_tags=title,artist", "-of", "default=nw=1", file.getPath()).split("\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("tag:title=") && line.length() > 10) {
                title = line.substring(10);
            } else if (lower.startsWith("tag:artist=") && line.length() > 11) {
                artist = line.substring(11);
            }
        }
        return new MusicInfo(file, id, MetadataUtils.getDuration(file.getPath()), title, artist, false, false, 0);
    }

    @Override
    String describe(MusicInfo info) {
        return info.getTitle() + "\n" + info.getArtist() + " · " + DialogViews.time(info.getFileDuration());
    }

    @Override
    void report(MusicInfo info) {
        onMusicPickerListener.onSuccessful(info);
    }

    @Override
    void report(ArrayList<MusicInfo> infos) {
        onMusicPickerListener.onSuccessful(infos);
    }
}
