/*
 * Checks video-to-MP3 from the ninth category tile. Picking the silent video is refused, and the
 * sound of an MKV is saved as an audio-only file whose length is rounded down to whole seconds.
 */
package com.pelvitec.mp3cutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.desasdk.dialog.DialogConfirmSaveFile;
import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.dialog.picker.DialogVideoPicker;

import org.junit.Test;

import java.io.File;

public class VideoToMp3Test extends AppHost {
    @Test
    public void refusesASilentVideoAndSavesTheSoundOfAnMkv() {
        video("silent.mp4", 2, false);
        File clip = video("clip.mkv", 3.5, true);
        launch(false);
        tile(R.id.layout_cate_9);

        // Picking the silent video must keep the picker open and bring up no save dialog.
        pick(DialogVideoPicker.class, "silent");
        assertNotNull("the picker stays", fragment(DialogVideoPicker.class));
        assertNull(fragment(DialogConfirmSaveFile.class));
        pick(DialogVideoPicker.class, "clip");
        save(awaitDialog(DialogConfirmSaveFile.class), "sound");

        awaitDialog(DialogMediaBrowser.class);
        File out = new File(saved(), "sound.mp3");
        assertEquals("audio", streams(out));
        // The app keeps the whole seconds of the video's length.
        assertEquals(durationMs(clip.getPath()) / 1000 * 1000, durationMs(out.getPath()), 150);
    }
}
