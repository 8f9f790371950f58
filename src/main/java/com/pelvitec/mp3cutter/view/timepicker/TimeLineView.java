/*
 * Fills its whole area with one fixed color on every draw; the paint is set once in the
 * constructor and reused by onDraw.
 */
package com.pelvitec.mp3cutter.view.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The strip drawn behind the range bar.
 */
public class TimeLineView extends View {
    private final Paint paint = new Paint();

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF607D8B);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reads the current width and height on each draw, so the strip follows any size the
        // layout gives it.
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
