// Stand-in for the maker's SDK com.desasdk: the music picker's answers.
package com.desasdk.callback.picker;

import com.desasdk.model.picker.MusicInfo;

import java.util.ArrayList;

public interface OnMusicPickerListener {
    /** Single pick. */
    void onSuccessful(MusicInfo musicInfo);

    /** Multi pick (after setMinMax). */
    void onSuccessful(ArrayList<MusicInfo> listSelected);

    /** Part of the maker's interface; this stand-in never calls it. */
    void onSuccessful(ArrayList<MusicInfo> listSelected, int typeSelected);
}
