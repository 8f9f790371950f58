// Stand-in for the maker's SDK com.desasdk: the video picker's answers.
package com.desasdk.callback.picker;

import com.desasdk.model.picker.VideoInfo;

import java.util.ArrayList;

public interface OnVideoPickerListener {
    /** Single pick. */
    void onSuccessful(VideoInfo videoInfo);

    /** Multi pick (after setMinMax). */
    void onSuccessful(ArrayList<VideoInfo> listSelected);

    /** Part of the maker's interface; this stand-in never calls it. */
    void onSuccessful(ArrayList<VideoInfo> listSelected, int typeSelected);
}
