package com.pelvitec.mp3cutter;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.desasdk.dialog.DialogConfirmSaveFile;
import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.dialog.picker.DialogMusicPicker;
import com.pelvitec.mp3cutter.dialog.DialogTimePicker;
import com.pelvitec.mp3cutter.view.timepicker.RangeSeekBarView;

import org.junit.Test;

import java.io.File;

public class CutAudioTest extends AppHost {
    @Test
    public void cutsTheChosenRangeOfAConvertedTrack() {
        audio("tone.wav", 6, 440);
        launch(false);
        tile(R.id.layout_core_1);
        pick(DialogMusicPicker.class, "tone");

        View picker = root(awaitDialog(DialogTimePicker.class));
        RangeSeekBarView range = picker.findViewById(R.id.time_line_bar);
        range.setThumbValue(0, 25);
        range.setThumbValue(1, 75);
        picker.findViewWithTag("header_right").performClick();
        idle();
        save(awaitDialog(DialogConfirmSaveFile.class), "cut");

        awaitDialog(DialogMediaBrowser.class);
        File out = new File(saved(), "cut.mp3");
        assertEquals(3000, durationMs(out.getPath()), 150);
    }
}
