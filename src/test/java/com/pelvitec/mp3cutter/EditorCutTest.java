/*
 * Checks the cut action on two editing screens. On the speed screen and on the mix screen, a 4 s
 * track is cut to its first half, and the saved mp3 must last 2000 ms within 150 ms.
 */
package com.pelvitec.mp3cutter;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import com.desasdk.dialog.picker.DialogMusicPicker;
import com.pelvitec.mp3cutter.dialog.DialogChangeSpeed;
import com.pelvitec.mp3cutter.dialog.DialogMixAudio;

import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;

import java.io.File;

/** The cut action inside the editing screens: the chosen range replaces the track that is saved. */
public class EditorCutTest extends AppHost {
    /** Opens the track's menu, cuts its first half and waits for the cut to end. */
    private void cutFirstHalf(View track) {
        track.performClick();
        idle();
        // Clicking the track opens a menu dialog, and the item showing the app's cut text opens
        // the time picker.
        click(root(ShadowDialog.getLatestDialog()), activity.getString(R.string.cut));
        chooseRange(0, 50);
        // Taken after the picker is done, the latest dialog is the progress of the cut, and await
        // pumps the looper until it closes.
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> !progress.isShowing());
    }

    @Test
    public void speedScreenSavesTheCutPart() {
        audio("long.mp3", 4, 440);
        launch(false);
        tile(R.id.layout_cate_2);
        pick(DialogMusicPicker.class, "long");
        View screen = root(awaitDialog(DialogChangeSpeed.class));
        cutFirstHalf(screen.findViewById(R.id.layout_audio));
        saveAs(screen, "speed");
        assertEquals(2000, durationMs(new File(saved(), "speed.mp3").getPath()), 150);
    }

    @Test
    public void mixScreenMixesTheCutTrackA() {
        audio("ka.mp3", 4, 440);
        audio("kb.mp3", 1, 660);
        launch(false);
        tile(R.id.layout_cate_1);
        pick(DialogMusicPicker.class, "ka", "kb");
        View screen = root(awaitDialog(DialogMixAudio.class));
        cutFirstHalf(screen.findViewById(R.id.layout_song_A));
        saveAs(screen, "mix");
        // Cutting 4 s track A to its first half gives 2000 ms, and the expected mix length equals
        // that, not the 1 s of track B.
        assertEquals(2000, durationMs(new File(saved(), "mix.mp3").getPath()), 150);
    }
}
