package com.pelvitec.mp3cutter.view.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelvitec.mp3cutter.callback.OnProgressVideoListener;
import com.pelvitec.mp3cutter.callback.OnRangeSeekBarListener;

/**
 * Draws the played part of the selected range, from the start thumb to the play position.
 */
public class ProgressBarView extends View implements OnRangeSeekBarListener, OnProgressVideoListener {
    private final Paint paint = new Paint();
    private float start;
    private float position;

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF5722);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (position > start) {
            canvas.drawRect(start / 100 * getWidth(), 0, position / 100 * getWidth(), getHeight(), paint);
        }
    }

    /**
     * scale is the play position in percent of the length.
     */
    @Override
    public void updateProgress(int time, int max, float scale) {
        position = scale;
        invalidate();
    }

    @Override
    public void onCreate(RangeSeekBarView rangeSeekBarView, int index, float value) {
        onSeek(rangeSeekBarView, index, value);
    }

    @Override
    public void onSeek(RangeSeekBarView rangeSeekBarView, int index, float value) {
        if (index == 0) {
            start = value;
        }
        // A moved thumb restarts the played part from the start of the range.
        position = start;
        invalidate();
    }

    @Override
    public void onSeekStart(RangeSeekBarView rangeSeekBarView, int index, float value) {
    }

    @Override
    public void onSeekStop(RangeSeekBarView rangeSeekBarView, int index, float value) {
    }
}
