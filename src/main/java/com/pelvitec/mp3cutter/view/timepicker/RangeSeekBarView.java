package com.pelvitec.mp3cutter.view.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelvitec.mp3cutter.callback.OnRangeSeekBarListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Range bar with two thumbs, index 0 (start) and 1 (end), valued in percent of the length. A touch
 * drags the nearest thumb; the thumbs cannot cross.
 */
public class RangeSeekBarView extends View {
    private final float[] values = {0, 100};
    private final List<OnRangeSeekBarListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbWidth = 6 * getResources().getDisplayMetrics().density;
    private int currentThumb;

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnRangeSeekBarListener(OnRangeSeekBarListener listener) {
        listeners.add(listener);
    }

    /**
     * Moves a thumb to value (percent), kept within 0..100 and on its side of the other thumb,
     * and reports onSeek.
     */
    public void setThumbValue(int index, float value) {
        value = Math.max(0, Math.min(100, value));
        values[index] = index == 0 ? Math.min(value, values[1]) : Math.max(value, values[0]);
        invalidate();
        for (OnRangeSeekBarListener listener : listeners) {
            listener.onSeek(this, index, values[index]);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (OnRangeSeekBarListener listener : listeners) {
            listener.onCreate(this, 0, values[0]);
            listener.onCreate(this, 1, values[1]);
        }
    }

    private float toX(float value) {
        return thumbWidth / 2 + value / 100 * (getWidth() - thumbWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float start = toX(values[0]);
        float end = toX(values[1]);
        // Shades the parts outside the range, then draws the two thumbs.
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, start, getHeight(), paint);
        canvas.drawRect(end, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.WHITE);
        canvas.drawRect(start - thumbWidth / 2, 0, start + thumbWidth / 2, getHeight(), paint);
        canvas.drawRect(end - thumbWidth / 2, 0, end + thumbWidth / 2, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = (event.getX() - thumbWidth / 2) / (getWidth() - thumbWidth) * 100;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On a tie (thumbs together) a touch left of them takes the start thumb.
                currentThumb = Math.abs(value - values[0]) < Math.abs(value - values[1]) || value < values[0] ? 0 : 1;
                for (OnRangeSeekBarListener listener : listeners) {
                    listener.onSeekStart(this, currentThumb, values[currentThumb]);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                setThumbValue(currentThumb, value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setThumbValue(currentThumb, value);
                for (OnRangeSeekBarListener listener : listeners) {
                    listener.onSeekStop(this, currentThumb, values[currentThumb]);
                }
                return true;
        }
        return false;
    }
}
