/*
 * Reverses a 4 s tone that fades in. It first tries an empty name, which must be refused with
 * nothing written, then saves under a real name. It then checks that the browser shows the file,
 * that it is the only file left in the saved folder, that its length is kept, and that its
 * loudness falls from start to end.
 */
package com.pelvitec.mp3cutter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.desasdk.dialog.DialogConfirmSaveFile;
import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.dialog.picker.DialogMusicPicker;

import org.junit.Test;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReverseTest extends AppHost {
    @Test
    public void refusesAnEmptyNameThenSavesTheTrackBackwards() {
        File rise = new File(music(), "rise.wav");
        // The fade runs over the full 4 s, so the tone grows from silence to full level.
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=4,afade=t=in:d=4", rise.getPath());
        launch(false);
        tile(R.id.layout_cate_6);
        pick(DialogMusicPicker.class, "rise");

        DialogConfirmSaveFile saveDialog = awaitDialog(DialogConfirmSaveFile.class);
        save(saveDialog, "");
        assertNotNull("the save dialog stays", fragment(DialogConfirmSaveFile.class));
        // listFiles gives null if the saved folder was never created.
        File[] written = saved().listFiles();
        assertTrue("nothing written", written == null || written.length == 0);

        save(saveDialog, "reversed");
        DialogMediaBrowser browser = awaitDialog(DialogMediaBrowser.class);
        File out = new File(saved(), "reversed.mp3");
        assertNotNull(withText(root(browser), out.getName()));
        assertArrayEquals("the temp file was renamed", new String[]{out.getName()}, saved().list());
        assertEquals(4000, durationMs(out.getPath()), 150);
        // The source fades in, so backwards it starts loud and ends quiet.
        assertTrue(meanVolume(out, 0) > meanVolume(out, 3) + 10);
    }

    /** The mean volume in dB of one second of the file from start (in seconds). */
    private static double meanVolume(File file, int start) {
        // With -ss before -i the input is seeked, and -t 1 keeps one second of it.
        Matcher matcher = Pattern.compile("mean_volume: (-?[\\d.]+) dB").matcher(
                run("ffmpeg", "-ss", String.valueOf(start), "-t", "1", "-i", file.getPath(), "-af", "volumedetect", "-f", "null", "-"));
        assertTrue(matcher.find());
        return Double.parseDouble(matcher.group(1));
    }
}
