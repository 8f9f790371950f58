/*
 * Drives the echo screen on a 3 s wav. Each of the five effects must start a preview that advances
 * and must write a render unlike the source and every earlier render. The fourth effect is then
 * chosen again and saved, and the saved file must equal its render.
 */
package com.pelvitec.mp3cutter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.desasdk.dialog.picker.DialogMusicPicker;
import com.pelvitec.mp3cutter.dialog.DialogEcho;
import com.pelvitec.mp3cutter.util.CacheUtils;

import me.tankery.lib.circularseekbar.CircularSeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EchoTest extends AppHost {
    @Test
    public void rendersAndPreviewsEachEffectAndSavesTheChosenOne() throws Exception {
        File tone = audio("tone.wav", 3, 440);
        launch(false);
        tile(R.id.layout_cate_4);
        pick(DialogMusicPicker.class, "tone");

        View screen = root(awaitDialog(DialogEcho.class));
        // Frames wait for the clock, so the spinning cover does not run a preview out in one idle.
        ShadowChoreographer.setPaused(true);
        // Each effect writes its render to this cache path, and the path is read back after every
        // choice.
        File effect = new File(CacheUtils.getPathMusicType(activity, tone));
        List<byte[]> renders = new ArrayList<>();
        // The source goes in first at index 0, so a render equal to the untouched track also
        // fails, and the render of bt_type_N lands at index N.
        renders.add(Files.readAllBytes(tone.toPath()));
        int[] types = {R.id.bt_type_1, R.id.bt_type_2, R.id.bt_type_3, R.id.bt_type_4, R.id.bt_type_5};
        for (int type : types) {
            choose(screen, type);
            ImageView play = screen.findViewById(R.id.iv_play);
            // A pause icon on the play button shows that choosing the effect started the preview.
            assertEquals("not previewed", R.drawable.ic_l_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
            // Moving the clock 300 ms must advance the preview, so its circular position must be
            // above 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            CircularSeekBar position = screen.findViewById(R.id.circular_seek_bar);
            assertTrue("position not shown", position.getProgress() > 0);
            byte[] render = Files.readAllBytes(effect.toPath());
            for (byte[] other : renders) {
                assertFalse("effect renders like another", Arrays.equals(other, render));
            }
            renders.add(render);
        }
        choose(screen, R.id.bt_default);
        // Switching away to the default and back re-renders the fourth effect, and the chosen
        // button is then disabled.
        choose(screen, R.id.bt_type_4);
        assertFalse(screen.findViewById(R.id.bt_type_4).isEnabled());

        saveAs(screen, "echo");
        File out = new File(saved(), "echo.wav");
        // Index 4 holds the render of bt_type_4, so the saved wav must be that effect's render and
        // not the default.
        assertArrayEquals(renders.get(4), Files.readAllBytes(out.toPath()));
        assertEquals(durationMs(tone.getPath()), durationMs(out.getPath()), 50);
    }

    /**
     * Clicks an effect and waits until its processing popup is gone, moving the clock in small
     * steps (frames are paused) so that the preview started then has not run out yet.
     */
    private static void choose(View screen, int button) throws InterruptedException {
        screen.findViewById(button).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // This waits at most 3000 rounds of 20 ms real sleep, about a minute, while the looper
        // moves only 5 ms per round.
        for (int i = 0; i < 3000 && popup.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
        assertFalse("still processing", popup.isShowing());
    }
}
