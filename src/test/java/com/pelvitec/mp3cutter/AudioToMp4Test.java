/*
 * Checks the audio-to-video tile: a 3 s wav that is picked and saved as "clip" must become an mp4
 * with a video stream and then an audio stream, lasting the track's 3000 ms within 150 ms.
 */
package com.pelvitec.mp3cutter;

import static org.junit.Assert.assertEquals;

import com.desasdk.dialog.DialogConfirmSaveFile;
import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.dialog.picker.DialogMusicPicker;

import org.junit.Test;

import java.io.File;

public class AudioToMp4Test extends AppHost {
    @Test
    public void putsTheTrackUnderItsCoverInAVideoAsLongAsTheTrack() {
        audio("tone.wav", 3, 440);
        launch(false);
        tile(R.id.layout_cate_8);
        pick(DialogMusicPicker.class, "tone");
        save(awaitDialog(DialogConfirmSaveFile.class), "clip");

        awaitDialog(DialogMediaBrowser.class);
        File out = new File(saved(), "clip.mp4");
        // streams joins the codec types in stream order, so the video stream must come first.
        assertEquals("video,audio", streams(out));
        assertEquals(3000, durationMs(out.getPath()), 150);
    }
}
