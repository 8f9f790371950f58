package com.pelvitec.mp3cutter;

import static org.junit.Assert.assertEquals;

import android.media.audiofx.Equalizer;
import android.view.View;

import com.desasdk.dialog.picker.DialogMusicPicker;
import com.pelvitec.mp3cutter.dialog.DialogEqualizer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowEqualizer;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Config(shadows = EqualizerTest.DeviceEqualizer.class)
public class EqualizerTest extends AppHost {
    @Test
    public void savesTheTrackWithTheEqualizersBandGains() {
        File tone = audio("tone.wav", 3, 910);
        launch(false);
        tile(R.id.layout_cate_5);
        pick(DialogMusicPicker.class, "tone");

        View screen = root(awaitDialog(DialogEqualizer.class));
        // The device's part: Robolectric's Equalizer has a [0, 0] range, so the 910 Hz band
        // (the third) is raised by 6 dB on it directly, as its slider would on a device.
        Equalizer equalizer = DeviceEqualizer.enabled;
        assertEquals(5, equalizer.getNumberOfBands());
        equalizer.setBandLevel((short) 2, (short) 600);
        saveAs(screen, "eq");
        File out = new File(saved(), "eq.wav");
        assertEquals(durationMs(tone.getPath()), durationMs(out.getPath()), 50);
        assertEquals(6, rmsDb(out) - rmsDb(tone), 0.5);
    }

    /**
     * The device's part: a band never set reads 0 mB (flat), where Robolectric's shadow answers
     * 4 bytes that overflow getBandLevel's short; and the last equalizer enabled is kept for the
     * test (getAudioEffects stays empty on SDK 35).
     */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        static Equalizer enabled;
        @RealObject
        private Equalizer equalizer;

        @Implementation
        @Override
        protected int native_setEnabled(boolean on) {
            enabled = equalizer;
            return super.native_setEnabled(on);
        }

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            ByteBuffer key = parameter.duplicate().order(ByteOrder.nativeOrder());
            if (key.limit() == 8 && key.getInt(0) == Equalizer.PARAM_BAND_LEVEL) {
                return Optional.of(ByteBuffer.allocate(2));
            }
            return super.getDefaultParameter(parameter);
        }
    }

    /** ffmpeg's astats RMS level (dB) of the first channel. */
    private static double rmsDb(File file) {
        Matcher m = Pattern.compile("RMS level dB: (-?[0-9.]+)")
                .matcher(run("ffmpeg", "-i", file.getPath(), "-af", "astats", "-f", "null", "-"));
        m.find();
        return Double.parseDouble(m.group(1));
    }
}
