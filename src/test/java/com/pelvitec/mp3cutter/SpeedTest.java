/*
 * Sets the speed seek bar to 25 on a 6 s mp3, saves it, and checks that the output lasts the
 * source length divided by 2.5, within 150 ms.
 */
package com.pelvitec.mp3cutter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.SeekBar;

import com.desasdk.dialog.picker.DialogMusicPicker;
import com.pelvitec.mp3cutter.dialog.DialogChangeSpeed;

import org.junit.Test;

import java.io.File;

public class SpeedTest extends AppHost {
    @Test
    public void savesTheTrackAtTheChosenSpeed() {
        // The source's measured length is the baseline for the check.
        long source = durationMs(audio("tone.mp3", 6, 440).getPath());
        launch(false);
        tile(R.id.layout_cate_2);
        pick(DialogMusicPicker.class, "tone");

        View screen = root(awaitDialog(DialogChangeSpeed.class));
        ((SeekBar) screen.findViewById(R.id.seek_bar)).setProgress(25);
        saveAs(screen, "fast");
        assertEquals(source / 2.5, durationMs(new File(saved(), "fast.mp3").getPath()), 150);
    }
}
