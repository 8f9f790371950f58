/*
 * Sets the pitch editor's seek bar on a converted wav, saves it, and uses ffprobe and ffmpeg to
 * check that the output is mp3, keeps its length, and plays at 1.5 times the frequency.
 */
package com.pelvitec.mp3cutter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.SeekBar;

import com.desasdk.dialog.picker.DialogMusicPicker;
import com.pelvitec.mp3cutter.dialog.DialogChangePitch;

import org.junit.Test;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PitchTest extends AppHost {
    @Test
    public void savesAConvertedTrackAtTheChosenPitchWithItsLengthKept() {
        File tone = audio("tone.wav", 4, 440);
        launch(false);
        tile(R.id.layout_cate_3);
        pick(DialogMusicPicker.class, "tone");

        View screen = root(awaitDialog(DialogChangePitch.class));
        ((SeekBar) screen.findViewById(R.id.seek_bar)).setProgress(15);
        saveAs(screen, "high");
        File out = new File(saved(), "high.mp3");
        assertEquals("mp3", codec(out));
        assertEquals(durationMs(tone.getPath()), durationMs(out.getPath()), 150);
        // A sine crosses zero twice a period: 440 Hz raised by 1.5 gives 660 Hz.
        assertEquals(1.5, zeroCrossings(out) / zeroCrossings(tone), 0.03);
    }

    private static String codec(File file) {
        // csv=p=0 prints only the codec name.
        return run("ffprobe", "-v", "error", "-show_entries", "stream=codec_name", "-of", "csv=p=0", file.getPath());
    }

    /** ffmpeg's astats zero crossing rate of the first channel. */
    private static double zeroCrossings(File file) {
        Matcher m = Pattern.compile("Zero crossings rate: ([0-9.]+)")
                .matcher(run("ffmpeg", "-i", file.getPath(), "-af", "astats", "-f", "null", "-"));
        // With no match, group(1) throws IllegalStateException.
        m.find();
        // The first match is the first channel's section of the astats report.
        return Double.parseDouble(m.group(1));
    }
}
