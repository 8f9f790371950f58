/*
 * Cuts a 6 s wav through the core cut tile by choosing 25 to 75 percent in the time picker. The
 * saved mp3 must last 50 percent of 6000 ms, which is 3000 ms, within 150 ms.
 */
package com.pelvitec.mp3cutter;

import static org.junit.Assert.assertEquals;

import com.desasdk.dialog.DialogConfirmSaveFile;
import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.dialog.picker.DialogMusicPicker;

import org.junit.Test;

import java.io.File;

public class CutAudioTest extends AppHost {
    @Test
    public void cutsTheChosenRangeOfAConvertedTrack() {
        audio("tone.wav", 6, 440);
        launch(false);
        tile(R.id.layout_core_1);
        pick(DialogMusicPicker.class, "tone");

        chooseRange(25, 75);
        save(awaitDialog(DialogConfirmSaveFile.class), "cut");

        awaitDialog(DialogMediaBrowser.class);
        File out = new File(saved(), "cut.mp3");
        assertEquals(3000, durationMs(out.getPath()), 150);
    }
}
