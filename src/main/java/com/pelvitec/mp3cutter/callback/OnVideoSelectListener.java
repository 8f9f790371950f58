package com.pelvitec.mp3cutter.callback;

public interface OnVideoSelectListener {
    /**
     * Gives the file's path with the start and the end of the chosen range in milliseconds.
     */
    void onSuccessful(String path, int start, int end);
}
