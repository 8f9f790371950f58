/*
 * Checks the speed editor's tap gestures on layout_main. A single tap toggles play and pause, and
 * a double tap skips by the stored length, forward on the right half and back on the left,
 * stopping at zero. Taps are built from raw touch events, and the looper is then advanced past the
 * double-tap timeout so that the gesture outcome is settled. Results are read from the play icon's
 * resource id and from the ring's progress. Once GestureController turns single tap off, a tap no
 * longer toggles.
 */
package com.pelvitec.mp3cutter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.desasdk.dialog.picker.DialogMusicPicker;
import com.pelvitec.mp3cutter.controller.GestureController;
import com.pelvitec.mp3cutter.dialog.DialogChangeSpeed;

import me.tankery.lib.circularseekbar.CircularSeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

public class GesturesTest extends AppHost {
    /**
     * Root of the speed dialog; tap, icon and position all read from it, so it must be set first.
     */
    private View screen;

    @Test
    public void tapsToggleAndDoubleTapsSkipByTheStoredLength() {
        audio("tone.mp3", 6, 440);
        launch(false);
        // 2 here becomes 2000 ms in the checks below, so the length is stored in seconds.
        GestureController.setSkipPeriodLength(activity, 2);
        tile(R.id.layout_cate_2);
        pick(DialogMusicPicker.class, "tone");
        screen = root(awaitDialog(DialogChangeSpeed.class));
        // Frames wait for the clock, so the spinning cover does not run the track out in one idle.
        ShadowChoreographer.setPaused(true);
        // x below half is the left half; half / 2 and half * 3 / 2 tap the middle of each half.
        int half = activity.getResources().getDisplayMetrics().widthPixels / 2;

        tap(half / 2, false);
        assertEquals(R.drawable.ic_l_pause, icon());
        tap(half / 2, false);
        assertEquals(R.drawable.ic_l_play, icon());
        // Taken while paused, so the skips below are measured from a still point.
        int position = position();

        tap(half * 3 / 2, true);
        assertEquals(position + 2000, position());
        tap(half / 2, true);
        assertEquals(position, position());
        tap(half / 2, true);
        // Skipping back from position a second time lands on 0 only if position was under 2000 ms.
        assertEquals(0, position());
        tap(half * 3 / 2, true);
        assertEquals("the skip back stopped at 0", 2000, position());
        // Double taps move the track without starting playback.
        assertEquals(R.drawable.ic_l_play, icon());

        GestureController.setSingleTap(activity);
        // With single tap off, the same left-half tap neither plays nor moves the track.
        tap(half / 2, false);
        assertEquals(R.drawable.ic_l_play, icon());
        assertEquals(2000, position());
    }

    /** A single or double tap at x on layout_main, then the clock past the double-tap timeout. */
    private void tap(float x, boolean twice) {
        View main = screen.findViewById(R.id.layout_main);
        long t = SystemClock.uptimeMillis();
        // The second down comes 100 ms after the first, inside the double-tap timeout, and each up
        // follows its down by 20 ms.
        for (int i = 0; i < (twice ? 2 : 1); i++) {
            long down = t + i * 100;
            // y is fixed at 100; only x picks the half.
            main.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 100, 0));
            main.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, x, 100, 0));
        }
        // Advancing 200 ms past the timeout lets any pending single-tap callback run before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 200));
    }

    private int icon() {
        // getCreatedFromResId gives the drawable resource the icon was loaded from.
        return shadowOf(((ImageView) screen.findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId();
    }

    /** The player's position as the screen's ring shows it (refreshed every 100 ms). */
    private int position() {
        return (int) ((CircularSeekBar) screen.findViewById(R.id.circular_seek_bar)).getProgress();
    }
}
