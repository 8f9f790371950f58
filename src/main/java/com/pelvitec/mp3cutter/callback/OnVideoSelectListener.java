package com.pelvitec.mp3cutter.callback;

public interface OnVideoSelectListener {
    /**
     * Gives the selected file's path with its rotation and its duration in milliseconds.
     */
    void onSuccessful(String pathFileSelected, int valueRotationVideo, int timeDurationMs);;
}
