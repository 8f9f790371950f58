/*
 * Checks the conversion tile end to end. With an mp3 and a wav in the music folder, the picker
 * must list only the wav. Picking it and saving it as "converted" must give an mp3 that holds just
 * an audio stream and lasts as long as the source.
 */
package com.pelvitec.mp3cutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.desasdk.dialog.DialogConfirmSaveFile;
import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.dialog.picker.DialogMusicPicker;

import org.junit.Test;

import java.io.File;

public class AudioToMp3Test extends AppHost {
    @Test
    public void offersOnlyNonMp3TracksAndSavesTheWavAsMp3() {
        audio("song.mp3", 2, 440);
        audio("tone.wav", 3, 880);
        launch(false);
        tile(R.id.layout_cate_7);

        ListView list = first(root(awaitDialog(DialogMusicPicker.class)), ListView.class);
        // Only one of the two files appears, and the next line shows it is the wav, so the picker
        // leaves out the mp3.
        assertEquals(1, list.getCount());
        assertTrue(list.getItemAtPosition(0).toString().startsWith("tone"));
        pick(DialogMusicPicker.class, "tone");
        save(awaitDialog(DialogConfirmSaveFile.class), "converted");

        awaitDialog(DialogMediaBrowser.class);
        File out = new File(saved(), "converted.mp3");
        assertEquals("audio", streams(out));
        // The 3 s source gives 3000 ms, and 150 ms either way is allowed.
        assertEquals(3000, durationMs(out.getPath()), 150);
    }
}
