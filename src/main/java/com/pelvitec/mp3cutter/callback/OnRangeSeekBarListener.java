/*
 * Notifies when a range seek bar thumb, given by index, is created, moved, or starts or stops
 * being dragged, with its value.
 */
package com.pelvitec.mp3cutter.callback;

import com.pelvitec.mp3cutter.view.timepicker.RangeSeekBarView;

public interface OnRangeSeekBarListener {

    void onCreate(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeek(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeekStart(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeekStop(RangeSeekBarView rangeSeekBarView, int index, float value);

}
