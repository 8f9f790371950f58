// Stand-in for the maker's SDK com.desasdk: the save dialog's answers.
package com.desasdk.callback.picker;

import java.io.File;

public interface OnConfirmSaveFileListener {
    void onSaveFile(File file);

    void onWhatAnAdAndSaveFile(File file);

    void onRemoveAds();
}
