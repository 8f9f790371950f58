// Stand-in for the maker's SDK com.desasdk: events of ActionSheetSeekBar.
package com.desasdk.view.actionsheet.callback;

public interface OnSeekBarActionListener {

    void onProgressChanged(int progress);

    void onStopTrackingTouch(int progress);

    void onPickSuccess(int progress);

    void onPickCancel(int progress);
}
