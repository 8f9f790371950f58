// Stand-in for the maker's SDK com.desasdk: picks video files from the device's shared storage.
package com.desasdk.dialog.picker;

import com.desasdk.callback.picker.OnVideoPickerListener;
import com.desasdk.dialog.DialogViews;
import com.desasdk.model.picker.VideoInfo;
import com.desasdk.util.MetadataUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DialogVideoPicker extends DialogFilePicker<VideoInfo> {
    private static final List<String> EXTENSIONS = List.of("mp4", "mkv", "3gp", "webm", "mov", "avi", "m4v");

    private final OnVideoPickerListener onVideoPickerListener;
    private boolean checkHasSound;

    public DialogVideoPicker(OnVideoPickerListener onVideoPickerListener) {
        this.onVideoPickerListener = onVideoPickerListener;
    }

    /** Refuses a video without an audio stream. */
    public void setCheckHasSound() {
        checkHasSound = true;
    }

    @Override
    String title() {
        return "Choose a video";
    }

    @Override
    boolean accepts(String extension) {
        return EXTENSIONS.contains(extension);
    }

    @Override
    VideoInfo load(File file, int id) {
        return new VideoInfo(file, MetadataUtils.getDuration(file.getPath()));
    }

    @Override
    String describe(VideoInfo info) {
        return info.getFile().getName() + "\n" + DialogViews.time(info.getFileDuration());
    }

    @Override
    String refusal(VideoInfo info) {
        return checkHasSound && probe("-select_streams", "a", "-show_entries", "stream=index", "-of", "csv=p=0",
                info.getFile().getPath()).isEmpty() ? "This video has no sound." : null;
    }

    @Override
    void report(VideoInfo info) {
        onVideoPickerListener.onSuccessful(info);
    }

    @Override
    void report(ArrayList<VideoInfo> infos) {
        onVideoPickerListener.onSuccessful(infos);
    }
}
